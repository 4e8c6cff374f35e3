/*
 * Fetches the list offered for adding more labels, as other.LabelBean items, for an
 * ISimpleListView. This type is not the find.LabelBean used by LabelPresenter, despite the same
 * simple name. getMoreLableApi sends the stored token and a type through MoreLabelApi. The list
 * goes to getDataSuccess, and a failure goes to getDataError after the base handling.
 */
package com.lannovia.milai.presenter.find;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.other.LabelBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.ISimpleListView;

import java.util.List;

public class MoreLabelPresenter extends BasePresenter<ISimpleListView<LabelBean>> {

    public MoreLabelPresenter(ISimpleListView<LabelBean> attachedView) {
        attachView(attachedView);
    }

    /**
     * 添加更多标签
     */
    public void getMoreLableApi(int type) {
        addApiSubscribe(ServiceFactory.getPublicService()
                        .MoreLabelApi(MyApplication.getInstance().getToken(), type),
                new BaseObserver<List<LabelBean>>() {
                    @Override
                    protected void onHandleSuccess(List<LabelBean> labelBeans) {
                        // An empty list is delivered through getDataSuccess like any other.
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
