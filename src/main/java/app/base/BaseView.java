package app.base;

/**
 * Base of every contract view. The abstract methods are the ones BaseActivity and the fragment
 * bases implement; the other names presenters use are defaults that call the one they mean.
 */
public interface BaseView {

    void showToast(String msg);

    void showLoading();

    void showContent();

    void showEmpty();

    void showError();

    void showLoadingDialog();

    void dismissLoadingDialog();

    void startRefreshing();

    void stopRefreshing();

    void finishRefresh();

    void onLoadFailed();

    default void showMessage(String msg) {
        showToast(msg);
    }

    default void showError(String msg) {
        showToast(msg);
    }

    /** The presenters pair it with showLoading (the state view's loading page), not with the loading dialog. */
    default void hideLoading() {
        showContent();
    }

    default void dismissLoading() {
        dismissLoadingDialog();
    }

    default void hideLoadingDialog() {
        dismissLoadingDialog();
    }

    default void showProgressDialog() {
        showLoadingDialog();
    }

    default void dismissProgressDialog() {
        dismissLoadingDialog();
    }

    default void hideProgress() {
        dismissLoadingDialog();
    }

    default void showSubmitting() {
        showLoadingDialog();
    }

    default void hideSubmitting() {
        dismissLoadingDialog();
    }

    /** The spinner of a page load, which its presenter stops with hidePageLoading or a refresh-finished call. */
    default void showPageLoading() {
        startRefreshing();
    }

    default void showLoadingPage() {
        showLoading();
    }

    default void showLoadingView() {
        showLoading();
    }

    default void showFirstPageLoading() {
        showLoading();
    }

    default void showContentView() {
        showContent();
    }

    default void showPageContent() {
        showContent();
    }

    default void hidePageLoading() {
        stopRefreshing();
    }

    /** Runs when a page load completes, after its showContentView and the page's content or empty state. */
    default void hideLoadingView() {
        stopRefreshing();
    }

    default void hideEmpty() {
        showContent();
    }

    default void hideEmptyView() {
        showContent();
    }

    default void clearComments() {
        showContent();
    }

    default void showEmptyView() {
        showEmpty();
    }

    default void showEmptyState() {
        showEmpty();
    }

    default void showEmptyPage() {
        showEmpty();
    }

    default void showErrorView() {
        showError();
    }

    default void showErrorPage() {
        showError();
    }

    default void showPageError() {
        showError();
    }

    default void showFirstPageError() {
        showError();
    }

    default void showFailure() {
        showError();
    }

    default void showFailedView() {
        showError();
    }

    default void showNetworkError() {
        showError();
    }

    default void showRetry() {
        showError();
    }

    default void showSubjectsFailed() {
        showError();
    }

    default void showRefresh() {
        startRefreshing();
    }

    default void showRefreshing() {
        startRefreshing();
    }

    default void hideRefresh() {
        stopRefreshing();
    }

    default void hideRefreshing() {
        stopRefreshing();
    }

    default void finishRefreshing() {
        stopRefreshing();
    }

    default void finishLoading() {
        stopRefreshing();
    }

    default void finishLoadMore() {
        stopRefreshing();
    }

    default void showLoadMoreError() {
        stopRefreshing();
    }

    default void onRequestComplete() {
        stopRefreshing();
    }

    default void finishRefreshLoad() {
        finishRefresh();
    }
}
