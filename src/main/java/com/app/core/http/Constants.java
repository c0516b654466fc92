package com.app.core.http;

import app.api.ApiConfig;

/**
 * The same addresses as ApiConfig, under the name BaseActivity uses.
 */
public class Constants extends ApiConfig {
}
