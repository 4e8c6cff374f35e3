/*
 * Loads one page of ListBean items for an IListView and routes the answer according to the page
 * number and whether the page came back empty. getListApi sends tag, type, page, limit and the
 * stored token through the public service. A failure always ends in loadingError after the base
 * handling.
 */
package com.lannovia.milai.presenter.find;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.find.ListBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.IListView;

import java.util.List;

public class ListPresenter extends BasePresenter<IListView<ListBean>> {


    public ListPresenter(IListView<ListBean> attachedView) {
        attachView(attachedView);
    }


    /**
     * 攻略列表/分享列表
     */
    public void getListApi(int tag, int type, int page, int limit) {
        addApiSubscribe(ServiceFactory.getPublicService()
                        .ListApi(tag, type, page, limit, MyApplication.getInstance().getToken()),
                new BaseObserver<List<ListBean>>() {
                    @Override
                    protected void onHandleSuccess(List<ListBean> listBeans) {
                        // Any page above 1 counts as loading more, and page 1 or lower counts as a
                        // refresh. Example: page=3 with 5 items calls upLoadData, page=3 with 0
                        // items calls noMoreData, page=1 with 0 items calls emptyData, and page=0
                        // with 4 items calls refreshData.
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
                        // loadingError is called for a failed first page and a failed later page
                        // alike, so the view cannot tell them apart from this call.
                        attachedView.loadingError();
                    }
                }
        );
    }


}
