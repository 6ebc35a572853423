package com.britevel.cre.crv.ewj;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
