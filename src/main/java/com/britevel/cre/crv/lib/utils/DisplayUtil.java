package com.britevel.cre.crv.lib.utils;

/**
 * Adds nothing to DensityUtils and exposes the same conversions under this name.
 */
public class DisplayUtil extends DensityUtils {
}
