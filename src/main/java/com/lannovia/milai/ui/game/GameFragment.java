/*
 * Drives the game tab: a top bar (avatar, level title, message dot, end date) and an XRecyclerView
 * whose header shows tags, title, member state and a kit list, with cheats rows below. Every
 * onResume and every pull asks GameDetailPresenter for the current detail. getDetailSuccess stores
 * the result in gameHomeBean, which the item clicks and the punch button read later. When the
 * result marks the game complete, the fragment opens the label or questionnaire screen and
 * switches MainActivity to home instead of filling the views. SimplePresenter sends the punch
 * dialog's "do not remind" request, and its callbacks only close the loading dialog.
 */
package com.lannovia.milai.ui.game;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseFragment;
import com.lannovia.milai.base.BaseRecyclerAdapter;
import com.lannovia.milai.model.bean.find.ListBean;
import com.lannovia.milai.model.bean.game.GameHomeBean;
import com.lannovia.milai.presenter.SimplePresenter;
import com.lannovia.milai.presenter.game.GameDetailPresenter;
import com.lannovia.milai.ui.MainActivity;
import com.lannovia.milai.ui.find.activity.DetailsActivity;
import com.lannovia.milai.ui.find.adapter.EarlyAdapter;
import com.lannovia.milai.ui.game.adapter.GameKitAdapter;
import com.lannovia.milai.ui.login.LabelActivity;
import com.lannovia.milai.ui.mine.member.MemberActivity;
import com.lannovia.milai.ui.mine.news.NewsActivity;
import com.lannovia.milai.utils.imageload.ImageManager;
import com.lannovia.milai.view.IDetailView;
import com.lannovia.milai.view.ISimpleView;
import com.lannovia.milai.widget.CircleImageView;
import com.lannovia.milai.widget.dialog.BaseDialog;
import com.lannovia.milai.widget.dialog.OnTwoBtnListener;
import com.lannovia.milai.widget.dialog.PunchDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class GameFragment extends BaseFragment implements IDetailView<GameHomeBean>, ISimpleView {

    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.recycler_game)
    XRecyclerView recyclerGame;
    @BindView(R.id.view_remind)
    View viewRemind;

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
    private GameHomeBean gameHomeBean;
    private SimplePresenter simplePresenter;
    private PunchDialog punchDialog;

    @Override
    public View initLayout() {
        return inflater.inflate(R.layout.fragment_game, viewGroup, false);
    }

    @Override
    public void initView() {
        recyclerGame.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more is off; the whole detail comes in one request, and onLoadMore below does
        // nothing.
        recyclerGame.setLoadingMoreEnabled(false);
        // Header views are looked up once here and kept in fields, because getDetailSuccess
        // updates them on each load.
        View header_game = inflater.inflate(R.layout.header_game, viewGroup, false);
        flowLabel = header_game.findViewById(R.id.flow_label);
        tvNumber = header_game.findViewById(R.id.tv_number);
        viewLine = header_game.findViewById(R.id.view_line);
        relativeVip = header_game.findViewById(R.id.relative_vip);
        btnOpen = header_game.findViewById(R.id.btn_open);
        recyclerKit = header_game.findViewById(R.id.recycler_Kit);
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MemberActivity.class));
            }
        });

        recyclerKit.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        kitList = new ArrayList<>();
        gameKitAdapter = new GameKitAdapter(kitList);
        recyclerKit.setAdapter(gameKitAdapter);
        // Opens DetailsActivity with type 2 for a kit entry, passing the entry id and the current
        // game id; both ids arrive as strings and go through Integer.parseInt, which throws on
        // non-numeric text.
        gameKitAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ListBean>() {
            @Override
            public void onItemClick(View view, int i, ListBean listBean) {
                // 工具
                startActivity(new Intent(getActivity(), DetailsActivity.class)
                        .putExtra("id", Integer.parseInt(listBean.getId()))
                        .putExtra("type", 2)
                        .putExtra("gameId", Integer.parseInt(gameHomeBean.getId())));
            }
        });

        recyclerGame.addHeaderView(header_game);
        cheatsListBeans = new ArrayList<>();
        earlyAdapter = new EarlyAdapter(cheatsListBeans);
        recyclerGame.setAdapter(earlyAdapter);
        recyclerGame.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull reloads without the loading dialog; refreshComplete in either detail
                // callback ends the pull animation.
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Works the same as the kit click, but type 1 marks a cheats entry.
        earlyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ListBean>() {
            @Override
            public void onItemClick(View view, int i, ListBean listBean) {
                // 经验
                startActivity(new Intent(getActivity(), DetailsActivity.class)
                        .putExtra("id", Integer.parseInt(listBean.getId()))
                        .putExtra("type", 1)
                        .putExtra("gameId", Integer.parseInt(gameHomeBean.getId())));
            }
        });
    }

    @Override
    public void initPresenter() {
        gameDetailPresenter = new GameDetailPresenter(this);
        simplePresenter = new SimplePresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The detail is reloaded each time the fragment resumes, for example on return from
        // PunchActivity or MemberActivity, so the punch and member state shown here follow the
        // latest result.
        showLoadingDialog(getActivity());
        loadData();
    }

    /**
     * 获取游戏详情
     */
    private void loadData() {
        // Both arguments are 0, unlike GameDetailActivity, which passes the level id from its
        // intent.
        gameDetailPresenter.gameDetail(0, 0);
    }

    @OnClick({R.id.btn_news, R.id.btn_level, R.id.btn_punch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_news:
                // 消息
                startActivity(new Intent(getActivity(), NewsActivity.class));
                break;
            case R.id.btn_level:
                // 闯关记录
                startActivity(new Intent(getActivity(), GameRecordActivity.class));
                break;
            case R.id.btn_punch:
                // 打卡
                // Nothing to show until a detail load has succeeded.
                if (gameHomeBean == null) {
                    break;
                }
                // is_punch "1" shows only the info dialog for a finished punch; any other value
                // offers the punch dialog.
                if (gameHomeBean.getIs_punch().equals("1")) {
                    new BaseDialog(getActivity(), R.mipmap.dialog_mark_red,
                            "今日打卡已完成", "", "", "我知道了", R.drawable.circle28_fc8883);
                } else {
                    // Built from the values of the latest load at the first tap after it. Each
                    // load drops it (getDetailSuccess), so it shows that load's avatar, nickname,
                    // time and content.
                    if (punchDialog == null) {
                        punchDialog = new PunchDialog(getActivity(),
                                gameHomeBean.getAvatar(),
                                gameHomeBean.getNickname(),
                                gameHomeBean.getPunch_time(),
                                gameHomeBean.getContent());
                        punchDialog.setOnTwoBtnListener(new OnTwoBtnListener() {
                            @Override
                            public void onOneBtnClick() {
                                // 去打卡
                                startActivity(new Intent(getActivity(), PunchActivity.class));
                            }

                            @Override
                            public void onTwoBtnClick() {
                                // 不再提醒
                                showLoadingDialog(getActivity());
                                // The loading dialog shown just before is closed by reqSuccess or
                                // reqError.
                                simplePresenter.notRemind(0);
                            }
                        });
                    }
                    punchDialog.show();
                }
                break;
        }
    }

    private void initFlowLabel(List<String> strings) {
        // Cleared first because this runs on every load; without it, tags from earlier loads would
        // pile up.
        flowLabel.removeAllViews();
        for (String string : strings) {
            TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flow_game_label,
                    flowLabel, false);
            textView.setText(string);
            flowLabel.addView(textView);
        }
    }

    @Override
    public void getDetailSuccess(GameHomeBean gameHomeBean) {
        dismissDialog();
        recyclerGame.refreshComplete();
        this.gameHomeBean = gameHomeBean;
        punchDialog = null;
        // is_complete "1" diverts the fragment. survey "1" opens LabelActivity with isGame true,
        // and any other value opens QuestionnaireActivity with the game id. MainActivity then
        // switches to home, and the return skips every view update below, so the previous values
        // stay on screen. The host activity must be MainActivity for the cast to succeed.
        if (gameHomeBean.getIs_complete().equals("1")) {
            if (gameHomeBean.getSurvey().equals("1"))
                startActivity(new Intent(getActivity(), LabelActivity.class)
                        .putExtra("isGame", true));
            else
                startActivity(new Intent(getActivity(), QuestionnaireActivity.class)
                        .putExtra("id", Integer.parseInt(gameHomeBean.getId())));

            ((MainActivity) getActivity()).setSelectHome();
            return;
        }

        ImageManager.loadUrlImage(ivHeader, gameHomeBean.getAvatar());
        // The level goes into a fixed template, e.g. level "3" gives 第3关.
        tvTitle.setText(String.format("第%s关", gameHomeBean.getLevel()));
        // The dot is visible only when is_message is "1".
        viewRemind.setVisibility(gameHomeBean.getIs_message().equals("1") ? View.VISIBLE : View.GONE);

        tvDay.setText(gameHomeBean.getEnded_at());
        initFlowLabel(gameHomeBean.getTag());
        tvNumber.setText(gameHomeBean.getTitle());
        // Member flag "1" shows the divider line and hides the VIP block, and any other value does
        // the opposite, so exactly one of the two is visible.
        viewLine.setVisibility(gameHomeBean.getIs_member().equals("1") ? View.VISIBLE : View.GONE);
        relativeVip.setVisibility(gameHomeBean.getIs_member().equals("1") ? View.GONE : View.VISIBLE);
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
        // Ends a pending pull even when the load fails, so the header does not stay in its
        // refreshing state.
        recyclerGame.refreshComplete();
    }

    @Override
    public void reqSuccess(String data) {
        dismissDialog();
    }

    @Override
    public void reqError() {
        dismissDialog();
    }
}
