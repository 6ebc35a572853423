/*
 * Static null-safe checks on strings, arrays and objects, plus whole-string regex tests for
 * all-digit strings and the eleven-digit, leading-1 phone number format.
 */
package com.britevel.cre.crv.lib.utils;

import com.alibaba.fastjson.JSONArray;

import java.util.regex.Pattern;

/**
 * 字符串判断工具类
 */
public class StringUtils {

    /**
     * Needs at least one digit, so "" fails, and matches() tests the whole string, so "12a" fails.
     */
    private static final Pattern NUMBER = Pattern.compile("[0-9]+");

    /**
     * 11位数字，以1开头
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("1[0-9]{10}");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null 或 toString() 为空串
     */
    public static boolean isEmpty(Object obj) {
        // Goes by toString(): an empty StringBuilder counts as empty, a string of spaces does not.
        return obj == null || obj.toString().length() == 0;
    }

    public static boolean isEmpty(JSONArray array) {
        return array == null || array.isEmpty();
    }

    public static boolean isEmpty(String[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 是否全部由数字组成
     */
    public static boolean isNumber(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }

    /**
     * 是否为手机号
     */
    public static boolean isPhoneNumber(String str) {
        // For example, "12345678901" matches, while "+12345678901" or ten digits fail.
        return str != null && PHONE_NUMBER.matcher(str).matches();
    }
}
