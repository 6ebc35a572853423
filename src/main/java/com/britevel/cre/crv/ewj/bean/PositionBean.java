/*
 * Position data for the add-to-cart animation, kept in public fields.
 */
package com.britevel.cre.crv.ewj.bean;

/**
 * 加入购物车动画的位置信息
 */
public class PositionBean {
    public boolean show;
    public int[] startLocation;
    public int endX;
    public int endY;
    public String imgUrl;

    public PositionBean(boolean show, int startX, int startY, int endX, int endY, String imgUrl) {
        this.show = show;
        // The start point is packed into a two-element array with x at index 0 and y at index 1,
        // while the end point stays as two separate fields.
        this.startLocation = new int[] { startX, startY };
        this.endX = endX;
        this.endY = endY;
        this.imgUrl = imgUrl;
    }
}
