/*
 * Contract for a goods info screen that loads one item by id and shows the returned ShopEntity.
 */
package app.ui.goodsinfo;

import com.lorvono.ydcharter.entitys.ShopEntity;

import app.base.BaseView;

public interface GoodsInfoContract {
    interface View extends BaseView {

        void showGoodsInfo(ShopEntity shopEntity);
    }

    interface Presenter {

        void loadGoodsInfo(String id);
    }
}
