package com.britevel.cre.crv.lib.netmanager.response;

/**
 * okhttp 网络层的响应接口，沿用 lib.response.IResponse 的返回码与 parse 约定
 */
public interface IResponse extends com.britevel.cre.crv.lib.response.IResponse {

    public IResponse parse(String json);

}
