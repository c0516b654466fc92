package com.czp.library;

/** Stand-in for the czp library's R (not served): the one id the code reads; the views live in the app's layouts. */
public final class R {
    private R() {
    }

    public static final class id {
        public static final int image = com.lorvono.ydcharter.R.id.image;

        private id() {
        }
    }
}
