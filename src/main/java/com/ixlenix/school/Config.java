/*
 * Holds the current teacher and student beans in static fields shared across the process.
 */
package com.ixlenix.school;

import com.ixlenix.beans.StudentBean;
import com.ixlenix.beans.TeacherBean;

public class Config {

	public static TeacherBean m_Teacher ; //老师信息
	public static StudentBean m_Student ; //学生信息

}
