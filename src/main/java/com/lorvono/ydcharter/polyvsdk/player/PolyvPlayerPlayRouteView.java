/*
 * Builds a semi-transparent menu of route items, "线路1" to "线路3", and keeps it hidden until show.
 * Any choice hides the menu first and then passes the route number, 1 to ROUTE_COUNT, to the
 * listener. A tap on the backdrop only hides it.
 */
package com.lorvono.ydcharter.polyvsdk.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * 视频播放的：播放线路（1-3）的选择菜单，点空白处关闭
 */
public class PolyvPlayerPlayRouteView extends LinearLayout {

    public static final int ROUTE_COUNT = 3;

    public interface ChangeRouteListener {
        void onChangeRoute(int route);
    }

    public ChangeRouteListener changeRouteListener;

    public PolyvPlayerPlayRouteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
        setOnClickListener(v -> hide());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // The items sit in a row, because the layout keeps LinearLayout's default horizontal
        // orientation.
        for (int i = 1; i <= ROUTE_COUNT; i++) {
            // Each pass captures its own copy, so every item reports its own number.
            final int route = i;
            TextView item = new TextView(context);
            item.setText("线路" + route);
            item.setTextColor(Color.WHITE);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                hide();
                if (changeRouteListener != null) {
                    changeRouteListener.onChangeRoute(route);
                }
            });
            addView(item);
        }
        setVisibility(GONE);
    }

    public void setChangeRouteListener(ChangeRouteListener listener) {
        changeRouteListener = listener;
    }

    public void show(PolyvVideoView videoView) {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
