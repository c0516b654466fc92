/*
 * Declares the order view, which receives the created order, and the presenter call that submits
 * an order with goods, quantity, address, note and token.
 */
package app.order.submit;

import com.lorvono.ydcharter.entitys.OrderEntity;

import app.base.BaseView;

public interface OrderContract {

    interface OrderView extends BaseView {
        void showOrder(OrderEntity orderEntity);
    }

    interface OrderPresenterApi {
        void submitOrder(String userId, String goodsId, String goodsModel, int bookNum, String addressId, String content, String token);

    }
}
