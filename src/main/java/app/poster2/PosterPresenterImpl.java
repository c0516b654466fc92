package app.poster2;

import com.lorvono.ydcharter.entitys.PosterEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PosterPresenterImpl extends BasePresenter<PosterContract.PosterView> implements PosterContract.PosterPresenter {

    /**
     * Signed with signWebParams, with no extra fields in the map. The id is passed to
     * getActivityInfo separately. No loading or error state is shown, so the view changes only when
     * a list arrives.
     */
    @Override
    public void requestPosterList(String subjectId) {
        HashMap<String, Object> map = new HashMap<>();
        ApiClient.signWebParams(map);
        addSubscription(ApiClient.getApiService().getActivityInfo(subjectId, map)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<List<PosterEntity>>() {
                    @Override
                    public void onFailed(String message) {

                    }

                    @Override
                    public void onSuccess(List<PosterEntity> posterEntityList, String message) {
                        try {
                            view.showPosterList(posterEntityList);

                        } catch (Exception e) {

                        }
                    }
                }));
    }
}
