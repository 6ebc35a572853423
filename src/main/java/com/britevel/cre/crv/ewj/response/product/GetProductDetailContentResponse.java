/*
 * Keeps the image URL array from JSON "imgs" and builds from it a PhotoBean list, one
 * network-sourced photo per URL, which toString appends to the inherited builder.
 */
package com.britevel.cre.crv.ewj.response.product;

import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.PhotoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.utils.BaseUtils;

import java.util.ArrayList;

public class GetProductDetailContentResponse extends EwjBaseResponse {

	private static final long serialVersionUID = 8660415806664753874L;

	public String[] imgs;
	public ArrayList<PhotoBean> imageUrls;

	@JSONField(name = "imgs")
	public void setImgs(String[] imgs) {
		this.imgs = imgs;
		// A null array leaves imageUrls as it was; an empty array yields an empty list.
		if (imgs != null) {
			imageUrls = new ArrayList<>();
			PhotoBean pb = null;
			for (String img : imgs) {
				pb = new PhotoBean();
				pb.sourcePath = img;
				pb.isNetResource = true;
				imageUrls.add(pb);
			}
		}
	}

	@Override
	public String toString() {
		super.toString();

		mBuilder.append("GetProductDetailResponse:");
		mBuilder.append(BaseUtils.arrayListToString(imageUrls));
		return mBuilder.toString();
	}
}
