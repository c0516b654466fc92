package com.xuexiang.xui;

/** Stand-in for XUI's R (not served): the one id the code reads; the views live in the app's layouts. */
public final class R {
    private R() {
    }

    public static final class id {
        public static final int content = com.lorvono.ydcharter.R.id.content;

        private id() {
        }
    }
}
