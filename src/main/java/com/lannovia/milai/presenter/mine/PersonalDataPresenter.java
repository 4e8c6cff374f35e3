/*
 * Fetches the user's personal profile data for the current app token and shows it in a detail
 * view. The view attached in the constructor gets getDetailSuccess with the PersonalDataBean, or
 * getDetailError once the base observer has handled the failure.
 */
package com.lannovia.milai.presenter.mine;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.mine.PersonalDataBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.IDetailView;

public class PersonalDataPresenter extends BasePresenter<IDetailView<PersonalDataBean>> {
    public PersonalDataPresenter(IDetailView<PersonalDataBean> iDetailView) {
        attachView(iDetailView);
    }
    //个人资料
    public void personalData() {
        // The token is read when the call is made, so a token that changes afterwards is not used
        // by this request.
        addApiSubscribe(ServiceFactory.getMineService().personalData(MyApplication.getInstance().getToken()), new BaseObserver<PersonalDataBean>() {
            @Override
            protected void onHandleSuccess(PersonalDataBean personalDataBean) {
                attachedView.getDetailSuccess(personalDataBean);
            }

            @Override
            protected void onHandleError(int errCode, String errMsg) {
                super.onHandleError(errCode, errMsg);
                attachedView.getDetailError();
            }
        });
    }
}
