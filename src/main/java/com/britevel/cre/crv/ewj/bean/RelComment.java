/*
 * A follow-up comment on an existing review. It holds the original review id, the new text and the
 * file ids of uploaded images, with plain getters and setters that store what they are given.
 */
package com.britevel.cre.crv.ewj.bean;

import java.util.List;

/**
 * 追加评价
 */
public class RelComment {
    private String id; // 原评价 id
    private String comment;
    private List<String> images; // 上传图片的 fileId

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
