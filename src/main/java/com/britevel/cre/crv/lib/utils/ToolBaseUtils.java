/*
 * A BaseUtils subclass with no members of its own, only inherited ones.
 */
package com.britevel.cre.crv.lib.utils;

public class ToolBaseUtils extends BaseUtils {
}
