/*
 * Pairs the address screen's view callbacks with its two presenter requests: fetching a user's
 * address list, and updating one address, after which the view is told to refresh.
 */
package app.ui.address;

import app.base.BaseView;
import app.model.goods.AddressEntity;

import java.util.List;

public interface AddressContract {
    interface View extends BaseView {

        void showAddresses(List<AddressEntity> addressEntities);

        void refresh();
    }

    interface Presenter {

        void getAddressList(String userId);

        void updateAddress(String userId, String userAddressId, String id);
    }
}
