/*
 * Fetches the user's info for the current app token and shows it in a detail view, using the login
 * package's UserInfo type. The attached view gets getDetailSuccess with the result, or
 * getDetailError after the base observer's error handling.
 */
package com.lannovia.milai.presenter.mine;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.login.UserInfo;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.IDetailView;

public class UserInfoPresenter extends BasePresenter<IDetailView<UserInfo>> {

    public UserInfoPresenter(IDetailView<UserInfo> iDetailView) {
        attachView(iDetailView);
    }

    /**
     * is_user_center is a string passed to the service along with the token, and this code neither
     * checks nor interprets its value.
     */
    public void getUserInfo(String is_user_center) {
        addApiSubscribe(ServiceFactory.getMineService().getUserInfo(MyApplication.getInstance().getToken(), is_user_center), new BaseObserver<UserInfo>() {
            @Override
            protected void onHandleSuccess(UserInfo userInfo) {
                attachedView.getDetailSuccess(userInfo);
            }

            @Override
            protected void onHandleError(int errCode, String errMsg) {
                super.onHandleError(errCode, errMsg);
                attachedView.getDetailError();
            }
        });
    }
}
