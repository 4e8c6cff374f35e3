/*
 * Sends a game setting to the server for a simple view that learns only success or failure. The
 * JSON-based subscription hands the raw reply string to reqSuccess, and errors reach reqError
 * after the base handling.
 */
package com.lannovia.milai.presenter.game;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserverForJson;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.ISimpleView;

/**
 * 游戏状态设置
 */

public class GameSetStatusPresenter extends BasePresenter<ISimpleView> {

    public GameSetStatusPresenter(ISimpleView pISimpleView) {
        attachView(pISimpleView);
    }

    /**
     * Sends cheats_kits_id for game_id through setStatusApi despite the method name; success yields
     * the whole reply as JSON.
     */
    public void getStatusApi(int game_id, int cheats_kits_id) {
        // This uses addApiSubscribeForJson with BaseObserverForJson instead of the typed pair, so
        // no bean is parsed and the view gets the reply string unchanged.
        addApiSubscribeForJson(ServiceFactory.getGameService().setStatusApi(
                MyApplication.getInstance().getToken(), game_id, cheats_kits_id),
                new BaseObserverForJson() {
                    @Override
                    protected void onHandleSuccess(String json) {
                        attachedView.reqSuccess(json);
                    }

                    // The extra data string goes to the base handler but is not passed on to the
                    // view.
                    @Override
                    protected void onHandleError(int code, String msg, String data) {
                        super.onHandleError(code, msg, data);
                        attachedView.reqError();
                    }
                }
        );
    }
}
