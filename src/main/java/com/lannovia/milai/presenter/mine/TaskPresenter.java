/*
 * Loads the task list for the current app token and shows it in a simple list view. The results
 * arrive as one list with no paging. The attached view gets getDataSuccess with that list, or
 * getDataError after the base observer's error handling.
 */
package com.lannovia.milai.presenter.mine;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.mine.TaskBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.ISimpleListView;

import java.util.List;

public class TaskPresenter extends BasePresenter<ISimpleListView<TaskBean>> {


    public TaskPresenter(ISimpleListView<TaskBean> iSimpleListView) {
        attachView(iSimpleListView);
    }

    //任务
    public void getTaskApi() {
        // Unlike the rule and customer-service calls, this call sends the token, so it relies on
        // the application holding the current one.
        addApiSubscribe(ServiceFactory.getMineService().taskApi(MyApplication.getInstance().getToken()), new BaseObserver<List<TaskBean>>() {
            @Override
            protected void onHandleSuccess(List<TaskBean> taskBeans) {
                attachedView.getDataSuccess(taskBeans);
            }

            @Override
            protected void onHandleError(int errCode, String errMsg) {
                super.onHandleError(errCode, errMsg);
                attachedView.getDataError();
            }
        });
    }
}
