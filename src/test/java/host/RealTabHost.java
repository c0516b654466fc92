package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code under Robolectric (registered in robolectric.properties): the default shadow puts the
 * tab indicators into the TabHost itself instead of its TabWidget, so the main screens' bottom tabs would neither show
 * nor answer clicks.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** TabSpec's own code, so the real TabHost gets the indicator it builds the tab from. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
