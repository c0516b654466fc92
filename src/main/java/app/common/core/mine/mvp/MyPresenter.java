/*
 * The "mine" screen's presenter, with nothing beyond BasePresenter's attach, detach and
 * subscription handling.
 */
package app.common.core.mine.mvp;

import app.base.BasePresenter;

public class MyPresenter extends BasePresenter<MyContract.View> {
}
