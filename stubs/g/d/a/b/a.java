package g.d.a.b;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the minified twin of Android-PickerView 4.x OptionsPickerBuilder (not served): collects the
 * settings the callers make and builds the plain option picker g.d.a.f.b. Divider, label and outside colors
 * have no counterpart in that plain picker.
 */
public class a {
    public final Context context;
    public final OnOptionsSelectListener listener;
    public String title = "";
    public int textSizeSp = 18;
    public int option1;
    public int option2;
    public int bgColor = 0xffffffff;
    public int titleBgColor = 0xfff5f5f5;
    public int titleColor = 0xff000000;
    public int cancelColor = 0xff057dff;
    public int submitColor = 0xff057dff;
    public int textColorCenter = 0xff2a2a2a;

    public a(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** setTitleText */
    public a G(String title) {
        this.title = title;
        return this;
    }

    /** setContentTextSize (sp) */
    public a i(int sizeSp) {
        this.textSizeSp = sizeSp;
        return this;
    }

    /** setDividerColor */
    public a l(int color) {
        return this;
    }

    /** setSelectOptions(int, int) */
    public a v(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
        return this;
    }

    /** setBgColor */
    public a f(int color) {
        this.bgColor = color;
        return this;
    }

    /** setTitleBgColor */
    public a D(int color) {
        this.titleBgColor = color;
        return this;
    }

    /** setTitleColor */
    public a E(int color) {
        this.titleColor = color;
        return this;
    }

    /** setCancelColor */
    public a g(int color) {
        this.cancelColor = color;
        return this;
    }

    /** setSubmitColor */
    public a y(int color) {
        this.submitColor = color;
        return this;
    }

    /** setTextColorCenter */
    public a A(int color) {
        this.textColorCenter = color;
        return this;
    }

    /** isCenterLabel */
    public a b(boolean centerLabel) {
        return this;
    }

    /** setOutSideColor */
    public a e(int color) {
        return this;
    }

    /** build() */
    public g.d.a.f.b a() {
        return new g.d.a.f.b(this);
    }

    /** OnOptionsSelectListener */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }
}
