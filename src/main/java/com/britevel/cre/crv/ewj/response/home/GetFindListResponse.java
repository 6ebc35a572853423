/*
 * Carries a discovery list response: a total and the FindInfoBean entries, held in public fields
 * named after the response keys.
 */
package com.britevel.cre.crv.ewj.response.home;

import com.britevel.cre.crv.ewj.bean.FindInfoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

import java.util.List;

/**
 * 返回发现接口列表
 */
public class GetFindListResponse extends EwjBaseResponse {

    private static final long serialVersionUID = 3203759750952536409L;

    public int total;

    public List<FindInfoBean> returnData;

}
