/*
 * Adds nothing to DESUtil and exposes the same members under this name.
 */
package com.britevel.cre.crv.lib.utils;

public class CryptoUtils extends DESUtil {
}
