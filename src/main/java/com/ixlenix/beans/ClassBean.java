/*
 * Plain data holder for a class record: seven String fields plus the boolean isChoice, each with a
 * getter and setter and no validation.
 */
package com.ixlenix.beans;

public class ClassBean {
    /**
     * These String fields stay null until their setters run.
     */
    private String id;
    private String schID;
    private String gid;
    private String sName;
    private String tid;
    private String iYear;
    private String del;
    /**
     * isChoice starts false on every new instance and changes only through setChoice, and its
     * getter is isChoice() rather than getIsChoice().
     */
    private boolean isChoice = false;

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchID() {
        return schID;
    }

    public void setSchID(String schID) {
        this.schID = schID;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getiYear() {
        return iYear;
    }

    public void setiYear(String iYear) {
        this.iYear = iYear;
    }

    public String getDel() {
        return del;
    }

    public void setDel(String del) {
        this.del = del;
    }
}
