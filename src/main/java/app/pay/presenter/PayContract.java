/*
 * Connects the payment view callbacks to presenter requests that load an order's payment info and
 * create a cash order for a user.
 */
package app.pay.presenter;

import com.lorvono.ydcharter.entitys.OrderEntity;
import com.lorvono.ydcharter.entitys.PayInfoEntity;

import app.base.BaseView;

public interface PayContract {
    interface PayView extends BaseView {
        void showPayInfo(PayInfoEntity payInfoEntity);

        void showOrder(OrderEntity orderEntity);
    }

    interface PayPresenter {
        void requestPayInfo(String requestId, String type);

        void submitOrder(String userId, String payCash);
    }
}
