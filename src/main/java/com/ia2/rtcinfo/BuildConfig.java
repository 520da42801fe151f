package com.ia2.rtcinfo;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
