/*
 * Builds a POST request that submits product appraisals: the constructor stores the comment list,
 * and buildParams turns the whole list into one fastjson string under appraiseList. fetchUrl reads
 * the endpoint from EwjApplication.mConfigCaches under the ADD_REL_APPRAISE key.
 */
package com.britevel.cre.crv.ewj.request.order;

import com.alibaba.fastjson.JSON;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.RelComment;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.TaskEnum;

import java.util.List;

public class AddRelAppraiseRequest extends EwjBaseRequest {
    private static final long serialVersionUID = 6929620688960821621L;
    //评价商品
    public List<RelComment> productComments;

    /**
     * 商品评论接口
     */
    public AddRelAppraiseRequest(List<RelComment> productComments) {
        requestMethod = TaskEnum.TaskRequestMothed.POST;
        this.productComments = productComments;
        // Runs after requestMethod and productComments are set, because buildParams reads
        // productComments and the POST method is already in place.
        buildParams();
    }

    @Override
    public String fetchUrl() {
        return EwjApplication.mConfigCaches.get(Enums.RequestMethod.ADD_REL_APPRAISE.value);
    }

    @Override
    protected void buildParams() {
        addParam("appraiseList", JSON.toJSONString(productComments));
    }
}
