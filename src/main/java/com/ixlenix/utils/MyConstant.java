package com.ixlenix.utils;

/** 常量
 */
public class MyConstant {
	/** 家长角色ID */
	public static final String ParentRoleId="1";
	/** 老师角色ID */
	public static final String TeacherRoleId="5";
	/** 列表每页显示数量 */
	public static final int PageNum=10;
	/** 站内信标识：收 */
	public static final String MessageReceiveType="T";
	/** 站内信标识：发 */
	public static final String MessageSendType="S";
}
