// Stand-in for Fresco's drawee (its native image pipeline can't load here): com.facebook.drawee.backends.pipeline.Fresco.
// Images are loaded by the served Glide, which sets itself up on first use, so initialize has nothing to do.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    public static void initialize(Context context) {
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
