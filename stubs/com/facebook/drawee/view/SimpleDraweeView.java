// Stand-in for Fresco's drawee (its native image pipeline can't load here): com.facebook.drawee.view.SimpleDraweeView,
// an ImageView that loads its URI through the served Glide. From XML it honours roundAsCircle and placeholderImage.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;

/**
 * Reads roundAsCircle and placeholderImage from XML by attribute name. Every URI, whether from
 * setImageURI or from a controller, goes through one Glide request that shows the placeholder,
 * crops to a circle when asked, and loads a still bitmap when animations are off. A null URI
 * clears the view.
 */
public class SimpleDraweeView extends ImageView {
    private GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy();
    private int placeholderRes;
    private boolean glideUsed;

    public SimpleDraweeView(Context context) {
        this(context, null);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("roundAsCircle".equals(name)) {
                hierarchy.setRoundingParams(new RoundingParams().setRoundAsCircle(attrs.getAttributeBooleanValue(i, false)));
            } else if ("placeholderImage".equals(name)) {
                placeholderRes = attrs.getAttributeResourceValue(i, 0);
                if (placeholderRes != 0) {
                    super.setImageResource(placeholderRes);
                }
            }
        }
    }

    public void setHierarchy(GenericDraweeHierarchy hierarchy) {
        this.hierarchy = hierarchy;
    }

    @Override
    public void setImageURI(Uri uri) {
        load(uri, true);
    }

    public void setController(AbstractDraweeController controller) {
        load(controller == null ? null : controller.uri, controller == null || controller.autoPlayAnimations);
    }

    @Override
    public void setImageResource(int resId) {
        if (glideUsed) {
            Glide.with(this).clear(this);
        }
        super.setImageResource(resId);
    }

    private void load(Uri uri, boolean autoPlay) {
        RequestManager glide = Glide.with(this);
        glideUsed = true;
        if (uri == null) {
            glide.clear(this);
            setImageDrawable(null);
            return;
        }
        RequestBuilder<?> request = autoPlay ? glide.load(uri) : glide.asBitmap().load(uri);
        RoundingParams rounding = hierarchy == null ? null : hierarchy.getRoundingParams();
        if (rounding != null && rounding.getRoundAsCircle()) {
            request = request.circleCrop();
        }
        if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes);
        }
        request.into(this);
    }
}
