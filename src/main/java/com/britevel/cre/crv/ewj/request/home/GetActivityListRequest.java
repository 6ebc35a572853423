/*
 * Activity-list request whose address is passed in and whose parameters depend on the activity
 * type: the WJS or OLE type adds the matching cached "m" value, and the OLE type also replaces the
 * given shop ID with the cached one.
 */
package com.britevel.cre.crv.ewj.request.home;

import android.text.TextUtils;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetActivityListRequest extends EwjBaseRequest {

	private static final long serialVersionUID = 106484833508373904L;

	private Enums.ActivityType activityTpye;

	private String shopId;

	private String requestUrl;

	public GetActivityListRequest(Enums.ActivityType type, String url,
			String shopId) {
		super();
		this.activityTpye = type;
		this.shopId = shopId;
		this.requestUrl = url;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		// A relative address such as "act/list" becomes the cached DOMAIN plus "act/list" and is
		// stored back in requestUrl; a null or empty address is returned as is.
		if (!TextUtils.isEmpty(requestUrl)
				&& !requestUrl.startsWith("http://")
				&& !requestUrl.startsWith("https://")) {
			requestUrl = EwjApplication.mConfigCaches.get(Enums.RequestMethod.DOMAIN.value) + requestUrl;
		}
		return requestUrl;
	}

	@Override
	protected void buildParams() {
		if (activityTpye == Enums.ActivityType.WJS_DATA_URL) {
			addParam("m", EwjApplication.mConfigCaches.get(Enums.RequestMethod.M.value));

		} else if (activityTpye == Enums.ActivityType.OLE_DATA_URL) {
			shopId = EwjApplication.mConfigCaches.get(Enums.RequestMethod.OLE_SHOP_ID.value);
			addParam("m", EwjApplication.mConfigCaches.get(Enums.RequestMethod.M_OLE.value));
		}
		// shopId is sent for every type, including types other than the two above.
		addParam("shopId", shopId);

	}

}
