/*
 * Builds a product search request. The constructor stores the from value, keyword and merchant id,
 * then buildParams adds them together with a fixed page size of 10, a "200X200" image spec and
 * constant flags for the search endpoint that fetchUrl returns.
 */
package com.britevel.cre.crv.ewj.request.catalog;

import com.britevel.cre.crv.ewj.request.EwjBaseRequest;

public class GetHourbuyProductListRequest extends EwjBaseRequest {
    
    private static final long serialVersionUID = -8356847536050579762L;
    private String from, keyword, merchantId;

    public GetHourbuyProductListRequest(int from, String keyword, String merchantId){
        super();
        // The int is kept as its decimal string, e.g. 20 becomes "20".
        this.from = String.valueOf(from);
        this.keyword = keyword;
        this.merchantId = merchantId;
        // This call has to come after the three assignments, because buildParams reads these
        // fields.
        buildParams();
    }

    @Override
    protected void buildParams() {
        addParam("from", from);
        addParam("number", "10");
        addParam("spec", "200X200");
        addParam("orderBy", null);
        addParam("isPhone", "Y");
        addParam("version", "0.0.1");
        addParam("keyword", keyword);
        addParam("columnId", "");
        addParam("brandIds", "");
        addParam("merchantId", merchantId);
        addParam("showState", "m");
    }

    @Override
    public String fetchUrl() {
        return "http://www.shop.example/ewjAppTemplate/serverHandlers/searchProduct.jsx";
    }

}
