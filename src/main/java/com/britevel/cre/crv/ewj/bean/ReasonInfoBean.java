/*
 * Holds one reason as a key-value pair of strings.
 */
package com.britevel.cre.crv.ewj.bean;

/**
 * 退换货理由实体类
 *
 */
public class ReasonInfoBean {
	
	public String key;

	public String value;

}
