/*
 * Declares an empty class with no fields or methods.
 */
package com.britevel.cre.crv.lib.common;

public class LibConstants {
}
