// Stand-in for PhotoView 1.x (uk.co.senab.photoview, 1.3 not served): the tap listener type of PhotoViewAttacher.
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
