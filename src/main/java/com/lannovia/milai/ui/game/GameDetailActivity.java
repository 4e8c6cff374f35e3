/*
 * Shows the detail of one game level, picked by the int "id" extra, in a single XRecyclerView. A
 * header made from header_game holds the tag labels, a title text and a horizontal kit list, and
 * the rows below list the cheats entries. initView builds the header and both adapters around
 * empty lists that this activity owns. initPresenter then shows the loading dialog and asks
 * GameDetailPresenter for the detail. getDetailSuccess copies the result into those same lists and
 * notifies each adapter, and either callback closes the dialog.
 */
package com.lannovia.milai.ui.game;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.model.bean.find.ListBean;
import com.lannovia.milai.model.bean.game.GameHomeBean;
import com.lannovia.milai.presenter.game.GameDetailPresenter;
import com.lannovia.milai.ui.find.adapter.EarlyAdapter;
import com.lannovia.milai.ui.game.adapter.GameKitAdapter;
import com.lannovia.milai.view.IDetailView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class GameDetailActivity extends BaseActivity implements IDetailView<GameHomeBean> {

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    private FlowLayout flowLabel;
    private TextView tvNumber;
    private View viewLine;
    private RelativeLayout relativeVip;
    private TextView btnOpen;
    private RecyclerView recyclerKit;
    private GameKitAdapter gameKitAdapter;
    private List<ListBean> kitList;
    private EarlyAdapter earlyAdapter;
    private List<ListBean> cheatsListBeans;

    private GameDetailPresenter gameDetailPresenter;

    @Override
    public int initLayout() {
        return R.layout.base_xrecyclerview;
    }

    @Override
    public void initView() {
        showTitleView("");
        setTitleRightResource(R.mipmap.icon_share);
        setTitleRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is off; the only request is the one made in initPresenter, so a pull
        // would have nothing to reload.
        recyclerView.setPullRefreshEnabled(false);
        // The new RelativeLayout only supplies layout params for the header's root; with
        // attachToRoot false the header is not added to it and goes into the list through
        // addHeaderView below.
        View view = LayoutInflater.from(this).inflate(R.layout.header_game,
                new RelativeLayout(this), false);
        flowLabel = view.findViewById(R.id.flow_label);
        tvNumber = view.findViewById(R.id.tv_number);
        viewLine = view.findViewById(R.id.view_line);
        relativeVip = view.findViewById(R.id.relative_vip);
        btnOpen = view.findViewById(R.id.btn_open);
        // The open button of the shared header layout is hidden on this screen and gets no click
        // handler.
        btnOpen.setVisibility(View.GONE);
        recyclerKit = view.findViewById(R.id.recycler_Kit);
        recyclerKit.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        kitList = new ArrayList<>();
        gameKitAdapter = new GameKitAdapter(kitList);
        recyclerKit.setAdapter(gameKitAdapter);
        recyclerView.addHeaderView(view);

        cheatsListBeans = new ArrayList<>();
        earlyAdapter = new EarlyAdapter(cheatsListBeans);
        recyclerView.setAdapter(earlyAdapter);
    }

    @Override
    public void initPresenter() {
        // A missing "id" extra gives 0, which is passed on unchanged as the game id.
        int gameId = getIntent().getIntExtra("id", 0);
        gameDetailPresenter = new GameDetailPresenter(this);
        showLoadingDialog();
        gameDetailPresenter.gameDetail(gameId, 0);
    }

    /**
     * Each tag string becomes one TextView inflated from flow_game_label and appended to flowLabel
     * in list order.
     */
    private void initFlowLabel(List<String> strings) {
        for (String string : strings) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.flow_game_label,
                    flowLabel, false);
            textView.setText(string);
            flowLabel.addView(textView);
        }
    }

    @Override
    public void getDetailSuccess(GameHomeBean gameHomeBean) {
        dismissDialog();
        initFlowLabel(gameHomeBean.getTag());
        tvNumber.setText(gameHomeBean.getTitle());
        // Both lists are refilled in place and then their adapters are notified, because each
        // adapter was built from that list object in initView.
        kitList.clear();
        kitList.addAll(gameHomeBean.getKit());
        gameKitAdapter.notifyDataSetChanged();

        cheatsListBeans.clear();
        cheatsListBeans.addAll(gameHomeBean.getCheats());
        earlyAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDetailError() {
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        gameDetailPresenter.detachView(this);
    }
}
