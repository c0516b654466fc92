/*
 * Contract for the order screen: loadProduct fetches an AddressEntity for showProduct, and
 * submitOrder creates an order whose result reaches showOrderResult along with the string passed
 * to submitOrder as message.
 */
package app.ui.order;

import com.lorvono.ydcharter.entitys.OrderEntity;
import com.lorvono.ydcharter.entitys.ShopEntity;

import app.base.BaseView;
import app.model.goods.AddressEntity;

public interface OrderContract {
    interface View extends BaseView {

        void showOrderResult(OrderEntity orderEntity,String id);

        void showProduct(AddressEntity addressEntity);
    }

    interface Presenter {

        void submitOrder(String id, ShopEntity shopEntity,String message);

        void loadProduct(String id);
    }
}
