/*
 * Holds one image entry (banner, icon or launch image) as three plain strings: the image URL, the
 * link target and a description. Each field has a getter and setter with no checks or defaults.
 */
package com.britevel.cre.crv.ewj.bean;

/**
 * 图片（轮播、图标、启动图等）
 */
public class ImageBean {
    private String imgUrl;
    private String linkTo;
    private String description;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkTo() {
        return linkTo;
    }

    public void setLinkTo(String linkTo) {
        this.linkTo = linkTo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
