// Stand-in for BGAPhotoPicker (cn.bingoogolapple.photopicker, not served): activity.BGAPhotoPickerActivity, which
// lists the device's images from the MediaStore (newest first, with a camera cell when a camera directory is given),
// lets the user choose up to maxChooseCount of them and returns their paths.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;
import cn.bingoogolapple.photopicker.widget.BGAImageView;

public class BGAPhotoPickerActivity extends Activity {
    static final String EXTRA_CAMERA_FILE_DIR = "EXTRA_CAMERA_FILE_DIR";
    static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    static final String EXTRA_PAUSE_ON_SCROLL = "EXTRA_PAUSE_ON_SCROLL";
    private static final int REQUEST_TAKE_PHOTO = 1;

    private BGAPhotoHelper photoHelper;
    private int maxChooseCount;
    private ArrayList<String> selectedPhotos;
    private final ArrayList<String> photos = new ArrayList<>();
    private PickerBar bar;
    private BaseAdapter adapter;

    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        File cameraFileDir = (File) intent.getSerializableExtra(EXTRA_CAMERA_FILE_DIR);
        photoHelper = cameraFileDir == null ? null : new BGAPhotoHelper(cameraFileDir);
        maxChooseCount = Math.max(1, intent.getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1));
        ArrayList<String> selected = intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        selectedPhotos = new ArrayList<>(selected == null ? new ArrayList<>() : selected.subList(0, Math.min(selected.size(), maxChooseCount)));
        loadPhotos();

        bar = new PickerBar(this, Color.WHITE);
        // The title here is fixed and offers no folder list. The library's picker, unlike this
        // stub, lets the user switch between image folders by tapping the title.
        bar.title.setText("所有图片");
        bar.action.setOnClickListener(v -> {
            if (!selectedPhotos.isEmpty()) {
                returnSelectedPhotos();
            }
        });
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        int spacing = (int) (2 * getResources().getDisplayMetrics().density);
        grid.setHorizontalSpacing(spacing);
        grid.setVerticalSpacing(spacing);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onClickItem(position));
        if (intent.getBooleanExtra(EXTRA_PAUSE_ON_SCROLL, false)) {
            grid.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_FLING) {
                        Glide.with(BGAPhotoPickerActivity.this).pauseRequests();
                    } else {
                        Glide.with(BGAPhotoPickerActivity.this).resumeRequests();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }
        bar.add(grid);
        updateAction();
    }

    private void loadPhotos() {
        String[] mimeTypes = {"image/jpeg", "image/png", "image/jpg"};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                mimeTypes, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    photos.add(path);
                }
            }
        }
    }

    private int cameraCells() {
        return photoHelper == null ? 0 : 1;
    }

    private void onClickItem(int position) {
        if (position < cameraCells()) {
            if (selectedPhotos.size() >= maxChooseCount && maxChooseCount > 1) {
                Toast.makeText(this, "您最多只能选择" + maxChooseCount + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                startActivityForResult(photoHelper.getTakePhotoIntent(), REQUEST_TAKE_PHOTO);
            } catch (Exception e) {
                Toast.makeText(this, "当前设备不支持拍照", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        String path = photos.get(position - cameraCells());
        if (maxChooseCount == 1) {
            selectedPhotos.clear();
            selectedPhotos.add(path);
            returnSelectedPhotos();
        } else if (selectedPhotos.contains(path)) {
            selectedPhotos.remove(path);
        } else if (selectedPhotos.size() < maxChooseCount) {
            selectedPhotos.add(path);
        } else {
            Toast.makeText(this, "您最多只能选择" + maxChooseCount + "张图片", Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
        updateAction();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO) {
            return;
        }
        String path = photoHelper.getCameraFilePath();
        if (resultCode != RESULT_OK) {
            new File(path).delete();
            return;
        }
        // This stub adds and selects a camera photo at once. The library instead opens
        // BGAPhotoPickerPreviewActivity on the new photo, marked as coming from the camera, and
        // lets the user confirm it there.
        photos.add(0, path);
        if (maxChooseCount == 1) {
            selectedPhotos.clear();
        }
        selectedPhotos.add(path);
        if (maxChooseCount == 1) {
            returnSelectedPhotos();
            return;
        }
        adapter.notifyDataSetChanged();
        updateAction();
    }

    private void updateAction() {
        bar.action.setText(selectedPhotos.isEmpty() ? "完成" : "完成(" + selectedPhotos.size() + "/" + maxChooseCount + ")");
        bar.action.setEnabled(!selectedPhotos.isEmpty());
    }

    private void returnSelectedPhotos() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos));
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cameraCells() + photos.size();
        }

        @Override
        public Object getItem(int position) {
            return position < cameraCells() ? null : photos.get(position - cameraCells());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(BGAPhotoPickerActivity.this);
                cell.addView(new BGAImageView(BGAPhotoPickerActivity.this));
                TextView mark = new TextView(BGAPhotoPickerActivity.this);
                mark.setTextColor(Color.WHITE);
                mark.setGravity(Gravity.CENTER);
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            BGAImageView image = (BGAImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            if (position < cameraCells()) {
                Glide.with(image).clear(image);
                image.setBackgroundColor(Color.DKGRAY);
                mark.setText("拍照");
                mark.setBackgroundColor(Color.TRANSPARENT);
            } else {
                String path = photos.get(position - cameraCells());
                image.display(path);
                boolean selected = selectedPhotos.contains(path);
                mark.setText(selected ? "✓" : "");
                mark.setBackgroundColor(selected ? 0x88000000 : Color.TRANSPARENT);
            }
            return cell;
        }
    }

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerActivity.class);
        }

        /** A directory for camera photos; without one the picker offers no camera. */
        public IntentBuilder cameraFileDir(File cameraFileDir) {
            intent.putExtra(EXTRA_CAMERA_FILE_DIR, cameraFileDir);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        public IntentBuilder pauseOnScroll(boolean pauseOnScroll) {
            intent.putExtra(EXTRA_PAUSE_ON_SCROLL, pauseOnScroll);
            return this;
        }

        public Intent build() {
            return intent;
        }

    }
}
