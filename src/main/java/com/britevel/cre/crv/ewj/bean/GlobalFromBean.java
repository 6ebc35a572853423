/*
 * Plain data holder of public string fields with no behaviour; callers read and assign each field
 * directly.
 */
package com.britevel.cre.crv.ewj.bean;

/**
 *
 * @ClassName GlobalFromBean
 *
 * @Description 首页数据链接地址
 */
public class GlobalFromBean {
    public String id;
    public String imgUrl;
    public String fileId;
    public String linkTo;
    public String openInNewPage;
    public String chName;
    public String enName;
    public String description;
}
