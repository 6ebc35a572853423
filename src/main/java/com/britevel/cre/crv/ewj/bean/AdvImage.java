/*
 * Getter/setter holder for four ImageBean lists named general, byOne, byTwo and byOther; each list
 * is stored and returned as the same reference.
 */
package com.britevel.cre.crv.ewj.bean;

import java.util.List;

public class AdvImage {
    /**
     * All four lists start null and stay null until set, so callers must check before iterating.
     */
    private List<ImageBean> general;
    private List<ImageBean> byOne;
    private List<ImageBean> byTwo;
    private List<ImageBean> byOther;

    public List<ImageBean> getGeneral() {
        return general;
    }

    public void setGeneral(List<ImageBean> general) {
        this.general = general;
    }

    public List<ImageBean> getByOne() {
        return byOne;
    }

    public void setByOne(List<ImageBean> byOne) {
        this.byOne = byOne;
    }

    public List<ImageBean> getByTwo() {
        return byTwo;
    }

    public void setByTwo(List<ImageBean> byTwo) {
        this.byTwo = byTwo;
    }

    public List<ImageBean> getByOther() {
        return byOther;
    }

    public void setByOther(List<ImageBean> byOther) {
        this.byOther = byOther;
    }
}
