/*
 * Reports when the soft keyboard appears or disappears by watching an activity's layout passes.
 * watchKeyboard attaches a global layout listener to the activity's root content view. On each
 * layout pass the listener compares the root height with the visible frame and calls the
 * KeyboardListener only when the shown state flips.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 键盘显示/隐藏监听。
 */
public class KeyboardVisibility {
    public Context context;
    public KeyboardListener listener;

    public KeyboardVisibility(Context context) {
        this.context = context;
    }

    public KeyboardListener getListener() {
        return listener;
    }

    public void watchKeyboard(KeyboardListener keyboardListener, Activity activity) {
        final KeyboardListener callback = keyboardListener;
        // 为键盘的显示或隐藏设置一个全局布局监听器。
        ViewGroup contentViewGroup = activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the activity's own layout, so this must be
        // called after the content view is set; otherwise getChildAt returns null.
        final View contentView = contentViewGroup.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public final int baseThresholdDp = 100;
            // Despite its name this holds dp: 100, or 148 on SDK 21 and later, and onGlobalLayout
            // converts it to pixels.
            public final int thresholdPx = baseThresholdDp + (Build.VERSION.SDK_INT >= 21 ? 48 : 0);

            // Starts false, so a first layout pass with no keyboard makes no callback.
            public boolean keyboardShown;
            public final Rect visibleFrame = new Rect();

            @Override
            public void onGlobalLayout() {
                int thresholdPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, thresholdPx, contentView.getResources().getDisplayMetrics());
                contentView.getWindowVisibleDisplayFrame(visibleFrame);
                // Height hidden from the window. For example, a 1920 px root with a 1500 px
                // visible frame gives 420; at density 2 the 148 dp threshold is 296 px, so the
                // keyboard counts as shown.
                int heightDiff = contentView.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top);

                boolean isShown = heightDiff >= thresholdPixels;

                if (isShown == keyboardShown) {
                    Log.e("Keyboard state", "Ignoring global layout change...");
                    return;
                }
                keyboardShown = isShown;
                callback.onKeyboardChanged(isShown);
            }

        });
    }

    public interface KeyboardListener {
        void onKeyboardChanged(boolean isKeyboardShown);
    }

}
