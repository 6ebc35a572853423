/*
 * Carries one int through the event bus; BaseFragment.onEvent receives it and hands it to
 * busEvent.
 */
package com.britevel.cre.crv.ewj.event;

public class ParamsHolder {
    private int params;
    public ParamsHolder(int params){
        this.params = params;
    }
    public int getParams(){
        return params;
    }
    public void setParams(int params){
        this.params = params;
    }
}
