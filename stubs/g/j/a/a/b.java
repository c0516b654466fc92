// Minified name for FlycoTabLayout's listener.OnTabSelectListener (the served io.github.h07000223:flycoTabLayout:3.0.0):
// b(int) = onTabSelect, a(int) = onTabReselect.
package g.j.a.a;

import com.flyco.tablayout.listener.OnTabSelectListener;

public interface b extends OnTabSelectListener {
    void b(int position);

    void a(int position);

    @Override
    default void onTabSelect(int position) {
        b(position);
    }

    @Override
    default void onTabReselect(int position) {
        a(position);
    }
}
