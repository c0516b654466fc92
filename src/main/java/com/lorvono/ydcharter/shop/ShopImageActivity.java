/*
 * A full-screen, swipeable gallery of one item's images, opened with the item as "entity" and a
 * starting "index". The pager adapter builds one PhotoView per page and loads it with Glide from
 * ApiConfig.IMAGE_URL plus the image path. onPageSelected keeps the counter in the title in step
 * with the page, and tapping a photo closes the screen.
 */
package com.lorvono.ydcharter.shop;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.ShopEntity;
import com.lorvono.ydcharter.views.PhotoViewPager;

import app.api.ApiConfig;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShopImageActivity extends BaseActivity {

	@BindView(R.id.photo_viewPager)
	public PhotoViewPager photoViewPager;
	@BindView(R.id.title)
	public TextView title;
	public ShopEntity shopEntity;

	/**
	 * The starting page from the intent, zero-based; it defaults to 0.
	 */
	public int index;
	/**
	 * Holds the PhotoView the adapter built most recently, which, because the pager preloads
	 * neighbouring pages, need not be the one on screen.
	 */
	public PhotoView currentPhotoView;

	@Override
	public int getLayoutId() {
		return R.layout.activity_shop_image;
	}

	@Override
	public void initView() {
		// The status bar colour can only be set from Lollipop on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.black));
		}
		index = getIntent().getIntExtra("index", 0);
		shopEntity = (ShopEntity) getIntent().getSerializableExtra("entity");
		// Without an image list no adapter is set, and the pager stays empty.
		if (shopEntity != null && shopEntity.getImageList() != null) {
			// Shows a one-based counter; for example, index 2 of five images reads "3/5".
			title.setText(index + 1 + "/" + shopEntity.getImageList().size());
			photoViewPager.setAdapter(new ImagePagerAdapter());
			photoViewPager.setCurrentItem(index);
		}
	}

	@Override
	public void initData() {
		photoViewPager.addOnPageChangeListener(this);
	}

	@Override
	public void onPageSelected(int position) {
		title.setText(position + 1 + "/" + shopEntity.getImageList().size());
	}

	public class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return shopEntity.getImageList().size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so an identity check is the match.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			container.removeView(view);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			currentPhotoView = new PhotoView(container.getContext());
			String path = shopEntity.getImageList().get(position).getPath();
			// The same drawable stands in both while loading and on failure.
			Glide.with(ShopImageActivity.this)
					.load(ApiConfig.IMAGE_URL + path)
					.placeholder(R.drawable.course_null)
					.error(R.drawable.course_null)
					.into(currentPhotoView);
			currentPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					finish();
				}

				@Override
				public void onOutsidePhotoTap() {
				}
			});
			container.addView(currentPhotoView);
			return currentPhotoView;
		}
	}
}
