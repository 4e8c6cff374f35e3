/*
 * Requests the list of rules and shows it in a simple list view. The call carries no token. The
 * observer hands the whole list to getDataSuccess, or calls getDataError after base error
 * handling.
 */
package com.lannovia.milai.presenter.mine;

import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.mine.RuleBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.ISimpleListView;

import java.util.List;

public class RulePresenter extends BasePresenter<ISimpleListView<RuleBean>> {


    public RulePresenter(ISimpleListView<RuleBean> iSimpleListView) {
        attachView(iSimpleListView);
    }
    //规则
    public void getRuleApi() {
        // There is no paging and no empty check, so an empty rule list still goes to
        // getDataSuccess.
        addApiSubscribe(ServiceFactory.getMineService().ruleApi(), new BaseObserver<List<RuleBean>>() {
            @Override
            protected void onHandleSuccess(List<RuleBean> ruleBeans) {
                attachedView.getDataSuccess(ruleBeans);
            }

            @Override
            protected void onHandleError(int errCode, String errMsg) {
                super.onHandleError(errCode, errMsg);
                attachedView.getDataError();
            }
        });
    }
}
