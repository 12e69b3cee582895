/*
 * Carries a user's login values and turns them into the SOAP header sent with web service calls.
 * GetOAuth nests UserName, PassWord and UserGroup elements inside one MySoapHeader element in the
 * service namespace. The school ID is stored alongside them but is not placed in the header.
 */
package com.ixlenix.utils;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class MyOAuth {
	private String userName;
	private String passWord;
	private String groupId;
	private String schoolId;
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public String getPassWord() {
		return passWord;
	}
	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
	
	
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	
	public String getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	
	
/**
 * Each value is read when this runs, so the setters must be called first. The returned array
 * always holds exactly one element, the header root with its three children.
 */
public Element[] GetOAuth(){
	Element[] header = new Element[1];
	header[0] = new Element().createElement("http://escws.partner.example/", "MySoapHeader");
	Element UserNameE = new Element().createElement("http://escws.partner.example/", "UserName");
	UserNameE.addChild(Node.TEXT, this.getUserName());
	header[0].addChild(Node.ELEMENT, UserNameE);

	Element PassWordE = new Element().createElement("http://escws.partner.example/", "PassWord");
	PassWordE.addChild(Node.TEXT, this.getPassWord());
	header[0].addChild(Node.ELEMENT, PassWordE);

	Element UserGroupE = new Element().createElement("http://escws.partner.example/", "UserGroup");
	UserGroupE.addChild(Node.TEXT, this.getGroupId());                     
	header[0].addChild(Node.ELEMENT, UserGroupE);

	return header;
}
	
}
