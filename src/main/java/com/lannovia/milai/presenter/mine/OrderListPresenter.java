/*
 * Pages through the user's orders, filtered by status, and feeds each page to a list view.
 * orderList sends the token, the status and the page. From the page number and the size of the
 * result, the observer decides whether the view refreshes, appends, shows the empty state or stops
 * paging.
 */
package com.lannovia.milai.presenter.mine;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.mine.OrderBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.IListView;

import java.util.List;

public class OrderListPresenter extends BasePresenter<IListView<OrderBean>> {

    public OrderListPresenter(IListView<OrderBean> iListView) {
        attachView(iListView);
    }

    //订单列表
    public void orderList(int order_status, final int page) {
        addApiSubscribe(ServiceFactory.getMineService()
                .orderList(MyApplication.getInstance().getToken(), order_status, page), new BaseObserver<List<OrderBean>>() {
            @Override
            protected void onHandleSuccess(List<OrderBean> orderBeans) {
                // On the first page (page <= 1), items call refreshData and no items call
                // emptyData. On later pages, items call upLoadData and no items call noMoreData.
                // For example, page 2 with zero orders signals the end of paging instead of the
                // empty state.
                if (page > 1) {
                    if (orderBeans.size() > 0) {
                        attachedView.upLoadData(orderBeans);
                    } else {
                        attachedView.noMoreData();
                    }
                } else {
                    if (orderBeans.size() > 0) {
                        attachedView.refreshData(orderBeans);
                    } else {
                        attachedView.emptyData();
                    }
                }
            }

            @Override
            protected void onHandleError(int errCode, String errMsg) {
                super.onHandleError(errCode, errMsg);
                // Any failure, first page or later, calls loadingError with no details.
                attachedView.loadingError();
            }
        });
    }
}
