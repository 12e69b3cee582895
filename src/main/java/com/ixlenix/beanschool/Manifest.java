/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.ixlenix.beanschool;

/** 
 * 获取 AndroidManifest.xml文件中定义的内容
 */
public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE="com.ixlenix.beanschool.permission.JPUSH_MESSAGE";
	}
}
