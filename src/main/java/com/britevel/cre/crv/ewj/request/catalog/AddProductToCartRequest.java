/*
 * POST request adding a product to the cart: the constructor stores the item, quantity and shop,
 * turns the bySku text into a flag, and builds all parameters at once, so the values are fixed at
 * construction.
 */
package com.britevel.cre.crv.ewj.request.catalog;

import android.text.TextUtils;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.TaskEnum;

public class AddProductToCartRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 2187701288982544979L;

	private String objectId;

	private String skuId;

	private String amount;

	private boolean bySku;

	private String shopId;

	public AddProductToCartRequest(String objectId, String skuId, int amount,
			String bySku, String shopId) {
		super();
		requestMethod = TaskEnum.TaskRequestMothed.POST;
		this.objectId = objectId;
		this.skuId = skuId;
		this.amount = String.valueOf(amount);
		// bySku becomes true only for the EWJ_WJS or EWJ_OLE channel values; null, empty or any
		// other text gives false.
		if (!TextUtils.isEmpty(bySku)
				&& (bySku.equals(Enums.ChannelType.EWJ_WJS.value) || bySku
						.equals(Enums.ChannelType.EWJ_OLE.value))) {
			this.bySku = true;
		} else {
			this.bySku = false;
		}
		this.shopId = shopId;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return  EwjApplication.mConfigCaches.get(Enums.RequestMethod.GOOD_ADD_2_CART.value);
	}

	@Override
	protected void buildParams() {
		addParam("objectId", objectId);
		addParam("skuId", skuId);
		addParam("amount", amount);
		addParam("bySku", bySku);
		// The shop ID is sent under the parameter name "m".
		addParam("m", shopId);
		addParam("flowType", "normal_add2cart");
	}

}
