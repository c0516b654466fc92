/*
 * Loads a user's book list with the same listAudioVipFavorites request and exam signing as the
 * audio-VIP presenter, but drives page-level loading, content and failed states instead of a
 * dialog.
 */
package g.t.a.p.booklist;

import com.lorvono.ydcharter.entitys.TextBookEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookListPresenter extends BasePresenter<BookListContract.View> implements BookListContract.Presenter {

    @Override
    public void loadBooks(String userId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        addSubscription(ApiClient.getApiService().listAudioVipFavorites(params)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<List<TextBookEntity>>() {

                    @Override
                    public void onSuccess(List<TextBookEntity> textBooks, String msg) {
                        // showContent runs before showBooks so the page leaves its loading or
                        // failed state before the list is filled.
                        view.showContent();
                        view.showBooks(textBooks);
                    }

                    @Override
                    public void onFailed(String msg) {
                        // Server-side failure shows the server message; the failed view is the
                        // same one onError uses below.
                        view.showToast(msg);
                        view.showFailedView();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // hideLoading in onCompleted pairs with showLoading in onStart, which runs
                        // when the subscription begins.
                        view.hideLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport errors get a fixed toast text rather than the exception
                        // message, then the same failed view as onFailed.
                        view.showToast("获取数据失败");
                        view.showFailedView();
                    }
                }));
    }

}
