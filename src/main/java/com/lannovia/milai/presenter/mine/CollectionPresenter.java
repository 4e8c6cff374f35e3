/*
 * Loads one page of the user's collection list and routes it to a list view. getCollectionApi
 * sends the app token, a type and a page number. The observer then picks which list callback to
 * fire from the page number and from whether the page came back empty.
 */
package com.lannovia.milai.presenter.mine;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.mine.CollectionBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.IListView;

import java.util.List;

/**
 * 我的收藏
 */
public class CollectionPresenter extends BasePresenter<IListView<CollectionBean>> {

    public CollectionPresenter(IListView<CollectionBean> iListView) {
        attachView(iListView);
    }

    /**
     * page is final so the anonymous observer can still read it when the response arrives.
     */
    public void getCollectionApi(int type, final int page) {
        addApiSubscribe(ServiceFactory.getMineService()
                .CollectionApi(MyApplication.getInstance().getToken(), type, page), new BaseObserver<List<CollectionBean>>() {
            @Override
            protected void onHandleSuccess(List<CollectionBean> collectionBeans) {
                // A page of 1 or lower is a fresh load: items go to refreshData, and none shows
                // the empty state. Any later page appends through upLoadData, and an empty one
                // means the end. For example, page 3 returning zero items calls noMoreData, not
                // emptyData.
                if (page > 1) {
                    if (collectionBeans.size() > 0) {
                        attachedView.upLoadData(collectionBeans);
                    } else {
                        attachedView.noMoreData();
                    }
                } else {
                    if (collectionBeans.size() > 0) {
                        attachedView.refreshData(collectionBeans);
                    } else {
                        attachedView.emptyData();
                    }
                }
            }

            @Override
            protected void onHandleError(int errCode, String errMsg) {
                super.onHandleError(errCode, errMsg);
                // A failure on any page goes to loadingError, and the code and message never reach
                // the view.
                attachedView.loadingError();
            }
        });
    }
}
