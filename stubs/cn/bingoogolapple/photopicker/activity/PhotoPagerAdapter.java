// Stand-in for BGAPhotoPicker (cn.bingoogolapple.photopicker, not served): the pager of PhotoViews its preview
// activities share, loading each photo (URL or file path) through the served Glide.
package cn.bingoogolapple.photopicker.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Builds one full-size PhotoView per photo URL or path, loads it through Glide with fitCenter, and
 * sends taps on every page to the shared listener.
 */
final class PhotoPagerAdapter extends PagerAdapter {
    private final List<String> photos;
    private final PhotoViewAttacher.OnPhotoTapListener tapListener;

    PhotoPagerAdapter(List<String> photos, PhotoViewAttacher.OnPhotoTapListener tapListener) {
        this.photos = photos;
        this.tapListener = tapListener;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView view = new PhotoView(container.getContext());
        view.setOnPhotoTapListener(tapListener);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(view).load(photos.get(position)).fitCenter().into(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
