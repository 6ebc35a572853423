package com.britevel.cre.crv.lib.utils;

/**
 * Adds nothing to DESUtil and exposes the same members under this name.
 */
public class Des3Util extends DESUtil {
}
