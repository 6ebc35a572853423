/*
 * Mutable holder for one product's comment: product id, sku id, name and image, comment id, text,
 * publish time, the repliy, newrepliy and new_comment strings, a star value, charCout and two
 * image lists. Each field has a plain getter and setter, with no checks or copies.
 */
package com.britevel.cre.crv.ewj.bean;

import java.util.List;

/**
 * 评价编辑中的商品
 */
public class CommentBean {
    private String productId;
    private String skuId;
    private String productName;
    private String productImg;
    private String commentId;
    private String comment;
    private String publishTime;
    private String repliy;
    private String newrepliy;
    private String new_comment;
    /**
     * A float, so values such as 4.5 fit; no range is enforced here.
     */
    private float star;
    /**
     * Defaults to 0. This class does not keep it in step with comment.
     */
    private int charCout;
    /**
     * Null until set. The setter stores the caller's list itself, so later changes to that list
     * show through the getter.
     */
    private List<CommentImageBean> editImgList;
    /**
     * Holds plain strings, unlike editImgList, which holds CommentImageBean with a path and a file
     * id.
     */
    private List<String> showImageList;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getRepliy() {
        return repliy;
    }

    public void setRepliy(String repliy) {
        this.repliy = repliy;
    }

    public String getNewrepliy() {
        return newrepliy;
    }

    public void setNewrepliy(String newrepliy) {
        this.newrepliy = newrepliy;
    }

    public String getNew_comment() {
        return new_comment;
    }

    public void setNew_comment(String new_comment) {
        this.new_comment = new_comment;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public int getCharCout() {
        return charCout;
    }

    public void setCharCout(int charCout) {
        this.charCout = charCout;
    }

    public List<CommentImageBean> getEditImgList() {
        return editImgList;
    }

    public void setEditImgList(List<CommentImageBean> editImgList) {
        this.editImgList = editImgList;
    }

    public List<String> getShowImageList() {
        return showImageList;
    }

    public void setShowImageList(List<String> showImageList) {
        this.showImageList = showImageList;
    }
}
