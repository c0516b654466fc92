/*
 * Declares the membership-sale contract: the presenter loads a pay order for a goods id and the
 * list of sale periods, and the view receives them through showOrder and showPeriods.
 */
package app.member.sale;

import com.lorvono.ydcharter.entitys.OrderEntity;
import com.lorvono.ydcharter.entitys.PeriodEntity;

import app.base.BaseView;

import java.util.List;

public interface MemberSaleContract {

    interface MemberSaleView extends BaseView {

        void showOrder(OrderEntity order);

        void showPeriods(List<PeriodEntity> periods);
    }

    interface MemberSalePresenter {
        void loadOrder(String userId, String goodsId);

        void loadPeriods();
    }
}
