/*
 * Loads the user's punch detail for a detail view. punchDetail builds the request from the
 * application token alone, and the observer forwards the resulting PunchDetailBean to
 * getDetailSuccess, or signals getDetailError on failure.
 */
package com.lannovia.milai.presenter.game;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.game.PunchDetailBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.IDetailView;

/**
 * 打卡详情
 */

public class PunchDetailPresenter extends BasePresenter<IDetailView<PunchDetailBean>> {

    public PunchDetailPresenter(IDetailView<PunchDetailBean> pIDetailView) {
        attachView(pIDetailView);
    }


    public void punchDetail() {
        // The token is fetched when the request is built, so a call made after the token changes
        // sends the new one.
        addApiSubscribe(ServiceFactory.getGameService().punchDetail(MyApplication.getInstance().getToken()),
                new BaseObserver<PunchDetailBean>() {
                    @Override
                    protected void onHandleSuccess(PunchDetailBean punchDetailBean) {
                        attachedView.getDetailSuccess(punchDetailBean);
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        attachedView.getDetailError();
                    }
                });
    }
}
