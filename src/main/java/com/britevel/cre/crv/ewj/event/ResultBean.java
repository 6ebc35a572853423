/*
 * Wraps one result string, given at construction and replaceable through setResult; null is
 * accepted.
 */
package com.britevel.cre.crv.ewj.event;

public class ResultBean {
    private String result;

    public ResultBean(String ret) {
        result = ret;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
