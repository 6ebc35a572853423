/*
 * Builds a request that adds a product to favourites. The constructor stores the object id and the
 * SKU id, then buildParams sends them with a fixed type of "product" to the endpoint cached under
 * the favourite key.
 */
package com.britevel.cre.crv.ewj.request.product;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 收藏宝贝
 */
public class CollectBabyRequest extends EwjBaseRequest {
    private static final long serialVersionUID = 6929620688960821621L;
    public static final int TYPE_BRAND = 1;  //品牌
    public static final int TYPE_SPECIAL = 2;//专辑
    public String objectId;                  //宝贝id
    public String skuId;                     //SKU id

    public CollectBabyRequest(String objectId, String skuId) {
        this.objectId = objectId;
        this.skuId = skuId;
        buildParams();
    }

    @Override
    public String fetchUrl() {
        return EwjApplication.mConfigCaches.get(Enums.RequestMethod.GOOD_FAV.value);
    }

    @Override
    protected void buildParams() {
        // The objectId field goes out under the shorter parameter name objId, while skuId keeps
        // its own name.
        addParam("objId", objectId);
        addParam("skuId", skuId);
        addParam("type", "product");
    }

}
