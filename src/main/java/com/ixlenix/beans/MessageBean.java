/*
 * Plain data holder for a message record, with the matching Name field stored beside each of
 * iFromGroup, sFrom, iToGroup and sTo. Getters and setters only store and return values, so
 * nothing keeps an id and its name in step.
 */
package com.ixlenix.beans;

public class MessageBean {

	private String id;
	/**
	 * Named SchoolId here rather than schID as in the other beans, so its accessors are
	 * getSchoolId and setSchoolId.
	 */
	private String SchoolId;
	private String iFromGroup;
	private String iFromGroupName;
	private String sFrom;
	private String sFromName;
	private String iToGroup;
	private String iToGroupName;
	private String sTo;
	private String sToName;
	private String content;// 消息内容
	private String addTime;
	/**
	 * The two flags are separate fields with separate setters: setting one never changes the
	 * other, and no value other than 1 or 0 is rejected.
	 */
	private String sDEL;// 发件箱 判断信息是否已删除 1-是 0-不是
	private String tDel;// 收件箱 判断信息是否已删除 1-是 0-不是

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSchoolId() {
		return SchoolId;
	}

	public void setSchoolId(String schoolId) {
		SchoolId = schoolId;
	}

	public String getiFromGroup() {
		return iFromGroup;
	}

	public void setiFromGroup(String iFromGroup) {
		this.iFromGroup = iFromGroup;
	}

	public String getsFrom() {
		return sFrom;
	}

	public void setsFrom(String sFrom) {
		this.sFrom = sFrom;
	}

	public String getiToGroup() {
		return iToGroup;
	}

	public void setiToGroup(String iToGroup) {
		this.iToGroup = iToGroup;
	}

	public String getsTo() {
		return sTo;
	}

	public void setsTo(String sTo) {
		this.sTo = sTo;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getiFromGroupName() {
		return iFromGroupName;
	}

	public void setiFromGroupName(String iFromGroupName) {
		this.iFromGroupName = iFromGroupName;
	}

	public String getiToGroupName() {
		return iToGroupName;
	}

	public void setiToGroupName(String iToGroupName) {
		this.iToGroupName = iToGroupName;
	}

	public String getsFromName() {
		return sFromName;
	}

	public void setsFromName(String sFromName) {
		this.sFromName = sFromName;
	}

	public String getsToName() {
		return sToName;
	}

	public void setsToName(String sToName) {
		this.sToName = sToName;
	}

	public String getsDEL() {
		return sDEL;
	}

	public void setsDEL(String sDEL) {
		this.sDEL = sDEL;
	}

	public String gettDel() {
		return tDel;
	}

	public void settDel(String tDel) {
		this.tDel = tDel;
	}

 

}
