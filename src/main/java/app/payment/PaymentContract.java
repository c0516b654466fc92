/*
 * Declares the payment screen callbacks for pay info, gold balance and order success, and the
 * presenter calls that fetch pay info, pay an order and load the balance.
 */
package app.payment;

import com.lorvono.ydcharter.entitys.GoldEntity;
import com.lorvono.ydcharter.entitys.PayInfoEntity;

import app.base.BaseView;

/**
 * Contract interfaces for handling payment information and gold balance.
 */
public interface PaymentContract {

    interface PaymentView extends BaseView {

        void showPayInfo(PayInfoEntity payInfo);

        void showGold(GoldEntity gold);

        void showOrderSuccess();
    }

    interface PaymentPresenter {

        void loadPayInfo(String requestId, String type);

        void payOrder(String userId, String orderNo);

        void loadGold(String userId);
    }
}
