package n.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the minified twin of EasyPermissions' @AfterPermissionGranted (EasyPermissions 3.0.0 is served).
 * The real library only reruns methods that carry its own annotation, so methods marked with this one are
 * not rerun after a grant.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface a {
    int value();
}
