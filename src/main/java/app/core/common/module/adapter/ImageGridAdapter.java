/*
 * Each cell is a SimpleDraweeView made on first use and recycled afterwards. Its address is
 * ApiConfig.IMAGE_URL followed by the image's path.
 */
package app.core.common.module.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;

import app.api.ApiConfig;
import app.model.goods.ImageEntity;

import java.util.List;

/**
 * 评价图片九宫格: one square thumbnail per image of a review.
 */
public class ImageGridAdapter extends BaseAdapter {

    public Context context;
    public List<ImageEntity> images;

    public ImageGridAdapter(Context context, List<ImageEntity> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list shows no cells.
        return images == null ? 0 : images.size();
    }

    @Override
    public ImageEntity getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every cell the grid recycles was made by this method.
        SimpleDraweeView imageView = (SimpleDraweeView) convertView;
        if (imageView == null) {
            imageView = new SimpleDraweeView(context);
            int size = context.getResources().getDimensionPixelSize(R.dimen.logo_size);
            // The width follows the grid column, and the height is the logo_size dimension.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // IMAGE_URL ends without a slash, so the path must start with one. For example, "/a.jpg"
        // gives IMAGE_URL + "/a.jpg".
        imageView.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + getItem(position).getPath()));
        return imageView;
    }
}
