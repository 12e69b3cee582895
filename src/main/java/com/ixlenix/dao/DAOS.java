package com.ixlenix.dao;

import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.util.LogUtils;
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
import com.ixlenix.beans.PageSlide;
import com.ixlenix.beans.ScoreBean;
import com.ixlenix.beans.StudentBean;
import com.ixlenix.beans.TeacherBean;
import com.ixlenix.beans.TrackLogBean;
import com.ixlenix.beans.UpdateBean;
import com.ixlenix.utils.MyOAuth;
import com.ixlenix.webservice.WebServiceAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 数据操作：此类是以WEB服务方式实现的。
 */
public class DAOS {
	/**
	 * Only ArticleList and GpsList pass this to WebServiceAPI. It stays null when the no-argument
	 * constructor is used.
	 */
	Handler mProgressHandler=null;
	/**
	 * Leaves mProgressHandler null, so ArticleList and GpsList then build WebServiceAPI with a
	 * null handler.
	 */
	public DAOS() {}
	/**
	 * 构造方法
	 * @param mProgressHandler：窗体主线程处理请求的精灵。
	 */
	public DAOS(Handler mProgressHandler){
		this.mProgressHandler=mProgressHandler;
	}
	/**
	 * Bean School 的栏目表
	 * @param userName 用户名
	 * @param passWord 密码
	 * @param userGroupId 微信公众号
	 * @param _type 类型
	 * @param _page 页
	 * @param _key 关键字
	 * @return List<ArticlesBean>
	 */
	public List<ArticlesBean> ArticleList(String userName,String passWord,String userGroupId,String _type,String _page,String _key){
		// Stays empty if the call or parsing throws, so callers cannot tell a failed request from
		// a page with no articles.
		List<ArticlesBean> lst_SaArticles = new ArrayList<ArticlesBean>();
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setPassWord(passWord);
			aAuth.setUserName(userName);
			aAuth.setGroupId(userGroupId);
			// Unlike most methods here, this one hands the progress handler to the web service
			// call.
			WebServiceAPI webServiceAPI =new WebServiceAPI(mProgressHandler);	
			 //获取调用webservice返回结果	
			String json=webServiceAPI.ArticleList(aAuth, _type, _page, _key).toString();
			//解析json数据
			lst_SaArticles=JSON.getArticlesListByJson(json);
		}catch(Exception e)
		{
			Log.e("ssg", "SaArticlesDAO ArticleList Exception:" + e.getMessage());
		}
		return lst_SaArticles;
	}

	/**
	 * 根据i_id 查到详细信息
	 * @param userName 用户名
	 * @param passWord 密码
	 * @param userGroupId 微信公众号
	 * @param _id Article的Id
	 * @return ArticlesBean
	 */
	public ArticlesBean ArticleInfo(String userName,String passWord,String userGroupId,String _id){
		// Stays null on any exception, including a null service result, because toString() on it
		// throws and is caught.
		ArticlesBean saArticles = null;
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setPassWord(passWord);
			aAuth.setUserName(userName);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();	
			 //获取调用webservice返回结果	
			String json=webServiceAPI.ArticleInfo(aAuth, _id).toString();
			//解析json数据
			saArticles=JSON.getArticlesByJson(json);
		}catch(Exception e)
		{
			Log.e("ssg", "SaArticlesDAO ArticleInfo Exception:" + e.getMessage());
		}
		return saArticles;
	}
	
	/**
	 * 获取新消息
	 * @param userName 用户名
	 * @param passWord 密码
	 * @param userGroupId 微信公众号
	 * @return NewMessageBean
	 */
	public NewMessageBean getNewMessage(String userName,String passWord,String userGroupId){
		NewMessageBean saNewMessage = null;
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setPassWord(passWord);
			aAuth.setUserName(userName);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();	
			 //获取调用webservice返回结果	
			String json=webServiceAPI.NewMessage(aAuth).toString();
			//解析json数据
			saNewMessage=JSON.getNewMessageByJson(json);
		}catch(Exception e)
		{
			Log.e("ssg", "SaNewMessageDAO getNewMessage Exception:" + e.getMessage());
		}
		return saNewMessage;
	}

	/**
	 * 发表信息
	 * @param userName 用户名
	 * @param passWord 密码
	 * @param userGroupId 微信公众号
	 * @param _gid 分组Id
	 * @param _user 上传用户
	 * @param _msg 信息内容
	 * @return
	 */
	public Boolean MessageAdd(String userName,String passWord,String userGroupId,String _gid,String _user,String _msg){
		Log.i("tag", "userName:"+userName+"userGroupId:"+userGroupId+"_gid:"
				+_gid+"_user:"+_user+"_msg:"+_msg);
		// Every Boolean method here starts at false, so any exception also reads as "not done".
		Boolean b =false;
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setUserName(userName);
			aAuth.setPassWord(passWord);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();	
			String result=webServiceAPI.MessageAdd(aAuth, _gid, _user, _msg).toString();
			// Only the exact, case-sensitive string "true" counts as success. "True", "1" or an
			// empty reply all give false.
			if(result.equals("true")){b =true;}else{b =false;}
		}catch(Exception e){
			Log.e("ssg", "SaMessageDAO MessageAdd Exception:" + e.getMessage());
		}
		return b;
	}

	
	/**
	 * 删除信息
	 * @param userName 用户名
	 * @param passWord 密码
	 * @param userGroupId 微信公众号
	 * @param _msgid 消息Id
	 * @return
	 */
	public Boolean MessageDEL(String userName,String passWord,String userGroupId,String _msgid,String _itype){
		Boolean b=false;
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setUserName(userName);
			aAuth.setPassWord(passWord);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();	
			String result=webServiceAPI.MessageDEL(aAuth, _msgid,_itype).toString();
			// Same rule as MessageAdd: only the exact reply "true" is success. A thrown exception
			// leaves false.
			if(result.equals("true")){b =true;}else{b =false;}
		}catch(Exception e){
			Log.e("ssg", "SaMessageDAO MessageDEL Exception:" + e.getMessage());
		}
		return b;
	}

	/**
	 * 根据信息Id 查到详细信息
	 * @param userName 用户名
	 * @param passWord 密码
	 * @param userGroupId 微信公众号
	 * @param sid 信息ID
	 * @return MessageBean
	 */
	public MessageBean MessageInfo(String userName,String passWord,String userGroupId,String sid){
		MessageBean saMessage = null;	
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setUserName(userName);
			aAuth.setPassWord(passWord);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();
			String json = webServiceAPI.MessageInfo(aAuth, sid).toString();
			// An empty reply becomes null without calling the parser. A null reply throws in
			// toString() and also ends as null through the catch.
			if(json.equals(""))
				{
					saMessage = null;
				}
				else
				{
					saMessage=JSON.getMessageInfoByJson(json);	
				}
		}catch(Exception e)
		{
			Log.e("ssg", "SaMessageDAO MessageInfo Exception:" + e.getMessage());
		}
		return saMessage;
	}

	/**
	 * 信息列表
	 * @param userName 用户名
	 * @param passWord 密码
	 * @param userGroupId 微信公众号
	 * @param _itype 类型
	 * @param _lasttime 上次上传时间
	 * @param _new 是否只获取最新信息
	 * @return List<MessageBean>
	 */
	public List<MessageBean> MessageList(String userName,String passWord,String userGroupId,String _itype,String _lasttime,boolean _new){
		// Stays empty on failure. On success the parser's list replaces it, so a null from the
		// parser is returned as null.
		List<MessageBean> lst_Message = new ArrayList<MessageBean>();
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setPassWord(passWord);
			aAuth.setUserName(userName);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();
			 //获取调用webservice返回结果	
			String json=webServiceAPI.MessageList(aAuth, _itype,_lasttime,_new).toString();
			//解析json数据
			lst_Message =JSON.getMessageListByJson(json);	
		}catch(Exception e)
		{
			Log.e("ssg", "SaMessageDAO MessageList Exception:" + e.getMessage());
		}
	   
		return lst_Message;
	}
	
	/**
	 * 刷卡记录
	 * @param userName 用户名
	 * @param passWord 密码
	 * @param userGroupId 微信公众号
	 * @param _eccard 刷卡卡号
	 * @param _page 页
	 * @param _key 关键字
	 * @return List<CartLogBean>
	 */
	public List<CartLogBean> ECLList(String userName,String passWord,String userGroupId,String _eccard,String _page,String _key){
		// Failures here only print a stack trace and are not logged under the "ssg" tag the
		// earlier methods use.
		List<CartLogBean> lst_CartLog = new ArrayList<CartLogBean>();
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setPassWord(passWord);
			aAuth.setUserName(userName);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();	
			 //获取调用webservice返回结果	
			String json=webServiceAPI.ECLList(aAuth, _eccard, _page, _key).toString();
			//解析json数据
			lst_CartLog=JSON.getECLListByJson(json);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return lst_CartLog;
	}
	/**
	 * Same request shape as ECLList (card number, page, key), but parsed into AlarmLogBean items.
	 * Returns an empty list on failure.
	 */
	public List<AlarmLogBean> AlarmList(String userName,String passWord,String userGroupId,String _eccard,String _page,String _key){
		List<AlarmLogBean> lst_AlarmLog = new ArrayList<AlarmLogBean>();
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setPassWord(passWord);
			aAuth.setUserName(userName);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();	
			 //获取调用webservice返回结果	
			String json=webServiceAPI.AlarmList(aAuth, _eccard, _page, _key).toString();
			//解析json数据
			lst_AlarmLog=JSON.getAlarmLogByJson(json);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return lst_AlarmLog;
	}

	/**
	 * GPS列表
	 * @param userName 用户名
	 * @param passWord 密码
	 * @param userGroupId 微信公众号
	 * @param _eccard 设备ID
	 * @param _dt1 开始时间
	 * @param _dt2 结束时间
	 * @param _onlygps 是否只要gps数据 
	 * @return List<TrackLogBean>
	 */
	public List<TrackLogBean> GpsList(String userName,String passWord,String userGroupId,String _eccard,String _dt1,String _dt2,boolean _onlygps){
		// The Vector is returned only when the call fails. On success the parser's list replaces
		// it, whatever its type.
		List<TrackLogBean> lst_TrackLogs = new Vector<TrackLogBean>();
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setPassWord(passWord);
			aAuth.setUserName(userName);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI(mProgressHandler);	
			 //获取调用webservice返回结果	
			String json=webServiceAPI.GpsList(aAuth, _eccard, _dt1, _dt2, _onlygps).toString();
			//解析json数据
			lst_TrackLogs=JSON.getTrackLogsByJson(json);
			// If the parser returned null, size() throws, the exception is caught and null is
			// returned instead of an empty list.
			Log.i("gpslist","gps size:"+lst_TrackLogs.size());
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return lst_TrackLogs;
	}

	/**
	 * 根据ID查到详细信息
	 * @param userName 用户名
	 * @param passWord 密码
	 * @param userGroupId 微信公众号
	 * @param sid 学生Id
	 * @return StudentBean
	 */
	public StudentBean StudentInfo(String userName,String passWord,String userGroupId,String sid){
		StudentBean aStudent = null;
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setUserName(userName);
			aAuth.setPassWord(passWord);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();	
			 //获取调用webservice返回结果	
			String json=webServiceAPI.StudentInfo(aAuth, sid).toString();
			// Writes the raw service reply to the log before parsing.
			LogUtils.i( json);
			//解析json数据
			aStudent=JSON.getSaStudentByJson(json);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return aStudent;
	}

	/**
	 * 获取学生位置
	 * @param userName 用户名
	 * @param passWord 密码
	 * @param userGroupId 微信公众号
	 * @param sid 学生Id
	 * @return 
	 * */
	public StudentBean StudentLoc(String userName,String passWord,String userGroupId,String sid){
		// Uses a different parser from StudentInfo for the same StudentBean type. Returns null on
		// any failure.
		StudentBean saStudent = null;
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setUserName(userName);
			aAuth.setPassWord(passWord);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();	
			 //获取调用webservice返回结果	
			String json=webServiceAPI.StudentLoc(aAuth, sid).toString();
			//解析json数据
			saStudent=JSON.getSaStudentLocByJson(json);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return saStudent;
	}
	
	/**
	 * 根据学校Id 获取 年级数据
	 * @param userName 用户名
	 * @param passWord 密码
	 * @param userGroupId 微信公众号
	 * @param id 学校Id
	 * @return List<GradeBean>
	 */
	public List<GradeBean> GradeList(String userName,String passWord,String userGroupId, String id){
		// Empty on failure. Here id is a school id, not a class id.
		List<GradeBean> lst_SaGrade = new ArrayList<GradeBean>();
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setUserName(userName);
			aAuth.setPassWord(passWord);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();	
			String json=webServiceAPI.GradeList(aAuth, id).toString();
			lst_SaGrade=JSON.getGradeListByJson(json);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return lst_SaGrade;
	}		

	/**
	 * Fetches classes for the given _gid. Returns an empty list on any exception.
	 */
	public List<ClassBean> ClassList(String userName,String passWord,String userGroupId,String _gid){
		List<ClassBean> lst_SaClass = new ArrayList<ClassBean>();
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setUserName(userName);
			aAuth.setPassWord(passWord);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();	
			 //获取调用webservice返回结果	
			String json=webServiceAPI.ClassList(aAuth, _gid).toString();
			//解析json数据
			lst_SaClass=JSON.getClassListByJson(json);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return lst_SaClass;
	}
	
	
	/**
	 * 根据ID 查到所有的课程的信息
	 * @param userName 用户名
	 * @param passWord 密码
	 * @param userGroupId 微信公众号
	 * @param _gid：ID
	 * @return List<CurriculumBean>
	 */
	public List<CurriculumBean> CurrList(String userName,String passWord,String userGroupId,String _gid){
		List<CurriculumBean> lst_SaCurriculum = new ArrayList<CurriculumBean>();
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setUserName(userName);
			aAuth.setPassWord(passWord);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();	
			 //获取调用webservice返回结果	
			String json=webServiceAPI.CurrList(aAuth, _gid).toString();
			//解析json数据
			lst_SaCurriculum=JSON.getCurriculumListByJson(json);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return lst_SaCurriculum;
	}

	/**
	 * 根据班级的ID 查到所有学生的信息
	 * @param userName 用户名
	 * @param passWord 密码
	 * @param userGroupId 微信公众号
	 * @param id 班级ID
	 * @return List<StudentBean> 
	 */
	public List<StudentBean> StudentList(String userName,String passWord,String userGroupId,String id){
		// Here id is a class id. The raw reply is logged before parsing.
		List<StudentBean> lst_SaStudent = new ArrayList<StudentBean>();
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setUserName(userName);
			aAuth.setPassWord(passWord);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();	
			 //获取调用webservice返回结果	
			String json=webServiceAPI.StudentList(aAuth, id).toString();
			LogUtils.i( json);
			//解析json数据
			lst_SaStudent=JSON.getSaStudentLstByJson(json);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return lst_SaStudent;
	}

	/**
	 * 查询作业
	 * @param userName 用户名
	 * @param passWord 密码
	 * @param userGroupId 微信公众号
	 * @param _cid 班级Id
	 * @param _page 分页
	 * @param _key 关键字
	 * @return List<HomeWorkBean>
	 */
	public List<HomeWorkBean> HomeworkList(String userName,String passWord,String userGroupId,String _cid,String _page,String _key){
		List<HomeWorkBean> lst_HomeWork = new ArrayList<HomeWorkBean>();
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setPassWord(passWord);
			aAuth.setUserName(userName);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();
			String json=webServiceAPI.HomeworkList(aAuth, _cid, _page,_key).toString();
			lst_HomeWork=JSON.getHomeworkListByJson(json);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return lst_HomeWork;
	}
	
	/**
	 * 根据Id查到详细信息
	 * @param userName 用户名
	 * @param passWord 密码
	 * @param userGroupId 微信公众号
	 * @param _id 作业Id
	 * @return HomeWorkBean
	 */
	public HomeWorkBean HomeworkInfo(String userName,String passWord,String userGroupId,String _id){
		HomeWorkBean saHomeWork = null;
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setPassWord(passWord);
			aAuth.setUserName(userName);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();	
			 //获取调用webservice返回结果	
			String json=webServiceAPI.HomeworkInfo(aAuth, _id).toString();
			//解析json数据
			saHomeWork=JSON.getSaHomeWorkInfoByJson(json);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return saHomeWork;
	}
	
	
	/**
	 * 查看考试信息
	 * @param userName 用户名
	 * @param passWord 密码
	 * @param userGroupId 微信公众号
	 * @param _id 考试Id
	 * @param _sid 学生Id
	 * @return List<ScoreBean>
	 */
	public List<ScoreBean> ExamInfo(String userName,String passWord,String userGroupId,String _id,String _sid){
		// Takes both an exam id and a student id and returns score rows, not ExamBean items.
		List<ScoreBean> lst_SaResult = new ArrayList<ScoreBean>();
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setPassWord(passWord);
			aAuth.setUserName(userName);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();	
			 //获取调用webservice返回结果	
			String json=webServiceAPI.ExamInfo(aAuth, _id,_sid).toString();
			//解析json数据
			lst_SaResult=JSON.getSaResultListByJson(json);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return lst_SaResult;
	}
	
	/**
	 * 添加作业
	 * @param userName 用户名
	 * @param passWord 密码
	 * @param userGroupId 微信公众号
	 * @param _gid 年级ID
	 * @param _cid 班级Id
	 * @param _currid 科目表Id
	 * @param _dtstart 开始时间
	 * @param _dtend 结束时间
	 * @param _title 标题
	 * @param _content 内容
	 * @param _tid 教师Id
	 * @return bool
	 */
	public Boolean HomeworkAdd(String userName,String passWord,String userGroupId,String _gid,String _cid,String _currid,String _dtstart,String _dtend,String _title,String _content,String _tid){
		Log.i("tag", "userName:"+userName+"userGroupId:"+userGroupId+"_gid:"
		+_gid+"_cid:"+_cid+"_currid:"+_currid+"_dtstart:"+_dtstart+
		"_dtend:"+_dtend+"_title:"+_title+"_content:"+_content+"_tid:"+_tid);
		Boolean result=false;
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setPassWord(passWord);
			aAuth.setUserName(userName);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();	
			// Success only when the reply's string form equals "true". A null reply throws in
			// toString() and leaves false.
			result=webServiceAPI.HomeworkAdd(aAuth, _gid, _cid, _currid, _dtstart, _dtend, _title, _content, _tid).toString().equals("true");
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same as HomeworkAdd, with _image passed through unchanged as an extra argument. The log line
	 * leaves out _image.
	 */
	public Boolean HomeworkAddImg(String userName,String passWord,String userGroupId,String _gid,String _cid,String _currid,String _dtstart,String _dtend,String _title,String _content,String _tid,String _image){
		Log.i("tag", "userName:"+userName+"userName:"+userName+"userGroupId:"
		+userGroupId+"_gid:"+_gid+"_cid:"+_cid+"_currid:"+_currid+"_dtstart:"+_dtstart+
		"_dtend:"+_dtend+"_title:"+_title+"_content:"+_content+"_tid:"+_tid);
		Boolean result=false;
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setPassWord(passWord);
			aAuth.setUserName(userName);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();	
			result=webServiceAPI.HomeworkAddImg(aAuth, _gid, _cid, _currid, _dtstart, _dtend, _title, _content, _tid,_image).toString().equals("true");
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 考试通知列表
	 * @param userName 用户名
	 * @param passWord 密码
	 * @param userGroupId 微信公众号
	 * @param _cid 班级id
	 * @param _page 分页
	 * @param _key 关键字
	 * @return List<ExamBean>
	 */
	public List<ExamBean> ExamList(String userName,String passWord,String userGroupId,String _cid,String _page,String _key){
		// Lists exams for a class id with paging and key. Returns an empty list on any failure.
		List<ExamBean> lst_SaExam = new ArrayList<ExamBean>();
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setPassWord(passWord);
			aAuth.setUserName(userName);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();
			String json=webServiceAPI.ExamList(aAuth, _cid, _page, _key).toString();
			lst_SaExam=JSON.getSaExamListByJson(json);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return lst_SaExam;
	}
	
	/**
	 * 根据Id 查到教师详细信息
	 * @param userName 用户名
	 * @param passWord 密码
	 * @param userGroupId 微信公众号
	 * @param sid Id
	 * @return TeacherBean
	 */
	public TeacherBean TeacherInfo(String userName,String passWord,String userGroupId,String sid){
		// Null on any failure. The raw reply is logged before parsing.
		TeacherBean teacher = null;	
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setUserName(userName);
			aAuth.setPassWord(passWord);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();              
			String json = webServiceAPI.TeacherInfo(aAuth, sid).toString();
			LogUtils.i(json);
			teacher=JSON.getSaTeacherByJson(json);	
		}catch(Exception e)
		{
			Log.e("ssg", "SaTeacherDAO TeacherInfo Exception:" + e.getMessage());
		}
		return teacher;
	}
	
	/**
	 * 查询当前班级所有教师
	 * @param userName 用户名
	 * @param passWord 密码
	 * @param userGroupId 微信公众号
	 * @param _cid 班级Id
	 * return List<TeacherBean>
	 */
	public List<TeacherBean> TeacherList(String userName,String passWord,String userGroupId,String _cid){
		List<TeacherBean> lst_SaTeacher = new ArrayList<TeacherBean>();
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setPassWord(passWord);
			aAuth.setUserName(userName);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();	
			 //获取调用webservice返回结果	
			String json=webServiceAPI.TeacherList(aAuth, _cid).toString();
			//解析json数据
			lst_SaTeacher=JSON.getTeacherListByJson(json);
		}catch(Exception e)
		{
			Log.e("ssg", "SaTeacherDAO TeacherList Exception:" + e.getMessage());
		}
		return lst_SaTeacher;
	}

	/**
	 * 获取更新信息
	 * */
	public UpdateBean QueryInfo(){
		// The only call here that sends no credentials. It checks the reply for null itself, so an
		// empty reply gives null without relying on the catch.
		UpdateBean updateBean = null;
		try {
			WebServiceAPI webServiceAPI =new WebServiceAPI();	
			Object object=webServiceAPI.QueryInfo();
			if(object!=null){
				String json=object.toString();
				updateBean=JSON.getUpdateByJSON(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updateBean;
	}

	/**
	 * 验证帐号
	 * @param userName 用户名
	 * @param passWord 密码
	 * @param userGroupId 微信公众号
	 * return Boolean
	 */
	public Boolean Verification(String userName,String passWord,String userGroupId){
		// A network or parsing failure also yields false, so callers cannot tell it apart from
		// rejected credentials.
		Boolean b =false;
		try{
			MyOAuth aAuth = new MyOAuth();
			aAuth.setPassWord(passWord);
			aAuth.setUserName(userName);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();	
			 /*获取调用webservice返回结果*/	
			String result=webServiceAPI.Verification(aAuth).toString();
			// Logs the reply with user name and group id. The password is not included.
			Log.i("ssg", "r="+result+"/userName="+userName+"/userGroupId="+userGroupId);
			if(result.equals("true")){b =true;}else{b =false;}
		}catch(Exception e)
		{
			Log.e("ssg", "SaUserDAO Verification Exception:" + e.getMessage());
		}
		return b;
	}
	/**
	 * Passes base64 through unchanged and returns the service's raw reply as a string. It returns
	 * "" when the call throws.
	 */
	public String updateimg(String userName,String passWord,String userGroupId,String base64){
		
		String s="";
		try {
			MyOAuth aAuth = new MyOAuth();
			aAuth.setUserName(userName);
			aAuth.setPassWord(passWord);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();	
			s=webServiceAPI.UpDateImg(aAuth, base64).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	/**
	 * 获取幻灯片信息
	 * @param userName 用户名
	 * @param passWord 密码
	 * @param userGroupId 微信公众号
	 * @return 
	 * */
	public PageSlide PageList(String userName,String passWord,String userGroupId){
		// Starts from an empty PageSlide, so failure returns an empty object rather than null. A
		// successful parse replaces it.
		PageSlide page = new PageSlide();	
		try {
			MyOAuth aAuth = new MyOAuth();
			aAuth.setPassWord(passWord);
			aAuth.setUserName(userName);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();
			String json = webServiceAPI.PageList(aAuth).toString();
			LogUtils.i(json);
			// Written with fastjson's full class name because the plain name JSON in this package
			// resolves to the local parser class.
			page=com.alibaba.fastjson.JSON.parseObject(json, PageSlide.class);
		} catch (Exception e) {
			Log.e("ssg", "SaMessageDAO MessageList Exception:" + e.getMessage());
		}
		return page;
	}
	
	/**
	 * 设备下线
	 * @param userName 用户名
	 * @param passWord 密码
	 * @param userGroupId 微信公众号
	 * */
	public void DevOffline(String userName,String passWord,String userGroupId,String _userid,String _utype){
		// Returns nothing, so callers get no sign of success. Exceptions are only logged.
		try {
			MyOAuth aAuth = new MyOAuth();
			aAuth.setPassWord(passWord);
			aAuth.setUserName(userName);
			aAuth.setGroupId(userGroupId);
			WebServiceAPI webServiceAPI =new WebServiceAPI();
			String json = webServiceAPI.DevOffline(aAuth, _userid, _utype).toString();
			LogUtils.i(json);
			com.alibaba.fastjson.JSON.parseObject(json, PageSlide.class);
		} catch (Exception e) {
			Log.e("ssg", "SaMessageDAO MessageList Exception:" + e.getMessage());
		}
	}
}
