/*
 * A TextSwitcher that scrolls its text vertically: on each change, the new text slides in while
 * the old text slides out in the same direction, over 1200 ms with an accelerating interpolator.
 * It acts as its own ViewFactory and makes single-line, right-aligned, white 16-unit TextViews
 * that are ellipsized at the end. The motion comes from the inner ScrollAnimation, which uses a
 * Camera to shift the view along Y by a distance equal to the switcher's height.
 */
package com.lorvono.ydcharter.views;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    // 动画
    public ScrollAnimation inAnimation, outAnimation;
    public Context context;

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be assigned before init, because setFactory calls makeView at once and makeView
        // builds its TextViews from this context.
        this.context = context;
        init();
    }

    private void init() {
        setFactory(this);
        // 设置进入和滚出动画
        inAnimation = createAnimation(true, true);
        // Both animations use up=true, so the incoming and outgoing texts move the same way and
        // read as one continuous scroll.
        outAnimation = createAnimation(false, true);
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    private ScrollAnimation createAnimation(boolean in, boolean up) {
        ScrollAnimation animation = new ScrollAnimation(in, up);
        animation.setDuration(1200);
        animation.setFillAfter(false);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    /**
     * Puts the scroll animations back if a caller has replaced them; the check compares object
     * identity, not equality.
     */
    public void resetAnimations() {
        if (getInAnimation() != inAnimation) {
            setInAnimation(inAnimation);
        }
        if (getOutAnimation() != outAnimation) {
            setOutAnimation(outAnimation);
        }
    }

    public class ScrollAnimation extends Animation {
        public float pivotX;
        public float pivotY;

        public Camera camera;

        public final boolean isIn; // 是否为进入动画
        public final boolean isUp; // 滚动方向

        public ScrollAnimation(boolean in, boolean up) {
            this.isIn = in;
            this.isUp = up;
        }

        @Override
        public void applyTransformation(float interpolatedTime,
                                        Transformation transformation) {
            final float centerX = pivotX;
            final float centerY = pivotY;
            final Camera camera = this.camera;
            // Flips the sign of the offset for the other scroll direction.
            final int dir = isUp ? 1 : -1;

            final Matrix matrix = transformation.getMatrix();

            camera.save();
            if (isIn) {
                // The incoming view moves from -pivotY to 0 and the outgoing one from 0 to pivotY;
                // with a height of 40, the incoming view is at -40 when t=0, at -20 when t=0.5,
                // and at 0 when t=1.
                camera.translate(0.0f, dir * pivotY * (interpolatedTime - 1.0f), 0.0f);
            } else {
                camera.translate(0.0f, dir * pivotY * (interpolatedTime), 0.0f);
            }
            camera.getMatrix(matrix);
            camera.restore();

            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
            // Animation has no getHeight or getWidth, so these calls go to the enclosing switcher;
            // the scroll distance is therefore the switcher's own height, not the height
            // parameter.
            pivotY = getHeight();
            pivotX = getWidth();
        }
    }

    @Override
    public View makeView() {
        // Each call makes a fresh, identically styled view.
        TextView t = new TextView(context);
        t.setGravity(Gravity.RIGHT);
        t.setTextSize(16);
        t.setSingleLine(true);
        t.setGravity(Gravity.RIGHT);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setTextColor(Color.WHITE);
        return t;
    }

}
