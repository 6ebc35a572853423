/*
 * One product review ready to submit: product and SKU ids, the comment text, a star rating and the
 * file ids of uploaded images, each behind a plain getter and setter.
 */
package com.britevel.cre.crv.ewj.bean;

import java.util.List;

/**
 * 提交评价的商品
 */
public class ProductComments {
    private String productId;
    private String skuId;
    private String comment;
    /**
     * There is no range check here, and the value is 0 if it is never set.
     */
    private int star;
    private List<String> images; // 上传图片的 fileId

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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * The caller's list is stored as is, so later changes to that list show up here.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }
}
