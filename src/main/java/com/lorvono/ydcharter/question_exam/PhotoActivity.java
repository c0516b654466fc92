/*
 * Shows one image full screen with pinch zoom. initView loads the address from the "url" extra
 * into the PhotoView, and initData makes any tap, on the photo or beside it, close the screen.
 */
package com.lorvono.ydcharter.question_exam;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;

import app.api.ApiConfig;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen, zoomable view of a question's image ("url", a path on the image host or a full
 * address). A tap closes it.
 */
public class PhotoActivity extends BaseActivity {
    public PhotoView photoView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    public void initView() {
        photoView = findViewById(R.id.photoView);
        String url = getIntent().getStringExtra("url");
        // A missing or empty extra leaves the view blank. A value starting with "http" is loaded
        // as given; anything else is treated as a path and put after ApiConfig.IMAGE_BASE_URL.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url.startsWith("http") ? url : ApiConfig.IMAGE_BASE_URL + url).into(photoView);
        }
    }

    @Override
    public void initData() {
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }

            @Override
            public void onOutsidePhotoTap() {
                finish();
            }
        });
    }
}
