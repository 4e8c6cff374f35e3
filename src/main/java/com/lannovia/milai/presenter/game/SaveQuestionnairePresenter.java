/*
 * Submits questionnaire data built by the caller. saveQuestionnaire sends the token with a single
 * string parameter, and the reply, parsed as a GameShareBean, goes to getDetailSuccess, while
 * failures call getDetailError after the base handling.
 */
package com.lannovia.milai.presenter.game;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.game.GameShareBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.IDetailView;

/**
 * 保存量表
 */

public class SaveQuestionnairePresenter extends BasePresenter<IDetailView<GameShareBean>> {

    public SaveQuestionnairePresenter(IDetailView<GameShareBean> pIDetailView) {
        attachView(pIDetailView);
    }

    /**
     * The param string is passed through untouched, so any encoding of the questionnaire into it
     * must already be done by the caller.
     */
    public void saveQuestionnaire(String param) {
        addApiSubscribe(ServiceFactory.getGameService().saveQuestionnaire(MyApplication.getInstance().getToken(), param),
                new BaseObserver<GameShareBean>() {
                    @Override
                    protected void onHandleSuccess(GameShareBean gameShareBean) {
                        attachedView.getDetailSuccess(gameShareBean);
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        attachedView.getDetailError();
                    }
                });
    }
}
