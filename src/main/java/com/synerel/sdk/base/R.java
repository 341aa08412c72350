package com.synerel.sdk.base;

public final class R {
    public static final class string {
        public static final int app_name = 2131034192;
    }

    public static final class mipmap {
    }
}
