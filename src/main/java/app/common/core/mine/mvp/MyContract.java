package app.common.core.mine.mvp;

import app.base.BaseView;

/**
 * The "mine" screen makes no requests of its own through a presenter.
 */
public interface MyContract {

    interface View extends BaseView {
    }
}
