/*
 * Turns the addressList value of an address-list response into AddressInfoBean objects. The JSON
 * library calls setAddresses with that value as a string. The method parses it as an array and
 * copies the known keys into one new bean per non-null element, keeping server order. toString
 * then writes the resulting list after whatever the base class left in mBuilder.
 */
package com.britevel.cre.crv.ewj.response.myewj;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.AddressInfoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.utils.BaseUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表
 * 
 * 
 */
public class GetAddressesResponse extends EwjBaseResponse {

	private static final long serialVersionUID = 1993026486282531418L;

	/**
	 * Stays null when no addressList value arrives, when it is empty, or when it does not parse to
	 * an array, so callers must check for null and not only for an empty list.
	 */
	public List<AddressInfoBean> addressList; // 地址信息列表

	@JSONField(name = "addressList")
	public void setAddresses(String addressList) {
		if (!TextUtils.isEmpty(addressList)) {
			JSONArray jsonArray = JSONArray.parseArray(addressList);
			if (jsonArray != null) {
				// A fresh list is built on each call, so a second call replaces the earlier result
				// rather than appending to it.
				this.addressList = new ArrayList<AddressInfoBean>();
				JSONObject jsonObject;
				for (int i = 0; i < jsonArray.size(); i++) {
					jsonObject = (JSONObject) jsonArray.get(i);
					if (jsonObject == null) {
						continue;
					}

					AddressInfoBean mAddressBean = new AddressInfoBean();
					// The bean is added before its fields are filled, so an element with none of
					// the known keys still yields an entry with default values.
					this.addressList.add(mAddressBean);

					if (!StringUtils.isEmpty(jsonObject.get("selectedDeliveryRuleId"))) {
						mAddressBean.selectedDeliveryRuleId = jsonObject.getString("selectedDeliveryRuleId");
					}
					if (!StringUtils.isEmpty(jsonObject.get("selectedDeliveryTime"))) {
						mAddressBean.selectedDeliveryTime = jsonObject.getString("selectedDeliveryTime");
					}
					if (!StringUtils.isEmpty(jsonObject.get("selectedDeliveryPointId"))) {
						mAddressBean.selectedDeliveryPointId = jsonObject.getString("selectedDeliveryPointId");
					}
					
					
					if (!StringUtils.isEmpty(jsonObject.get("id"))) {
						mAddressBean.id = jsonObject.getString("id");
					}
					if (!StringUtils.isEmpty(jsonObject.get("userName"))) {
						mAddressBean.userName = jsonObject.getString("userName");
					}
					if (!StringUtils.isEmpty(jsonObject.get("regionName"))) {
						mAddressBean.regionName = jsonObject.getString("regionName");
					}
					if (!StringUtils.isEmpty(jsonObject.get("address"))) {
						mAddressBean.address = jsonObject.getString("address");
					}
					if (!StringUtils.isEmpty(jsonObject.get("regionId"))) {
						mAddressBean.regionId = jsonObject.getString("regionId");
					}
					if (!StringUtils.isEmpty(jsonObject.get("userLongitude"))) {
						mAddressBean.userLongitude = jsonObject.getString("userLongitude");
					}
					if (!StringUtils.isEmpty(jsonObject.get("subdistrict"))) {
						mAddressBean.subdistrict = jsonObject.getString("subdistrict");
					}
					if (!StringUtils.isEmpty(jsonObject.get("houseNumber"))) {
						mAddressBean.houseNumber = jsonObject.getString("houseNumber");
					}
					if (!StringUtils.isEmpty(jsonObject.get("mobile"))) {
						mAddressBean.mobile = jsonObject.getString("mobile");
					}

					// isDefault is checked only for null and feeds both isDefault and isChecked,
					// so the default address starts out selected; for example true gives isDefault
					// = true and isChecked = true.
					if (jsonObject.get("isDefault") != null) {
						mAddressBean.isDefault = jsonObject.getBoolean("isDefault");
						mAddressBean.isChecked = jsonObject.getBoolean("isDefault");
					}
				}
			}
		}
	}

	

	@Override
	public String toString() {
		// The base call's return value is discarded; only the shared mBuilder is appended to and
		// returned.
		super.toString();
		return mBuilder.append("addressList:").append(BaseUtils.arrayListToString(addressList)).toString();
	}
}
