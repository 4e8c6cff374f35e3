/*
 * Fetches a list of find.LabelBean for an ISimpleListView. cheatsLabelApi sends the stored token
 * and a type through the public service's LabelApi. The whole list goes to getDataSuccess, and a
 * failure goes to getDataError after the base handling.
 */
package com.lannovia.milai.presenter.find;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.find.LabelBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.ISimpleListView;

import java.util.List;

public class LabelPresenter extends BasePresenter<ISimpleListView<LabelBean>> {

    public LabelPresenter(ISimpleListView<LabelBean> attachedView) {
        attachView(attachedView);
    }


    /**
     * 获取标签列表
     */
    public void cheatsLabelApi(int type) {
        addApiSubscribe(ServiceFactory.getPublicService()
                        .LabelApi(MyApplication.getInstance().getToken(), type),
                new BaseObserver<List<LabelBean>>() {
                    @Override
                    protected void onHandleSuccess(List<LabelBean> labelBeans) {
                        // The list is passed on as received: an empty list still goes to
                        // getDataSuccess, and there is no separate empty callback as in
                        // ListPresenter.
                        attachedView.getDataSuccess(labelBeans);

                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        attachedView.getDataError();
                    }
                }
        );
    }


}
