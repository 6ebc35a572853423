/*
 * Stores objects as JSON text in a file named by the key, and reads that text back with fastjson
 * into a plain class or, through a TypeReference, into a generic type. A missing or empty file
 * gives null and nothing is parsed.
 */
package com.britevel.cre.crv.ewj.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.britevel.cre.crv.lib.utils.FileUtils;

public class CacheUtils {

    @SuppressWarnings("hiding")
    public static <T> void saveToCaches(Context context, String key, T classes) {
        String res = JSON.toJSONString(classes);
        FileUtils.writeFile(context, key, res);
    }

    /**
     * The TypeReference form keeps generic arguments such as List<Item>, which a Class object
     * cannot carry.
     */
    public static <T> T getFromCaches(Context context, String key, TypeReference<T> typeReference) {
        String result = FileUtils.readFile(context, key);
        return !TextUtils.isEmpty(result) ? JSON.<T>parseObject(result, typeReference) : null;
    }

    @SuppressWarnings("hiding")
    public static <T> T getFromCaches(Context context, String key, Class<T> classes) {
        String result = FileUtils.readFile(context, key);
        return !TextUtils.isEmpty(result) ? JSON.<T>parseObject(result, classes) : null;
    }
}
