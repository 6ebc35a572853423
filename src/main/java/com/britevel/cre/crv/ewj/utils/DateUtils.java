/*
 * Parses "yyyy-MM-dd HH:mm:ss" strings in the default time zone to epoch milliseconds, building a
 * new SimpleDateFormat for each call.
 */
package com.britevel.cre.crv.ewj.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateUtils {

	/**
	 * "yyyy-MM-dd HH:mm:ss" 格式的时间转为毫秒数，无法解析时返回 0
	 */
	public static long stringToLong(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
