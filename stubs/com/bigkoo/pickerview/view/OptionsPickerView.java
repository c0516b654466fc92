/*
 * This always opens as an android.app.Dialog of platform NumberPickers. The library draws its own
 * wheel views and by default lays the picker over the activity's decor view, using a dialog only
 * when asked to.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

/**
 * Stand-in for Android-PickerView 4.x OptionsPickerView (not served): a bottom dialog with a title bar
 * (取消 / title / 确定) and one to three linked NumberPickers showing each item's toString(). 确定 hands the
 * chosen indexes to the builder's listener.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private int option1;
    private int option2;
    private int option3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        this.option1 = builder.option1;
        this.option2 = builder.option2;
    }

    public void setPicker(List<T> items) {
        setPicker(items, null, null);
    }

    public void setPicker(List<T> items1, List<List<T>> items2) {
        setPicker(items1, items2, null);
    }

    public void setPicker(List<T> items1, List<List<T>> items2, List<List<List<T>>> items3) {
        this.items1 = items1;
        this.items2 = items2;
        this.items3 = items3;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
    }

    public void show() {
        final Dialog dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);

        LinearLayout bar = new LinearLayout(builder.context);
        bar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = label("取消", builder.cancelColor, 0);
        TextView title = label(builder.title, builder.titleColor, 1);
        title.setGravity(Gravity.CENTER);
        TextView submit = label("确定", builder.submitColor, 0);
        bar.addView(cancel);
        bar.addView(title);
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(builder.context);
        final NumberPicker wheel1 = wheel(wheels);
        final NumberPicker wheel2 = items2 != null ? wheel(wheels) : null;
        final NumberPicker wheel3 = items3 != null ? wheel(wheels) : null;
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        fill(wheel1, items1, option1);
        if (wheel2 != null) {
            fill(wheel2, at(items2, wheel1.getValue()), option2);
            wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
                fill(wheel2, at(items2, newVal), 0);
                if (wheel3 != null) {
                    fill(wheel3, at(at(items3, newVal), 0), 0);
                }
            });
        }
        if (wheel3 != null) {
            fill(wheel3, at(at(items3, wheel1.getValue()), wheel2.getValue()), option3);
            wheel2.setOnValueChangedListener((picker, oldVal, newVal) ->
                    fill(wheel3, at(at(items3, wheel1.getValue()), newVal), 0));
        }

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            option1 = wheel1.getValue();
            option2 = wheel2 != null ? wheel2.getValue() : 0;
            option3 = wheel3 != null ? wheel3.getValue() : 0;
            dialog.dismiss();
            if (builder.listener != null) {
                builder.listener.onOptionsSelect(option1, option2, option3, v);
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView label(String text, int color, float weight) {
        TextView view = new TextView(builder.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (12 * builder.context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(builder.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        // Text size and center color reach the wheels only from API 29, where NumberPicker gained
        // those setters. On older devices the builder's values are ignored, whereas the library
        // applies them on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSizeSp,
                    builder.context.getResources().getDisplayMetrics()));
            picker.setTextColor(builder.textColorCenter);
        }
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static <E> E at(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static void fill(NumberPicker picker, List<?> items, int selected) {
        int count = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(count, 1)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
        picker.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
