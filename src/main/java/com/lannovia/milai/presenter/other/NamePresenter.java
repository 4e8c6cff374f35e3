/*
 * Requests a list of names for a numeric type through the other service. It hands the list to
 * getDataSuccess, or calls getDataError after the base observer's handling.
 */
package com.lannovia.milai.presenter.other;

import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.other.NameBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.ISimpleListView;

import java.util.List;

/**
 * description:名称相关
 */
public class NamePresenter extends BasePresenter<ISimpleListView<NameBean>> {

    public NamePresenter(ISimpleListView<NameBean> iSimpleListView) {
        attachView(iSimpleListView);
    }

    /**
     * 名称列表
     *
     * @param type 类型
     */
    public void getNameList(int type) {
        // No token is sent, so the list depends only on type. The result is passed on without
        // filtering.
        addApiSubscribe(ServiceFactory.getOtherService()
                .getNameList(type), new BaseObserver<List<NameBean>>() {
            @Override
            protected void onHandleSuccess(List<NameBean> result) {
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
