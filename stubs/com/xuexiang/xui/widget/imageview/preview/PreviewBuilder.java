/*
 * Collects the preview settings as extras on one Intent, one per setter, and start sends it to
 * PreviewActivity from the activity or else from the fragment; only each image's URL and a
 * number-or-dot flag are passed on.
 */
package com.xuexiang.xui.widget.imageview.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.ColorRes;
import androidx.fragment.app.Fragment;

import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo;
import com.xuexiang.xui.widget.imageview.preview.ui.PreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XUI's PreviewBuilder (not served): starts PreviewActivity with the images' URLs, the first one
 * shown, the progress color and the indicator type.
 */
public final class PreviewBuilder {
    private final Activity activity;
    private final Fragment fragment;
    private final Intent intent = new Intent();

    private PreviewBuilder(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PreviewBuilder from(Activity activity) {
        return new PreviewBuilder(activity, null);
    }

    public static PreviewBuilder from(Fragment fragment) {
        return new PreviewBuilder(null, fragment);
    }

    public <T extends IPreviewInfo> PreviewBuilder setImgs(List<T> images) {
        ArrayList<String> urls = new ArrayList<>();
        for (T image : images) {
            urls.add(image.getUrl());
        }
        intent.putStringArrayListExtra(PreviewActivity.EXTRA_URLS, urls);
        return this;
    }

    public PreviewBuilder setCurrentIndex(int index) {
        intent.putExtra(PreviewActivity.EXTRA_INDEX, index);
        return this;
    }

    public PreviewBuilder setProgressColor(@ColorRes int colorRes) {
        intent.putExtra(PreviewActivity.EXTRA_PROGRESS_COLOR, colorRes);
        return this;
    }

    public PreviewBuilder setType(IndicatorType type) {
        intent.putExtra(PreviewActivity.EXTRA_NUMBER_INDICATOR, type == IndicatorType.Number);
        return this;
    }

    public void start() {
        Context context = activity != null ? activity : fragment.getActivity();
        intent.setClass(context, PreviewActivity.class);
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            fragment.startActivity(intent);
        }
    }

    public enum IndicatorType {
        Dot, Number
    }
}
