/*
 * Presenter with no behaviour of its own beyond what BasePresenter provides for PlaceholderView.
 */
package app.placeholder;

import app.base.BasePresenter;

public class PlaceholderPresenterImpl extends BasePresenter<PlaceholderContract.PlaceholderView> implements PlaceholderContract.PlaceholderPresenter {
}
