/*
 * Carries one student record as a mutable bean: nearly every value is a String that a get/set pair
 * stores and returns unchanged, and toString is the only derived output, joining the ID with
 * latitude and longitude. Fields start as null, and the two float coordinates start as 0.0, until
 * a setter runs. Setters accept any value, including null or empty text, without checks. Only
 * toString reads more than one field, so setters may be called in any order, and the object keeps
 * no rule that links one field to another.
 */
package com.ixlenix.beans;

/**
 * No method is synchronized, so if one instance is shared between threads while setters run, the
 * caller must lock around it.
 */
public class StudentBean {
    /**
     * These identity and credential values are kept as plain text; toString uses only ID, and the
     * rest pass through their accessors.
     */
    private String sName,ID,StuID,PWD,FPWD,ECPWD,ECardID,SchID,sName2,EntTime,F44,F43;
    /**
     * Personal and family details are free-form Strings; values such as Birthday are never parsed,
     * so whatever format the caller supplies is stored as it is.
     */
    private String Sex,sType, IDCard,sNative,Birthday,sMName,sTel,sStuType,sRegStatus,sSource,sMTel,sFName,sFCompany,
            sFTel,sMCompany,sAddress,sAddress2,sNation,sPolitics,sPhoto,sEntPerformance,sEntUser;
    /**
     * These are the only numeric fields; a float keeps about seven significant digits, so a
     * coordinate like 120.1234567 comes back rounded, and unset coordinates read as 0.0 rather
     * than null.
     */
    private float fLng,fLat;
    private String CID;
    /**
     * State and timestamp values are Strings even where the names suggest numbers or times, so
     * comparing them compares text unless the caller converts them first.
     */
    private String iState,iLState,GpsLasttime,GprsLasttime,iLocType,sBaseStation;
    /**
     * Counter values are held as text; nothing here increments or totals them, and an unset
     * counter is null rather than zero.
     */
    private String iGGCount,iFJCount,iHDCount,iFDCount,iZLCount,iXXCount,iECCount;
    private String sSpeciality;
    private String DEL,LastGetInfo;

    /**
     * Joins ID, latitude and longitude with commas, putting latitude first even though fLng is
     * declared first; for ID "7", fLat 31.5f and fLng 120.25f the result is "7,31.5,120.25". A
     * null ID prints as the word null and unset coordinates as 0.0, giving "null,0.0,0.0".
     */
    @Override
    public String toString() {
        return  getID() + ","+ getfLat() + "," +
                getfLng();
    }

    /**
     * Returns the reference last passed to setID, or null if it was never set.
     */
    public String getID() {
        return ID;
    }
    /**
     * Any change here also changes the first element of the toString output.
     */
    public void setID(String iD) {
        ID = iD;
    }
    public String getStuID() {
        return StuID;
    }
    public void setStuID(String stuID) {
        StuID = stuID;
    }
    public String getPWD() {
        return PWD;
    }
    public void setPWD(String pWD) {
        PWD = pWD;
    }
    public String getFPWD() {
        return FPWD;
    }
    public void setFPWD(String fPWD) {
        FPWD = fPWD;
    }
    public String getECPWD() {
        return ECPWD;
    }
    public void setECPWD(String eCPWD) {
        ECPWD = eCPWD;
    }
    public String getSchID() {
        return SchID;
    }
    public void setSchID(String schID) {
        SchID = schID;
    }
    public String getECardID() {
        return ECardID;
    }
    public void setECardID(String eCardID) {
        ECardID = eCardID;
    }
    /**
     * The lowercase s after get stays in the accessor names; JavaBeans introspection maps getsName
     * to property sName and getStuID to stuID, so renaming an accessor renames the property as
     * such tools see it.
     */
    public String getsName() {
        return sName;
    }
    public void setsName(String sName) {
        this.sName = sName;
    }
    public String getsName2() {
        return sName2;
    }
    public void setsName2(String sName2) {
        this.sName2 = sName2;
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
    public String getCID() {
        return CID;
    }
    public void setCID(String cID) {
        CID = cID;
    }
    public String getIDCard() {
        return IDCard;
    }
    public void setIDCard(String iDCard) {
        IDCard = iDCard;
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
    public String getsSource() {
        return sSource;
    }
    public void setsSource(String sSource) {
        this.sSource = sSource;
    }
    public String getsFName() {
        return sFName;
    }
    public void setsFName(String sFName) {
        this.sFName = sFName;
    }
    public String getsFCompany() {
        return sFCompany;
    }
    public void setsFCompany(String sFCompany) {
        this.sFCompany = sFCompany;
    }
    public String getsFTel() {
        return sFTel;
    }
    public void setsFTel(String sFTel) {
        this.sFTel = sFTel;
    }
    public String getsMName() {
        return sMName;
    }
    public void setsMName(String sMName) {
        this.sMName = sMName;
    }
    public String getsMCompany() {
        return sMCompany;
    }
    public void setsMCompany(String sMCompany) {
        this.sMCompany = sMCompany;
    }
    public String getsMTel() {
        return sMTel;
    }
    public void setsMTel(String sMTel) {
        this.sMTel = sMTel;
    }
    public String getsType() {
        return sType;
    }
    public void setsType(String sType) {
        this.sType = sType;
    }
    public String getsStuType() {
        return sStuType;
    }
    public void setsStuType(String sStuType) {
        this.sStuType = sStuType;
    }
    public String getsEntPerformance() {
        return sEntPerformance;
    }
    public void setsEntPerformance(String sEntPerformance) {
        this.sEntPerformance = sEntPerformance;
    }
    public String getEntTime() {
        return EntTime;
    }
    public void setEntTime(String entTime) {
        EntTime = entTime;
    }
    public String getsEntUser() {
        return sEntUser;
    }
    public void setsEntUser(String sEntUser) {
        this.sEntUser = sEntUser;
    }
    public String getsPhoto() {
        return sPhoto;
    }
    public void setsPhoto(String sPhoto) {
        this.sPhoto = sPhoto;
    }
    public String getiState() {
        return iState;
    }
    public void setiState(String iState) {
        this.iState = iState;
    }
    public String getGpsLasttime() {
        return GpsLasttime;
    }
    public void setGpsLasttime(String gpsLasttime) {
        GpsLasttime = gpsLasttime;
    }
    /**
     * Returns a primitive, so this never yields null; a missing value shows only as 0.0.
     */
    public float getfLat() {
        return fLat;
    }
    /**
     * Any float is accepted, including NaN or infinity, and toString then prints NaN or Infinity
     * in that position.
     */
    public void setfLat(float fLat) {
        this.fLat = fLat;
    }
    public float getfLng() {
        return fLng;
    }
    /**
     * As with setfLat there is no check, and this value appears last in the toString output.
     */
    public void setfLng(float fLng) {
        this.fLng = fLng;
    }
    public String getGprsLasttime() {
        return GprsLasttime;
    }
    public void setGprsLasttime(String gprsLasttime) {
        GprsLasttime = gprsLasttime;
    }
    public String getiLocType() {
        return iLocType;
    }
    public void setiLocType(String iLocType) {
        this.iLocType = iLocType;
    }
    public String getsBaseStation() {
        return sBaseStation;
    }
    public void setsBaseStation(String sBaseStation) {
        this.sBaseStation = sBaseStation;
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
     * Returns the counter text as stored; a caller that wants a number must parse it and handle
     * null or non-numeric text itself.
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

    public String getiLState() {
        return iLState;
    }

    public void setiLState(String iLState) {
        this.iLState = iLState;
    }

    public String getiECCount() {
        return iECCount;
    }

    public void setiECCount(String iECCount) {
        this.iECCount = iECCount;
    }

    /**
     * F44 and F43 are plain text like the other fields, and nothing here gives them a format.
     */
    public String getF44() {
        return F44;
    }

    public void setF44(String f44) {
        F44 = f44;
    }

    public String getF43() {
        return F43;
    }

    public void setF43(String f43) {
        F43 = f43;
    }
}
