/*
 * Holds an app update description: version name and code, date, download address, forced-upgrade
 * bounds and a note.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

/**
 * 版本更新
 * 
 */

public class VersionBean extends BaseBean {

	private static final long serialVersionUID = -5850450324697965706L;

	public String id;
	
	public String platform;
	
	public int force_minNo;//以下版本强制升级
	
	public int force_maxNo;//以上版本强制升级
	
	public String versionName;
	
	/**
	 * versionCode is a string while force_minNo and force_maxNo are ints, so comparing them needs
	 * a parse first.
	 */
	public String versionCode;

	public String versionDate;

	public String appUrl;

	public int frequency;
	
	
	public String mark;	
	
	public String buildVersion;

	/** 强制升级 */
	public static final boolean FORCE = true;

}
