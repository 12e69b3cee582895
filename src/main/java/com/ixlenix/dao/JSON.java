/*
 * Turns JSON text into bean objects for articles, messages, alerts, tracks, grades, classes,
 * courses, students, homework, exams, scores, teachers and update info. Each method builds a
 * JSONObject from the string it is given. List methods read the top-level "List" array, and for
 * each element create a new bean and copy positional keys such as F0, F1 into it. Detail methods
 * read keys from the top-level object. The class holds no state, so any method can be called at
 * any time and in any order. The same key feeds different fields from method to method, so layouts
 * must be checked per method.
 */
package com.ixlenix.dao;

import com.ixlenix.beans.AlarmLogBean;
import com.ixlenix.beans.ArticlesBean;
import com.ixlenix.beans.CartLogBean;
import com.ixlenix.beans.ClassBean;
import com.ixlenix.beans.CurriculumBean;
import com.ixlenix.beans.ExamBean;
import com.ixlenix.beans.GradeBean;
import com.ixlenix.beans.HomeWorkBean;
import com.ixlenix.beans.MessageBean;
import com.ixlenix.beans.NewMessageBean;
import com.ixlenix.beans.ScoreBean;
import com.ixlenix.beans.StudentBean;
import com.ixlenix.beans.TeacherBean;
import com.ixlenix.beans.TrackLogBean;
import com.ixlenix.beans.UpdateBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析Json数据
 *
 */
public class JSON {
    /**
     * 获取班级动态列表
     *
     * @param json json字串
     * @return List<ArticlesBean>  返回班级动态集合
     * @throws JSONException json解析异常
     */
    public static List<ArticlesBean> getArticlesListByJson(String json)
            throws JSONException {
        // Beans are added in array order, so index i of the returned list matches element i of
        // "List"; an empty array yields an empty list, never null.
        List<ArticlesBean> lst_SaArticles = new ArrayList<ArticlesBean>();
        JSONObject jsonObject = new JSONObject(json);
        // getJSONArray throws JSONException when "List" is absent or is not an array, so the input
        // must be an object that wraps the array rather than a bare array.
        JSONArray array = jsonObject.getJSONArray("List");
        for (int i = 0; i < array.length(); i++) {
            ArticlesBean saArticles = new ArticlesBean();
            // optJSONObject returns null for an element that is not an object, and the getString
            // call below would then throw NullPointerException instead of JSONException.
            JSONObject array_element = array.optJSONObject(i);
            // Each getString throws JSONException when its key is missing, so one incomplete
            // element aborts the whole parse and the caller gets no partial list.
            String id = array_element.getString("F0");
            String schID = array_element.getString("F1");
            String iFromGroup = array_element.getString("F2");
            String sFrom = array_element.getString("F3");
            String iToGroup = array_element.getString("F4");
            String sTo = array_element.getString("F5");
            // In this list layout F6 is the type and F7 the title; the detail layout read by
            // getArticlesByJson has no type, so its keys shift down by one.
            String iType = array_element.getString("F6");
            String sTitle = array_element.getString("F7");
            String sContent = array_element.getString("F8");
            String sImg = array_element.getString("F9");
            String addtime = array_element.getString("F10");
            String del = array_element.getString("F11");
            saArticles.setID(id);
            saArticles.setSchID(schID);
            saArticles.setiFromGroup(iFromGroup);
            saArticles.setsFrom(sFrom);
            saArticles.setiToGroup(iToGroup);
            saArticles.setsTo(sTo);
            saArticles.setiType(iType);
            saArticles.setsTitle(sTitle);
            saArticles.setsContent(sContent);
            saArticles.setsImg(sImg);
            saArticles.setAddtime(addtime);
            saArticles.setDel(del);
            lst_SaArticles.add(saArticles);
        }
        return lst_SaArticles;
    }

    /**
     * 获取班级动态详情
     *
     * @param json json字串
     * @return ArticlesBean  返回班级动态详情
     * @throws JSONException json解析异常
     */
    public static ArticlesBean getArticlesByJson(String json)
            throws JSONException {
        ArticlesBean saArticles = new ArticlesBean();
        JSONObject jsonObject = new JSONObject(json);
        String id = jsonObject.getString("F0");
        String schID = jsonObject.getString("F1");
        String iFromGroup = jsonObject.getString("F2");
        String sFrom = jsonObject.getString("F3");
        String iToGroup = jsonObject.getString("F4");
        String sTo = jsonObject.getString("F5");
        // Detail layout: F6 is the title, F7 the content and F9 the add time, unlike the list
        // layout above; F11 and F12 add the two group names, which the list never reads.
        String sTitle = jsonObject.getString("F6");
        String sContent = jsonObject.getString("F7");
        String sImg = jsonObject.getString("F8");
        String addtime = jsonObject.getString("F9");
        String del = jsonObject.getString("F10");
        String fgName = jsonObject.getString("F11");
        String tgName = jsonObject.getString("F12");
        saArticles.setID(id);
        saArticles.setSchID(schID);
        saArticles.setiFromGroup(iFromGroup);
        saArticles.setsFrom(sFrom);
        saArticles.setiToGroup(iToGroup);
        saArticles.setsTo(sTo);
        saArticles.setsTitle(sTitle);
        saArticles.setsContent(sContent);
        saArticles.setsImg(sImg);
        saArticles.setAddtime(addtime);
        saArticles.setDel(del);
        saArticles.setFgName(fgName);
        saArticles.setTgName(tgName);
        return saArticles;
    }

    /**
     * 获取提醒数量
     *
     * @param json json字串
     * @return NewMessageBean  返回提醒消息数量
     * @throws JSONException json解析异常
     */
    public static NewMessageBean getNewMessageByJson(String json)
            throws JSONException {
        NewMessageBean saNewMessage = new NewMessageBean();
        JSONObject jsonObject = new JSONObject(json);
        // getInt accepts a JSON number or a numeric string and throws JSONException for a missing
        // or non-numeric count, so all six counts must be present for any bean to be returned.
        saNewMessage.setGgCount(jsonObject.getInt("GGCount"));
        saNewMessage.setFjCount(jsonObject.getInt("FJCount"));
        saNewMessage.setHdCount(jsonObject.getInt("HDCount"));
        saNewMessage.setFdCount(jsonObject.getInt("FDCount"));
        saNewMessage.setZlCount(jsonObject.getInt("ZLCount"));
        saNewMessage.setXxCount(jsonObject.getInt("XXCount"));
        return saNewMessage;
    }

    /**
     * 获取消息详情
     *
     * @param json json字串
     * @return MessageBean  返回消息详情
     * @throws JSONException json解析异常
     */
    public static MessageBean getMessageInfoByJson(String json)
            throws JSONException {
        MessageBean saMessage = new MessageBean();
        JSONObject jsonObject = new JSONObject(json);
        String ID = jsonObject.getString("F0");
        saMessage.setId(ID);
        String SchID = jsonObject.getString("F1");
        saMessage.setSchoolId(SchID);
        String iFromGroup = jsonObject.getString("F2");
        saMessage.setiFromGroup(iFromGroup);
        String sFrom = jsonObject.getString("F3");
        saMessage.setsFrom(sFrom);
        String iToGroup = jsonObject.getString("F4");
        saMessage.setiToGroup(iToGroup);
        String sTo = jsonObject.getString("F5");
        saMessage.setsTo(sTo);
        String sContent = jsonObject.getString("F6");
        saMessage.setContent(sContent);
        String Addtime = jsonObject.getString("F7");
        saMessage.setAddTime(Addtime);
        // Detail layout: F8 and F9 hold the two group names, F10 is not read, and F11 and F12 hold
        // the sender and recipient names; the list method maps F10 to F13 differently.
        String iFromGroupName = jsonObject.getString("F8");
        saMessage.setiFromGroupName(iFromGroupName);
        String iToGroupName = jsonObject.getString("F9");
        saMessage.setiToGroupName(iToGroupName);
        String sFromName = jsonObject.getString("F11");
        saMessage.setsFromName(sFromName);
        String sToName = jsonObject.getString("F12");
        saMessage.setsToName(sToName);
        return saMessage;
    }

    /**
     * 获取全部消息列表
     *
     * @param json json字串
     * @return List<MessageBean>  返回消息列表
     * @throws JSONException json解析异常
     */
    public static List<MessageBean> getMessageListByJson(String json)
            throws JSONException {
        List<MessageBean> lst_Message = new ArrayList<MessageBean>();
        JSONObject jsonObject = new JSONObject(json);
        JSONArray array = jsonObject.getJSONArray("List");
        for (int i = 0; i < array.length(); i++) {
            MessageBean message = new MessageBean();
            JSONObject array_element = array.optJSONObject(i);
            String id = array_element.getString("F0");
            String schID = array_element.getString("F1");
            String iFromGroup = array_element.getString("F2");
            String sFrom = array_element.getString("F3");
            String iToGroup = array_element.getString("F4");
            String sTo = array_element.getString("F5");
            String sContent = array_element.getString("F6");
            String addTime = array_element.getString("F7");
            // F8 and F9 are read only in this list layout; the detail method uses F8 and F9 for
            // group names instead.
            String sDel = array_element.getString("F8");
            String tDel = array_element.getString("F9");
            // List layout for the names: F10 is the sender group name, F11 the sender name, F12
            // the recipient group name and F13 the recipient name.
            String iFromGroupName = array_element.getString("F10");
            String sFromName = array_element.getString("F11");
            String iToGroupName = array_element.getString("F12");
            String sToName = array_element.getString("F13");
            message.setId(id);
            message.setSchoolId(schID);
            message.setiFromGroup(iFromGroup);
            message.setsFrom(sFrom);
            message.setiToGroup(iToGroup);
            message.setsTo(sTo);
            message.setContent(sContent);
            message.setAddTime(addTime);
            message.setsDEL(sDel);
            message.settDel(tDel);
            message.setiFromGroupName(iFromGroupName);
            message.setsFromName(sFromName);
            message.setiToGroupName(iToGroupName);
            message.setsToName(sToName);
            lst_Message.add(message);
        }
        return lst_Message;
    }

    /**
     * 获取设备卡绑定学生数据集合
     *
     * @param json json字串
     * @return List<CartLogBean>  返回设备卡绑定数据集合
     * @throws JSONException json解析异常
     */
    public static List<CartLogBean> getECLListByJson(String json)
            throws JSONException {
        List<CartLogBean> lst_EclInfo = new ArrayList<CartLogBean>();
        JSONObject jsonObject = new JSONObject(json);
        JSONArray array = jsonObject.getJSONArray("List");
        for (int i = 0; i < array.length(); i++) {
            CartLogBean eclInfo = new CartLogBean();
            JSONObject array_element = array.optJSONObject(i);
            String id = array_element.getString("F0");
            String schID = array_element.getString("F1");
            String ecID = array_element.getString("F2");
            String lcID = array_element.getString("F3");
            // F4 is the only field read with getInt here, so a non-numeric F4 fails the parse,
            // while every other field is kept as raw text.
            int iType = array_element.getInt("F4");
            String addtime = array_element.getString("F5");
            String del = array_element.getString("F6");
            String lcName = array_element.getString("F7");
            eclInfo.setID(id);
            eclInfo.setSchID(schID);
            eclInfo.setEcID(ecID);
            eclInfo.setLcID(lcID);
            eclInfo.setItype(iType);
            eclInfo.setAddTime(addtime);
            eclInfo.setDel(del);
            eclInfo.setLcName(lcName);
            lst_EclInfo.add(eclInfo);
        }
        return lst_EclInfo;
    }

    /**
     * 获取提醒列表数据
     *
     * @param json json字串
     * @return List<AlarmLogBean>  返回提醒列表数据
     * @throws JSONException json解析异常
     */
    public static List<AlarmLogBean> getAlarmLogByJson(String json) throws JSONException {
        List<AlarmLogBean> lst_AlarmLog = new ArrayList<AlarmLogBean>();
        JSONObject jsonObject = new JSONObject(json);
        JSONArray array = jsonObject.getJSONArray("List");
        for (int i = 0; i < array.length(); i++) {
            AlarmLogBean alarmInfo = new AlarmLogBean();
            JSONObject array_element = array.optJSONObject(i);
            String id = array_element.getString("F0");
            String schID = array_element.getString("F1");
            String ecID = array_element.getString("F2");
            String curDatetime = array_element.getString("F3");
            String sAlarmType = array_element.getString("F4");
            // Float.valueOf throws NumberFormatException, not JSONException, when F5 or F6 is
            // empty or not numeric. Callers that catch only JSONException will not stop it.
            float fLng = Float.valueOf(array_element.getString("F5"));
            // F5 is the longitude and F6 the latitude, so {"F5":"113.2","F6":"23.1"} gives fLng
            // 113.2 and fLat 23.1. A float keeps about seven significant digits, so longer
            // coordinates are rounded.
            float fLat = Float.valueOf(array_element.getString("F6"));
            String iState = array_element.getString("F7");
            String addtime = array_element.getString("F8");
            String del = array_element.getString("F9");
            String stuName = array_element.getString("F10");
            alarmInfo.setId(id);
            alarmInfo.setSchID(schID);
            alarmInfo.setEcID(ecID);
            alarmInfo.setCurDateTime(curDatetime);
            alarmInfo.setsAlarmType(sAlarmType);
            // Each setter writes its own field, so setting fLat before fLng does not change the
            // result.
            alarmInfo.setfLat(fLat);
            alarmInfo.setfLng(fLng);
            alarmInfo.setAddTime(addtime);
            alarmInfo.setDel(del);
            alarmInfo.setiState(iState);
            alarmInfo.setStuName(stuName);
            lst_AlarmLog.add(alarmInfo);
        }
        return lst_AlarmLog;
    }

    /**
     * 获取轨迹数据
     *
     * @param json json字串
     * @return List<TrackLogBean>  返回轨迹数据
     * @throws JSONException json解析异常
     */
    public static List<TrackLogBean> getTrackLogsByJson(String json) throws JSONException {
        // Each element carries only four keys: an id, a time string and a coordinate pair.
        List<TrackLogBean> lst_TrackLog = new ArrayList<TrackLogBean>();
        JSONObject jsonObject = new JSONObject(json);
        JSONArray array = jsonObject.getJSONArray("List");
        for (int i = 0; i < array.length(); i++) {
            TrackLogBean trackInfo = new TrackLogBean();
            JSONObject array_element = array.optJSONObject(i);
            String id = array_element.getString("F0");
            String dtTime = array_element.getString("F1");
            // Here F2 is the longitude and F3 the latitude, the reverse of getSaStudentLocByJson,
            // where F2 is the latitude.
            float fLng = Float.valueOf(array_element.getString("F2"));
            float fLat = Float.valueOf(array_element.getString("F3"));
            trackInfo.setId(id);
            trackInfo.setDtTime(dtTime);
            trackInfo.setfLng(fLng);
            trackInfo.setfLat(fLat);
            lst_TrackLog.add(trackInfo);
        }
        return lst_TrackLog;
    }

    /**
     * 获取年级数组
     *
     * @param json json字串
     * @return List<GradeBean>  返回年级集合
     * @throws JSONException json解析异常
     */
    public static List<GradeBean> getGradeListByJson(String json)
            throws JSONException {
        List<GradeBean> lst_Grade = new ArrayList<GradeBean>();
        JSONObject jsonObject = new JSONObject(json);
        JSONArray array = jsonObject.getJSONArray("List");
        for (int i = 0; i < array.length(); i++) {
            GradeBean grade = new GradeBean();
            JSONObject array_element = array.optJSONObject(i);
            // A grade element needs four keys, F0 to F3. F2 is the display name and F3 is kept as
            // raw text.
            String id = array_element.getString("F0");
            String schID = array_element.getString("F1");
            String sName = array_element.getString("F2");
            String del = array_element.getString("F3");
            grade.setId(id);
            grade.setSchID(schID);
            grade.setsName(sName);
            grade.setDel(del);
            lst_Grade.add(grade);
        }
        return lst_Grade;
    }

    /**
     * 获取班级数组
     *
     * @param json json字串
     * @return List<ClassBean>  返回班级数组集合
     * @throws JSONException json解析异常
     */
    public static List<ClassBean> getClassListByJson(String json)
            throws JSONException {
        List<ClassBean> lst_SaClass = new ArrayList<ClassBean>();
        JSONObject jsonObject = new JSONObject(json);
        JSONArray array = jsonObject.getJSONArray("List");
        for (int i = 0; i < array.length(); i++) {
            ClassBean saClass = new ClassBean();
            JSONObject array_element = array.optJSONObject(i);
            String id = array_element.getString("F0");
            String schID = array_element.getString("F1");
            // F2 is the grade id and F4 the teacher id, both kept as strings; F5 is the year, also
            // kept as a string rather than parsed.
            String gid = array_element.getString("F2");
            String sName = array_element.getString("F3");
            String tid = array_element.getString("F4");
            String iYear = array_element.getString("F5");
            String del = array_element.getString("F6");
            saClass.setId(id);
            saClass.setSchID(schID);
            saClass.setGid(gid);
            saClass.setsName(sName);
            saClass.setTid(tid);
            saClass.setiYear(iYear);
            saClass.setDel(del);
            lst_SaClass.add(saClass);
        }
        return lst_SaClass;
    }

    /**
     * 获取课程列表
     *
     * @param json json字串
     * @return List<CurriculumBean>  返回课程列表
     * @throws JSONException json解析异常
     */
    public static List<CurriculumBean> getCurriculumListByJson(String json)
            throws JSONException {
        List<CurriculumBean> lst_SaCurriculum = new ArrayList<CurriculumBean>();
        JSONObject jsonObject = new JSONObject(json);
        JSONArray array = jsonObject.getJSONArray("List");
        for (int i = 0; i < array.length(); i++) {
            CurriculumBean saCurriculum = new CurriculumBean();
            JSONObject array_element = array.optJSONObject(i);
            String id = array_element.getString("F0");
            String schID = array_element.getString("F1");
            // A course element has the grade layout with an extra grade id at F2, which shifts the
            // name to F3 and the delete field to F4.
            String gid = array_element.getString("F2");
            String sName = array_element.getString("F3");
            String del = array_element.getString("F4");
            saCurriculum.setId(id);
            saCurriculum.setSchID(schID);
            saCurriculum.setGid(gid);
            saCurriculum.setsName(sName);
            saCurriculum.setDel(del);
            lst_SaCurriculum.add(saCurriculum);
        }
        return lst_SaCurriculum;
    }


    /**
     * 获取学生信息
     *
     * @param json json字串
     * @return StudentBean  返回学生详情
     * @throws JSONException json解析异常
     */
    public static StudentBean getSaStudentByJson(String json)
            throws JSONException {
        // Reads one student record from the top-level object; every key from F0 to F40 plus F43
        // and F44 must be present or JSONException is thrown.
        StudentBean saStudent = new StudentBean();
        JSONObject jsonObject = new JSONObject(json);
        String id = jsonObject.getString("F0");
        saStudent.setID(id);
        String StuID = jsonObject.getString("F1");
        saStudent.setStuID(StuID);
        // Values are stored exactly as received, with no trimming or decoding.
        String PWD = jsonObject.getString("F2");
        saStudent.setPWD(PWD);
        String FPWD = jsonObject.getString("F3");
        saStudent.setFPWD(FPWD);
        String SchID = jsonObject.getString("F4");
        saStudent.setSchID(SchID);
        String ECardID = jsonObject.getString("F5");
        saStudent.setECardID(ECardID);
        String sName = jsonObject.getString("F6");
        saStudent.setsName(sName);
        String sName2 = jsonObject.getString("F7");
        saStudent.setsName2(sName2);
        String Sex = jsonObject.getString("F8");
        saStudent.setSex(Sex);
        String Birthday = jsonObject.getString("F9");
        saStudent.setBirthday(Birthday);
        String CID = jsonObject.getString("F10");
        saStudent.setCID(CID);
        String IDCard = jsonObject.getString("F11");
        saStudent.setIDCard(IDCard);
        String sAddress = jsonObject.getString("F12");
        saStudent.setsAddress(sAddress);
        String sAddress2 = jsonObject.getString("F13");
        saStudent.setsAddress2(sAddress2);
        String sNative = jsonObject.getString("F14");
        saStudent.setsNative(sNative);
        String sNation = jsonObject.getString("F15");
        saStudent.setsNation(sNation);
        String sPolitics = jsonObject.getString("F16");
        saStudent.setsPolitics(sPolitics);
        String sRegStatus = jsonObject.getString("F17");
        saStudent.setsRegStatus(sRegStatus);
        String sTel = jsonObject.getString("F18");
        saStudent.setsTel(sTel);
        String sSpeciality = jsonObject.getString("F19");
        saStudent.setsSpeciality(sSpeciality);
        String sSource = jsonObject.getString("F20");
        saStudent.setsSource(sSource);
        String sFName = jsonObject.getString("F21");
        saStudent.setsFName(sFName);
        String sFCompany = jsonObject.getString("F22");
        saStudent.setsFCompany(sFCompany);
        String sFTel = jsonObject.getString("F23");
        saStudent.setsFTel(sFTel);
        String sMName = jsonObject.getString("F24");
        saStudent.setsMName(sMName);
        String sMCompany = jsonObject.getString("F25");
        saStudent.setsMCompany(sMCompany);
        String sMTel = jsonObject.getString("F26");
        saStudent.setsMTel(sMTel);
        String sType = jsonObject.getString("F27");
        saStudent.setsType(sType);
        String sStuType = jsonObject.getString("F28");
        saStudent.setsStuType(sStuType);
        String sEntPerformance = jsonObject.getString("F29");
        saStudent.setsEntPerformance(sEntPerformance);
        String EntTime = jsonObject.getString("F30");
        saStudent.setEntTime(EntTime);
        String sEntUser = jsonObject.getString("F31");
        saStudent.setsEntUser(sEntUser);
        String sPhoto = jsonObject.getString("F32");
        saStudent.setsPhoto(sPhoto);
        String iState = jsonObject.getString("F33");
        saStudent.setiState(iState);
        String GpsLasttime = jsonObject.getString("F34");
        saStudent.setGpsLasttime(GpsLasttime);
        // The coordinate is parsed only when F35 is not empty, so "" leaves fLat at whatever the
        // bean starts with, while "23.1" sets it to 23.1f; a non-empty non-numeric value still
        // throws NumberFormatException.
        String strflat = jsonObject.getString("F35");
        if (!strflat.equals("")) {
            float fLat = Float.valueOf(strflat);
            saStudent.setfLat(fLat);
        }

        // F36 gets the same empty-string check as F35 and feeds fLng.
        String strlng = jsonObject.getString("F36");
        if (!strlng.equals("")) {
            float fLng = Float.valueOf(strlng);
            saStudent.setfLng(fLng);
        }
        String GprsLasttime = jsonObject.getString("F37");
        saStudent.setGprsLasttime(GprsLasttime);
        String iLocType = jsonObject.getString("F38");
        saStudent.setiLocType(iLocType);
        String sBaseStation = jsonObject.getString("F39");
        saStudent.setsBaseStation(sBaseStation);
        String del = jsonObject.getString("F40");
        saStudent.setDEL(del);
        // F44 is read before F43, and F41 and F42 are not read; the order of reads has no effect
        // on the result because each value goes to its own setter.
        String F44 = jsonObject.getString("F44");
        saStudent.setF44(F44);
        String F43 = jsonObject.getString("F43");
        saStudent.setF43(F43);

        return saStudent;

    }

    /**
     * 获取学生定位信息
     *
     * @param json json字串
     * @return StudentBean  返回学生定位信息
     * @throws JSONException json解析异常
     */
    public static StudentBean getSaStudentLocByJson(String json)throws JSONException {
        // Stays null when the input is an empty string, so callers must check the result for null
        // before use.
        StudentBean saStudent = null;
        // A null argument throws NullPointerException here, because equals is called on it.
        if (json.equals(""))
            saStudent = null;
        else {
            saStudent = new StudentBean();
            JSONObject jsonObject = new JSONObject(json);
            String id = jsonObject.getString("F0");
            saStudent.setID(id);

            String GpsLasttime = jsonObject.getString("F1");
            saStudent.setGpsLasttime(GpsLasttime);

            // Unlike getSaStudentByJson, this path has no empty check, so an empty F2 or F3 throws
            // NumberFormatException. Here F2 is the latitude and F3 the longitude.
            float fLat = Float.valueOf(jsonObject.getString("F2"));
            saStudent.setfLat(fLat);

            float fLng = Float.valueOf(jsonObject.getString("F3"));
            saStudent.setfLng(fLng);

            String GprsLasttime = jsonObject.getString("F4");
            saStudent.setGprsLasttime(GprsLasttime);

            String iLocType = jsonObject.getString("F5");
            saStudent.setiLocType(iLocType);

            String sBaseStation = jsonObject.getString("F6");
            saStudent.setsBaseStation(sBaseStation);
        }
        return saStudent;
    }

    /**
     * 获取学生数组
     *
     * @param json json字串
     * @return List<StudentBean>  返回学生数组
     * @throws JSONException json解析异常
     */
    public static List<StudentBean> getSaStudentLstByJson(String json) throws JSONException {
        // Each element carries only four keys (id, school id, class id, name); the other
        // StudentBean fields are left as the bean initialises them.
        List<StudentBean> lst_SaStudent = new ArrayList<StudentBean>();
        JSONObject jsonObject = new JSONObject(json);
        JSONArray array = jsonObject.getJSONArray("List");
        for (int i = 0; i < array.length(); i++) {
            StudentBean student = new StudentBean();
            JSONObject array_element = array.optJSONObject(i);
            String id = array_element.getString("F0");
            String schID = array_element.getString("F1");
            String cid = array_element.getString("F2");
            String sName = array_element.getString("F3");
            student.setID(id);
            student.setSchID(schID);
            student.setCID(cid);
            student.setsName(sName);
            lst_SaStudent.add(student);
        }

        return lst_SaStudent;
    }

    /**
     * 获取作业列表
     *
     * @param json json字串
     * @return List<HomeWorkBean>  返回作业集合
     * @throws JSONException json解析异常
     */
    public static List<HomeWorkBean> getHomeworkListByJson(String json) throws JSONException {
        List<HomeWorkBean> lst_HomeWork = new ArrayList<HomeWorkBean>();
        JSONObject jsonObject = new JSONObject(json);
        JSONArray array = jsonObject.getJSONArray("List");
        // One bean per element, with the same fifteen keys, F0 to F14, in the same order as
        // getSaHomeWorkInfoByJson.
        for (int i = 0; i < array.length(); i++) {
            HomeWorkBean homeWork = new HomeWorkBean();
            JSONObject array_element = array.optJSONObject(i);
            String ID = array_element.getString("F0");
            String SchID = array_element.getString("F1");
            String GID = array_element.getString("F2");
            String CID = array_element.getString("F3");
            String CurrID = array_element.getString("F4");
            String DtStart = array_element.getString("F5");
            String DtEnd = array_element.getString("F6");
            String sTitle = array_element.getString("F7");
            String sContent = array_element.getString("F8");
            String sAnswer = array_element.getString("F9");
            String sContentFile = array_element.getString("F10");
            String sAnswerFile = array_element.getString("F11");
            String TID = array_element.getString("F12");
            String Addtime = array_element.getString("F13");
            String DEL = array_element.getString("F14");
            homeWork.setID(ID);
            homeWork.setSchID(SchID);
            homeWork.setGID(GID);
            homeWork.setCID(CID);
            homeWork.setCurrID(CurrID);
            homeWork.setDtStart(DtStart);
            homeWork.setDtEnd(DtEnd);
            homeWork.setsTitle(sTitle);
            homeWork.setsContent(sContent);
            homeWork.setsAnswer(sAnswer);
            homeWork.setsContentFile(sContentFile);
            homeWork.setsAnswerFile(sAnswerFile);
            homeWork.setTID(TID);
            homeWork.setAddtime(Addtime);
            homeWork.setDEL(DEL);
            lst_HomeWork.add(homeWork);
        }
        return lst_HomeWork;
    }

    /**
     * 获取作业详情
     *
     * @param json json字串
     * @return HomeWorkBean  返回作业详情
     * @throws JSONException json解析异常
     */
    public static HomeWorkBean getSaHomeWorkInfoByJson(String json) throws JSONException {
        // Uses the list layout's F0 to F14 and adds F15 and F16, so a list element passed here
        // fails on the missing F15.
        HomeWorkBean saHomeWork = new HomeWorkBean();
        JSONObject jsonObject = new JSONObject(json);
        String ID = jsonObject.getString("F0");
        saHomeWork.setID(ID);
        String SchID = jsonObject.getString("F1");
        saHomeWork.setSchID(SchID);
        String GID = jsonObject.getString("F2");
        saHomeWork.setGID(GID);
        String CID = jsonObject.getString("F3");
        saHomeWork.setCID(CID);
        String CurrID = jsonObject.getString("F4");
        saHomeWork.setCurrID(CurrID);
        String DtStart = jsonObject.getString("F5");
        saHomeWork.setDtStart(DtStart);
        String DtEnd = jsonObject.getString("F6");
        saHomeWork.setDtEnd(DtEnd);
        String sTitle = jsonObject.getString("F7");
        saHomeWork.setsTitle(sTitle);
        String sContent = jsonObject.getString("F8");
        saHomeWork.setsContent(sContent);
        String sAnswer = jsonObject.getString("F9");
        saHomeWork.setsAnswer(sAnswer);
        String sContentFile = jsonObject.getString("F10");
        saHomeWork.setsContentFile(sContentFile);
        String sAnswerFile = jsonObject.getString("F11");
        saHomeWork.setsAnswerFile(sAnswerFile);
        String TID = jsonObject.getString("F12");
        saHomeWork.setTID(TID);
        String Addtime = jsonObject.getString("F13");
        saHomeWork.setAddtime(Addtime);
        String DEL = jsonObject.getString("F14");
        saHomeWork.setDEL(DEL);
        String CName = jsonObject.getString("F15");
        saHomeWork.setCName(CName);
        String CClass = jsonObject.getString("F16");
        // F16 is copied into setCClass unchanged.
        saHomeWork.setCClass(CClass);
        return saHomeWork;
    }

    /**
     * 获取考试列表
     *
     * @param json json字串
     * @return List<ExamBean>  返回考试集合
     * @throws JSONException json解析异常
     */
    public static List<ExamBean> getSaExamListByJson(String json)throws JSONException {
        List<ExamBean> lst_Exam = new ArrayList<ExamBean>();
        JSONObject jsonObject = new JSONObject(json);
        JSONArray array = jsonObject.getJSONArray("List");
        for (int i = 0; i < array.length(); i++) {
            ExamBean exam = new ExamBean();
            JSONObject array_element = array.optJSONObject(i);
            String id = array_element.getString("F0");
            String schID = array_element.getString("F1");
            // F2 and F3 are the start and end dates, kept as text; no date parsing happens here.
            String dateStart = array_element.getString("F2");
            String dateEnd = array_element.getString("F3");
            String gid = array_element.getString("F4");
            String cid = array_element.getString("F5");
            String iType = array_element.getString("F6");
            String sName = array_element.getString("F7");
            String sIntro = array_element.getString("F8");
            String del = array_element.getString("F9");
            exam.setId(id);
            exam.setSchID(schID);
            exam.setDateStart(dateStart);
            exam.setDateEnd(dateEnd);
            exam.setGid(gid);
            exam.setCid(cid);
            exam.setiType(iType);
            exam.setsName(sName);
            exam.setsIntro(sIntro);
            exam.setDel(del);
            lst_Exam.add(exam);
        }
        return lst_Exam;
    }

    /**
     * 获取成绩列表
     *
     * @param json json字串
     * @return List<ScoreBean>  返回成绩列表
     * @throws JSONException json解析异常
     */
    public static List<ScoreBean> getSaResultListByJson(String json)throws JSONException {
        List<ScoreBean> lst_SaResult = new ArrayList<ScoreBean>();
        JSONObject jsonObject = new JSONObject(json);
        JSONArray array = jsonObject.getJSONArray("List");
        for (int i = 0; i < array.length(); i++) {
            ScoreBean saResult = new ScoreBean();
            JSONObject array_element = array.optJSONObject(i);
            String id = array_element.getString("F0");
            String schID = array_element.getString("F1");
            String sID = array_element.getString("F2");
            String examID = array_element.getString("F3");
            String currID = array_element.getString("F4");
            // F5 is stored as text rather than a number, so results that are not numbers are kept,
            // and any arithmetic is up to the caller.
            String fResult = array_element.getString("F5");
            String addtime = array_element.getString("F6");
            // F7 follows the add time at F6 and is stored with setExamName.
            String examName = array_element.getString("F7");
            saResult.setId(id);
            saResult.setSchID(schID);
            saResult.setsID(sID);
            saResult.setExamID(examID);
            saResult.setExamName(examName);
            saResult.setCurrID(currID);
            saResult.setfResult(fResult);
            saResult.setAddtime(addtime);
            saResult.setExamName(examName);
            lst_SaResult.add(saResult);
        }
        return lst_SaResult;
    }

    /**
     * 返回教师对象
     *
     * @param json json字串
     * @return TeacherBean  返回教师对象
     * @throws JSONException json解析异常
     */
    public static TeacherBean getSaTeacherByJson(String json) throws JSONException {
        // Reads one teacher record; keys F0 to F30 plus F33 must all be present, and F31 and F32
        // are not read.
        TeacherBean saTeacher = new TeacherBean();
        JSONObject jsonObject = new JSONObject(json);
        String id = jsonObject.getString("F0");
        saTeacher.setID(id);
        String SchID = jsonObject.getString("F1");
        saTeacher.setSchID(SchID);
        String TeaID = jsonObject.getString("F2");
        saTeacher.setTeaID(TeaID);
        String PWD = jsonObject.getString("F3");
        saTeacher.setPWD(PWD);
        String sName = jsonObject.getString("F4");
        saTeacher.setsName(sName);
        String Sex = jsonObject.getString("F5");
        saTeacher.setSex(Sex);
        String Birthday = jsonObject.getString("F6");
        saTeacher.setBirthday(Birthday);
        String IDCard = jsonObject.getString("F7");
        saTeacher.setIDCard(IDCard);
        String CID = jsonObject.getString("F8");
        saTeacher.setCID(CID);
        String sAddress = jsonObject.getString("F9");
        saTeacher.setsAddress(sAddress);
        String sAddress2 = jsonObject.getString("F10");
        saTeacher.setsAddress2(sAddress2);
        String sNative = jsonObject.getString("F11");
        saTeacher.setsNative(sNative);
        String sNation = jsonObject.getString("F12");
        saTeacher.setsNation(sNation);
        String sPolitics = jsonObject.getString("F13");
        saTeacher.setsPolitics(sPolitics);
        String sRegStatus = jsonObject.getString("F14");
        saTeacher.setsRegStatus(sRegStatus);
        String sTel = jsonObject.getString("F15");
        saTeacher.setsTel(sTel);
        String sSpeciality = jsonObject.getString("F16");
        saTeacher.setsSpeciality(sSpeciality);
        // F17 is copied into setsPhoto as raw text; no loading or checking happens here.
        String sPhoto = jsonObject.getString("F17");

        saTeacher.setsPhoto(sPhoto);
        String sIntro = jsonObject.getString("F18");
        saTeacher.setsIntro(sIntro);
        String sEmail = jsonObject.getString("F19");
        saTeacher.setsEmail(sEmail);
        String sTeacherGroup = jsonObject.getString("F20");
        saTeacher.setsTeacherGroup(sTeacherGroup);
        String sTeaType = jsonObject.getString("F21");
        saTeacher.setsTeaType(sTeaType);
        String sDepartment = jsonObject.getString("F22");
        saTeacher.setsDepartment(sDepartment);
        String sPosition = jsonObject.getString("F23");
        saTeacher.setsPosition(sPosition);
        String sJobTitle = jsonObject.getString("F24");
        saTeacher.setsJobTitle(sJobTitle);
        String sEducation = jsonObject.getString("F25");
        saTeacher.setsEducation(sEducation);
        String sMajor = jsonObject.getString("F26");
        saTeacher.setsMajor(sMajor);
        String sCollege = jsonObject.getString("F27");
        saTeacher.setsCollege(sCollege);
        String sTeaCert = jsonObject.getString("F28");
        saTeacher.setsTeaCert(sTeaCert);
        String JobTime = jsonObject.getString("F29");
        saTeacher.setJobTime(JobTime);
        String DEL = jsonObject.getString("F30");
        saTeacher.setDEL(DEL);
        // F33 is copied into setF33 unchanged.
        String F33 = jsonObject.getString("F33");
        saTeacher.setF33(F33);
        return saTeacher;
    }

    /**
     * 获取教师列表
     *
     * @param json json字串
     * @return List<TeacherBean>  返回教师列表
     * @throws JSONException json解析异常
     */
    public static List<TeacherBean> getTeacherListByJson(String json) throws JSONException {
        List<TeacherBean> lst_SaTeacher = new ArrayList<TeacherBean>();
        JSONObject jsonObject = new JSONObject(json);
        JSONArray array = jsonObject.getJSONArray("List");
        for (int i = 0; i < array.length(); i++) {
            TeacherBean saTeacher = new TeacherBean();
            JSONObject array_element = array.optJSONObject(i);
            // The list layout differs from the detail one: F4 becomes the ID, F5 the position and
            // F7 the name, whereas in getSaTeacherByJson F4 is the name. Only these three fields
            // are set.
            String id = array_element.getString("F4");
            String duty = array_element.getString("F5");
            String sname = array_element.getString("F7");
            saTeacher.setID(id);
            saTeacher.setsName(sname);
            saTeacher.setsPosition(duty);
            lst_SaTeacher.add(saTeacher);
        }
        return lst_SaTeacher;
    }

    /**
     * 获取更新信息
     *
     * @param json json字串
     * @return UpdateBean  返回更新信息
     * @throws JSONException json解析异常
     */
    public static UpdateBean getUpdateByJSON(String json) throws JSONException {
        // Reads six upper-case named keys from the top-level object, with no "List" array; a
        // missing key throws JSONException, and every value is kept as a string.
        UpdateBean info = new UpdateBean();
        JSONObject jsonObject = new JSONObject(json);
        String sid = jsonObject.getString("SID");
        String state = jsonObject.getString("STATE");
        String software = jsonObject.getString("SOFTWARE");
        String version = jsonObject.getString("VERSION");
        String update = jsonObject.getString("UPDATE");
        String download = jsonObject.getString("DOWNLOAD");
        info.setSid(sid);
        info.setState(state);
        // The value read from SOFTWARE is stored through setSofeware.
        info.setSofeware(software);
        info.setVersion(version);
        info.setUpdate(update);
        info.setDownload(download);
        return info;
    }
}
