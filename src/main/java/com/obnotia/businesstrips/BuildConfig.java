package com.obnotia.businesstrips;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
