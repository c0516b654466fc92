// Stand-in for Fresco's drawee (its native image pipeline can't load here): a controller names the image a
// SimpleDraweeView shows and whether animations play by themselves.
package com.facebook.drawee.controller;

import android.net.Uri;

public class AbstractDraweeController {
    public final Uri uri;
    public final boolean autoPlayAnimations;

    public AbstractDraweeController(Uri uri, boolean autoPlayAnimations) {
        this.uri = uri;
        this.autoPlayAnimations = autoPlayAnimations;
    }
}
