/*
 * Declares loading membership sale plans and creating an order for a goods id, with the view
 * methods that receive each result.
 */
package app.ui.member;

import com.lorvono.ydcharter.entitys.OrderEntity;

import app.study.entity.StudyItem;

import app.base.BaseView;

public interface MemberContract {
    interface Presenter {
        void loadMemberPlans();

        void createOrder(String userId, String goodsId);
    }

    interface View2 extends BaseView {
        void showOrder(OrderEntity orderEntity);

        void showSaleInfo(StudyItem saleInfo);
    }
}
