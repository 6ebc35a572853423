/*
 * Holds one logistics tracking entry: a time text and its description line.
 */
package com.britevel.cre.crv.ewj.bean;

import java.io.Serializable;

/**
 * 物流信息
 * 
 */
public class LogisticsInfoBean implements Serializable {

	private static final long serialVersionUID = -3951362066624647203L;

	public String time;

	public String desc;
}
