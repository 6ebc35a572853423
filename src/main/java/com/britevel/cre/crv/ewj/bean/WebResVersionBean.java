/*
 * Holds update data for a bundle of local web resources: its name, several version and build
 * strings, and a download address.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

/**
 * 本地h5版本更新信息
 * 
 */
public class WebResVersionBean extends BaseBean {

	private static final long serialVersionUID = -9175977015150250692L;

	public String name;

	public String min4Ver;

	public String max4Ver;

	public String buildVer;

	public String bulidTime;

	public String dowmUrl;

}
