/*
 * Android passes the inserted text as source[start, end); returning null keeps the edit as typed,
 * while returning the shorter text replaces it and shows a toast.
 */
package app.base.common.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * Drops emoji (characters outside the basic plane and other symbols) from typed text and says so.
 */
public class EmojiInputFilter implements InputFilter {
    public Context context;

    public EmojiInputFilter(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int type = Character.getType(c);
            // A character outside the basic plane is made of two surrogate chars, and both are
            // dropped, so it vanishes whole.
            if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
                kept.append(c);
            }
        }
        // Nothing was dropped. A deletion (start equal to end) also ends here, since 0 equals 0,
        // and shows no toast.
        if (kept.length() == end - start) {
            return null;
        }
        Toast.makeText(context, "不支持输入表情", Toast.LENGTH_SHORT).show();
        return kept;
    }
}
