/*
 * Builds a registration request. The constructor copies seven caller values into fields, then
 * queues each one under a key spelled exactly as its field, such as loginid, password1 and
 * source_entrance.
 */
package com.britevel.cre.crv.ewj.request.login;

import com.britevel.cre.crv.ewj.request.EwjBaseRequest;

/**
 * 
 * 注册接口
 * 
 */
public class RegisterRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -4506984328736408645L;

	public String parentId;
	public String	loginid ;// 账号
	public String	password1 ;// 登录密码
	public String	isPhoneRegister ;// 是否是手机注册
	public String	mobileValidateCode	;//手机验证码
	public String	mobilePhone ;// 手机号
	public String	source_entrance ;// 地址来源

	/**
	 * The arguments are not in field order: parentId comes sixth, after mobilePhone, and
	 * source_entrance comes last. All are Strings, so the compiler cannot catch a swapped
	 * argument.
	 */
	public RegisterRequest(String loginid, String password1, String isPhoneRegister, String mobileValidateCode, String mobilePhone, String parentId, String source_entrance) {
		super();
		this.loginid = loginid;
		this.password1 = password1;
		this.isPhoneRegister = isPhoneRegister;
		this.mobileValidateCode = mobileValidateCode;
		this.mobilePhone = mobilePhone;
		this.source_entrance = source_entrance;
		this.parentId = parentId;
		// This call must stay after all seven assignments. Otherwise the values would be queued
		// before they are set.
		this.buildParams();
	}

	@Override
	protected void buildParams() {

		addParam("loginid", loginid);
		addParam("password1", password1);
		addParam("isPhoneRegister", isPhoneRegister);
	    addParam("mobileValidateCode", mobileValidateCode);
		addParam("parentId", parentId);
		addParam("mobilePhone",mobilePhone);
		addParam("source_entrance", source_entrance);

	}

	@Override
	public String fetchUrl() {
		return "https://www.mall.example/templates/public/login/handle/register_member_handler.jsp";
	}

}
