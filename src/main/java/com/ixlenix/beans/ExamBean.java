/*
 * Plain holder for one exam. Each setter stores its argument as given and each getter returns it,
 * with no parsing, checks or defaults.
 */
package com.ixlenix.beans;

/**
 * One exam of a class. Every field is a String, the dates too, and each is null until set.
 */
public class ExamBean {
	private String id;
	private String SchID;
	/**
	 * DateStart and DateEnd are never parsed here; ExamsAdapter shows them side by side exactly as
	 * stored.
	 */
	private String DateStart;
	private String DateEnd;
	private String Gid;
	private String Cid;
	private String iType;
	/**
	 * ExamsAdapter shows sName as the row's title and sIntro as its body text.
	 */
	private String sName;
	private String sIntro;
	private String Del;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSchID() {
		return SchID;
	}

	public void setSchID(String SchID) {
		this.SchID = SchID;
	}

	public String getDateStart() {
		return DateStart;
	}

	public void setDateStart(String DateStart) {
		this.DateStart = DateStart;
	}

	public String getDateEnd() {
		return DateEnd;
	}

	public void setDateEnd(String DateEnd) {
		this.DateEnd = DateEnd;
	}

	public String getGid() {
		return Gid;
	}

	public void setGid(String Gid) {
		this.Gid = Gid;
	}

	public String getCid() {
		return Cid;
	}

	public void setCid(String Cid) {
		this.Cid = Cid;
	}

	public String getiType() {
		return iType;
	}

	public void setiType(String iType) {
		this.iType = iType;
	}

	public String getsName() {
		return sName;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	public String getsIntro() {
		return sIntro;
	}

	public void setsIntro(String sIntro) {
		this.sIntro = sIntro;
	}

	public String getDel() {
		return Del;
	}

	public void setDel(String Del) {
		this.Del = Del;
	}
}
