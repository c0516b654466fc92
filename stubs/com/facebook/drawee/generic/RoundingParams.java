// Stand-in for Fresco's drawee (its native image pipeline can't load here): how a drawee rounds its image.
package com.facebook.drawee.generic;

public class RoundingParams {
    private boolean roundAsCircle;

    public RoundingParams setRoundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
        return this;
    }

    public boolean getRoundAsCircle() {
        return roundAsCircle;
    }
}
