/*
 * Version update details: the version string, a url, and an array of remark lines.
 */
package com.lanbeto.ycyl.bean;

public class VersionUpdate {

	private String versions;
	private String url;
	private String[] remark;

	public String getVersions() {
		return versions;
	}

	public String getUrl() {
		return url;
	}

	public String[] getRemark() {
		return remark;
	}
}
