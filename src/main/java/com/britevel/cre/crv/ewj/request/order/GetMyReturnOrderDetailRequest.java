/*
 * Requests the detail of one return already filed, keyed by its id. The endpoint is read from
 * mConfigCaches under ORDER_LOGISTICS_HAD_RETURN, not a detail-named key.
 */
package com.britevel.cre.crv.ewj.request.order;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetMyReturnOrderDetailRequest extends EwjBaseRequest {
    private static final long serialVersionUID = -3162558403474184332L;
    private String id;

    public GetMyReturnOrderDetailRequest(String id) {
        this.id = id;
        // Must follow the assignment, since buildParams reads id.
        buildParams();
    }

    @SuppressWarnings("deprecation")
    @Override
    public String fetchUrl() {
        return EwjApplication.mConfigCaches.get(Enums.RequestMethod.ORDER_LOGISTICS_HAD_RETURN.value);
    }

    @Override
    protected void buildParams() {
        addParam("id", id);
    }
}
