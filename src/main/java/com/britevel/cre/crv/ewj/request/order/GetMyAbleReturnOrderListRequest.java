/*
 * Requests one page of orders that can still be returned. The caller passes the page number, and
 * buildParams pairs it with a fixed page size. The endpoint is read from mConfigCaches under
 * ORDER_LIST_CAN_RETURN.
 */
package com.britevel.cre.crv.ewj.request.order;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetMyAbleReturnOrderListRequest extends EwjBaseRequest {
    private static final long serialVersionUID = -3162558403474184332L;
    private int page;

    public GetMyAbleReturnOrderListRequest(int page) {
        this.page = page;
        buildParams();
    }

    @SuppressWarnings("deprecation")
    @Override
    public String fetchUrl() {
        return EwjApplication.mConfigCaches.get(Enums.RequestMethod.ORDER_LIST_CAN_RETURN.value);
    }

    @Override
    protected void buildParams() {
        addParam("page", page);
        // The page size is always 15, so page 3 asks for the third block of 15 orders. The page
        // value is sent as given, with no range check.
        addParam("limit", 15);
    }
}
