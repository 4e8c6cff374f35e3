/*
 * Reads the body once as a string and parses only the reply envelope to check the code. The raw
 * JSON is passed on, so the subclass parses the data itself. Read and parse failures go through
 * onError and ApiError, which gives them code -1.
 */
package com.lannovia.milai.base;

import com.google.gson.Gson;
import com.lannovia.milai.utils.ToastUtil;

import java.io.IOException;

import io.reactivex.observers.DisposableObserver;
import okhttp3.ResponseBody;

/**
 * Like BaseObserver, but hands on the whole body of the reply as JSON.
 */
public abstract class BaseObserverForJson extends DisposableObserver<ResponseBody> {

    @Override
    public void onNext(ResponseBody body) {
        String json;
        BaseEntity<?> entity;
        try {
            json = body.string();
            // BaseEntity is raw here, so only code and message are used; data gets no real type.
            entity = new Gson().fromJson(json, BaseEntity.class);
        } catch (IOException | RuntimeException e) {
            onError(e);
            return;
        }
        if (entity != null && entity.getCode() == BaseEntity.SUCCESS) {
            onHandleSuccess(json);
        } else if (entity != null) {
            onHandleError(entity.getCode(), entity.getMessage(), json);
        } else {
            // An empty body parses to null. It is treated like a network failure, which yields
            // code -1.
            onError(new IOException("empty reply"));
        }
    }

    @Override
    public void onError(Throwable e) {
        ApiError error = ApiError.of(e);
        onHandleError(error.code, error.message, error.json);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onHandleSuccess(String json);

    /**
     * Shows the message to the user.
     */
    protected void onHandleError(int code, String msg, String json) {
        ToastUtil.show(msg);
    }
}
