/*
 * Fetches the payment parameters for an order and passes them to a pay view.
 */
package com.lannovia.milai.presenter.other;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.other.PayBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.IPayView;

/**
 * description:支付
 */
public class PayPresenter extends BasePresenter<IPayView<PayBean>> {

    public PayPresenter(IPayView<PayBean> iPayView) {
        attachView(iPayView);
    }

    /**
     * 支付参数
     *
     * @param order_type   订单类型
     * @param resource_id  资源id
     * @param pay_type     支付方式
     * @param order_number 订单号
     */
    public void payParams(int order_type, int resource_id, int pay_type, String order_number) {
        // The token is read from MyApplication at the moment of the call. The four order arguments
        // are forwarded in the same order, without checks.
        addApiSubscribe(ServiceFactory.getOtherService()
                .payParams(MyApplication.getInstance().getToken(), order_type, resource_id, pay_type, order_number),
                new BaseObserver<PayBean>() {
            @Override
            protected void onHandleSuccess(PayBean result) {
                // The PayBean is handed on as it arrives. On failure the base handler runs before
                // getPayError.
                attachedView.getPaySuccess(result);
            }

            @Override
            protected void onHandleError(int code, String msg) {
                super.onHandleError(code, msg);
                attachedView.getPayError();
            }
        });
    }
}
