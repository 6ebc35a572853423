/*
 * Sends user feedback. The constructor stores the context, text and contact, then buildParams adds
 * the fixed values "head_merchant" and "android", the text, the contact and the app's version name
 * read from the context.
 */
package com.britevel.cre.crv.ewj.request.myewj;

import android.content.Context;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.lib.common.Enums;

public class UpFeedBackRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -2070519017287482987L;
	private Context mContext;
	public String content;
	public String qq;

	public UpFeedBackRequest(Context context, String content, String qq) {
		this.mContext = context;
		this.content = content;
		this.qq = qq;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.USER_FEEDBACK.value);
	}

	@Override
	protected void buildParams() {
		addParam("m", "head_merchant");
		addParam("platform", "android");
		// The qq argument is sent under the key "contact", not "qq".
		addParam("contact", qq);
		addParam("content", content);
		addParam("version", EwjUtils.getVersionName(mContext));
	}
}
