/*
 * Six strings with plain getters and setters: an icon url, a content url, a title and share url,
 * image and description. An instance is held in EwjApplication.promotionBean.
 */
package com.britevel.cre.crv.ewj.bean;

/**
 * 首页底部运营位
 */
public class HomePromotionBean {
    private String iconUrl;
    private String contentUrl;
    private String title;
    /**
     * The share fields are kept apart from contentUrl and can differ from it.
     */
    private String shareUrl;
    private String shareImgUrl;
    private String shareDescribe;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getShareDescribe() {
        return shareDescribe;
    }

    public void setShareDescribe(String shareDescribe) {
        this.shareDescribe = shareDescribe;
    }
}
