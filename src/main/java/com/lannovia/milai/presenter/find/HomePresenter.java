/*
 * Fetches the home screen data as one HomeBean for an IDetailView. homeApi sends only the token
 * stored in MyApplication through the home service. The result goes to getDetailSuccess, and a
 * failure goes to getDetailError after the base handling.
 */
package com.lannovia.milai.presenter.find;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.find.HomeBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.IDetailView;

public class HomePresenter extends BasePresenter<IDetailView<HomeBean>> {
    public HomePresenter(IDetailView<HomeBean> attachedView) {
        attachView(attachedView);
    }


    /**
     * 首页
     */
    public void homeApi() {

        // The token is the only input, so what is returned depends on the token stored when
        // homeApi is called.
        addApiSubscribe(ServiceFactory.getHomeService()
                        .homeApi(MyApplication.getInstance().getToken()),
                new BaseObserver<HomeBean>() {
                    @Override
                    protected void onHandleSuccess(HomeBean homeIndex) {
                        attachedView.getDetailSuccess(homeIndex);
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        attachedView.getDetailError();
                    }
                }
        );
    }


}
