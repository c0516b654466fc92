/*
 * Supplies a ViewPager with one circular poster image per list entry and reports taps on a poster
 * through an optional listener. instantiateItem builds a view for a position and adds it, and
 * destroyItem removes it. The page key returned is the view itself, so isViewFromObject only needs
 * an identity check.
 */
package com.lorvono.ydcharter.main.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.entitys.PosterEntity;

import app.api.ApiConfig;
import app.util.StringUtils;

import java.util.List;

public class AdPagerAdapter extends PagerAdapter {
    public Context context;
    /**
     * Held by reference, so getCount follows the list's current size; the pager still has to be
     * told through notifyDataSetChanged when the list changes.
     */
    public List<PosterEntity> posters;

    public AdPagerAdapter(Context context, List<PosterEntity> posters) {
        super();
        this.context = context;
        this.posters = posters;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public int getCount() {
        return posters.size();
    }

    public interface OnAdClickListener {
        void onAdClick(PosterEntity entity);
    }

    /**
     * May stay null; taps then do nothing.
     */
    public OnAdClickListener adClickListener;

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        SimpleDraweeView draweeView = new SimpleDraweeView(context);
        RoundingParams rp = new RoundingParams();
        rp.setRoundAsCircle(true);//设置圆形
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
        GenericDraweeHierarchy gdh = builder.build();
        gdh.setRoundingParams(rp);
        draweeView.setHierarchy(gdh);
        // The full address is the image base URL followed by the poster's image path, with
        // toSafeString applied to the path before joining.
        draweeView.setImageURI(Uri.parse(ApiConfig.IMAGE_BASE_URL + StringUtils.toSafeString(posters.get(position).getImgUrl())));
        // The lambda captures this page's position and reads the list again at tap time.
        draweeView.setOnClickListener(v -> {
            if (adClickListener != null) {
                adClickListener.onAdClick(posters.get(position));
            }
        });
        container.addView(draweeView);
        return draweeView;
    }

    public void setOnAdClickListener(OnAdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
