package com.lannovia.milai.base;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Runs a presenter's requests on the io scheduler and hands their results to the attached view on
 * the main thread; detaching disposes what is still pending.
 */
public class BasePresenter<V> {

    protected V attachedView;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        attachedView = view;
    }

    public void detachView(V view) {
        disposables.clear();
        attachedView = null;
    }

    protected <T> void addApiSubscribe(Observable<BaseEntity<T>> observable, BaseObserver<T> observer) {
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    protected void addApiSubscribeForJson(Observable<ResponseBody> observable, BaseObserverForJson observer) {
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }
}
