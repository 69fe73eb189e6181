package com.zk.pxt.android;

public final class BuildConfig{
    public final static boolean DEBUG=true;
}
