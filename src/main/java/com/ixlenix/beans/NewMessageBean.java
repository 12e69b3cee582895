/*
 * Holds six int counters, one for each category numbered in the field comments, with a getter and
 * setter for each, and all of them start at 0.
 */
package com.ixlenix.beans;

public class NewMessageBean {
	
	private int ggCount;//0 公告通知
	private int fjCount;//1 通知附件
	private int hdCount;//2 精彩活动 
	private int fdCount;//3 作业表彰
	private int zlCount;//4 学校制度
	private int xxCount;//5聊天信息 
	
	public int getGgCount() {
		return ggCount;
	}
	public void setGgCount(int ggCount) {
		this.ggCount = ggCount;
	}
	public int getFjCount() {
		return fjCount;
	}
	public void setFjCount(int fjCount) {
		this.fjCount = fjCount;
	}
	public int getHdCount() {
		return hdCount;
	}
	public void setHdCount(int hdCount) {
		this.hdCount = hdCount;
	}
	public int getFdCount() {
		return fdCount;
	}
	public void setFdCount(int fdCount) {
		this.fdCount = fdCount;
	}
	public int getZlCount() {
		return zlCount;
	}
	public void setZlCount(int zlCount) {
		this.zlCount = zlCount;
	}
	public int getXxCount() {
		return xxCount;
	}
	public void setXxCount(int xxCount) {
		this.xxCount = xxCount;
	}

	
	@Override
	public String toString() {
		// Labels and values are joined with no separator, so counts of 1, 0, 2, 0, 0 and 3 give
		// GGCount:1FJCount:0HDCount:2FDCount:0ZLCount:0XXCount:3.
		String ggStr="GGCount:"+this.getGgCount();
		String fjStr="FJCount:"+this.getFjCount();
		String hdStr="HDCount:"+this.getHdCount();
		String fdStr="FDCount:"+this.getFdCount();
		String zlStr="ZLCount:"+this.getZlCount();
		String xxStr="XXCount:"+this.getXxCount();
		return ggStr+fjStr+hdStr+fdStr+zlStr+xxStr; 
	}
	
	
}
