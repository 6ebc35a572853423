/*
 * Holds a user's id, name, phone, email, status, cart id, device id and avatar URL, filled either
 * field by field or through the full constructor.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

/**
 * Title: 用于记录用户登录信息
 */
public class CookieBean extends BaseBean {

    /** 序列化ID */
    private static final long serialVersionUID = -92528376617611904L;

    /** 用户ID */
    public int id;

    /** 用户姓名 */
    public String userName;

    /** 手机号码 */
    public String mobileNum;

    /** 邮箱 */
    public String email;

    /** 登录密码 */
    public String password;

    /** 登录状态 */
    public int status;

    /** 购物车id */
    public String cartID;

    /**
     * Set by the full constructor along with the other fields; headUrl has no constructor
     * parameter and stays null until assigned directly.
     */
    public String deviceId;

    /** 头像地址 */
    public String headUrl;

    // password is accepted but not stored
    public CookieBean(int id, String userName, String mobileNum,
            String email, String password, int status,String cartID,String deviceId) {
        this.id = id;
        this.userName = userName;
        this.mobileNum = mobileNum;
        this.email = email;
        this.status = status;
        this.cartID = cartID;
        this.deviceId = deviceId;
    }

    /**
     * Leaves every field at its default: id and status 0, all strings null.
     */
    public CookieBean() {

    }
    
    

}
