/*
 * Holds one product review with its star total, text, image addresses and replies. relAppraise
 * nests another review of the same type, so one review can link to another.
 */
package com.britevel.cre.crv.ewj.bean;

import java.io.Serializable;
import java.util.List;

public class ProductAppraiseBean implements Serializable {
	public ProductAppraiseBean() {

	}

	private static final long serialVersionUID = 1069263384114093627L;

	public String id;

	public String productId;

	public String createUserName;

	public int totalStar;

	public String comment;

	public String createTime;

	public String productName;

	public String imgUrl;

	public List<String> images;

	public ProductAppraiseBean relAppraise;
	public List<Replies> replies;

}
