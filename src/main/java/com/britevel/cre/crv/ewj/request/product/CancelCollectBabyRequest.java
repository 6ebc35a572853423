/*
 * Builds a request that cancels a saved favourite. The constructor stores the item id, then
 * buildParams adds it alongside the literal type "product". fetchUrl resolves the endpoint from
 * the config cache under the favourite-cancel key.
 */
package com.britevel.cre.crv.ewj.request.product;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 取消宝贝收藏
 */
public class CancelCollectBabyRequest extends EwjBaseRequest {
    private static final long serialVersionUID = 6929620688960821621L;
    public static final int TYPE_BRAND = 1;  //品牌
    public static final int TYPE_SPECIAL = 2;//专辑
    public String id;                        //宝贝id
    public int type;                         //类型,1-品牌,2-专辑

    public CancelCollectBabyRequest(String id) {
        this.id = id;
        // This call comes after the id is assigned because buildParams reads the field, and
        // calling it first would add a null id.
        buildParams();
    }

    @Override
    public String fetchUrl() {
        return EwjApplication.mConfigCaches.get(Enums.RequestMethod.GOOD_FAV_CANCEL.value);
    }

    @Override
    protected void buildParams() {
        addParam("id", id);
        addParam("type", "product");
    }
}
