/*
 * Loads one page of the logged-in user's message list and routes the result to the attached view.
 * The page number decides the path: above 1 the page is appended or reported as the last one,
 * while any other page is a fresh load that also reports the total count and may show the empty
 * state.
 */
package com.lannovia.milai.presenter.news;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.news.NewsBean;
import com.lannovia.milai.model.bean.news.NewsHomeBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.INewsListView;

import java.util.List;

/**
 * description:消息列表
 */
public class NewsListPresenter extends BasePresenter<INewsListView<NewsBean>> {

    public NewsListPresenter(INewsListView<NewsBean> iNewsListView) {
        attachView(iNewsListView);
    }

    /**
     * 消息列表
     */
    public void messageList(final int page) {
        addApiSubscribe(ServiceFactory.getNewsService()
                .messageList(MyApplication.getInstance().getToken(), page), new BaseObserver<NewsHomeBean>() {
            @Override
            protected void onHandleSuccess(NewsHomeBean result) {
                List<NewsBean> newsList = result.getList();
                // Page 1, and also 0 or a negative page, counts as a refresh. For example, page 3
                // returning an empty list calls noMoreData, while page 1 returning an empty list
                // calls onCount and then emptyData.
                if (page > 1) {
                    if (newsList.size() > 0) {
                        attachedView.upLoadData(newsList);
                    } else {
                        attachedView.noMoreData();
                    }
                } else {
                    attachedView.onCount(result.getCount());
                    if (newsList.size() > 0) {
                        attachedView.refreshData(newsList);
                    } else {
                        attachedView.emptyData();
                    }
                }
            }

            @Override
            protected void onHandleError(int code, String msg) {
                super.onHandleError(code, msg);
                // The base observer's error handling runs first, and then the view is told the
                // load failed on any page.
                attachedView.loadingError();
            }
        });
    }
}
