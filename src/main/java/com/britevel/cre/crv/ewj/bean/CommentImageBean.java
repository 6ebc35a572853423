/*
 * Pairs an image path, given at construction, with a fileId that stays null until setFileId is
 * called.
 */
package com.britevel.cre.crv.ewj.bean;

/**
 * 评价编辑中的图片
 */
public class CommentImageBean {
    private String imgPath;
    private String fileId;

    public CommentImageBean(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
