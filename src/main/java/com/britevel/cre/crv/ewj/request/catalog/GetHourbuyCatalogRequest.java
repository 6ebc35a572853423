/*
 * Builds a request with no parameters for a fixed category endpoint: buildParams adds nothing, and
 * fetchUrl always returns the same address.
 */
package com.britevel.cre.crv.ewj.request.catalog;

import com.britevel.cre.crv.ewj.request.EwjBaseRequest;

public class GetHourbuyCatalogRequest extends EwjBaseRequest {
    private static final long serialVersionUID = 7668057436749965050L;

    public GetHourbuyCatalogRequest() {
        buildParams();
    }
    
    @Override
    protected void buildParams() {
    }
    
    @Override
    public String fetchUrl() {
        return "http://www.shop.example/ewjAppTemplate/serverHandlers/ekedaCategory.jsx";
    }
}
