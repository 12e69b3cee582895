/*
 * Plain data holder for a log record, with a getter and setter for each field and no validation.
 */
package com.ixlenix.beans;

public class CartLogBean {

	private String ID;
	private String SchID;
	private String EcID;//家长通
	private String LcID;
	private String LcName;
	
	/**
	 * Itype is the only int field and is 0 until set, while the String fields stay null until set.
	 */
	private int Itype;
	private String AddTime;
	private String Del;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getSchID() {
		return SchID;
	}

	public void setSchID(String schID) {
		SchID = schID;
	}

	public String getEcID() {
		return EcID;
	}

	public void setEcID(String eclID) {
		// The parameter is named eclID but is stored in EcID.
		EcID = eclID;
	}

	public String getLcID() {
		return LcID;
	}

	public void setLcID(String lcID) {
		LcID = lcID;
	}

	public String getLcName() {
		return LcName;
	}

	public void setLcName(String lcName) {
		LcName = lcName;
	}

	public int getItype() {
		return Itype;
	}

	public void setItype(int itype) {
		Itype = itype;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getDel() {
		return Del;
	}

	public void setDel(String del) {
		Del = del;
	}

}
