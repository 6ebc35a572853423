/*
 * Reads the cardInfo value of a membership-card response into a MenberShipCardInfoBean, copying
 * five string keys when present; the message and code strings are plain fields.
 */
package com.britevel.cre.crv.ewj.response.myewj;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.MenberShipCardInfoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 获取自己的会员卡
 *
 */
public class GetMyMenberShipCardResponse extends EwjBaseResponse {
    
	private static final long serialVersionUID = 6637428368643736317L;
	
	/**
	 * Stays null when cardInfo is missing or empty, parses to null, or is not a JSON object, since
	 * a cast failure is caught before the bean is made.
	 */
	public MenberShipCardInfoBean cardInfo;
	
	public String errorMsg;
	public String code;
	public String error_code;

	@JSONField(name = "cardInfo")
	public void setCardInfo(String data) {
		if (!TextUtils.isEmpty(data)) {
			JSONObject cardJson = null;
			try {
				// parse returns a plain Object, so an array or scalar here throws
				// ClassCastException, which the catch prints and swallows.
				cardJson = (JSONObject) JSONObject.parse(data);
				if (cardJson != null) {
					cardInfo = new MenberShipCardInfoBean();
					
					if (cardJson.getString("cardno") != null) {
						cardInfo.cardno = cardJson.getString("cardno");
					}
					
					if (cardJson.getString("memberid") != null) {
						cardInfo.memberid = cardJson.getString("memberid");
					}
					
					if (cardJson.getString("merchangeName") != null) {
						cardInfo.merchangeName = cardJson.getString("merchangeName");
					}
					
					if (cardJson.getString("shopid") != null) {
						cardInfo.shopid = cardJson.getString("shopid");
					}
					
					if (cardJson.getString("point") != null) {
						cardInfo.point = cardJson.getString("point");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
