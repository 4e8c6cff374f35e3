/*
 * Fetches the searchable label list as SearchLabelBean items for an ISimpleListView.
 * getSearchLabelApi takes no arguments and sends no token through the search service. The list
 * goes to getDataSuccess, and a failure goes to getDataError after the base handling.
 */
package com.lannovia.milai.presenter.find;

import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.search.SearchLabelBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.ISimpleListView;

import java.util.List;

public class SearchLabelPresenter extends BasePresenter<ISimpleListView<SearchLabelBean>> {
    public SearchLabelPresenter(ISimpleListView<SearchLabelBean> attachedView) {
        attachView(attachedView);
    }


    /**
     * 搜索标签
     */
    public void getSearchLabelApi() {
        addApiSubscribe(ServiceFactory.getSearchService()
                        .searchLabelApi(),
                new BaseObserver<List<SearchLabelBean>>() {
                    @Override
                    protected void onHandleSuccess(List<SearchLabelBean> searchLabelBeans) {
                        // The list is forwarded as received, empty or not.
                        attachedView.getDataSuccess(searchLabelBeans);

                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        attachedView.getDataError();
                    }
                }
        );
    }


}
