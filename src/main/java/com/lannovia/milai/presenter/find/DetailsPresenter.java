/*
 * Loads one detail record for an IDetailView typed to DetailsBean. getDetailsApi sends news_id,
 * type and the token stored in MyApplication through the public service. The BaseObserver hands
 * the parsed DetailsBean to getDetailSuccess. On failure it runs the base handling and then calls
 * getDetailError.
 */
package com.lannovia.milai.presenter.find;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.find.DetailsBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.IDetailView;

public class DetailsPresenter extends BasePresenter<IDetailView<DetailsBean>> {
    public DetailsPresenter(IDetailView<DetailsBean> attachedView) {
        attachView(attachedView);
    }


    /**
     * 分享详情/攻略详情
     */
    public void getDetailsApi(int news_id, int type) {

        // The token is read when this argument list is evaluated and is sent last, after news_id
        // and type.
        addApiSubscribe(ServiceFactory.getPublicService()
                        .detailsApi(news_id, type, MyApplication.getInstance().getToken()),
                new
                        BaseObserver<DetailsBean>() {
                            @Override
                            protected void onHandleSuccess(DetailsBean detailsListBean) {
                                attachedView.getDetailSuccess(detailsListBean);

                            }

                            @Override
                            protected void onHandleError(int code, String msg) {
                                // The base handling comes first; getDetailError receives no code
                                // or message.
                                super.onHandleError(code, msg);
                                attachedView.getDetailError();
                            }
                        }
        );
    }


}
