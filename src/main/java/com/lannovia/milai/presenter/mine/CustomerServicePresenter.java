/*
 * Requests the customer-service entries and passes the whole list to a simple list view. Unlike
 * most calls here, the request carries no token. The view attached in the constructor gets
 * getDataSuccess on a result, or getDataError after the base observer's own error handling.
 */
package com.lannovia.milai.presenter.mine;

import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.mine.ServiceBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.ISimpleListView;

import java.util.List;

public class CustomerServicePresenter extends BasePresenter<ISimpleListView<ServiceBean>> {

    public CustomerServicePresenter(ISimpleListView<ServiceBean> iSimpleListView) {
        attachView(iSimpleListView);
    }

    //客服
    public void customerService() {
        // There is no paging, so the full list is delivered at once, even when it is empty.
        addApiSubscribe(ServiceFactory.getMineService().customerService(), new BaseObserver<List<ServiceBean>>() {
            @Override
            protected void onHandleSuccess(List<ServiceBean> serviceBeans) {
                attachedView.getDataSuccess(serviceBeans);
            }
            @Override
            protected void onHandleError(int errCode, String errMsg) {
                super.onHandleError(errCode, errMsg);
                attachedView.getDataError();
            }
        });
    }
}
