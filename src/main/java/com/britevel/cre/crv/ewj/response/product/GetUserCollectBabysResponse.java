/*
 * Receives a list of collected products: fastjson binds the JSON result array as ProductInfoBean
 * objects through the annotated setter, the constructor sets the inherited debug_data_order to 5,
 * and toString appends the list to the inherited builder.
 */
package com.britevel.cre.crv.ewj.response.product;

import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.utils.ToolBaseUtils;

import java.util.List;

public class GetUserCollectBabysResponse extends EwjBaseResponse{

	/**
	 * 获取收藏宝贝列表
	 */
	private static final long serialVersionUID = 149690070286331385L;
	public GetUserCollectBabysResponse(){
		debug_data_order=5;
	}
	public List<ProductInfoBean> collectBeans;
	@JSONField(name = "result")
	public void setCollectsBeans(List<ProductInfoBean> collectBeans) {
		this.collectBeans = collectBeans;
	}
	@Override
	public String toString() {
		super.toString();
		mBuilder.append("collectBeans:").append(
				ToolBaseUtils.arrayListToString(this.collectBeans));
		return mBuilder.toString();
	}

}
