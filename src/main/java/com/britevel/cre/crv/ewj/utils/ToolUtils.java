package com.britevel.cre.crv.ewj.utils;

/**
 * 与 EwjUtils 相同
 */
public class ToolUtils extends EwjUtils {
}
