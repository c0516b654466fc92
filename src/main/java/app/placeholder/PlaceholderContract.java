/*
 * Declares an empty view and presenter pair with no methods beyond those BaseView brings.
 */
package app.placeholder;

import app.base.BaseView;

public interface PlaceholderContract {

    interface PlaceholderPresenter {
    }

    interface PlaceholderView extends BaseView {
    }
}
