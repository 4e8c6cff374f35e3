package com.lannovia.milai.base;

import com.lannovia.milai.utils.ToastUtil;

import io.reactivex.observers.DisposableObserver;

/**
 * Unwraps a BaseEntity reply: success hands on its data, everything else ends in onHandleError.
 */
public abstract class BaseObserver<T> extends DisposableObserver<BaseEntity<T>> {

    @Override
    public void onNext(BaseEntity<T> entity) {
        if (entity.getCode() == BaseEntity.SUCCESS) {
            onHandleSuccess(entity.getData());
        } else {
            onHandleError(entity.getCode(), entity.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        ApiError error = ApiError.of(e);
        onHandleError(error.code, error.message);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onHandleSuccess(T t);

    /**
     * Shows the message to the user.
     */
    protected void onHandleError(int code, String msg) {
        ToastUtil.show(msg);
    }
}
