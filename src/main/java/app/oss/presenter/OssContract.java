/*
 * Links the OSS view callbacks to a presenter that fetches OSS info through a voucher request and
 * submits a comment with a mark.
 */
package app.oss.presenter;

import com.lorvono.ydcharter.entitys.OSSEntity;

import app.base.BaseView;

public interface OssContract {
    interface OssView extends BaseView {
        void showOssInfo(OSSEntity ossEntity);

        void onCommentSubmitted();
    }

    interface OssPresenter {
        void requestOssInfo();

        void submitComment(String userId, String requestId, String goodsId, String title, String content, int boxMark);
    }
}
