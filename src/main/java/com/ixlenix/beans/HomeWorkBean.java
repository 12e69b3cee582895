/*
 * Plain data holder for a homework record: String fields with getter and setter pairs, and no
 * validation, conversion or derived values.
 */
package com.ixlenix.beans;

public class HomeWorkBean {

	// 学科
	private String CClass;
	private String CName;
	
	
	
	/**
	 * Every field is a String and stays null until its setter runs.
	 */
	private String DEL;
	private String ID; 
	private String SchID;// 学校ID
	private String GID; // 年级ID
	private String CID; // 学科ID
	private String CurrID; // 课程ID
	/**
	 * DtStart and DtEnd are kept as raw strings: nothing here parses them or checks that one comes
	 * before the other.
	 */
	private String DtStart;
	private String DtEnd;
	private String sTitle; // 标题
	private String sContent;// 内容
	private String sAnswer; // 答案
	
	
	/**
	 * The field Addtime and its accessors getAddtime and setAddtime differ only in the case of the
	 * first letter.
	 */
	private String Addtime;
	
	private String TID;
	/**
	 * sContentFile and sAnswerFile are kept apart from sContent and sAnswer, so each of the four
	 * values is set and read on its own.
	 */
	private String sContentFile;
	private String sAnswerFile;
	
	
	
	
	
	public String getCName() {
		return CName;
	}

	public void setCName(String cName) {
		CName = cName;
	}

	public String getCClass() {
		return CClass;
	}

	public void setCClass(String cClass) {
		CClass = cClass;
	}

	public String getDEL() {
		return DEL;
	}

	public void setDEL(String dEL) {
		DEL = dEL;
	}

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

	public String getGID() {
		return GID;
	}

	public void setGID(String gID) {
		GID = gID;
	}

	public String getCID() {
		return CID;
	}

	public void setCID(String cID) {
		CID = cID;
	}

	public String getCurrID() {
		return CurrID;
	}

	public void setCurrID(String currID) {
		CurrID = currID;
	}

	public String getDtStart() {
		return DtStart;
	}

	public void setDtStart(String dtStart) {
		DtStart = dtStart;
	}

	public String getDtEnd() {
		return DtEnd;
	}

	public void setDtEnd(String dtEnd) {
		DtEnd = dtEnd;
	}

	public String getsTitle() {
		return sTitle;
	}

	public void setsTitle(String sTitle) {
		this.sTitle = sTitle;
	}

	public String getsContent() {
		return sContent;
	}

	public void setsContent(String sContent) {
		this.sContent = sContent;
	}

	public String getsAnswer() {
		return sAnswer;
	}

	public void setsAnswer(String sAnswer) {
		this.sAnswer = sAnswer;
	}

	public String getsContentFile() {
		return sContentFile;
	}

	public void setsContentFile(String sContentFile) {
		this.sContentFile = sContentFile;
	}

	public String getsAnswerFile() {
		return sAnswerFile;
	}

	public void setsAnswerFile(String sAnswerFile) {
		this.sAnswerFile = sAnswerFile;
	}

	public String getTID() {
		return TID;
	}

	public void setTID(String tID) {
		TID = tID;
	}

	public String getAddtime() {
		return Addtime;
	}

	public void setAddtime(String addtime) {
		Addtime = addtime;
	}

	 



}
