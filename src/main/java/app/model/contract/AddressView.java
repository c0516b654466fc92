package app.model.contract;

import app.base.BaseView;

/**
 * View of the add / change address screen.
 */
public interface AddressView {

    interface View extends BaseView {
        void onSaveResult(String addressId);
    }
}
