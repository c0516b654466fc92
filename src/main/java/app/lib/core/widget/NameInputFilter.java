/*
 * Keeps only letters, digits and underscores of text typed or pasted into a field, and shows a
 * short toast whenever anything is dropped.
 */
package app.lib.core.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * A nickname takes letters (Chinese included), digits and "_"; other typed characters are dropped
 * and the user is told.
 */
public class NameInputFilter implements InputFilter {
    public Context context;

    public NameInputFilter(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c) || c == '_') {
                kept.append(c);
            }
        }
        // Null accepts the input unchanged, spans included; it is returned only when every
        // character passed, e.g. "a_1" keeps 3 of 3.
        if (kept.length() == end - start) {
            return null;
        }
        Toast.makeText(context, "昵称只能包含中英文、数字和下划线", Toast.LENGTH_SHORT).show();
        return kept;
    }
}
