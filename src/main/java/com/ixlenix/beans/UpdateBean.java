/*
 * Plain holder for the reply to the update query: six text fields, each null until its setter runs
 * and returned exactly as stored, with no parsing of the version or the download value. The
 * accessor names follow the field names letter for letter, such as getSid and getSofeware.
 */
package com.ixlenix.beans;

/**
 * Update information of the software, as the QueryInfo service gives it.
 */
public class UpdateBean {
	private String Sid;
	private String State;
	private String Sofeware;
	private String Version;
	private String Update;
	private String Download;

	public String getSid() {
		return Sid;
	}

	public void setSid(String Sid) {
		this.Sid = Sid;
	}

	public String getState() {
		return State;
	}

	public void setState(String State) {
		this.State = State;
	}

	public String getSofeware() {
		return Sofeware;
	}

	public void setSofeware(String Sofeware) {
		this.Sofeware = Sofeware;
	}

	public String getVersion() {
		return Version;
	}

	public void setVersion(String Version) {
		this.Version = Version;
	}

	public String getUpdate() {
		return Update;
	}

	public void setUpdate(String Update) {
		this.Update = Update;
	}

	public String getDownload() {
		return Download;
	}

	public void setDownload(String Download) {
		this.Download = Download;
	}
}
