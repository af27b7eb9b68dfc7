package com.selvaren.mobile.daruiduobao;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
