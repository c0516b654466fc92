// Stand-in for BGAPhotoPicker (cn.bingoogolapple.photopicker, not served): widget.BGANinePhotoLayout, which shows one
// photo large (child 0) or several in a grid (child 1, a BGAHeightWrapGridView) and reports taps to its Delegate.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BGANinePhotoLayout extends FrameLayout {
    private ArrayList<String> data = new ArrayList<>();
    private int currentClickItemPosition;
    private Delegate delegate;
    private final BGAImageView photoView;
    private final BGAHeightWrapGridView gridView;
    private final BaseAdapter gridAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BGAImageView view = convertView instanceof BGAImageView ? (BGAImageView) convertView : new BGAImageView(getContext());
            view.display(data.get(position));
            return view;
        }
    };

    public BGANinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int spacing = (int) (4 * getResources().getDisplayMetrics().density);
        photoView = new BGAImageView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int size = MeasureSpec.getSize(widthMeasureSpec) * 2 / 3;
                super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        };
        photoView.setOnClickListener(v -> onClickItem(v, 0));
        addView(photoView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gridView = new BGAHeightWrapGridView(context);
        gridView.setHorizontalSpacing(spacing);
        gridView.setVerticalSpacing(spacing);
        gridView.setStretchMode(BGAHeightWrapGridView.STRETCH_COLUMN_WIDTH);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> onClickItem(view, position));
        addView(gridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setData(null);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setData(ArrayList<String> photos) {
        data = photos == null ? new ArrayList<>() : photos;
        setVisibility(data.isEmpty() ? GONE : VISIBLE);
        photoView.setVisibility(data.size() == 1 ? VISIBLE : GONE);
        gridView.setVisibility(data.size() > 1 ? VISIBLE : GONE);
        if (data.size() == 1) {
            photoView.display(data.get(0));
        } else {
            gridView.setNumColumns(data.size() == 4 ? 2 : 3);
        }
        gridAdapter.notifyDataSetChanged();
    }

    public ArrayList<String> getData() {
        return data;
    }

    public int getItemCount() {
        return data.size();
    }

    public String getCurrentClickItem() {
        return data.get(currentClickItemPosition);
    }

    public int getCurrentClickItemPosition() {
        return currentClickItemPosition;
    }

    private void onClickItem(View view, int position) {
        currentClickItemPosition = position;
        if (delegate != null) {
            delegate.onClickNinePhotoItem(this, view, position, data.get(position), data);
        }
    }

    public interface Delegate {
        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);

        /**
         * This stub never calls onClickExpand, so a delegate only ever gets item taps. The library
         * calls it when a collapsed layout's last cell, standing for photos beyond those shown, is
         * tapped.
         */
        void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }
}
