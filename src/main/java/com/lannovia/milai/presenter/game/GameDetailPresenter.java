/*
 * Fetches one game's detail and hands it to the attached view. The constructor attaches the view,
 * and gameDetail issues the request and routes its outcome to getDetailSuccess or getDetailError.
 */
package com.lannovia.milai.presenter.game;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.game.GameHomeBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.IDetailView;

/**
 * 游戏详情
 */

public class GameDetailPresenter extends BasePresenter<IDetailView<GameHomeBean>> {

    public GameDetailPresenter(IDetailView<GameHomeBean> pIDetailView) {
        attachView(pIDetailView);
    }

    public void gameDetail(int id, int is_detail) {
        // The token is read from the application on every call rather than stored, so each request
        // carries whatever token is current at that moment.
        addApiSubscribe(ServiceFactory.getGameService().gameDetail(MyApplication.getInstance().getToken(), id, is_detail),
                new BaseObserver<GameHomeBean>() {
                    @Override
                    protected void onHandleSuccess(GameHomeBean gameHomeBean) {
                        attachedView.getDetailSuccess(gameHomeBean);
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        attachedView.getDetailError();
                    }
                });
    }
}
