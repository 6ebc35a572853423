/*
 * Converts the cardList value of a prepaid-card response into PrepayCardInfoBean objects, one per
 * non-null array element. It renames cardNumber to cardno, parses remainAmount as a double and
 * reformats expiredDate.
 */
package com.britevel.cre.crv.ewj.response.myewj;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.PrepayCardInfoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取自己的预付费卡
 *
 */
public class GetMyPrepayCardResponse extends EwjBaseResponse {
    
	private static final long serialVersionUID = 2039207428667765748L;
	
    /**
     * Null when cardList is missing, empty or not parseable to an array; otherwise rebuilt from
     * scratch on each call.
     */
    public List<PrepayCardInfoBean> cardList;
    
	@JSONField(name = "cardList")
	public void setCardList(String data) {
		if (!TextUtils.isEmpty(data)) {
			JSONArray jsonArray = JSONArray.parseArray(data);
			if (jsonArray != null) {
				this.cardList = new ArrayList<PrepayCardInfoBean>();
				JSONObject obj;
				for (int i = 0; i < jsonArray.size(); i++) {
					obj = (JSONObject) jsonArray.get(i);
					if (obj == null) {
						continue;
					}
					
					PrepayCardInfoBean bean = new PrepayCardInfoBean();
					this.cardList.add(bean);

					if (obj.get("cardNumber") != null) {
						bean.cardno = obj.getString("cardNumber");
					}
					
					if (obj.get("remainAmount") != null) {
						// A non-numeric amount is printed and skipped, leaving cardRemainAmount at
						// its default while the rest of the bean is still filled; for example
						// '12.50' gives 12.5.
						try {
							bean.cardRemainAmount = Double.parseDouble(obj.getString("remainAmount"));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					
					if (obj.get("expiredDate") != null) {
						bean.cardDate = obj.getString("expiredDate");
						// 将 YYMM 形式转换为 20YY-MM
						bean.cardDate = "20" + bean.cardDate.substring(0, 2) + "-" + bean.cardDate.substring(2); 
					}
				}
			}
		}
	}
    
	@Override
	public String toString() {
		super.toString();

		// Writes the list through BaseUtils after the base class's mBuilder contents.
		return mBuilder.append("cardList:").append(BaseUtils.arrayListToString(cardList)).toString();
	}
}
