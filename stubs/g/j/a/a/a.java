// Minified name for FlycoTabLayout's listener.CustomTabEntity (the served io.github.h07000223:flycoTabLayout:3.0.0).
package g.j.a.a;

import com.flyco.tablayout.listener.CustomTabEntity;

public interface a extends CustomTabEntity {
}
