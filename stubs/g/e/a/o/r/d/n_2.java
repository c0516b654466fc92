package g.e.a.o.r.d;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/** Stand-in for the minified twin of Glide's CircleCrop (Glide 4.12.0 is served): it is the real one. */
public class n_2 extends CircleCrop {
}
