/*
 * Bundles a type code with left, top, right and bottom ints in public mutable fields, all set by
 * the constructor.
 */
package com.britevel.cre.crv.ewj.event;

public class PagingInfo {
    public int type;
    public int left;
    public int top;
    public int right;
    public int bottom;

    public PagingInfo(int type,int left,int top,int right,int bottom){
        this.type = type;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom =bottom;
    }
}
