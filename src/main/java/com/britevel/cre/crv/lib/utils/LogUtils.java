package com.britevel.cre.crv.lib.utils;

/**
 * Adds nothing to EwjLogUtils and gives this package a LogUtils name for the same logging members.
 */
public class LogUtils extends EwjLogUtils {
}
