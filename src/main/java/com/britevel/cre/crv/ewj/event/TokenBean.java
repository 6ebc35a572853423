/*
 * Wraps a token string, fixed at construction with no setter.
 */
package com.britevel.cre.crv.ewj.event;

public class TokenBean {
    private String tocken;
    public TokenBean(String tocken){
        this.tocken = tocken;
    }
    public String getTocken(){
        return tocken;
    }
}
