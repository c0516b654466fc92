/*
 * Item decoration for a vertical RecyclerView that reserves space above each row: headerHeight for
 * positions listed in headerTags and dividerHeight for all others. onDraw paints the divider above
 * plain rows and an icon above header rows. onDrawOver pins the icon of the section holding the
 * first visible item at the top, pushing it up as the next section's header arrives. Callers set
 * headerTags through setHeaders and headerHeight through setHeaderHeight. The icon is picked by
 * matching the tag text against "最热评论" and "最新评论", and the layout manager must be a
 * LinearLayoutManager.
 */
package com.lorvono.ydcharter.course;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.ydcharter.R;

import java.util.HashMap;
import java.util.Map;

public class FloatingItemDecoration extends RecyclerView.ItemDecoration {
    public static final String TAG = "FloatingItemDecoration";

    /**
     * Theme attribute the one-argument constructor reads to get the platform list divider.
     */
    public static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * Adapter position to header text; a position present here starts a section.
     */
    public Map<Integer, String> headerTags = new HashMap<>();
    public boolean floatingEnabled = true;

    public int dividerHeight;
    public int dividerWidth;
    public Drawable divider;
    /**
     * Pixel space reserved above header rows; 0 until setHeaderHeight is called.
     */
    public int headerHeight;
    public Paint bitmapPaint;
    /**
     * Icon picked by the last draw. A tag that matches neither known text keeps the previous
     * value.
     */
    public int iconRes;
    public Context context;

    //textPaint属性
    public Paint titlePaint;

    //文字高度
    public float textHeight;

    /**
     * Distance from the baseline to the bottom of the title font, from the font metrics.
     */
    public float textBaseline;

    public float textLineHeight;

    public FloatingItemDecoration(Context context) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        // The drawable's intrinsic size sets the divider thickness.
        dividerHeight = divider.getIntrinsicHeight();
        dividerWidth = divider.getIntrinsicWidth();

        initPaints(context);
    }

    public FloatingItemDecoration(Context context, @DrawableRes int dividerId) {
        this.divider = ContextCompat.getDrawable(context, dividerId);
        dividerHeight = divider.getIntrinsicHeight();
        dividerWidth = divider.getIntrinsicWidth();

        initPaints(context);
    }

    public FloatingItemDecoration(Context context, @ColorInt int color, @Dimension float dividerWidth, @Dimension float dividerHeight) {
        this.divider = new ColorDrawable(color);
        // Converts dp to px and truncates to int; for example, 1dp at density 2.5 gives 2px.
        this.dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth,
                context.getResources().getDisplayMetrics());
        this.dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerHeight,
                context.getResources().getDisplayMetrics());

        initPaints(context);
    }


    /**
     * Sets up a 14sp anti-aliased white title paint and derives its metrics, plus a bitmap paint
     * in the app's main color.
     */
    private void initPaints(Context context) {
        this.context = context;
        //初始化画笔，悬浮提示的标题
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        titlePaint.setColor(Color.WHITE);
        Paint.FontMetrics fontMetrics = titlePaint.getFontMetrics();
        textLineHeight = fontMetrics.bottom - fontMetrics.top;
        textHeight = fontMetrics.descent - fontMetrics.ascent;
        textBaseline = fontMetrics.bottom;

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setColor(ContextCompat.getColor(context, R.color.color_main));
    }


    /**
     * For each attached child, a plain row gets the divider in the gap above it: with child top
     * 200, margin 0 and divider 2, it fills 198 to 200. A header row gets its icon at the left
     * edge, headerHeight above the child, matching the offset from getItemOffsets.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!headerTags.containsKey(params.getViewLayoutPosition())) {
                final int top = child.getTop() - params.topMargin - dividerHeight;
                final int bottom = top + dividerHeight;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            } else {
                String tag = headerTags.get(params.getViewLayoutPosition());
                if ("最热评论".equals(tag)) {
                    iconRes = R.drawable.lesson_com_hot;
                } else if ("最新评论".equals(tag)) {
                    iconRes = R.drawable.lesson_com_new;
                }
                float x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
                c.drawBitmap(BitmapFactory.decodeResource(context.getResources(), iconRes), left, child.getTop() - params.topMargin - headerHeight, bitmapPaint);

            }
        }
    }

    public void setHeaders(Map<Integer, String> headers) {
        headerTags.clear();
        headerTags.putAll(headers);
    }

    public void setFloatingEnabled(boolean floatingEnabled) {
        this.floatingEnabled = floatingEnabled;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    /**
     * Walks back from the position to the nearest header at or before it, returning null if there
     * is none. With headers at 0 and 5, position 7 yields the header at 5.
     */
    private String findHeaderText(int currentPosition) {
        for (int i = currentPosition; i >= 0; i--) {
            if (headerTags.containsKey(i)) {
                return headerTags.get(i);
            }
        }
        return null;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Offsets use the adapter position, while drawVertical looks headers up by layout
        // position.
        int position = parent.getChildViewHolder(view).getAdapterPosition();
        if (headerTags.containsKey(position)) {
            outRect.set(0, headerHeight, 0, 0);
        } else {
            outRect.set(0, dividerHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawVertical(c, parent);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        if (!floatingEnabled) {
            //如果设置了不启用悬浮，就跳过绘制
            return;
        }

        // The cast requires a LinearLayoutManager.
        int firstVisiblePos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (firstVisiblePos == -1) {
            //这帧没有画面，不用绘制
            return;
        }

        String title = findHeaderText(firstVisiblePos);
        if (TextUtils.isEmpty(title)) {
            //标题为空，不绘制
            return;
        }

        boolean flag = false;  //是否要偏移
        // Push effect: when the next position belongs to a different section and the first row's
        // bottom is above headerHeight, the canvas shifts up by the difference. A bottom at 30
        // with headerHeight 50 gives a shift of -20.
        if (findHeaderText(firstVisiblePos + 1) != null && !title.equals(findHeaderText(firstVisiblePos + 1))) {
            View child = parent.findViewHolderForAdapterPosition(firstVisiblePos).itemView;
            if (child.getTop() + child.getMeasuredHeight() < headerHeight) {
                c.save();//保存画布当前的状态
                flag = true;
                c.translate(0, child.getTop() + child.getMeasuredHeight() - headerHeight);
            }
        }

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // The pinned icon sits at the list's top padding.
        final int top = parent.getPaddingTop();

        if ("最热评论".equals(title)) {
            iconRes = R.drawable.lesson_com_hot;
        } else if ("最新评论".equals(title)) {
            iconRes = R.drawable.lesson_com_new;
        }
        c.drawBitmap(BitmapFactory.decodeResource(context.getResources(), iconRes), left, top, bitmapPaint);
        float x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());

        // restore only runs when save ran above, keeping the two paired.
        if (flag) {
            //还原画布为初始状态
            c.restore();
        }
    }
}
