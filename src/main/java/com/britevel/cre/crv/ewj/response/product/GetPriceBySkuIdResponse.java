package com.britevel.cre.crv.ewj.response.product;

import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class GetPriceBySkuIdResponse extends EwjBaseResponse {

	private static final long serialVersionUID = -5125726675555949226L;
	
	public String error_code;
	
	public String price;
	
	public String foldPrice;
	
	public String marketPrice;
	
	public String taxNote;
	
	
	// 价格以分为单位返回，转换为元并保留两位小数
	@JSONField(name = "price")
	public void setPrice(String price) {
		// The server sends cents. Dividing by 100 and formatting with "0.00" gives yuan, so "1999"
		// becomes "19.99". Below 100 cents a leading zero is kept: "50" becomes "0.50". A value
		// that does not parse leaves price unchanged.
		try {
			double dou = Double.parseDouble(price);
			double d2 = (double) dou / 100;
			BigDecimal b = new BigDecimal(d2);
			DecimalFormat df2 = new DecimalFormat("0.00");
			this.price = "" + df2.format(b);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same cents-to-yuan conversion as setPrice. "12800" becomes "128.00".
	 */
	@JSONField(name = "marketPrice")
	public void setMarketPrice(String marketPrice) {
		try {
			double dou = Double.parseDouble(marketPrice);
			double d2 = (double) dou / 100;
			BigDecimal b = new BigDecimal(d2);
			DecimalFormat df2 = new DecimalFormat("0.00");
			this.marketPrice = "" + df2.format(b);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public String toString() {
		super.toString();
		
		mBuilder.append("state:").append(state);
		
		return mBuilder.toString();
	}
}
