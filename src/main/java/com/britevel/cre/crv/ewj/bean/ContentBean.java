/*
 * A content string with a linkTo string. Both start null and change only through the setters.
 */
package com.britevel.cre.crv.ewj.bean;

/**
 * 文字块
 */
public class ContentBean {
    private String content;
    private String linkTo;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkTo() {
        return linkTo;
    }

    public void setLinkTo(String linkTo) {
        this.linkTo = linkTo;
    }
}
