/*
 * Builds a product lookup by barcode. The two-argument constructor stores the barcode and the
 * product id, then sends both to the endpoint cached under the barcode-scan key.
 */
package com.britevel.cre.crv.ewj.request.search;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 根据商品条码查询商品
 */
public class GetProByBarcodeRequest extends EwjBaseRequest {
    private static final long serialVersionUID = 5767233027886527079L;
    //商品条码
    public String barcode;
    //商品Id
    public String productId;


    /**
     * This constructor does not call buildParams, so barcode and productId stay null and this
     * class adds no parameters from here.
     */
    public GetProByBarcodeRequest() {
    }

    public GetProByBarcodeRequest(String barcode,String productId) {
        this.barcode = barcode;
        this.productId = productId;
        buildParams();
    }

    @Override
    public String fetchUrl() {
        return EwjApplication.mConfigCaches.get(Enums.RequestMethod.PRODUCT_BY_BARCODE_SCAN.value);
    }

    @Override
    protected void buildParams() {
        addParam("barcode",barcode);
        addParam("productId",productId);
    }
}
