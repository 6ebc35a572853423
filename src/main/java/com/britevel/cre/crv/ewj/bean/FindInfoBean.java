/*
 * One info item. Plain getters and setters over string fields. FindInfoDiff uses id as its
 * identity, and title, banner, like flag, like count and day as its contents.
 */
package com.britevel.cre.crv.ewj.bean;

/**
 * 发现资讯
 */
public class FindInfoBean {
    /**
     * Identity for FindInfoDiff; two null ids count as the same item there.
     */
    private String id;
    private String infoBanner; // 图片
    private String title;
    private String link;
    private String isLike; // Y 为已点赞
    private String day;
    private String columnName;
    private String tag;
    /**
     * Kept as text, so FindInfoDiff treats "10" and "010" as different.
     */
    private String likeAmount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfoBanner() {
        return infoBanner;
    }

    public void setInfoBanner(String infoBanner) {
        this.infoBanner = infoBanner;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLikeAmount() {
        return likeAmount;
    }

    public void setLikeAmount(String likeAmount) {
        this.likeAmount = likeAmount;
    }
}
