/*
 * Loads paged exam and article data by type, and the user's favourite articles. Each load runs one
 * request on the RxJava I/O scheduler and delivers results to the attached view on the main
 * thread. Both loads drive the full-screen loading, content and error states, and loadExamination
 * also handles load-more for later pages. An exception thrown inside the success callback is
 * printed and turned into an error state when the view is non-null.
 */
package app.exam;

import com.lorvono.ydcharter.entitys.ExaminationEntity;

import app.api.ResultSubscriber;
import app.base.BasePresenter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 试卷和文章列表
 */
public class ExamPresenterImpl extends BasePresenter<ExamContract.ExamView> implements ExamContract.ExamPresenter {

    /**
     * Fetches one page for typeId through listArticles. Its parameters go through signWebParams
     * rather than signUserParams. Page 1 uses the full loading and error views; any other page
     * reports errors only through showLoadMoreError.
     */
    @Override
    public void loadExamination(String userId, String typeId, int page) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.signWebParams(map);
        map.put("userId", userId);
        map.put("typeId", typeId);
        map.put("page.currentPage", page);
        addSubscription(ApiClient.getApiService()
                .listArticles(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<ExaminationEntity>() {
                    @Override
                    public void onSuccess(ExaminationEntity examinationEntity, String msg) {
                        try {
                            view.showContentView();
                            view.showExamination(examinationEntity);
                        } catch (Exception e) {
                            // If showing the data throws, the same page rule picks the error
                            // state. The null check covers a null view field.
                            e.printStackTrace();
                            if (view != null) {
                                if (page == 1) {
                                    view.showErrorView();
                                } else {
                                    view.showLoadMoreError();
                                }
                            }
                        }
                    }

                    // A server-reported failure toasts the message, then applies the same
                    // page-dependent error state as a transport error.
                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                        if (page == 1) {
                            view.showErrorView();
                        } else {
                            view.showLoadMoreError();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (page == 1) {
                            view.showLoadingView();
                        }
                    }

                    // Both indicators are finished on completion, so one callback serves refresh
                    // and load-more alike.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.finishLoadMore();
                        view.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (page == 1) {
                            view.showErrorView();
                        } else {
                            view.showLoadMoreError();
                        }
                    }
                }));
    }

    /**
     * Lists the user's favourites of type article. There is no paging, so every call shows the
     * full loading view and every failure shows the full error view.
     */
    @Override
    public void loadArticleList(String userId) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.signUserParams(map);
        map.put("userId", userId);
        map.put("type", "article");

        addSubscription(ApiClient.getApiService().listFavorites(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<ExaminationEntity>>() {
                    @Override
                    public void onSuccess(List<ExaminationEntity> examinationEntities, String msg) {
                        try {
                            view.showContentView();
                            view.showExaminationList(examinationEntities);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (view != null) {
                                view.showErrorView();
                            }
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        view.showToast(msg);
                        view.showErrorView();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingView();
                    }

                    // Only the refresh indicator is stopped, since this request has no page to
                    // load more of.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showErrorView();
                    }
                }));
    }

}
