/*
 * Loads the tag list for one questionnaire. questionnaireTag sends the token and the id, and the
 * observer passes the returned list of GameTagBean to getDataSuccess on the simple list view, or
 * calls getDataError after the base error handling.
 */
package com.lannovia.milai.presenter.game;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.game.GameTagBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.ISimpleListView;

import java.util.List;

/**
 * 量表标签
 */

public class QuestionnaireTagPresenter extends BasePresenter<ISimpleListView<GameTagBean>> {

    public QuestionnaireTagPresenter(ISimpleListView<GameTagBean> pISimpleListView) {
        attachView(pISimpleListView);
    }

    public void questionnaireTag(int id) {
        addApiSubscribe(ServiceFactory.getGameService().questionnaireTag(MyApplication.getInstance().getToken(), id),
                new BaseObserver<List<GameTagBean>>() {
                    // The list is passed on whole, with no empty check, unlike the paged record
                    // presenter, so the view itself must handle a result with zero tags.
                    @Override
                    protected void onHandleSuccess(List<GameTagBean> gameTagBeans) {
                        attachedView.getDataSuccess(gameTagBeans);
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        attachedView.getDataError();
                    }
                });
    }
}
