/*
 * Fetches member-centre data for the current app token and shows it in a detail view. The
 * constructor attaches the view first, because both callbacks use attachedView. On success the
 * MemberBean is passed on; on failure the base error handling runs and then getDetailError is
 * sent.
 */
package com.lannovia.milai.presenter.mine;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.mine.MemberBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.IDetailView;

public class MemBerPresenter extends BasePresenter<IDetailView<MemberBean>> {

    public MemBerPresenter(IDetailView<MemberBean> iMemBerView) {
        attachView(iMemBerView);
    }
    //会员中心
    public void getMemBerApi() {
        addApiSubscribe(ServiceFactory.getMineService().memBerApi(MyApplication.getInstance().getToken()), new BaseObserver<MemberBean>() {
            @Override
            protected void onHandleSuccess(MemberBean memberBean) {
                attachedView.getDetailSuccess(memberBean);
            }

            @Override
            protected void onHandleError(int errCode, String errMsg) {
                // The view's error callback takes no arguments, so errCode and errMsg reach only
                // the base handler.
                super.onHandleError(errCode, errMsg);
                attachedView.getDetailError();
            }
        });
    }
}
