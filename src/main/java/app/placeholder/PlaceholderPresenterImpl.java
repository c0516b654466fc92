package app.placeholder;

import app.main.core.base.BasePresenter;

/**
 * Adds nothing beyond BasePresenter; no requests are made here.
 */
public class PlaceholderPresenterImpl extends BasePresenter<PlaceholderContract.PlaceholderView> implements PlaceholderContract.PlaceholderPresenter {
}
