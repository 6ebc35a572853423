/*
 * Holds a user account: id, name, phone, avatar address, email, password, status, cart id and
 * device id.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

/**
 * 用户
 *
 */

public class UserBean extends BaseBean {

	private static final long serialVersionUID = 4443723050406851525L;

	/** id */
	public int id;

	/** 用户名 */
	public String userName;

	/** 手机号 */
	public String mobileNum;

	/** 用户头像 */
	public String headUrl;

	/** 用户邮箱 */
	public String email;

	/** 密码 */
	public String password;

	/** 用户状态 */
	public int status;

	/** 购物车id */
	public String cartID;

	/** 设备id */
	public String deviceId;

	/**
	 * Fills every field except headUrl, which stays null. Arguments are easy to pass in the wrong
	 * order, because six of the parameters are strings.
	 */
	public UserBean(int id, String userName, String mobileNum, String email, String password, int status,
			String cartID, String deviceId) {
		super();
		this.id = id;
		this.userName = userName;
		this.mobileNum = mobileNum;
		this.email = email;
		this.password = password;
		this.status = status;
		this.cartID = cartID;
		this.deviceId = deviceId;
	}

	public UserBean() {
		super();
	}

}
