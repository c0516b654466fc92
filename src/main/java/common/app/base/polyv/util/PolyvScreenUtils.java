package common.app.base.polyv.util;

import app.common.base.polyv.util.ScreenUtils;

/**
 * ScreenUtils under the name CourseDetailsActivity uses.
 */
public class PolyvScreenUtils extends ScreenUtils {
}
