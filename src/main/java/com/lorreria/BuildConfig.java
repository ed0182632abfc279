package com.lorreria;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
