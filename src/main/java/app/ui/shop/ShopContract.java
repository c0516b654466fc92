/*
 * Contract for a paged shop list screen whose view receives each loaded ShopEntity.
 */
package app.ui.shop;

import com.lorvono.ydcharter.entitys.ShopEntity;

import app.base.BaseView;

public interface ShopContract {
    interface View extends BaseView {

        void showShop(ShopEntity shopEntity);
    }

    interface Presenter {

        void loadShop(String ids, String professionId, int page);
    }
}
