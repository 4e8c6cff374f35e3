/*
 * Loads one order's details and shows them in a detail view. orderDetails sends the app token
 * together with the given order id. The observer passes the returned OrderBean to
 * getDetailSuccess, or calls getDetailError after the base observer's error handling.
 */
package com.lannovia.milai.presenter.mine;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.mine.OrderBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.IDetailView;

public class OrderDetailsPresenter extends BasePresenter<IDetailView<OrderBean>> {
    public OrderDetailsPresenter(IDetailView<OrderBean> iDetailView) {
        attachView(iDetailView);
    }
    //订单详情
    public void orderDetails(String orderId) {
        // orderId goes to the service unchanged, and nothing here checks it for null or empty
        // values.
        addApiSubscribe(ServiceFactory.getMineService()
                .orderDetails(MyApplication.getInstance().getToken(), orderId), new BaseObserver<OrderBean>() {
            @Override
            protected void onHandleSuccess(OrderBean orderBean) {
                attachedView.getDetailSuccess(orderBean);
            }

            @Override
            protected void onHandleError(int errCode, String errMsg) {
                super.onHandleError(errCode, errMsg);
                attachedView.getDetailError();
            }
        });
    }
}
