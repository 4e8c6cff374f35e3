/*
 * Fetches province and city name lists for a simple list view. Both requests go through the other
 * service. Each success passes its list straight to getDataSuccess, and each failure calls
 * getDataError after the base observer's handling, so the callback alone does not tell the view
 * which request answered.
 */
package com.lannovia.milai.presenter.other;

import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.other.NameBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.ISimpleListView;

import java.util.List;

/**
 * description:区域相关
 */
public class AreaPresenter extends BasePresenter<ISimpleListView<NameBean>> {

    public AreaPresenter(ISimpleListView<NameBean> iSimpleListView) {
        attachView(iSimpleListView);
    }

    /**
     * 省份
     */
    public void getProvince() {
        addApiSubscribe(ServiceFactory.getOtherService().getProvince(), new BaseObserver<List<NameBean>>() {
            @Override
            protected void onHandleSuccess(List<NameBean> result) {
                attachedView.getDataSuccess(result);
            }

            @Override
            protected void onHandleError(int code, String msg) {
                super.onHandleError(code, msg);
                attachedView.getDataError();
            }
        });
    }

    /**
     * 城市
     *
     * @param province_id 省份id
     */
    public void getCity(int province_id) {
        // Unlike getProvince, this request is scoped by province_id. A view that issues both
        // requests through these shared callbacks must track which level it asked for.
        addApiSubscribe(ServiceFactory.getOtherService().getCity(province_id), new BaseObserver<List<NameBean>>() {
            @Override
            protected void onHandleSuccess(List<NameBean> result) {
                attachedView.getDataSuccess(result);
            }

            @Override
            protected void onHandleError(int code, String msg) {
                super.onHandleError(code, msg);
                attachedView.getDataError();
            }
        });
    }
}
