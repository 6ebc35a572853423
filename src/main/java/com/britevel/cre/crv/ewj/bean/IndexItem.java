/*
 * Pairs an index character string with a list position; both setters return this so calls chain,
 * as in new IndexItem().setPosition(3).setCharactor("A").
 */
package com.britevel.cre.crv.ewj.bean;

public class IndexItem {
    // 索引字符
    private String charactor;
    private int position;

    /**
     * Leaves charactor null and position 0.
     */
    public IndexItem() {
        super();

    }

    public IndexItem(int pos, String cha) {
        position = pos;
        charactor = cha;
    }

    public String getCharactor() {
        return charactor;
    }

    public IndexItem setCharactor(String charactor) {
        this.charactor = charactor;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public IndexItem setPosition(int position) {
        this.position = position;
        return this;
    }
}
