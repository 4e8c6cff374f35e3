/*
 * Fetches the search-bar information for a given name as one SearchNumBean for an IDetailView. The
 * name goes to the search service without a token. The result goes to getDetailSuccess, and a
 * failure goes to getDetailError after the base handling.
 */
package com.lannovia.milai.presenter.find;

import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.search.SearchNumBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.IDetailView;

public class SearchNumPresenter extends BasePresenter<IDetailView<SearchNumBean>> {
    public SearchNumPresenter(IDetailView<SearchNumBean> attachedView) {
        attachView(attachedView);
    }


    /**
     * 搜索栏信息
     */
    public void getSearchNumApi(String name) {
        // name is forwarded unchanged; no trimming or empty check is done here.
        addApiSubscribe(ServiceFactory.getSearchService()
                        .searchNumApi(name),
                new BaseObserver<SearchNumBean>() {
                    @Override
                    protected void onHandleSuccess(SearchNumBean searchNumBean) {
                        attachedView.getDetailSuccess(searchNumBean);

                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        attachedView.getDetailError();
                    }
                }
        );
    }
}
