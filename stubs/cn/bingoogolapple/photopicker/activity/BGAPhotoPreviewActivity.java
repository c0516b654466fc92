// Stand-in for BGAPhotoPicker (cn.bingoogolapple.photopicker, not served): activity.BGAPhotoPreviewActivity, which
// pages through photos (URLs or file paths) from a start position; a tap shows or hides the title bar.
// Saving needs a save directory; every caller passes none, so no save action is offered.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class BGAPhotoPreviewActivity extends Activity {
    static final String EXTRA_SAVE_PHOTO_DIR = "EXTRA_SAVE_PHOTO_DIR";
    static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    static final String EXTRA_PHOTO_PATH = "EXTRA_PHOTO_PATH";
    static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        List<String> photos = intent.getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        if (photos == null) {
            String photo = intent.getStringExtra(EXTRA_PHOTO_PATH);
            photos = photo == null ? new ArrayList<>() : Collections.singletonList(photo);
        }
        int count = photos.size();
        PickerBar bar = new PickerBar(this, Color.BLACK);
        View barRow = bar.root.getChildAt(0);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PhotoPagerAdapter(photos, new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                barRow.setVisibility(barRow.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onOutsidePhotoTap() {
                onPhotoTap(null, 0, 0);
            }
        }));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bar.title.setText((position + 1) + "/" + count);
            }
        });
        int position = Math.max(0, Math.min(intent.getIntExtra(EXTRA_CURRENT_POSITION, 0), count - 1));
        pager.setCurrentItem(position);
        bar.title.setText(count == 0 ? "" : (position + 1) + "/" + count);
        bar.add(pager);
    }

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPreviewActivity.class);
        }

        /**
         * This stub stores the directory but never reads it, so no save action appears even when a
         * directory is given, whereas the library then offers to save the shown photo.
         */
        public IntentBuilder saveImgDir(File saveImgDir) {
            intent.putExtra(EXTRA_SAVE_PHOTO_DIR, saveImgDir);
            return this;
        }

        public IntentBuilder previewPhotos(ArrayList<String> photos) {
            intent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, photos);
            return this;
        }

        public IntentBuilder previewPhoto(String photo) {
            intent.putExtra(EXTRA_PHOTO_PATH, photo);
            return this;
        }

        public IntentBuilder currentPosition(int currentPosition) {
            intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
            return this;
        }

        public Intent build() {
            return intent;
        }

    }
}
