/*
 * Declares the order list screen: the presenter loads one page of a user's orders, optionally
 * narrowed by trxStatus, and the view receives an OrderEntity.
 */
package app.order;

import com.lorvono.ydcharter.entitys.OrderEntity;

import app.base.BaseView;

public interface OrderContract {

    interface OrderView extends BaseView {

        void showOrder(OrderEntity orderEntity);
    }

    interface OrderPresenter {

        void loadOrders(String userId, String trxStatus, int page);

    }
}
