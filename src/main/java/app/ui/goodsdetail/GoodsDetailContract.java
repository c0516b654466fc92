/*
 * Contract for a paged goods detail screen; the view receives each loaded ShopEntity together with
 * its page number.
 */
package app.ui.goodsdetail;

import com.lorvono.ydcharter.entitys.ShopEntity;

import app.base.BaseView;

public interface GoodsDetailContract {
    interface View extends BaseView {

        void showGoodsDetail(ShopEntity shopEntity,int page);
    }

    interface Presenter {

        void loadGoodsDetail(String goodsId, int mark, int page);
    }
}
