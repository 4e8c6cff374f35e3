/*
 * Fetches the referrer information for the current app token and passes it to a detail view. The
 * constructor attaches the view that both callbacks use. A ReferrerBean goes to getDetailSuccess,
 * and a failure runs the base observer's handling before getDetailError is called.
 */
package com.lannovia.milai.presenter.mine;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.mine.ReferrerBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.IDetailView;

public class ReferrerPresenter extends BasePresenter<IDetailView<ReferrerBean>> {

    public ReferrerPresenter(IDetailView<ReferrerBean> iDetailView) {
        attachView(iDetailView);
    }

    public void getReferrerApi() {
        addApiSubscribe(ServiceFactory.getMineService().reFerrerApi(MyApplication.getInstance().getToken()), new BaseObserver<ReferrerBean>() {
            @Override
            protected void onHandleSuccess(ReferrerBean referrerBean) {
                attachedView.getDetailSuccess(referrerBean);
            }

            @Override
            protected void onHandleError(int errCode, String errMsg) {
                // errCode and errMsg reach only the base handler, so the view learns just that the
                // load failed.
                super.onHandleError(errCode, errMsg);
                attachedView.getDetailError();
            }
        });
    }
}
