/*
 * Holds app version details in public String fields that are read and written directly.
 */
package com.ixlenix.beans;

public class Version {
    public String AppID;
    public String Type;
    public String State;
    public String Version;
    public String Description;
    public String Url;
    public String Updatetime;
}
