/*
 * Runs a paged search and hands ListBean pages to an IListView, using the same page routing as
 * ListPresenter. searchApi sends the stored token, label, type and page through the search
 * service. The result is routed to refreshData, emptyData, upLoadData or noMoreData. A failure
 * always ends in loadingError after the base handling.
 */
package com.lannovia.milai.presenter.find;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.find.ListBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.IListView;

import java.util.List;

public class SearchPresenter extends BasePresenter<IListView<ListBean>> {


    public SearchPresenter(IListView<ListBean> attachedView) {
        attachView(attachedView);
    }


    /**
     * 搜索信息
     */
    public void searchApi(int page, int type, String label) {
        // The service order is token, label, type, page, which is the reverse of this method's
        // parameter order (page, type, label). No limit is sent, unlike ListPresenter.
        addApiSubscribe(ServiceFactory.getSearchService()
                        .searchApi(MyApplication.getInstance().getToken(), label, type, page),
                new BaseObserver<List<ListBean>>() {
                    @Override
                    protected void onHandleSuccess(List<ListBean> listBeans) {
                        // Example: page=2 with an empty result calls noMoreData, page=1 with an
                        // empty result calls emptyData, and any non-empty result calls upLoadData
                        // above page 1 and refreshData otherwise.
                        if (page > 1) {
                            if (listBeans.size() > 0) {
                                attachedView.upLoadData(listBeans);
                            } else {
                                attachedView.noMoreData();
                            }
                        } else {
                            if (listBeans.size() > 0) {
                                attachedView.refreshData(listBeans);
                            } else {
                                attachedView.emptyData();
                            }
                        }

                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        attachedView.loadingError();
                    }
                }
        );
    }


}
