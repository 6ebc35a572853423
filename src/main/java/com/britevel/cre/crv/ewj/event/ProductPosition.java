/*
 * Holds two ints, productPos and pos, both required by the constructor and each replaceable
 * through its setter; no range is checked, so negatives pass through.
 */
package com.britevel.cre.crv.ewj.event;

public class ProductPosition {
    private int productPos;
    private int pos;

    public ProductPosition(int product ,int position)
    {
        productPos =  product;
        pos = position;
    }

    public int getProductPos() {
        return productPos;
    }

    public void setProductPos(int productPos) {
        this.productPos = productPos;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
