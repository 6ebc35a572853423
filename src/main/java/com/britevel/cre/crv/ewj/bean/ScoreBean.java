/*
 * Holds one points record: the point total as an int, plus a description, detail, remark, time and
 * numeric id.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

public class ScoreBean extends BaseBean {

	private static final long serialVersionUID = -7460597216513851327L;
	// 积分
	public int scoreTotal;
	// 描述状器
	public String scoreDescribe;
	// 详情信息
	public String scoreDetail;
	// 备注
	public String scoreRemark;
	// 积分获取时间
	public String scoreTime;
	// ID
	public int id;
}
