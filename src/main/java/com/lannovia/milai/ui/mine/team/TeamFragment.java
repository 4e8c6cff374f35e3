/*
 * Shows one paged team list for the type given by setType, loading through TeamPresenter with a
 * page counter that starts at 1. Pull-to-refresh resets to page 1 and load-more moves to the next
 * page. The presenter answers through the ITeamListView callbacks: refreshData replaces the list,
 * upLoadData appends, emptyData clears, noMoreData stops further paging and loadingError ends both
 * indicators. onHeader passes the header totals on to the ObtainTeamTotal listener, if one is set.
 */
package com.lannovia.milai.ui.mine.team;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseFragment;
import com.lannovia.milai.model.bean.mine.TeamBean;
import com.lannovia.milai.presenter.mine.TeamPresenter;
import com.lannovia.milai.view.ITeamListView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TeamFragment extends BaseFragment implements ITeamListView<TeamBean.ListBean> {

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;


    /**
     * Set by MyTeamActivity before the fragment loads and sent with every request, so it must be
     * in place before initPresenter runs; left unset, it stays 0.
     */
    private int type;
    /**
     * Holds the last page requested, including one still in flight; loadData's parameter shadows
     * this field and carries the value actually sent.
     */
    private int page = 1;
    private TeamAdapter teamAdapter;
    private TeamPresenter teamPresenter;
    private List<TeamBean.ListBean> teamList;

    private ObtainTeamTotal obtainTeamTotal;

    @Override
    public View initLayout() {
        View view = inflater.inflate(R.layout.base_xrecyclerview, viewGroup, false);
        return view;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        teamList = new ArrayList<>();
        teamAdapter = new TeamAdapter(teamList);
        recyclerView.setAdapter(teamAdapter);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData(page);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; loadingError takes it back when that fails.
                page++;
                loadData(page);
            }
        });

        teamAdapter.setOnCallPhoneClick(new TeamAdapter.OnCallPhoneClick() {
            @Override
            public void onClick(String phone) {
                // ACTION_DIAL opens the dialer with the tel: number filled in and does not place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initPresenter() {
        teamPresenter = new TeamPresenter(this);
        // The first request uses page, which is still 1 here; the dialog it opens is closed by
        // refreshData, emptyData or loadingError.
        showLoadingDialog(getActivity());
        loadData(page);
    }

    private void loadData(int page) {
        teamPresenter.getTeamApi(page, type);
    }

    @Override
    public void onHeader(String total, String total_month_inc, String total_month_invite_register, String total_month_invite_member) {
        // A page with no listener, as with types 2 and 3 in MyTeamActivity, drops the totals.
        if (obtainTeamTotal != null) {
            obtainTeamTotal.onTeamTotal(total, total_month_inc, total_month_invite_register, total_month_invite_member);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void refreshData(List<TeamBean.ListBean> list) {
        // Replaces the rows with page 1's results. Example: a refresh returning 20 members leaves
        // 20 rows, however many pages were loaded before.
        dismissDialog();
        teamList.clear();
        teamList.addAll(list);
        teamAdapter.notifyDataSetChanged();
        recyclerView.refreshComplete();
    }

    @Override
    public void upLoadData(List<TeamBean.ListBean> list) {
        // Appends after the rows already shown: two pages of 20 each give 40 rows.
        teamList.addAll(list);
        teamAdapter.notifyDataSetChanged();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void loadingError() {
        dismissDialog();
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if (page > 1) {
            // The check keeps page at 1 when a refresh fails, so it never drops to 0.
            page--;
        }
        // Both indicators are ended because the failure may come from either a refresh or a
        // load-more.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void emptyData() {
        dismissDialog();
        teamList.clear();
        teamAdapter.notifyDataSetChanged();
        recyclerView.refreshComplete();
    }

    @Override
    public void noMoreData() {
        // Marks the list as complete, so the footer stops asking for more pages.
        recyclerView.setNoMore(true);
    }

    public void setObtainTeamTotal(ObtainTeamTotal obtainTeamTotal) {
        this.obtainTeamTotal = obtainTeamTotal;
    }

    public interface ObtainTeamTotal {

        void onTeamTotal(String total, String total_month_inc, String total_month_invite_register, String total_month_invite_member);
    }
}
