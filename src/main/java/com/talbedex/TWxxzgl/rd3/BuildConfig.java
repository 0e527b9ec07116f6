package com.talbedex.TWxxzgl.rd3;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
