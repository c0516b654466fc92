// Stand-in for BGAPhotoPicker (cn.bingoogolapple.photopicker, not served): activity.BGAPhotoPickerPreviewActivity,
// which pages through the photos being chosen and lets the user unselect or reselect each one (up to the maximum).
// "Done" returns RESULT_OK, back returns RESULT_CANCELED; both carry the selected paths, read with
// BGAPhotoPickerActivity.getSelectedPhotos.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class BGAPhotoPickerPreviewActivity extends Activity {
    static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";
    static final String EXTRA_IS_FROM_TAKE_PHOTO = "EXTRA_IS_FROM_TAKE_PHOTO";

    private ArrayList<String> previewPhotos;
    private ArrayList<String> selectedPhotos;
    private int maxChooseCount;
    private boolean isFromTakePhoto;
    private PickerBar bar;
    private TextView choose;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        previewPhotos = intent.getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        selectedPhotos = intent.getStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS);
        previewPhotos = previewPhotos == null ? new ArrayList<>() : previewPhotos;
        selectedPhotos = selectedPhotos == null ? new ArrayList<>() : selectedPhotos;
        maxChooseCount = Math.max(1, intent.getIntExtra(BGAPhotoPickerActivity.EXTRA_MAX_CHOOSE_COUNT, 1));
        isFromTakePhoto = intent.getBooleanExtra(EXTRA_IS_FROM_TAKE_PHOTO, false);

        bar = new PickerBar(this, Color.BLACK);
        bar.action.setOnClickListener(v -> returnSelectedPhotos(RESULT_OK));
        pager = new ViewPager(this);
        pager.setAdapter(new PhotoPagerAdapter(previewPhotos, new PhotoViewAttacher.OnPhotoTapListener() {
            // A tap on the photo does nothing in this stub, while the library's preview picker
            // hides or shows its title and choose bars.
            @Override
            public void onPhotoTap(View view, float x, float y) {
            }

            @Override
            public void onOutsidePhotoTap() {
            }
        }));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                update();
            }
        });
        bar.add(pager);
        choose = new TextView(this);
        choose.setTextColor(Color.WHITE);
        choose.setGravity(Gravity.END);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        choose.setPadding(pad, pad, pad, pad);
        choose.setOnClickListener(v -> toggleCurrent());
        bar.root.addView(choose);
        pager.setCurrentItem(Math.max(0, Math.min(intent.getIntExtra(EXTRA_CURRENT_POSITION, 0), previewPhotos.size() - 1)));
        update();
    }

    private void toggleCurrent() {
        if (previewPhotos.isEmpty()) {
            return;
        }
        String photo = previewPhotos.get(pager.getCurrentItem());
        if (selectedPhotos.contains(photo)) {
            selectedPhotos.remove(photo);
        } else if (maxChooseCount == 1) {
            selectedPhotos.clear();
            selectedPhotos.add(photo);
        } else if (selectedPhotos.size() < maxChooseCount) {
            selectedPhotos.add(photo);
        } else {
            Toast.makeText(this, "您最多只能选择" + maxChooseCount + "张图片", Toast.LENGTH_SHORT).show();
        }
        update();
    }

    private void update() {
        int position = pager.getCurrentItem();
        bar.title.setText(previewPhotos.isEmpty() ? "" : (position + 1) + "/" + previewPhotos.size());
        bar.action.setText(selectedPhotos.isEmpty() ? "完成" : "完成(" + selectedPhotos.size() + "/" + maxChooseCount + ")");
        boolean selected = !previewPhotos.isEmpty() && selectedPhotos.contains(previewPhotos.get(position));
        choose.setText(selected ? "✓ 已选择" : "○ 选择");
    }

    @Override
    public void onBackPressed() {
        returnSelectedPhotos(RESULT_CANCELED);
    }

    private void returnSelectedPhotos(int resultCode) {
        setResult(resultCode, new Intent()
                .putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS, selectedPhotos)
                .putExtra(EXTRA_IS_FROM_TAKE_PHOTO, isFromTakePhoto));
        finish();
    }

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        }

        public IntentBuilder previewPhotos(ArrayList<String> previewPhotos) {
            intent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            intent.putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            intent.putExtra(BGAPhotoPickerActivity.EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder currentPosition(int currentPosition) {
            intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
            return this;
        }

        public IntentBuilder isFromTakePhoto(boolean isFromTakePhoto) {
            intent.putExtra(EXTRA_IS_FROM_TAKE_PHOTO, isFromTakePhoto);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
