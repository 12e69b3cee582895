/*
 * Plain data holder with five String fields, each with a getter and setter and no checks, and each
 * null until set.
 */
package com.ixlenix.beans;

public class CurriculumBean {
    /**
     * The field is the lower-case id, so its accessors are getId and setId, unlike the getID of
     * ArticlesBean.
     */
    private String id;
    private String schID;
    private String gid;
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

    public String getDel() {
        return del;
    }

    public void setDel(String del) {
        this.del = del;
    }
}
