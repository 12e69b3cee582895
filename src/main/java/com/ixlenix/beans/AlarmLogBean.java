/*
 * Plain holder for an alarm record. Each setter stores its argument as given and each getter
 * returns it, with no parsing, checks or defaults, so the times and the state stay text.
 */
package com.ixlenix.beans;

/**
 * One alarm record of a student's card. The coordinates are floats and read 0.0 until set;
 * every other field is text and null until set.
 */
public class AlarmLogBean {
	private String id;
	private String SchID;
	private String EcID;
	private String CurDateTime;
	private String sAlarmType;
	/**
	 * A float keeps about seven significant digits, so a coordinate near 116.4 is held in steps of
	 * about 0.000008 degrees, under a metre on the ground.
	 */
	private float fLat;
	/**
	 * Held to the same precision as fLat.
	 */
	private float fLng;
	/**
	 * Text like the other fields, though it holds a state; it is stored and returned without being
	 * parsed.
	 */
	private String iState;
	private String AddTime;
	private String Del;
	private String StuName;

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

	public String getEcID() {
		return EcID;
	}

	public void setEcID(String EcID) {
		this.EcID = EcID;
	}

	public String getCurDateTime() {
		return CurDateTime;
	}

	public void setCurDateTime(String CurDateTime) {
		this.CurDateTime = CurDateTime;
	}

	public String getsAlarmType() {
		return sAlarmType;
	}

	public void setsAlarmType(String sAlarmType) {
		this.sAlarmType = sAlarmType;
	}

	public float getfLat() {
		return fLat;
	}

	public void setfLat(float fLat) {
		this.fLat = fLat;
	}

	public float getfLng() {
		return fLng;
	}

	public void setfLng(float fLng) {
		this.fLng = fLng;
	}

	public String getiState() {
		return iState;
	}

	public void setiState(String iState) {
		this.iState = iState;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String AddTime) {
		this.AddTime = AddTime;
	}

	public String getDel() {
		return Del;
	}

	public void setDel(String Del) {
		this.Del = Del;
	}

	public String getStuName() {
		return StuName;
	}

	public void setStuName(String StuName) {
		this.StuName = StuName;
	}
}
