package g.s.a.g.j.f;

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
 * Stand-in for the minified twin of XUI's PreviewBuilder (not served): starts PreviewActivity with the
 * images' URLs, the first one shown, the progress color and the indicator type.
 */
public final class b {
    private final Activity activity;
    private final Fragment fragment;
    private final Intent intent = new Intent();

    private b(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /** from(Activity) */
    public static b a(Activity activity) {
        return new b(activity, null);
    }

    /** from(Fragment) */
    public static b b(Fragment fragment) {
        return new b(null, fragment);
    }

    /** setImgs(List) */
    public <T extends IPreviewInfo> b i(List<T> images) {
        ArrayList<String> urls = new ArrayList<>();
        for (T image : images) {
            urls.add(image.getUrl());
        }
        intent.putStringArrayListExtra(PreviewActivity.EXTRA_URLS, urls);
        return this;
    }

    /** setCurrentIndex(int) */
    public b c(int index) {
        intent.putExtra(PreviewActivity.EXTRA_INDEX, index);
        return this;
    }

    /** setProgressColor(@ColorRes int) */
    public b l(@ColorRes int colorRes) {
        intent.putExtra(PreviewActivity.EXTRA_PROGRESS_COLOR, colorRes);
        return this;
    }

    /** setType(IndicatorType) */
    public b o(a type) {
        intent.putExtra(PreviewActivity.EXTRA_NUMBER_INDICATOR, type == a.Number);
        return this;
    }

    /** start() */
    public void p() {
        Context context = activity != null ? activity : fragment.getActivity();
        intent.setClass(context, PreviewActivity.class);
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            fragment.startActivity(intent);
        }
    }

    /** PreviewBuilder.IndicatorType */
    public enum a {
        Dot, Number
    }
}
