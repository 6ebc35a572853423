/*
 * Deserializes JSON text with fastjson into a new object of the same runtime class as the response
 * instance passed in.
 */
package com.britevel.cre.crv.lib.netmanager.c;

import com.alibaba.fastjson.JSON;
import com.britevel.cre.crv.lib.netmanager.response.IResponse;

import java.text.ParseException;

public class JsonParser {
    public static IResponse parse(String content, IResponse resultMap) throws
            ParseException {
        return JSON.parseObject(content, resultMap.getClass());
    }
}
