/*
 * Checks the user's current game status. gameStatus sends only the stored token and delivers the
 * GameStatusBean to the attached detail view through getDetailSuccess, or calls getDetailError
 * once the base observer has handled a failure.
 */
package com.lannovia.milai.presenter.game;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.game.GameStatusBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.IDetailView;

/**
 * 检查游戏状态
 */

public class GameStatusPresenter extends BasePresenter<IDetailView<GameStatusBean>> {

    public GameStatusPresenter(IDetailView<GameStatusBean> pIDetailView) {
        attachView(pIDetailView);
    }


    public void gameStatus() {
        addApiSubscribe(ServiceFactory.getGameService().gameStatus(MyApplication.getInstance().getToken()),
                new BaseObserver<GameStatusBean>() {
                    @Override
                    protected void onHandleSuccess(GameStatusBean gameStatusBean) {
                        attachedView.getDetailSuccess(gameStatusBean);
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        attachedView.getDetailError();
                    }
                });
    }
}
