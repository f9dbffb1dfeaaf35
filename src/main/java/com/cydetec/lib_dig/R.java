package com.cydetec.lib_dig;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f10004d;

        private string() {
        }
    }
}
