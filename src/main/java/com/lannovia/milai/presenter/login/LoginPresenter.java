/*
 * Runs the two login requests for a detail view of UserInfo. bindStatus sends only an openid, and
 * bindPhone sends the phone, code, source, nickname, logo and openid. Neither request sends the
 * application token. Both report through the same getDetailSuccess and getDetailError pair, so a
 * view that starts both must track which one answered.
 */
package com.lannovia.milai.presenter.login;

import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.login.UserInfo;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.IDetailView;

public class LoginPresenter extends BasePresenter<IDetailView<UserInfo>> {

    public LoginPresenter(IDetailView<UserInfo> loginViewIDetailView) {
        attachView(loginViewIDetailView);
    }

    public void bindStatus(String openid) {
        addApiSubscribe(ServiceFactory.getLoginService().bindStatus(openid),
                new BaseObserver<UserInfo>() {
                    @Override
                    protected void onHandleSuccess(UserInfo userInfo) {
                        attachedView.getDetailSuccess(userInfo);
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        attachedView.getDetailError();
                    }
                });
    }

    /**
     * The arguments reach the login service in the declared order, and since all six are Strings,
     * the compiler would not catch two that were swapped.
     */
    public void bindPhone(String phone, String code, String source, String nickname,
                          String logo, String openid) {
        addApiSubscribe(
                ServiceFactory.getLoginService().bindPhone(phone, code, source,
                        nickname, logo, openid),
                new BaseObserver<UserInfo>() {
                    @Override
                    protected void onHandleSuccess(UserInfo userInfo) {
                        attachedView.getDetailSuccess(userInfo);
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        // Inside this handler, code is the observer's error code, which shadows
                        // the enclosing method's code parameter.
                        super.onHandleError(code, msg);
                        attachedView.getDetailError();
                    }
                });
    }
}
