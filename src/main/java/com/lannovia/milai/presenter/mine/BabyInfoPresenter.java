/*
 * Fetches baby information for the current app token and shows it in a detail view. The
 * constructor attaches the view first, because both observer callbacks report to attachedView. The
 * request goes through addApiSubscribe along with the observer that handles its result.
 */
package com.lannovia.milai.presenter.mine;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.mine.BabyInfo;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.IDetailView;

public class BabyInfoPresenter extends BasePresenter<IDetailView<BabyInfo>> {

    public BabyInfoPresenter(IDetailView<BabyInfo> iBabyInfoView) {
        attachView(iBabyInfoView);
    }

    public void getBabyInfo() {
        addApiSubscribe(ServiceFactory.getMineService()
                .getBabyInfo(MyApplication.getInstance().getToken()), new BaseObserver<BabyInfo>() {
            @Override
            protected void onHandleSuccess(BabyInfo babyInfo) {
                attachedView.getDetailSuccess(babyInfo);
            }

            @Override
            protected void onHandleError(int errCode, String errMsg) {
                // Base error handling runs first. The view then gets only a no-argument error
                // signal, without the code or message.
                super.onHandleError(errCode, errMsg);
                attachedView.getDetailError();
            }
        });

    }
}
