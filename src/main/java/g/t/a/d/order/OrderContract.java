/*
 * Declares the purchase screen's callbacks and requests: createOrder answers through showOrder,
 * and the paged loadPurchasedCourses answers through showPurchasedCourse.
 */
package g.t.a.d.order;

import com.lorvono.ydcharter.entitys.CourseEntity;
import com.lorvono.ydcharter.entitys.OrderEntity;

import app.base.BaseView;

public interface OrderContract {
    interface PurchaseView extends BaseView {
        void showOrder(OrderEntity orderEntity);

        void showPurchasedCourse(CourseEntity courseEntity);
    }

    interface PurchaseActions {
        void createOrder(String userId, String goodsId);

        void loadPurchasedCourses(String userId, String key, String subjectId, int page);
    }
}
