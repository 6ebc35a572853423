/*
 * Holds a WeChat user profile reply: openid, nickname and headimgurl.
 */
package com.britevel.cre.crv.ewj.response.login;

import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.db.DownloadDbHelper;
import com.britevel.cre.crv.lib.netmanager.d.BaseRequest;

/**
 * 获取微信用户信息
 * 
 * 
 */
public class GetWeixinUserInfoResponse extends EwjBaseResponse{

	private static final long serialVersionUID = -4789039954983767252L;

	public GetWeixinUserInfoResponse() {
		// Clears the inherited isSaveDB flag and sets the inherited debug_data_order to 5.
		isSaveDB = false;
		
		debug_data_order = 5;
	}
	
	public String openid;
	public String nickname;	
	public String headimgurl;
	
	@Override
	public String toString() {
		super.toString();
		mBuilder.append("openid:").append(openid);
		mBuilder.append("nickname:").append(nickname);
		mBuilder.append("headimgurl:").append(headimgurl);
		return mBuilder.toString();
	}
	
	@Override
	public boolean saveToDB(DownloadDbHelper mDbHelper, BaseRequest request,
			String responseJson) {
		
		// Returns false without writing, so this reply is not stored through DownloadDbHelper.
		return false;
	}

	@Override
	public String getResponseByDB(DownloadDbHelper mDbHelper,
			BaseRequest request) {
		
		// Returns null, so no stored copy of this reply is read back from the database.
		return null;
	}
}
