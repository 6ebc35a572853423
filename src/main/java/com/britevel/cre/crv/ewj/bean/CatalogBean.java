/*
 * Category tree node: each node holds display data and a children list of the same type, while
 * currentLevel and selected are plain per-node fields that nothing here computes.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

import java.util.List;

/**
 * 类目
 */
public class CatalogBean extends BaseBean {
    private static final long serialVersionUID = -2777315722564495981L;

    /** 名称 */
    public String name;

    /** icon图标 */
    public String icon;

    /** 是否一行显示 */
    public boolean sameLine;

    /** 跳转地址 */
    public String url;

    /** 自定义 */
    public String custom;

    /** 子类目 */
    public List<CatalogBean> children;

    /** 当前级别 */
    public int currentLevel;

    /** ID */
    public String columnId;

    /** 选中标记 */
    public boolean selected;

}
