// Stand-in for SmartRefreshLayout 1.x (not served), minified listener.OnRefreshListener: e1 = onRefresh.
package g.p.a.b.e;

import g.p.a.b.a.j_2;

public interface d_2 {
    void e1(j_2 refreshLayout);
}
