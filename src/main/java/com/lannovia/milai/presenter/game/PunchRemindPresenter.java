/*
 * Fetches the punch reminder for an IRemindView, which has its own callback pair, onRemindSuccess
 * and onRemindError, instead of the detail callbacks used by the sibling presenters. punchRemind
 * sends the token, and the observer delivers the PunchRemindBean or reports the error after the
 * base handling.
 */
package com.lannovia.milai.presenter.game;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.game.PunchRemindBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.IRemindView;

/**
 * 打卡提醒
 */

public class PunchRemindPresenter extends BasePresenter<IRemindView<PunchRemindBean>> {

    public PunchRemindPresenter(IRemindView<PunchRemindBean> pIRemindView) {
        attachView(pIRemindView);
    }

    public void punchRemind() {
        addApiSubscribe(ServiceFactory.getGameService().punchRemind(MyApplication.getInstance().getToken()),
                new BaseObserver<PunchRemindBean>() {
                    @Override
                    protected void onHandleSuccess(PunchRemindBean punchRemindBean) {
                        attachedView.onRemindSuccess(punchRemindBean);
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        // The base handler receives the code and the message, while the view
                        // callback gets neither.
                        super.onHandleError(code, msg);
                        attachedView.onRemindError();
                    }
                });
    }
}
