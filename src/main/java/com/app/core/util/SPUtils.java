package com.app.core.util;

import app.util.SpUtils;

/**
 * The same preferences as app.util.SpUtils, under the name BaseActivity uses.
 */
public class SPUtils extends SpUtils {
}
