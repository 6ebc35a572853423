/*
 * Deserializes a JSON string with fastjson into a new object of the given response's runtime
 * class; the passed instance only supplies the type.
 */
package com.britevel.cre.crv.lib.parse;

import com.alibaba.fastjson.JSON;
import com.britevel.cre.crv.lib.exception.ParseException;
import com.britevel.cre.crv.lib.response.IResponse;

public class JsonParser {

    /**
     * 用返回类型给定的response解析json
     * @param json
     * @param response
     * @return
     */
    public static IResponse parse(String json, IResponse response) throws ParseException {
        // A null response throws NullPointerException here.
        return JSON.parseObject(json, response.getClass());        
    }
}
