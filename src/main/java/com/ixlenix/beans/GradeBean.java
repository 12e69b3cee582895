/*
 * Plain data holder with four String fields and their getters and setters, the same id, schID,
 * sName and del as CurriculumBean but without gid.
 */
package com.ixlenix.beans;

public class GradeBean {
    private String id;
    private String schID;
    private String sName;
    private String del;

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

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getDel() {
        return del;
    }

    public void setDel(String del) {
        this.del = del;
    }
}
