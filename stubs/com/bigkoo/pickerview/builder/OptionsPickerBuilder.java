package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Stand-in for Android-PickerView 4.x OptionsPickerBuilder (not served): collects the settings the callers
 * make and builds the plain option picker OptionsPickerView. Divider, label and outside colors have no
 * counterpart in that plain picker.
 */
public class OptionsPickerBuilder {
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

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int sizeSp) {
        this.textSizeSp = sizeSp;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        this.bgColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        this.titleBgColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        this.titleColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        this.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        this.textColorCenter = color;
        return this;
    }

    /**
     * The flag is dropped. In the library it chooses whether option labels show only on the
     * selected row, and this stub draws no option labels at all.
     */
    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public OptionsPickerBuilder setOutSideColor(int color) {
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(this);
    }
}
