/*
 * Builds a request that submits a product review. The constructor stores the product, the user,
 * the star score, the picture list and the text, then queues each one as a parameter.
 */
package com.britevel.cre.crv.ewj.request.myewj;

import com.britevel.cre.crv.ewj.request.EwjBaseRequest;

import java.util.List;

public class UpEvaluateRequest extends EwjBaseRequest{

	private static final long serialVersionUID = 7592718068063563466L;
	// productId	产品id
	// startsScore	1~5个星
	// content		评论内容
	// showPics		晒图
	public String productId;
	public String startsScore;
	public String content;
	/**
	 * The raw List is queued as one parameter value, handed to addParam as the list object rather
	 * than a string.
	 */
	public List showPics;
	public String userId;
	/**
	 * The second argument, named usedId, is stored in userId and sent under the userId key.
	 */
	public UpEvaluateRequest(String productId,String usedId,String startsScore,List<String> showPics,String content) {
		super();
		this.productId = productId;
		this.userId = usedId;
		this.startsScore = startsScore;
		this.showPics = showPics;
		this.content = content;
		buildParams();
	}
	@Override
	protected void buildParams() {
		addParam("productId", productId);
		addParam("userId", userId);
		addParam("startsScore", startsScore);
		addParam("showPics", showPics);
		addParam("content", content);
	}

	@Override
	public String fetchUrl() {
		return "http://www.mall.example/";
	}

}
