/*
 * Reply to a password reset; it adds nothing to EwjBaseResponse but its serialVersionUID.
 */
package com.britevel.cre.crv.ewj.response.login;

import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 重置密码 并修改登陆密码
 * 
 * 
 */
public class ResetPasswordResponse extends EwjBaseResponse {

	private static final long serialVersionUID = 1467216028475350953L;
}
