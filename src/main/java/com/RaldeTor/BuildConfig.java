package com.RaldeTor;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.RaldeTor_PURE";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.c";
    public static final int VERSION_CODE = 3;
}
