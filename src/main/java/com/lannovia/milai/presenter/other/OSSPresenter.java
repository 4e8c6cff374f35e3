/*
 * Requests an OSS authorization credential for a caller-supplied identifier and delivers it to a
 * detail view as one object.
 */
package com.lannovia.milai.presenter.other;

import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.other.OSSInfo;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.IDetailView;

/**
 * description:OSS相关
 */
public class OSSPresenter extends BasePresenter<IDetailView<OSSInfo>> {

    public OSSPresenter(IDetailView<OSSInfo> iDetailView) {
        attachView(iDetailView);
    }

    /**
     * 获取OSS授权凭证
     *
     * @param unique 标识符
     */
    public void getAuthenticationToken(String unique) {
        // The OSSInfo goes to getDetailSuccess unchanged. On failure the base observer's
        // onHandleError runs before getDetailError.
        addApiSubscribe(ServiceFactory.getOtherService().getAuthenticationToken(unique), new BaseObserver<OSSInfo>() {
            @Override
            protected void onHandleSuccess(OSSInfo result) {
                attachedView.getDetailSuccess(result);
            }

            @Override
            protected void onHandleError(int code, String msg) {
                super.onHandleError(code, msg);
                attachedView.getDetailError();
            }
        });
    }

}
