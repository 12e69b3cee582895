/*
 * Wraps each operation of one SOAP 1.1 web service as a blocking Java method that returns the
 * decoded response, or a fallback value on failure. Every method follows the same path. It builds
 * a SoapObject holding the operation name and its named string or boolean arguments, and wraps it
 * in a serialization envelope flagged for .NET. It usually attaches the header elements from
 * MyOAuth, posts the envelope over HTTP to ConstantAPI.WBSPath or to a fixed or configured URL,
 * and then reads the result with getResponse. The only shared state is the progress Handler given
 * to the constructor, which only the calls that use SetOnProgress forward. No exception escapes a
 * method: each is printed or logged and becomes a null return, or a bare Object in Verification.
 */
package com.ixlenix.webservice;

import android.os.Handler;
import android.util.Log;

import com.ixlenix.ksoap.MyAndroidHttpTransport;
import com.ixlenix.utils.MyOAuth;

import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

/**
 * 
 * 功能描述：WebService服务总调用入口
 */
public class WebServiceAPI
{
	
	/**
	 * The only instance field, set only by the constructors, so one instance keeps the same
	 * handler for every call. ArticleList, GpsList and QueryInfo hand it to
	 * MyAndroidHttpTransport.SetOnProgress. When the no-argument constructor is used it stays
	 * null, and that null is passed on unchanged.
	 */
	Handler mProgressHanlder = null;
	/*******************************以下是WebService的WSDL方法名********************************/
	//验证
	private final static String METHODNAME_VERIFICATION = "Verification";
	  //获取数据库信息
    private final static String METHODNAME_DATABASEINFO = "DatabaseInfo";
  //获取用户信息
    private final static String METHODNAME_STUDENTINFO = "StudentInfo";
    //获取当前位置
  	private final static String METHODNAME_STUDENTLOC = "StudentLoc";
	//获取年级列表
  	private final static String METHODNAME_GRADELIST = "GradeList";
  	//获取班级列表
  	private final static String METHODNAME_CLASSLIST = "ClassList";
  	//获取班级学生列表
  	private final static String METHODNAME_STUDENTLIST = "StudentList";
  //获取班级教师列表
  	private final static String METHODNAME_TEACHERLIST = "TeacherList";
  	//获取考试列表
  	private final static String METHODNAME_EXAMLIST = "ExamList";
  	//获取考试信息
  	private final static String METHODNAME_EXAMINFO = "ExamInfo";
  	//获取课程列表
  	private final static String METHODNAME_CURRLIST = "CurrList";
  	//获取留言列表
  	private final static String METHODNAME_MESSAGELIST = "MessageList";
  	//获取留言内容
  	private final static String METHODNAME_MESSAGEINFO = "MessageInfo";
  	//发表学校留言
  	private final static String METHODNAME_MESSAGEADD = "MessageAdd";
  	//设置为已读或者删改
  	private final static String METHODNAME_MESSAGEDEL = "MessageDEL";
  	//获取新消息
  	private final static String METHODNAME_NEWMESSAGE = "NewMessage";
  	/**
  	 * Used by ECLList both as the request element name and, appended to the namespace, as the
  	 * SOAPAction value. Like every METHODNAME constant it must match the service's operation
  	 * spelling exactly, so renaming it changes which operation is called.
  	 */
  	private final static String METHODNAME_ECLLIST = "ECLList";
  	//获取作业列表
  	private final static String METHODNAME_HOMEWORKLIST = "HomeworkList";
  //获取作业信息
  	private final static String METHODNAME_HOMEWORKINFO = "HomeworkInfo";
  	//提交作业
  	private final static String METHODNAME_HOMEWORKADD = "HomeworkAdd";
  //提交带图片的作业
  	private final static String METHODNAME_HOMEWORKADDIMG = "HomeworkAddImg";
  //教师详细信息
  	private final static String METHODNAME_TEACHERINFO = "TeacherInfo";
  	//获取教育动态LIST
  	private final static String METHODNAME_ARTICLELIST = "ArticleList";
  //获取教育动态信息
  	private final static String METHODNAME_ARTICLEINFO = "ArticleInfo";
  //获取报警列表
  	private final static String METHODNAME_ALARMLIST = "AlarmList";
  //获取GPS列表
  	private final static String METHODNAME_GPSLIST = "GpsList";
    /**
     * Used only by QueryInfo, which posts to its own fixed service address rather than
     * ConstantAPI.WBSPath. It still shares the common namespace for the element and the
     * SOAPAction.
     */
    private final static String METHODNAME_QUERYINFO = "QueryInfo";
    /**
     * Used only by Timeout, which pairs it with a namespace of its own. The SOAPAction there is
     * therefore built from that other namespace instead of the common one.
     */
    private final static String METHODNAME_TIMEOUT = "Timeout";
    
    /**********************************************************************************************/
    
    //默认的构造方法
    public WebServiceAPI()
    {
    }
    
    /**
     * Use this constructor when progress callbacks are wanted. The handler is consulted only by
     * calls that build a MyAndroidHttpTransport and call SetOnProgress; the other methods ignore
     * it.
     */
    public WebServiceAPI(Handler ProgressHanlder)
    {
    	mProgressHanlder = ProgressHanlder;//如果有进度条，就初始化new WebServiceAPI(mHandler);
    }
    
    
  //教育动态列表
    public Object ArticleList(MyOAuth myOAuth,String _type,String _page,String _key)
    {
    	// Starts null, so any exception below returns null, whether it comes from a null myOAuth,
    	// a network error or a SOAP fault. The method never throws to its caller.
    	Object myObjectre = null;
    	try{
    		// The namespace and operation name form the request's body element. The same namespace
    		// string, with the name appended, becomes the SOAPAction in call, so the two literals
    		// have to stay in step.
    		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_ARTICLELIST);
    		// Element names must equal the service's parameter names, since a .NET service binds
    		// arguments by element name. Paging and search values travel as strings, so page 2 is
    		// passed as "2".
    		rpc.addProperty("_type", _type);
    		rpc.addProperty("_page", _page);
    		rpc.addProperty("_key",_key);
    		// 序列化
   	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   	                SoapEnvelope.VER11);
   	        // headerOut takes the element array built by GetOAuth. If myOAuth is null, a
   	        // NullPointerException is thrown here and caught below, so the method returns null
   	        // before any network traffic.
   	        envelope.headerOut = myOAuth.GetOAuth();//用户验证
   	        envelope.bodyOut = rpc;
   	        // With dotNet set, ksoap2 writes the argument elements qualified with the request
   	        // namespace. .NET ASMX services need this to bind them; without it the service would
   	        // see the arguments as missing.
   	        envelope.dotNet = true;
   	        // 设置是否调用的是.Net开发的WebService
   	        envelope.setOutputSoapObject(rpc);
   	        //使用自己改装之后的支持进度反馈的HttpTransport
   	        MyAndroidHttpTransport ht = new MyAndroidHttpTransport(ConstantAPI.WBSPath);	        
   	        //设置进度处理Handler
   	        ht.SetOnProgress(mProgressHanlder);   	        
   	        // debug makes the transport keep the raw request and response text in requestDump and
   	        // responseDump. The transport is local to this call and is discarded when the method
   	        // returns.
   	        ht.debug = true;   	  		 
   	        // This is blocking network I/O, so it must run off the UI thread. It sends the
   	        // serialized envelope and parses the reply into envelope.bodyIn, so every envelope
   	        // field has to be set before this line.
   	        ht.call("http://escws.campusnet.example/"+METHODNAME_ARTICLELIST, envelope);
   	        // Must come after call, because it reads the body that call parsed. When the reply is
   	        // a SOAP fault it throws SoapFault instead of returning, which again ends in a null
   	        // result.
   	        myObjectre = envelope.getResponse();//解析Response对象
    	}  
    	catch(Exception e)
    	{
    		// Errors are only printed, so a null return is the sole failure signal. Callers cannot
    		// tell a timeout from a fault or from a null response.
    		e.printStackTrace();
    	}
    	return myObjectre;
    }
    
    //教育动态信息
    public Object ArticleInfo(MyOAuth myOAuth,String _id)
    {
    	Object myObjectre = null;
    	try{
    		// Fetches a single article by the _id string and returns the decoded response, or null
    		// on any failure.
    		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_ARTICLEINFO);
    		rpc.addProperty("_id", _id);
    		// 序列化
   	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   	                SoapEnvelope.VER11);
   	      envelope.headerOut = myOAuth.GetOAuth();//用户验证
   	        envelope.bodyOut = rpc;
   	        envelope.dotNet = true;
   	        // 设置是否调用的是.Net开发的WebService
   	        envelope.setOutputSoapObject(rpc);   	        
   	        // Unlike ArticleList, this uses the plain AndroidHttpTransport, so mProgressHanlder
   	        // gets no updates during this call even when it is set.
   	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	    	
   	        ht.debug = true;   	  		 
   	        ht.call("http://escws.campusnet.example/"+METHODNAME_ARTICLEINFO, envelope);
   	        // getResponse yields the first value of the response body, typically a SoapPrimitive
   	        // or a SoapObject, which the caller must cast or inspect before use.
   	        myObjectre = envelope.getResponse();//解析Response对象
    	}  
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return myObjectre;
    }
  //班级列表
    public Object ClassList(MyOAuth myOAuth,String _gid)
    {
    	Object myObjectre = null;
    	try{
    		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_CLASSLIST);
    		// _gid is sent as given with no validation here, so an empty or malformed id reaches
    		// the service unchanged, and its answer or fault decides the result.
    		rpc.addProperty("_gid", _gid);
    		// 序列化
   	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   	                SoapEnvelope.VER11);
   	      envelope.headerOut = myOAuth.GetOAuth();//用户验证
   	        envelope.bodyOut = rpc;
   	        envelope.dotNet = true;
   	        // 设置是否调用的是.Net开发的WebService
   	        envelope.setOutputSoapObject(rpc);
   	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
   	        ht.debug = true;   	  		 
   	        ht.call("http://escws.campusnet.example/"+METHODNAME_CLASSLIST, envelope);
   	        myObjectre = envelope.getResponse();//解析Response对象
    	}  
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	// Returns null on every failure path, as does every method except Verification.
    	return myObjectre;
    }
  //课程列表
    public Object CurrList(MyOAuth myOAuth,String _gid)
    {
    	Object myObjectre = null;
    	try{
    		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_CURRLIST);
    		// Uses the same _gid element name as ClassList. Only the operation name differs, so at
    		// this layer the two requests have the same shape.
    		rpc.addProperty("_gid", _gid);
    		// 序列化
   	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   	                SoapEnvelope.VER11);
   	      envelope.headerOut = myOAuth.GetOAuth();//用户验证
   	        envelope.bodyOut = rpc;
   	        envelope.dotNet = true;
   	        // 设置是否调用的是.Net开发的WebService
   	        envelope.setOutputSoapObject(rpc);
   	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
   	        ht.debug = true;   	  		 
   	        ht.call("http://escws.campusnet.example/"+METHODNAME_CURRLIST, envelope);
   	        myObjectre = envelope.getResponse();//解析Response对象
    	}  
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return myObjectre;
    }
 //数据库信息
    public Object DatabaseInfo()
    {
    	Object myObjectre = null;
    	try{
    		// No properties are added, so the body carries an empty operation element.
    		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_DATABASEINFO);
    		
    		// 序列化
   	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   	                SoapEnvelope.VER11);
   	        // No headerOut is assigned, and the method takes no MyOAuth, so this is one of the two
   	        // calls, with QueryInfo, sent without the authentication header.
   	        envelope.bodyOut = rpc;
   	        envelope.dotNet = true;
   	        // 设置是否调用的是.Net开发的WebService
   	        envelope.setOutputSoapObject(rpc);
   	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
   	        ht.debug = true;   	  		 
   	        ht.call("http://escws.campusnet.example/"+METHODNAME_DATABASEINFO, envelope);
   	        myObjectre = envelope.getResponse();//解析Response对象
    	}  
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return myObjectre;
    }
    /**
     * Sends _eccard, _page and _key as strings and returns the decoded list response, or null when
     * any step throws.
     */
    public Object ECLList(MyOAuth myOAuth,String _eccard,String _page,String _key)
    {
    	Object myObjectre = null;
    	try{
    		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_ECLLIST);
    		rpc.addProperty("_eccard", _eccard);
    		rpc.addProperty("_page", _page);
    		rpc.addProperty("_key", _key);
    		// 序列化
   	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   	                SoapEnvelope.VER11);
   	        envelope.headerOut = myOAuth.GetOAuth();//用户验证
   	        envelope.bodyOut = rpc;
   	        envelope.dotNet = true;
   	        // 设置是否调用的是.Net开发的WebService
   	        envelope.setOutputSoapObject(rpc);
   	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
   	        ht.debug = true;   	  		 
   	        ht.call("http://escws.campusnet.example/"+METHODNAME_ECLLIST, envelope);
   	        myObjectre = envelope.getResponse();//解析Response对象
    	}  
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return myObjectre;
    }
    /**
     * ExamInfo：获取考试信息
     */
    public Object ExamInfo(MyOAuth myOAuth,String _id,String _sid)
    {
    	Object myObjectre = null;
    	try{
    		// Sends both _id and _sid, so the service receives the exam id together with the
    		// student id in one request.
    		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_EXAMINFO);
    		rpc.addProperty("_id", _id);
    		rpc.addProperty("_sid", _sid);
    		// 序列化
   	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   	                SoapEnvelope.VER11);
   	      envelope.headerOut = myOAuth.GetOAuth();//用户验证
   	        envelope.bodyOut = rpc;
   	        envelope.dotNet = true;
   	        // 设置是否调用的是.Net开发的WebService
   	        envelope.setOutputSoapObject(rpc);
   	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
   	        ht.debug = true;   	  		 
   	        ht.call("http://escws.campusnet.example/"+METHODNAME_EXAMINFO, envelope);
   	        myObjectre = envelope.getResponse();//解析Response对象
    	}  
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return myObjectre;
    }
  //发送消息
    public Object MessageAdd(MyOAuth myOAuth,String _gid,String _user,String _msg)
    {
    	Object myObjectre = null;
    	try{
    		// Sends _gid, _user and _msg as strings. The message text goes into the XML body as
    		// given, and the XML serializer escapes markup characters such as < and & while
    		// writing.
    		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_MESSAGEADD);
    		rpc.addProperty("_gid", _gid);
    		rpc.addProperty("_user", _user);
    		rpc.addProperty("_msg", _msg);
    		// 序列化
   	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   	                SoapEnvelope.VER11);
   	        envelope.headerOut = myOAuth.GetOAuth();//用户验证
   	        envelope.bodyOut = rpc;
   	        envelope.dotNet = true;
   	        // 设置是否调用的是.Net开发的WebService
   	        envelope.setOutputSoapObject(rpc);
   	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
   	        ht.debug = true;   	  		 
   	        ht.call("http://escws.campusnet.example/"+METHODNAME_MESSAGEADD, envelope);
   	        myObjectre = envelope.getResponse();//解析Response对象
    	}  
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return myObjectre;
    }
 //设置未读为已读和删除
    public Object MessageDEL(MyOAuth myOAuth,String _msgid,String _itype)
    {
    	// The service chooses which action to take only from the _itype string. This method passes
    	// it through unchecked, so an unexpected value is judged by the service.
    	Object myObjectre = null;
    	try{
    		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_MESSAGEDEL);
    		rpc.addProperty("_msgid", _msgid);
    		rpc.addProperty("_itype", _itype);
    		// 序列化
   	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   	                SoapEnvelope.VER11);
   	        envelope.headerOut = myOAuth.GetOAuth();//用户验证
   	        envelope.bodyOut = rpc;
   	        envelope.dotNet = true;
   	        // 设置是否调用的是.Net开发的WebService
   	        envelope.setOutputSoapObject(rpc);
   	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
   	        ht.debug = true;   	  		 
   	        ht.call("http://escws.campusnet.example/"+METHODNAME_MESSAGEDEL, envelope);
   	        myObjectre = envelope.getResponse();//解析Response对象
    	}  
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return myObjectre;
    }
    /**
     * Fetches one message by _msgid and returns the decoded response, or null on failure.
     */
    public Object MessageInfo(MyOAuth myOAuth,String _msgid)
    {
    	Object myObjectre = null;
    	try{
    		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_MESSAGEINFO);
    		rpc.addProperty("_msgid", _msgid);
    		// 序列化
   	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   	                SoapEnvelope.VER11);
   	     envelope.headerOut = myOAuth.GetOAuth();//用户验证
   	        envelope.bodyOut = rpc;
   	        envelope.dotNet = true;
   	        // 设置是否调用的是.Net开发的WebService
   	        envelope.setOutputSoapObject(rpc);
   	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
   	        ht.debug = true;   	  		 
   	        ht.call("http://escws.campusnet.example/"+METHODNAME_MESSAGEINFO, envelope);
   	        myObjectre = envelope.getResponse();//解析Response对象
    	}  
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return myObjectre;
    }
    /**
     * Together with GpsList, one of the two calls that send a boolean argument next to its
     * strings.
     */
    public Object MessageList(MyOAuth myOAuth,String _itype,String _lasttime,boolean _new)
    {
    	Object myObjectre = null;
    	try{
    		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_MESSAGELIST);
    		rpc.addProperty("_itype", _itype);
    		rpc.addProperty("_lasttime", _lasttime);
    		// _new is autoboxed to Boolean, and ksoap2 writes it as a true/false boolean value
    		// rather than as a string like _itype and _lasttime.
    		rpc.addProperty("_new", _new);
    		// 序列化
   	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   	                SoapEnvelope.VER11);
   	     envelope.headerOut = myOAuth.GetOAuth();//用户验证
   	        envelope.bodyOut = rpc;
   	        envelope.dotNet = true;
   	        // 设置是否调用的是.Net开发的WebService
   	        envelope.setOutputSoapObject(rpc);
   	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
   	        ht.debug = true;   	  		 
   	        ht.call("http://escws.campusnet.example/"+METHODNAME_MESSAGELIST, envelope);
   	        myObjectre = envelope.getResponse();//解析Response对象
    	}  
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return myObjectre;
    }
    /**
     * Takes no arguments beyond the MyOAuth header, so the request body is an empty operation
     * element, like DatabaseInfo's but authenticated.
     */
    public Object NewMessage(MyOAuth myOAuth)
    {
    	Object myObjectre = null;
    	try{
    		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_NEWMESSAGE);  		
    		// 序列化
   	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   	                SoapEnvelope.VER11);
   	     envelope.headerOut = myOAuth.GetOAuth();//用户验证
   	        envelope.bodyOut = rpc;
   	        envelope.dotNet = true;
   	        // 设置是否调用的是.Net开发的WebService
   	        envelope.setOutputSoapObject(rpc);
   	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
   	        ht.debug = true;   	  		 
   	        ht.call("http://escws.campusnet.example/"+METHODNAME_NEWMESSAGE, envelope);
   	        myObjectre = envelope.getResponse();//解析Response对象
    	}  
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return myObjectre;
    }
  //查看学生详情
    public Object StudentInfo(MyOAuth myOAuth,String _sid)
    {
    	Object myObjectre = null;
    	try{
    		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_STUDENTINFO);
    		// Looks up a student by the _sid string; the result comes back undecoded, as returned
    		// by getResponse.
    		rpc.addProperty("_sid", _sid);
    		// 序列化
   	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   	                SoapEnvelope.VER11);
   	     envelope.headerOut = myOAuth.GetOAuth();//用户验证
   	        envelope.bodyOut = rpc;
   	        envelope.dotNet = true;
   	        // 设置是否调用的是.Net开发的WebService
   	        envelope.setOutputSoapObject(rpc);
   	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
   	        ht.debug = true;   	  		 
   	        ht.call("http://escws.campusnet.example/"+METHODNAME_STUDENTINFO, envelope);
   	        myObjectre = envelope.getResponse();//解析Response对象
    	}  
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return myObjectre;
    }
 //查看学生所在位置
    public Object StudentLoc(MyOAuth myOAuth,String _sid)
    {
    	Object myObjectre = null;
    	try{
    		// Same _sid argument as StudentInfo, sent to a different operation; the shape of the
    		// result depends on the service.
    		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_STUDENTLOC);
    		rpc.addProperty("_sid", _sid);
    		// 序列化
   	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   	                SoapEnvelope.VER11);
   	      envelope.headerOut = myOAuth.GetOAuth();//用户验证
   	        envelope.bodyOut = rpc;
   	        envelope.dotNet = true;
   	        // 设置是否调用的是.Net开发的WebService
   	        envelope.setOutputSoapObject(rpc);
   	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
   	        ht.debug = true;   	  		 
   	        ht.call("http://escws.campusnet.example/"+METHODNAME_STUDENTLOC, envelope);
   	        myObjectre = envelope.getResponse();//解析Response对象
    	}  
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return myObjectre;
    }
 //年级列表
    public Object GradeList(MyOAuth myOAuth,String _id)
    {
    	Object myObjectre = null;
    	try{
    		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_GRADELIST);
    		rpc.addProperty("_id", _id);//区域id
    		// 序列化
   	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   	                SoapEnvelope.VER11);
   	     envelope.headerOut = myOAuth.GetOAuth();//用户验证
   	        envelope.bodyOut = rpc;
   	        envelope.dotNet = true;
   	        // 设置是否调用的是.Net开发的WebService
   	        envelope.setOutputSoapObject(rpc);
   	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
   	        ht.debug = true;   	  		 
   	        ht.call("http://escws.campusnet.example/"+METHODNAME_GRADELIST, envelope);
   	        myObjectre = envelope.getResponse();//解析Response对象
    	}  
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return myObjectre;
    }
    /**
     * 获取班级学生列表
     */
    public Object StudentList(MyOAuth myOAuth,String _id)
    {
    	Object myObjectre = null;
    	try{
    		// The existing note marks _id as a class id here, while GradeList's _id is an area id.
    		// The same element name carries different ids per operation.
    		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_STUDENTLIST);
    		rpc.addProperty("_id", _id);//班级id
    		// 序列化
   	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   	                SoapEnvelope.VER11);
   	     envelope.headerOut = myOAuth.GetOAuth();//用户验证
   	        envelope.bodyOut = rpc;
   	        envelope.dotNet = true;
   	        // 设置是否调用的是.Net开发的WebService
   	        envelope.setOutputSoapObject(rpc);
   	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
   	        ht.debug = true;   	  		 
   	        ht.call("http://escws.campusnet.example/"+METHODNAME_STUDENTLIST, envelope);
   	        myObjectre = envelope.getResponse();//解析Response对象
    	}  
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return myObjectre;
    }
  /**
   * 获取班级教师列表
   */
  public Object TeacherList(MyOAuth myOAuth,String _cid)
  {
  	Object myObjectre = null;
  	try{
  		// Sends the class id under _cid, not _id as StudentList does; the element name must match
  		// this operation's parameter.
  		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_TEACHERLIST);
  		rpc.addProperty("_cid", _cid);//班级id
 		// 序列化
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
	                SoapEnvelope.VER11);
	     envelope.headerOut = myOAuth.GetOAuth();//用户验证
	        envelope.bodyOut = rpc;
	        envelope.dotNet = true;
	        // 设置是否调用的是.Net开发的WebService
	        envelope.setOutputSoapObject(rpc);
	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
	        ht.debug = true;   	  		 
	        ht.call("http://escws.campusnet.example/"+METHODNAME_TEACHERLIST, envelope);
	        myObjectre = envelope.getResponse();//解析Response对象
	}  
	catch(Exception e)
	{
		e.printStackTrace();
	}
	return myObjectre;
  }
  /**
   * 获取考试列表
   */
  public Object ExamList(MyOAuth myOAuth,String _cid,String _page,String _key)
  {
  	Object myObjectre = null;
  	try{
  		// Sends _cid, _page and _key, matching the parameter shape of HomeworkList; failures
  		// return null.
  		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_EXAMLIST);
  		rpc.addProperty("_cid", _cid);
  		rpc.addProperty("_page", _page);
  		rpc.addProperty("_key",_key);
  		// 序列化
 	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
 	                SoapEnvelope.VER11);
 	     envelope.headerOut = myOAuth.GetOAuth();//用户验证
 	        envelope.bodyOut = rpc;
 	        envelope.dotNet = true;
 	        // 设置是否调用的是.Net开发的WebService
 	        envelope.setOutputSoapObject(rpc);
 	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
 	        ht.debug = true;   	  		 
 	        ht.call("http://escws.campusnet.example/"+METHODNAME_EXAMLIST, envelope);
 	        myObjectre = envelope.getResponse();//解析Response对象
  	}  
  	catch(Exception e)
  	{
  		e.printStackTrace();
  	}
  	return myObjectre;
  }
  
  /**
   * 获取作业列表
   */
  public Object HomeworkList(MyOAuth myOAuth,String _cid, String _page, String _key)
  {
  	Object myObjectre = null;
  	try{
  		// Same three string arguments as ExamList, sent to the homework list operation.
  		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_HOMEWORKLIST);
  		rpc.addProperty("_cid", _cid);
  		rpc.addProperty("_page", _page);
  		rpc.addProperty("_key",_key);
  		// 序列化
 	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
 	                SoapEnvelope.VER11);
 	     envelope.headerOut = myOAuth.GetOAuth();//用户验证
 	        envelope.bodyOut = rpc;
 	        envelope.dotNet = true;
 	        // 设置是否调用的是.Net开发的WebService
 	        envelope.setOutputSoapObject(rpc);
 	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
 	        ht.debug = true;   	  		 
 	        ht.call("http://escws.campusnet.example/"+METHODNAME_HOMEWORKLIST, envelope);
 	        myObjectre = envelope.getResponse();//解析Response对象
  	}  
  	catch(Exception e)
  	{
  		e.printStackTrace();
  	}
  	return myObjectre;
  }
  /**
   * 获取作业信息
   */
   public Object HomeworkInfo(MyOAuth myOAuth,String _id)
   {
   	Object myObjectre = null;
   	try{
   		// Fetches one homework entry by _id and returns the decoded response, or null on failure.
   		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_HOMEWORKINFO);
   		rpc.addProperty("_id", _id);
   		// 序列化
  	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
  	                SoapEnvelope.VER11);
  	      envelope.headerOut = myOAuth.GetOAuth();//用户验证
  	        envelope.bodyOut = rpc;
  	        envelope.dotNet = true;
  	        // 设置是否调用的是.Net开发的WebService
  	        envelope.setOutputSoapObject(rpc);
  	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
  	        ht.debug = true;   	  		 
  	        ht.call("http://escws.campusnet.example/"+METHODNAME_HOMEWORKINFO, envelope);
  	        myObjectre = envelope.getResponse();//解析Response对象
   	}  
   	catch(Exception e)
   	{
   		e.printStackTrace();
   	}
   	return myObjectre;
   }
   /**
    * 提交作业
    */
   public Object HomeworkAdd(MyOAuth myOAuth,String _gid,String _cid, String _currid, String _dtstart,String _dtend, String _title, String _content, String _tid)
   {
   	Object myObjectre = null;
   	try{
   		// Eight string properties are added in the same order as the parameters. _dtstart and
   		// _dtend go as plain strings, so their date format is whatever the caller built.
   		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_HOMEWORKADD);
   		rpc.addProperty("_gid", _gid);
   		rpc.addProperty("_cid", _cid);
   		rpc.addProperty("_currid", _currid);
   		rpc.addProperty("_dtstart", _dtstart);
   		rpc.addProperty("_dtend", _dtend);
   		rpc.addProperty("_title", _title);
   		rpc.addProperty("_content", _content);
   		rpc.addProperty("_tid", _tid);
   		// 序列化
  	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
  	                SoapEnvelope.VER11);
  	      envelope.headerOut = myOAuth.GetOAuth();//用户验证
  	        envelope.bodyOut = rpc;
  	        envelope.dotNet = true;
  	        // 设置是否调用的是.Net开发的WebService
  	        envelope.setOutputSoapObject(rpc);
  	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
  	        ht.debug = true;   	  		 
  	        ht.call("http://escws.campusnet.example/"+METHODNAME_HOMEWORKADD, envelope);
  	        myObjectre = envelope.getResponse();//解析Response对象
   	}  
   	catch(Exception e)
   	{
   		e.printStackTrace();
   	}
   	return myObjectre;
   }
   
   /**
    * 提交带图片的作业
    */
   public Object HomeworkAddImg(MyOAuth myOAuth,String _gid,String _cid, String _currid, String _dtstart,String _dtend, String _title, String _content, String _tid,String _image)
   {
   	Object myObjectre = null;
   	try{
   		// Same eight fields as HomeworkAdd plus _image, so the whole image string sits in one
   		// request body. This call uses AndroidHttpTransport with no progress handler.
   		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_HOMEWORKADDIMG);
   		rpc.addProperty("_gid", _gid);
   		rpc.addProperty("_cid", _cid);
   		rpc.addProperty("_currid", _currid);
   		rpc.addProperty("_dtstart", _dtstart);
   		rpc.addProperty("_dtend", _dtend);
   		rpc.addProperty("_title", _title);
   		rpc.addProperty("_content", _content);
   		rpc.addProperty("_tid", _tid);
   		rpc.addProperty("_image", _image);
   		// 序列化
  	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
  	                SoapEnvelope.VER11);
  	      envelope.headerOut = myOAuth.GetOAuth();//用户验证
  	        envelope.bodyOut = rpc;
  	        envelope.dotNet = true;
  	        // 设置是否调用的是.Net开发的WebService
  	        envelope.setOutputSoapObject(rpc);
  	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
  	        ht.debug = true;   	  		 
  	        ht.call("http://escws.campusnet.example/"+METHODNAME_HOMEWORKADDIMG, envelope);
  	        myObjectre = envelope.getResponse();//解析Response对象
   	}  
   	catch(Exception e)
   	{
   		e.printStackTrace();
   	}
   	return myObjectre;
   }
 
   /**
    * Fetches a teacher by _tid and returns the decoded response, or null on failure.
    */
   public Object TeacherInfo(MyOAuth myOAuth,String _tid)
   {
   	Object myObjectre = null;
   	try{
   		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_TEACHERINFO);
   		rpc.addProperty("_tid", _tid);
   		// 序列化
  	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
  	                SoapEnvelope.VER11);
  	      envelope.headerOut = myOAuth.GetOAuth();//用户验证
  	        envelope.bodyOut = rpc;
  	        envelope.dotNet = true;
  	        // 设置是否调用的是.Net开发的WebService
  	        envelope.setOutputSoapObject(rpc);
  	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
  	        ht.debug = true;   	  		 
  	        ht.call("http://escws.campusnet.example/"+METHODNAME_TEACHERINFO, envelope);
  	        myObjectre = envelope.getResponse();//解析Response对象
   	}  
   	catch(Exception e)
   	{
   		e.printStackTrace();
   	}
   	return myObjectre;
   }
    /**
     * 验证接口
     */
    public Object Verification(MyOAuth myOAuth)
    {
    	// Starts as a fresh Object, not null. When the call fails, this bare Object is returned,
    	// so a caller that checks only for null will treat a failure as success. Checking the
    	// returned type, such as SoapPrimitive, tells the cases apart.
    	Object myObjectre = new Object();
    	try{
    		// Logs the endpoint path under an informational tag before each verification attempt.
    		Log.i("看看", ConstantAPI.WBSPath);
    		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_VERIFICATION);
    		
    		 // 序列化
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
	                SoapEnvelope.VER11);
	        envelope.headerOut = myOAuth.GetOAuth();//用户验证
	        envelope.bodyOut = rpc;
	        envelope.dotNet = true;
	        // 设置是否调用的是.Net开发的WebService
	        envelope.setOutputSoapObject(rpc);
	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
	        ht.debug = true;   	  		 
	        ht.call("http://escws.campusnet.example/"+METHODNAME_VERIFICATION, envelope);
	        // On success this replaces the placeholder Object. If getResponse itself returns null,
	        // that null is passed on to the caller.
	        myObjectre = envelope.getResponse();//解析Response对象
	 
			}	
    	
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	return myObjectre;
    }
    /**
     * 获取报警列表
     */
    public Object AlarmList(MyOAuth myOAuth,String _eccard, String _page, String _key)
    {
    	Object myObjectre = null;
    	try{
    		// Sends _eccard, _page and _key with the same shape as ECLList, to the alarm list
    		// operation.
    		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_ALARMLIST);
    		rpc.addProperty("_eccard", _eccard);
    		rpc.addProperty("_page", _page);
    		rpc.addProperty("_key",_key);
    		// 序列化
   	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   	                SoapEnvelope.VER11);
   	        envelope.headerOut = myOAuth.GetOAuth();//用户验证
   	        envelope.bodyOut = rpc;
   	        envelope.dotNet = true;
   	        // 设置是否调用的是.Net开发的WebService
   	        envelope.setOutputSoapObject(rpc);
   	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
   	        ht.debug = true;   	  		 
   	        ht.call("http://escws.campusnet.example/"+METHODNAME_ALARMLIST, envelope);
   	        myObjectre = envelope.getResponse();//解析Response对象
    	}  
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return myObjectre;
    }
    //GPS信息列表
    public Object GpsList(MyOAuth myOAuth,String _eccard, String _dt1, String _dt2,boolean _onlygps)
    {
    	Object myObjectre = null;
    	try{
    		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_GPSLIST);
    		rpc.addProperty("_eccard", _eccard);
    		rpc.addProperty("_dt1", _dt1);
    		rpc.addProperty("_dt2", _dt2);
    		// _onlygps is autoboxed and written as a boolean, like _new in MessageList. _dt1 and
    		// _dt2 stay caller-formatted strings.
    		rpc.addProperty("_onlygps",_onlygps);
    		// 序列化
   	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   	                SoapEnvelope.VER11);
   	     envelope.headerOut = myOAuth.GetOAuth();//用户验证
   	        envelope.bodyOut = rpc;
   	        envelope.dotNet = true;
   	        // 设置是否调用的是.Net开发的WebService
   	        envelope.setOutputSoapObject(rpc);
   	      //使用自己改装之后的支持进度反馈的HttpTransport
	        MyAndroidHttpTransport ht = new MyAndroidHttpTransport(ConstantAPI.WBSPath);
	        //设置进度处理Handler
	        ht.SetOnProgress(mProgressHanlder);   	        
	        ht.debug = true;   	  		 
	        // Progress updates, when a handler was given, go to mProgressHanlder while this call
	        // transfers. The result is still read only after it returns.
	        ht.call("http://escws.campusnet.example/"+METHODNAME_GPSLIST, envelope);
   	        myObjectre = envelope.getResponse();//解析Response对象
    	}  
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return myObjectre;
    }
  //终端信息查询
    public Object QueryInfo()
    {
    	Object myObjectre = null;
    	try{
    		// Posts to this fixed address instead of ConstantAPI.WBSPath, while the request
    		// element and SOAPAction still use the common namespace.
    		String serviceUrl = "http://wservice.campusnet.example/";
    		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", METHODNAME_QUERYINFO);
    		// Both arguments are fixed literals and no MyOAuth header is attached, so every
    		// QueryInfo call sends an identical request.
    		rpc.addProperty("_sid", "1");
    		rpc.addProperty("_pkey", "12562");
    		// 序列化
   	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   	                SoapEnvelope.VER11);
   	        envelope.bodyOut = rpc;
   	        envelope.dotNet = true;
   	        // 设置是否调用的是.Net开发的WebService
   	        envelope.setOutputSoapObject(rpc);
   	      //使用自己改装之后的支持进度反馈的HttpTransport
   	        MyAndroidHttpTransport ht = new MyAndroidHttpTransport(serviceUrl, 10000);
   	        //设置进度处理Handler
	        ht.SetOnProgress(mProgressHanlder);  
	        // The transport here is built with 10000 as a second constructor argument, unlike the
	        // one-argument form used by ArticleList and GpsList.
	        ht.debug = true;   	  		 
	        ht.call("http://escws.campusnet.example/"+METHODNAME_QUERYINFO, envelope);
   	        myObjectre = envelope.getResponse();//解析Response对象
    	}  
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return myObjectre;
    }
    public Object Timeout(MyOAuth myOAuth,String _eccard, String _page, String _key)
    {
    	Object myObjectre = null;
    	try{
    		// The endpoint comes from the JVM system property timeout.url. When that property is
    		// unset, the literal default is used.
    		String serviceUrl = System.getProperty("timeout.url", "http://192.168.0.95/WebService/SchoolWS.asmx");
    		String MethodName = METHODNAME_TIMEOUT;//方法名
    		// A namespace separate from the other calls. It names the request element, and
    		// concatenated with MethodName it forms the SOAPAction passed to call.
    		String namespace = "http://www.timeout-ns.example/";//命名空间
    		SoapObject rpc = new SoapObject(namespace, MethodName);
    		rpc.addProperty("_eccard", _eccard);
    		rpc.addProperty("_page", _page);
    		rpc.addProperty("_key",_key);
    		// 序列化
   	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   	                SoapEnvelope.VER11);
   	     envelope.headerOut = myOAuth.GetOAuth();//用户验证
   	        envelope.bodyOut = rpc;
   	        envelope.dotNet = true;
   	        // 设置是否调用的是.Net开发的WebService
   	        envelope.setOutputSoapObject(rpc);
   	      //使用自己改装之后的支持进度反馈的HttpTransport
   	        MyAndroidHttpTransport ht = new MyAndroidHttpTransport(serviceUrl, 5000);
   	        // SetOnProgress is never called here, so mProgressHanlder goes unused even when set.
   	        // The transport receives 5000 as its second argument.
   	        ht.debug = true;   	  		 
   	        ht.call(namespace+MethodName, envelope);
   	        myObjectre = envelope.getResponse();//解析Response对象
    	}  
    	catch(SocketTimeoutException e)
    	{
    		// This catch must precede the generic one, because SocketTimeoutException is a
    		// subclass of Exception and the reverse order does not compile. The exception is only
    		// logged, and myObjectre stays null because the assignment after call never ran.
    		Log.i("timeout", "超时异常"); 
   
    	}
    	catch(Exception e)
    	{
    		// Any other failure, including a SOAP fault, is printed and also yields null.
    		e.printStackTrace();
    	}
    	return myObjectre;
    }
    
  //上传图片
    public Object UpDateImg(MyOAuth myOAuth,String _base64)
    {
    	Object myObjectre = null;
    	try{
    		// The operation name is a local literal rather than a METHODNAME constant, and it is
    		// reused in the SOAPAction below, so both places change together.
    		String MethodName = "UploadImage";//方法名
    		String namespace = "http://escws.campusnet.example/";//命名空间
    		SoapObject rpc = new SoapObject(namespace, MethodName);
    		// The caller's string is sent as-is in the _image element; this method does no
    		// encoding of its own.
    		rpc.addProperty("_image", _base64);
    		// 序列化
   	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   	                SoapEnvelope.VER11);
   	     envelope.headerOut = myOAuth.GetOAuth();//用户验证
   	        envelope.bodyOut = rpc;
   	        envelope.dotNet = true;
   	        // 设置是否调用的是.Net开发的WebService
   	        envelope.setOutputSoapObject(rpc);
   	        // Posts to ConstantAPI.WBSPath with 30000 as the second constructor argument and no
   	        // progress handler.
   	        MyAndroidHttpTransport ht = new MyAndroidHttpTransport(ConstantAPI.WBSPath, 30000);
   	        ht.debug = true;   	  		 
   	        ht.call(namespace+MethodName, envelope);
   	        myObjectre = envelope.getResponse();//解析Response对象
    	}  
    	catch(SocketTimeoutException e)
    	{
    		Log.i("timeout", "超时异常"); 
    		// Setting null here keeps a timeout's result the same as the generic failure path. The
    		// variable is already null at this point, since call threw before getResponse could
    		// assign it.
    		myObjectre= null;
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return myObjectre;
    }
    
    
    
    //获取轮播广告列表
    public Object PageList(MyOAuth myOAuth)
    {
    	Object myObjectre = null;
    	try{
    		// The operation name AppSlideList is inlined here and again in the SOAPAction at call,
    		// so both literals must be kept identical.
    		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", "AppSlideList");
    		// 序列化
   	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   	                SoapEnvelope.VER11);
   	        envelope.headerOut = myOAuth.GetOAuth();//用户验证
   	        envelope.bodyOut = rpc;
   	        envelope.dotNet = true;
   	        // 设置是否调用的是.Net开发的WebService
   	        envelope.setOutputSoapObject(rpc);
   	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
   	        ht.debug = true;   	  		 
   	        ht.call("http://escws.campusnet.example/"+"AppSlideList", envelope);
   	        myObjectre = envelope.getResponse();//解析Response对象
    	}  
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return myObjectre;
    }
    //退出登录
    public Object DevOffline(MyOAuth myOAuth,String _userid, String _utype)
    {
    	Object myObjectre = null;
    	try{
    		// The operation name DevOffline is inlined in two places like AppSlideList. _userid
    		// and _utype are sent as strings under the MyOAuth header.
    		SoapObject rpc = new SoapObject("http://escws.campusnet.example/", "DevOffline");
    		rpc.addProperty("_userid", _userid);
    		rpc.addProperty("_utype", _utype);
    		// 序列化
   	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
   	                SoapEnvelope.VER11);
   	   
   	        envelope.headerOut = myOAuth.GetOAuth();//用户验证
   	        envelope.bodyOut = rpc;
   	        envelope.dotNet = true;
   	        // 设置是否调用的是.Net开发的WebService
   	        envelope.setOutputSoapObject(rpc);
   	        AndroidHttpTransport ht = new AndroidHttpTransport(ConstantAPI.WBSPath);   	        
   	        ht.debug = true;   	  		 
   	        ht.call("http://escws.campusnet.example/"+"DevOffline", envelope);
   	        // The response is returned undecoded. A caller that logs out should treat null as a
   	        // failed request, because every exception here is swallowed.
   	        myObjectre = envelope.getResponse();//解析Response对象
   	        
        }  
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return myObjectre;
    }
}
