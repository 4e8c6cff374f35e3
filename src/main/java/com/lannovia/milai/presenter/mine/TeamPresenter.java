/*
 * Pages through the user's team members and sends them, along with summary totals, to a team list
 * view. getTeamApi requests a page and a type with the app token. The response is a TeamBean whose
 * list drives the refresh, append, empty or end-of-data callbacks. Its totals go to the view's
 * header on the first page only.
 */
package com.lannovia.milai.presenter.mine;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserver;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.bean.mine.TeamBean;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.ITeamListView;

import java.util.List;

public class TeamPresenter extends BasePresenter<ITeamListView<TeamBean.ListBean>> {


    public TeamPresenter(ITeamListView<TeamBean.ListBean> iTeamListView) {
        attachView(iTeamListView);
    }

    //我的团队
    public void getTeamApi(final int page, int type) {
        addApiSubscribe(ServiceFactory.getMineService().teamApi(MyApplication.getInstance().getToken(), page, type), new BaseObserver<TeamBean>() {
            @Override
            protected void onHandleSuccess(TeamBean teamBean) {
                // The members to show come from the list inside the response; the totals stay on
                // teamBean.
                List<TeamBean.ListBean> listBeans = teamBean.getList();
                // From page 2 onward, members are appended through upLoadData, or noMoreData is
                // called when the list is empty.
                if (page > 1) {
                    if (listBeans.size() > 0) {
                        attachedView.upLoadData(listBeans);
                    } else {
                        attachedView.noMoreData();
                    }
                } else {
                    //头部数据
                    attachedView.onHeader(teamBean.getTotal(), teamBean.getTotal_month_inc(), teamBean.getTotal_month_invite_register(), teamBean.getTotal_month_invite_member());
                    // The header has already been filled before this check, so on an empty first
                    // page the totals still appear next to the empty state.
                    if (listBeans.size() > 0) {
                        attachedView.refreshData(listBeans);
                    } else {
                        attachedView.emptyData();
                    }
                }
            }

            @Override
            protected void onHandleError(int errCode, String errMsg) {
                super.onHandleError(errCode, errMsg);
                // A failure shows loadingError and leaves the header untouched.
                attachedView.loadingError();
            }
        });
    }
}
