/*
 * Loads pages of the user's game records and tells the list view whether to replace, extend or
 * close off its contents. gameRecord sends the token and page number, and the success branch picks
 * one of four view callbacks from the page and the result size. Any failure goes to loadingError,
 * whatever the page.
 */
package com.lannovia.milai.presenter.game;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.game.GameRecordBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.IListView;

import java.util.List;

/**
 * 游戏记录
 */

public class GameRecordListPresenter extends BasePresenter<IListView<GameRecordBean>> {

    public GameRecordListPresenter(IListView<GameRecordBean> pIListView) {
        attachView(pIListView);
    }

    /**
     * @param page 页码，大于1时为加载更多
     */
    public void gameRecord(int page) {
        addApiSubscribe(ServiceFactory.getGameService().gameRecord(MyApplication.getInstance().getToken(), page),
                new BaseObserver<List<GameRecordBean>>() {
                    @Override
                    protected void onHandleSuccess(List<GameRecordBean> gameRecordBeans) {
                        // Any page below 2 counts as a fresh load. For example, page 3 with zero
                        // rows calls noMoreData, page 3 with rows calls upLoadData, and page 1
                        // with zero rows calls emptyData.
                        if (page > 1) {
                            if (gameRecordBeans.size() > 0) {
                                attachedView.upLoadData(gameRecordBeans);
                            } else {
                                attachedView.noMoreData();
                            }
                        } else {
                            if (gameRecordBeans.size() > 0) {
                                attachedView.refreshData(gameRecordBeans);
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
                });
    }
}
