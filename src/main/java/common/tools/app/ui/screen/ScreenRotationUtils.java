package common.tools.app.ui.screen;

import app.common.base.polyv.util.ScreenUtils;

/**
 * ScreenUtils under the name PlayLandscapeVideoActivity uses.
 */
public class ScreenRotationUtils extends ScreenUtils {
}
