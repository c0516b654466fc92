package com.app.core.http;

import app.api.ApiResult;

import rx.Subscriber;

/**
 * A subscriber for calls whose caller only wants success or failure: a successful result goes to
 * onSuccess with its entity; a failed result, or an error, goes to onFailure with a status
 * ("fail" or "error") and the message.
 */
public abstract class HttpSubscriber<T> extends Subscriber<ApiResult<T>> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onFailure("error", e.getMessage());
    }

    @Override
    public void onNext(ApiResult<T> result) {
        if (result != null && result.isSuccess()) {
            onSuccess(result.getEntity());
        } else {
            onFailure("fail", result == null ? null : result.getMessage());
        }
    }

    public abstract void onSuccess(T entity);

    public abstract void onFailure(String status, String message);
}
