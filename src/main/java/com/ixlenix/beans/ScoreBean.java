/*
 * Plain holder for one score. Each setter stores its argument as given and each getter returns it,
 * with no parsing, checks or defaults.
 */
package com.ixlenix.beans;

/**
 * One score of a student in an exam. The result is kept as the server's text.
 */
public class ScoreBean {
	private String id;
	private String SchID;
	private String sID;
	private String ExamID;
	/**
	 * ExamName is kept beside ExamID, so ExamResultAdapter can label a row with this value alone.
	 */
	private String ExamName;
	private String CurrID;
	/**
	 * ExamResultAdapter shows this text unchanged as the score.
	 */
	private String fResult;
	private String Addtime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSchID() {
		return SchID;
	}

	public void setSchID(String SchID) {
		this.SchID = SchID;
	}

	public String getsID() {
		return sID;
	}

	public void setsID(String sID) {
		this.sID = sID;
	}

	public String getExamID() {
		return ExamID;
	}

	public void setExamID(String ExamID) {
		this.ExamID = ExamID;
	}

	public String getExamName() {
		return ExamName;
	}

	public void setExamName(String ExamName) {
		this.ExamName = ExamName;
	}

	public String getCurrID() {
		return CurrID;
	}

	public void setCurrID(String CurrID) {
		this.CurrID = CurrID;
	}

	public String getfResult() {
		return fResult;
	}

	public void setfResult(String fResult) {
		this.fResult = fResult;
	}

	public String getAddtime() {
		return Addtime;
	}

	public void setAddtime(String Addtime) {
		this.Addtime = Addtime;
	}
}
