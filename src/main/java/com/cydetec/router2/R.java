package com.cydetec.router2;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int app_name = 2131755085;

        private string() {
        }
    }
}
