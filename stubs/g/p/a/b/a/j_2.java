// Stand-in for SmartRefreshLayout 1.x (not served), minified api.RefreshLayout: a pull-to-refresh layout.
package g.p.a.b.a;

import g.p.a.b.e.d_2;

public interface j_2 {
    /** finishRefresh */
    j_2 H();

    j_2 setOnRefreshListener(d_2 listener);
}
