// Stand-in for BGAPhotoPicker (cn.bingoogolapple.photopicker, not served): widget.BGAImageView, a square ImageView
// that crops its photo to fill, used by the picker's grids.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BGAImageView extends ImageView {
    public BGAImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Shows a photo given by URL or file path, through the served Glide. */
    public void display(String path) {
        Glide.with(this).load(path).centerCrop().into(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
