/*
 * Contract for Serializable response objects that turn a JSON string into a response through
 * parse, with shared status codes: 0 success, 1 failure, -1 no network.
 */
package com.britevel.cre.crv.lib.response;

import com.britevel.cre.crv.lib.exception.ParseException;

import java.io.Serializable;

public interface IResponse extends Serializable {

    /**
     * 返回成功
     */
    public final static int RESPONSE_SUCC = 0;
    /**
     * 返回失败(可能是服务端数据解析异常)
     */
    public final static int RESPONSE_FAIL = 1;
    /**
     * 无网络
     */
    public final static int RESPONSE_NO_NETWORK = -1;

    public IResponse parse(String json) throws ParseException;

}
