/*
 * Request for the app configuration. Its URL is built directly from CONFIG_HOST, so it works
 * before any configuration is cached, and it sends the locally stored version.
 */
package com.britevel.cre.crv.ewj.request.init;

import android.content.Context;

import com.britevel.cre.crv.ewj.constants.EwjUrlConstants;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;

/**
 * 获取配置信息请求
 */
public class GetConfigInfoRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 3270553470836722513L;
	public String version;

	/**
	 * version 为本地已保存的配置版本，首次启动为空
	 */
	public GetConfigInfoRequest(Context context, String version) {
		// The version must be set before buildParams, which reads it.
		this.version = version;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjUrlConstants.CONFIG_HOST + "appConfig/getConfigInfo";
	}

	@Override
	protected void buildParams() {
		// A null version is sent as an empty string, so the parameter is present even on first
		// launch.
		addParam("version", version == null ? "" : version);
	}
}
