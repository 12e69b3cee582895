package com.ixlenix.webservice;

/**
 * WebService常量
 */
public class ConstantAPI {
	/** WebService服务地址 */
	public static final String WBSPath = "http://escws.campusnet.example/SchoolWS.asmx";
}
