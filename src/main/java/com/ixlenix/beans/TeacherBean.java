/*
 * Carries one teacher record as a mutable bean of String fields, each exposed through a get/set
 * pair that stores and returns the value unchanged. Nothing is derived or validated: every field
 * starts null, setters accept null or empty text, and no accessor reads any other field, so call
 * order does not matter. Unlike the student bean it has no coordinates and does not override
 * toString, so printing an instance gives Object's class-name-and-hash text rather than any field
 * values.
 */
package com.ixlenix.beans;

/**
 * Many field and accessor names match the student bean, such as ID, SchID, PWD, the personal
 * details and most counters, but the two classes share no supertype, so code that handles both
 * must treat them separately.
 */
public class TeacherBean {
	/**
	 * ID and TeaID are separate fields; setting one never changes the other.
	 */
	private String ID,TeaID,PWD,SchID;
	private String F33;
	private String sName,Sex,Birthday,IDCard,CID,sAddress,sAddress2;
	private String sNative,sNation,sPolitics,sRegStatus,sTel,sSpeciality,sPhoto,sIntro,sEmail,sTeacherGroup,sTeaType;
	/**
	 * JobTime and JoinTime are Strings, so their format is whatever the caller stores, and sorting
	 * them compares text, not dates.
	 */
	private String sDepartment,sPosition,sJobTitle,sEducation,sMajor,sCollege,sTeaCert,JobTime,JoinTime;
	private String iState,DEL,LastGetInfo;
	/**
	 * This counter set has no iECCount, unlike the student bean; each value is text and stays null
	 * until it is set.
	 */
	private String iGGCount,iFJCount,iHDCount,iFDCount,iZLCount,iXXCount;
	
	/**
	 * Returns the value last given to setID, or null.
	 */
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
	public String getTeaID() {
		return TeaID;
	}
	public void setTeaID(String teaID) {
		TeaID = teaID;
	}
	public String getPWD() {
		return PWD;
	}
	public void setPWD(String pWD) {
		PWD = pWD;
	}
	public String getsName() {
		return sName;
	}
	/**
	 * Stores the reference as given with no trimming, so leading or trailing spaces are kept.
	 */
	public void setsName(String sName) {
		this.sName = sName;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public String getBirthday() {
		return Birthday;
	}
	public void setBirthday(String birthday) {
		Birthday = birthday;
	}
	public String getIDCard() {
		return IDCard;
	}
	public void setIDCard(String iDCard) {
		IDCard = iDCard;
	}
	public String getCID() {
		return CID;
	}
	public void setCID(String cID) {
		CID = cID;
	}
	public String getsAddress() {
		return sAddress;
	}
	public void setsAddress(String sAddress) {
		this.sAddress = sAddress;
	}
	public String getsAddress2() {
		return sAddress2;
	}
	public void setsAddress2(String sAddress2) {
		this.sAddress2 = sAddress2;
	}
	public String getsNative() {
		return sNative;
	}
	public void setsNative(String sNative) {
		this.sNative = sNative;
	}
	public String getsNation() {
		return sNation;
	}
	public void setsNation(String sNation) {
		this.sNation = sNation;
	}
	public String getsPolitics() {
		return sPolitics;
	}
	public void setsPolitics(String sPolitics) {
		this.sPolitics = sPolitics;
	}
	public String getsRegStatus() {
		return sRegStatus;
	}
	public void setsRegStatus(String sRegStatus) {
		this.sRegStatus = sRegStatus;
	}
	public String getsTel() {
		return sTel;
	}
	public void setsTel(String sTel) {
		this.sTel = sTel;
	}
	public String getsSpeciality() {
		return sSpeciality;
	}
	public void setsSpeciality(String sSpeciality) {
		this.sSpeciality = sSpeciality;
	}
	public String getsPhoto() {
		return sPhoto;
	}
	public void setsPhoto(String sPhoto) {
		this.sPhoto = sPhoto;
	}
	public String getsIntro() {
		return sIntro;
	}
	public void setsIntro(String sIntro) {
		this.sIntro = sIntro;
	}
	public String getsEmail() {
		return sEmail;
	}
	public void setsEmail(String sEmail) {
		this.sEmail = sEmail;
	}
	public String getsTeacherGroup() {
		return sTeacherGroup;
	}
	public void setsTeacherGroup(String sTeacherGroup) {
		this.sTeacherGroup = sTeacherGroup;
	}
	public String getsTeaType() {
		return sTeaType;
	}
	public void setsTeaType(String sTeaType) {
		this.sTeaType = sTeaType;
	}
	public String getsDepartment() {
		return sDepartment;
	}
	public void setsDepartment(String sDepartment) {
		this.sDepartment = sDepartment;
	}
	public String getsPosition() {
		return sPosition;
	}
	public void setsPosition(String sPosition) {
		this.sPosition = sPosition;
	}
	public String getsJobTitle() {
		return sJobTitle;
	}
	public void setsJobTitle(String sJobTitle) {
		this.sJobTitle = sJobTitle;
	}
	public String getsEducation() {
		return sEducation;
	}
	public void setsEducation(String sEducation) {
		this.sEducation = sEducation;
	}
	public String getsMajor() {
		return sMajor;
	}
	public void setsMajor(String sMajor) {
		this.sMajor = sMajor;
	}
	public String getsCollege() {
		return sCollege;
	}
	public void setsCollege(String sCollege) {
		this.sCollege = sCollege;
	}
	public String getsTeaCert() {
		return sTeaCert;
	}
	public void setsTeaCert(String sTeaCert) {
		this.sTeaCert = sTeaCert;
	}
	public String getJobTime() {
		return JobTime;
	}
	public void setJobTime(String jobTime) {
		JobTime = jobTime;
	}
	public String getJoinTime() {
		return JoinTime;
	}
	public void setJoinTime(String joinTime) {
		JoinTime = joinTime;
	}
	/**
	 * The state is text, so code that tests it must compare strings, not numbers.
	 */
	public String getiState() {
		return iState;
	}
	public void setiState(String iState) {
		this.iState = iState;
	}
	public String getDEL() {
		return DEL;
	}
	public void setDEL(String dEL) {
		DEL = dEL;
	}
	public String getLastGetInfo() {
		return LastGetInfo;
	}
	public void setLastGetInfo(String lastGetInfo) {
		LastGetInfo = lastGetInfo;
	}
	/**
	 * Returns the counter text as stored; parsing it and handling null is left to the caller.
	 */
	public String getiGGCount() {
		return iGGCount;
	}
	public void setiGGCount(String iGGCount) {
		this.iGGCount = iGGCount;
	}
	public String getiFJCount() {
		return iFJCount;
	}
	public void setiFJCount(String iFJCount) {
		this.iFJCount = iFJCount;
	}
	public String getiHDCount() {
		return iHDCount;
	}
	public void setiHDCount(String iHDCount) {
		this.iHDCount = iHDCount;
	}
	public String getiFDCount() {
		return iFDCount;
	}
	public void setiFDCount(String iFDCount) {
		this.iFDCount = iFDCount;
	}
	public String getiZLCount() {
		return iZLCount;
	}
	public void setiZLCount(String iZLCount) {
		this.iZLCount = iZLCount;
	}
	public String getiXXCount() {
		return iXXCount;
	}
	public void setiXXCount(String iXXCount) {
		this.iXXCount = iXXCount;
	}
	/**
	 * F33 is plain text like the rest, and nothing here interprets it.
	 */
	public String getF33() {
		return F33;
	}
	public void setF33(String f33) {
		F33 = f33;
	}

}
