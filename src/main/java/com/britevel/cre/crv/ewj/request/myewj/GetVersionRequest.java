/*
 * Builds version-check parameters: the fixed values "head_merchant" and "android", plus the app's
 * version code read from the stored context.
 */
package com.britevel.cre.crv.ewj.request.myewj;

import android.content.Context;

import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.ewj.utils.EwjUtils;

public class GetVersionRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -7992792760045157329L;
	private Context mContext;

	public GetVersionRequest(Context context) {
		// The context must be stored before buildParams is called, because buildParams reads it to
		// get the version code.
		this.mContext = context;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return "";
	}

	@Override
	protected void buildParams() {
		addParam("m", "head_merchant");
		addParam("platform", "android");
		addParam("curVersion", EwjUtils.getVersionCode(mContext));
	}
}
