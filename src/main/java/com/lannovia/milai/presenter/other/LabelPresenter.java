/*
 * Requests the tag list for a token. It forwards the list to the view's getDataSuccess, or calls
 * getDataError after the base observer's error handling.
 */
package com.lannovia.milai.presenter.other;

import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.other.LabelBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.ISimpleListView;

import java.util.List;

/**
 * description:标签相关
 */
public class LabelPresenter extends BasePresenter<ISimpleListView<LabelBean>> {

    public LabelPresenter(ISimpleListView<LabelBean> iSimpleListView) {
        attachView(iSimpleListView);
    }

    /**
     * 标签列表
     */
    public void tagList(String token) {
        addApiSubscribe(ServiceFactory.getOtherService()
                .tagList(token), new BaseObserver<List<LabelBean>>() {
            @Override
            protected void onHandleSuccess(List<LabelBean> result) {
                attachedView.getDataSuccess(result);
            }

            @Override
            protected void onHandleError(int code, String msg) {
                super.onHandleError(code, msg);
                attachedView.getDataError();
            }
        });
    }
}
