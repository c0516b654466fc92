/*
 * Draws a percentage ring: a full grey circle, a rounded coloured arc starting at the top whose
 * sweep follows the progress, and the rounded percentage centred inside. The three paints are
 * built once in the constructor and reused on every draw. setProgress clamps the value and asks
 * for a redraw, and animateProgress calls setProgress on every frame, so animated values are
 * clamped and drawn the same way.
 */
package com.lorvono.ydcharter.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorvono.ydcharter.R;

/**
 * 正确率圆环: a grey ring with an arc for the percentage (0 to 100) and the percentage in the middle.
 */
public class MyCircle extends View {

    /**
     * Kept within 0 to 100 only when written through setProgress; the field is public, so a direct
     * write is drawn as it stands.
     */
    public float progress;
    public Paint ringPaint, arcPaint, textPaint;
    public RectF oval = new RectF();

    public MyCircle(Context context) {
        this(context, null);
    }

    public MyCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke and text sizes are given in dp and scaled by density, so at density 2 the ring is
        // 16 px wide and the text 36 px.
        float density = getResources().getDisplayMetrics().density;
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8 * density);
        ringPaint.setColor(ContextCompat.getColor(context, R.color.color_ec));
        // Copies the ring paint so the arc keeps its stroke style and width; only the cap and
        // colour change.
        arcPaint = new Paint(ringPaint);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(ContextCompat.getColor(context, R.color.color_main));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * density);
        textPaint.setColor(ContextCompat.getColor(context, R.color.color_4a));
    }

    public void setProgress(float progress) {
        // For example 130 becomes 100 and -5 becomes 0; invalidate then schedules onDraw.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Moves the arc from one percentage to another over one second.
     */
    public void animateProgress(float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> setProgress((Float) animation.getAnimatedValue()));
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the oval is inset by half the stroke plus the
        // padding to keep the ring inside the view; an 8 px stroke adds 4 px on each side.
        float half = ringPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise progress times 3.6 degrees, so 25
        // gives 90 degrees, a quarter circle.
        canvas.drawArc(oval, -90, progress * 360 / 100, false, arcPaint);
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down until the glyphs sit centred on the oval's centre.
        float y = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(Math.round(progress) + "%", oval.centerX(), y, textPaint);
    }
}
