/*
 * Home icon record with id, description, file id, image URL and link, plus openInNewPage and
 * selected, which are strings rather than booleans.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

/**
 * Title: HomeIconBean.java Description: 首页顶部icon实体
 */
public class HomeIconBean extends BaseBean {

    private static final long serialVersionUID = -224153367154664082L;

    /** 主键ID */
    public String id;

    /** 描述 */
    public String description;

    /** 文件ID */
    public String fileId;

    /** 文件URL地址 */
    public String imgUrl;

    /** 文件链接地址 */
    public String linkTo;

    public String openInNewPage;

    /** 点击icon变色用 */
    public String selected;
}
