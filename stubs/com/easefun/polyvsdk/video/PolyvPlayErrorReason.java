// Stand-in for the Polyv VOD SDK (not served; video cloud and native player that can't be had here): the
// annotation that marks a play-error code.
package com.easefun.polyvsdk.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PolyvPlayErrorReason {

    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayErrorReason {
    }
}
