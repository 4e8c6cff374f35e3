/*
 * Shows the discovery home feed as a pull-to-refresh XRecyclerView whose one header holds a
 * banner, four item lists and an ad image. Each time the fragment becomes visible, and on every
 * pull, HomePresenter.homeApi() is called. getDetailSuccess then clears and refills the four
 * backing lists in place, rebuilds the banner and the ad, and passes the message flag to an
 * optional listener. After the first successful load with a non-empty token, it asks
 * PunchRemindPresenter for a punch reminder. That reminder dialog can open PunchActivity or call
 * SimplePresenter.notRemind(0), and tapping an item either sends a logged-out user to
 * LoginActivity or opens DetailsActivity.
 */
package com.lannovia.milai.ui.find.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lannovia.milai.R;
import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseFragment;
import com.lannovia.milai.base.BaseRecyclerAdapter;
import com.lannovia.milai.model.bean.find.HomeBean;
import com.lannovia.milai.model.bean.game.PunchRemindBean;
import com.lannovia.milai.presenter.SimplePresenter;
import com.lannovia.milai.presenter.find.HomePresenter;
import com.lannovia.milai.presenter.game.PunchRemindPresenter;
import com.lannovia.milai.ui.find.activity.DetailsActivity;
import com.lannovia.milai.ui.find.adapter.ExperienceAdapter;
import com.lannovia.milai.ui.find.adapter.HotCheatsAdapter;
import com.lannovia.milai.ui.find.adapter.HotKitAdapter;
import com.lannovia.milai.ui.find.adapter.NewCheatsAdapter;
import com.lannovia.milai.ui.find.adapter.NewKitAdapter;
import com.lannovia.milai.ui.game.PunchActivity;
import com.lannovia.milai.ui.login.LoginActivity;
import com.lannovia.milai.ui.other.HtmlActivity;
import com.lannovia.milai.utils.imageload.ImageManager;
import com.lannovia.milai.view.IDetailView;
import com.lannovia.milai.view.IRemindView;
import com.lannovia.milai.view.ISimpleView;
import com.lannovia.milai.widget.RoundImageView;
import com.lannovia.milai.widget.banner.BannerViewPager;
import com.lannovia.milai.widget.dialog.OnTwoBtnListener;
import com.lannovia.milai.widget.dialog.PunchDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现 发现
 */
public class FindFindFragment extends BaseFragment implements IDetailView<HomeBean>, IRemindView<PunchRemindBean>, ISimpleView {

    /**
     * 是否已经回去首页数据
     */
    private boolean isFirst = true;

    /**
     * Bound by ButterKnife through the annotation; it must be bound before initView adds the
     * header to it.
     */
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    /**
     * Header views filled in by FindById; they stay null until initView has run.
     */
    BannerViewPager banner;
    private RecyclerView rlvkit;
    private RecyclerView rlvcheats;
    private RecyclerView rlvkit_newest;
    private RecyclerView rlvcheats_newest;
    private RecyclerView rlvexperience;
    private RoundImageView imagead;
    private HotKitAdapter hotKitAdapter;
    private HotCheatsAdapter hotCheatsAdapter;
    /**
     * These four lists are handed to the adapters once, in RecycleViewAdapter. getDetailSuccess
     * refills the same instances, so the adapters keep valid references and only need
     * notifyDataSetChanged.
     */
    private ArrayList<HomeBean.HotBean.CheatsArrBean> hotCheatsArraylist;
    private ArrayList<HomeBean.HotBean.KitArrBean> hotKitArraylist;
    private NewKitAdapter newKitAdapter;
    private NewCheatsAdapter newCheatsAdapter;
    private ArrayList<HomeBean.NewBean.CheatsArrBeanX> newCheatsArraylist;
    private ArrayList<HomeBean.NewBean.KitArrBeanX> newKitArraylist;
    /**
     * Rebuilt on every banner update: index i holds the link of the banner whose picture sits at
     * index i of bannerlist.
     */
    private ArrayList<String> urllist;
    private List<String> bannerlist;

    /**
     * 加载完成后，是否有消息
     */
    private OnMessageListener onMessageListener;
    /**
     * Each presenter is created in initPresenter with this fragment as its view. Their results
     * arrive in getDetailSuccess/getDetailError, onRemindSuccess/onRemindError and
     * reqSuccess/reqError respectively.
     */
    private HomePresenter homePresenter;
    private PunchRemindPresenter punchRemindPresenter;
    private SimplePresenter simplePresenter;

    @Override
    public View initLayout() {
        View inflate = inflater.inflate(R.layout.base_xrecyclerview, viewGroup, false);
        return inflate;
    }

    @Override
    public void initView() {
        // Inflated with no parent, then added as the list header so the whole header scrolls
        // together with the list.
        View headerView = View.inflate(getActivity(), R.layout.header_find, null);
        recyclerView.addHeaderView(headerView);

        // A pull reloads the whole home payload, while load-more does nothing; each successful
        // load ends with setNoMore(true).
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                homePresenter.homeApi();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // FindById must fill the header fields before RecycleViewAdapter sets layout managers and
        // adapters on them, or those calls would hit null.
        FindById(headerView);
        RecycleViewAdapter();
    }

    private void RecycleViewAdapter() {
        hotCheatsArraylist = new ArrayList<>();
        hotKitArraylist = new ArrayList<>();

        newCheatsArraylist = new ArrayList<>();
        newKitArraylist = new ArrayList<>();

        // Kits use three columns, so for example 7 kits fill rows of 3, 3 and 1; cheats scroll in
        // a single horizontal row.
        rlvkit.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        hotKitAdapter = new HotKitAdapter(hotKitArraylist);
        rlvkit.setAdapter(hotKitAdapter);

        rlvcheats.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        hotCheatsAdapter = new HotCheatsAdapter(hotCheatsArraylist);
        rlvcheats.setAdapter(hotCheatsAdapter);

        rlvkit_newest.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        newKitAdapter = new NewKitAdapter(newKitArraylist);
        rlvkit_newest.setAdapter(newKitAdapter);

        rlvcheats_newest.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        newCheatsAdapter = new NewCheatsAdapter(newCheatsArraylist);
        rlvcheats_newest.setAdapter(newCheatsAdapter);

        //经验阁无数据
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // The outer list gets a vertical manager and an ExperienceAdapter built with null, so
        // below the header it shows no rows of its own.
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new ExperienceAdapter(null));

        hotKitAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<HomeBean.HotBean.KitArrBean>() {
            @Override
            public void onItemClick(View view, int position, HomeBean.HotBean.KitArrBean model) {
                // All four click listeners follow one rule: without a login they open
                // LoginActivity, otherwise DetailsActivity with the item id. Kit items (hot and
                // newest) pass type 2, and cheats items pass type 1.
                if (MyApplication.getInstance().isNotLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), DetailsActivity.class);
                    intent.putExtra("id", model.getId());
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            }
        });

        // Same login check as the hot kits, but a hot cheats item opens details with type 1.
        hotCheatsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<HomeBean.HotBean.CheatsArrBean>() {
            @Override
            public void onItemClick(View view, int position, HomeBean.HotBean.CheatsArrBean model) {
                if (MyApplication.getInstance().isNotLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), DetailsActivity.class);
                    intent.putExtra("id", model.getId());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }
        });

        // Newest kits use type 2, the same as hot kits.
        newKitAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<HomeBean.NewBean.KitArrBeanX>() {
            @Override
            public void onItemClick(View view, int position, HomeBean.NewBean.KitArrBeanX model) {
                if (MyApplication.getInstance().isNotLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), DetailsActivity.class);
                    intent.putExtra("id", model.getId());
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            }
        });

        // Newest cheats use type 1, the same as hot cheats.
        newCheatsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<HomeBean.NewBean.CheatsArrBeanX>() {
            @Override
            public void onItemClick(View view, int position, HomeBean.NewBean.CheatsArrBeanX model) {
                if (MyApplication.getInstance().isNotLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), DetailsActivity.class);
                    intent.putExtra("id", model.getId());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Every view is looked up in the header, not in the fragment root, because the header is a
     * separately inflated tree.
     */
    private void FindById(View headerView) {
        banner = headerView.findViewById(R.id.banner);
        rlvkit = headerView.findViewById(R.id.rlv_kit);
        rlvcheats = headerView.findViewById(R.id.rlv_Cheats);
        rlvkit_newest = headerView.findViewById(R.id.rlv_newest_kit);
        rlvcheats_newest = headerView.findViewById(R.id.rlv_newest_cheats);
        rlvexperience = headerView.findViewById(R.id.rlv_experience);
        imagead = headerView.findViewById(R.id.image_ad);
    }

    @Override
    public void initPresenter() {
        homePresenter = new HomePresenter(this);
        punchRemindPresenter = new PunchRemindPresenter(this);
        simplePresenter = new SimplePresenter(this);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible)
            homePresenter.homeApi();
    }

    @Override
    public void getDetailSuccess(HomeBean detail) {
        // The dialog and the refresh spinner are stopped first, so they end even if a later step
        // throws.
        dismissDialog();
        recyclerView.refreshComplete();

        // Clearing before refilling makes each load replace the content: two loads of 5 hot cheats
        // leave 5 items, not 10.
        hotCheatsArraylist.clear();
        hotKitArraylist.clear();

        newCheatsArraylist.clear();
        newKitArraylist.clear();

        // hasMessage is true only when is_message equals "1"; any other string gives false, and
        // with no listener the flag is dropped.
        if (onMessageListener != null)
            onMessageListener.onReadClick(detail.getIs_message().equals("1"));
        // 轮播图
        AssignmentBanner(detail);

        // Each section is appended to its backing list and then its adapter is notified. The hot
        // sections come from getHot() and the newest from getNewX().
        List<HomeBean.HotBean.CheatsArrBean> cheats_arr = detail.getHot().getCheats_arr();
        hotCheatsArraylist.addAll(cheats_arr);
        hotCheatsAdapter.notifyDataSetChanged();

        List<HomeBean.HotBean.KitArrBean> kit_arr = detail.getHot().getKit_arr();
        hotKitArraylist.addAll(kit_arr);
        hotKitAdapter.notifyDataSetChanged();

        List<HomeBean.NewBean.CheatsArrBeanX> cheats_arr1 = detail.getNewX().getCheats_arr();
        newCheatsArraylist.addAll(cheats_arr1);
        newCheatsAdapter.notifyDataSetChanged();

        List<HomeBean.NewBean.KitArrBeanX> kit_arr1 = detail.getNewX().getKit_arr();
        newKitArraylist.addAll(kit_arr1);
        newKitAdapter.notifyDataSetChanged();

        // The ad image is shown only when an advertising object is present. Its click handler is
        // replaced on each load and opens the URL from that load's detail.
        if (detail.getAdvertising() != null) {
            imagead.setVisibility(View.VISIBLE);
            ImageManager.loadUrlImage(imagead, detail.getAdvertising().getPicture());
            imagead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), HtmlActivity.class);
                    intent.putExtra("url", detail.getAdvertising().getUrl());
                    startActivity(intent);
                }
            });
        } else {
            imagead.setVisibility(View.GONE);
        }

        //经验阁无数据
        recyclerView.setNoMore(true);
        // The reminder is requested at most once per fragment instance, and only with a stored
        // token. While the token is empty, isFirst stays true, so a later load after login can
        // still trigger it.
        if (isFirst && !MyApplication.getInstance().getToken().isEmpty()) {
            isFirst = false;
            punchRemindPresenter.punchRemind();
        }
    }

    /**
     * Builds parallel picture and link lists from the payload; with an empty banner list, both
     * lists stay empty and the banner is started with no pictures.
     */
    private void AssignmentBanner(HomeBean detail) {
        final List<HomeBean.BannerBean> bannerBeanList = detail.getBanner();
        bannerlist = new ArrayList<>();
        urllist = new ArrayList<>();
        for (int i = 0; i < bannerBeanList.size(); i++) {
            bannerlist.add(bannerBeanList.get(i).getPicture());
            urllist.add(bannerBeanList.get(i).getUrl());
        }
        //循环取出图片并显示在BannerViewPager上
        banner.removeAllViews();
        // removeAllViews above runs first so pages from an earlier load don't remain before the
        // banner is configured anew.
        banner.initBanner(bannerlist, true)
                .addPageMargin(0, 25)
                .addPoint(6)
                .addStartTimer(8)
                .addPointBottom(17)
                .addRoundCorners(12) //圆角
                .finishConfig()
                .addBannerListener(new BannerViewPager.OnClickBannerListener() {
                    @Override
                    public void onBannerClick(int position) {
                        Intent intent = new Intent(getActivity(),
                                HtmlActivity.class);
                        // The position indexes bannerBeanList captured at this load, which has the
                        // same order as bannerlist.
                        intent.putExtra("url", bannerBeanList.get(position).getUrl());
                        startActivity(intent);
                    }
                });
    }

    @Override
    public void getDetailError() {
        dismissDialog();
        recyclerView.refreshComplete();
    }

    @Override
    public void onRemindSuccess(final PunchRemindBean detail) {
        dismissDialog();
        //弹出打卡提醒框
        if (detail.getIs_remind().equals("1")) {
            PunchDialog punchDialog = new PunchDialog(getActivity(),
                    detail.getAvatar(),
                    detail.getNickname(),
                    detail.getTime(),
                    detail.getContent());

            punchDialog.setOnTwoBtnListener(new OnTwoBtnListener() {
                @Override
                public void onOneBtnClick() {
                    //跳转到打卡页面
                    Intent intent = new Intent(getActivity(), PunchActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onTwoBtnClick() {
                    //点击取消不再提醒
                    showLoadingDialog(getActivity());
                    simplePresenter.notRemind(0);
                }
            });
            punchDialog.show();
        }
    }

    @Override
    public void onRemindError() {
        dismissDialog();
    }

    @Override
    public void reqSuccess(String json) {
        dismissDialog();
    }

    @Override
    public void reqError() {
        dismissDialog();
    }

    /**
     * 获取消息
     */
    public void setOnMessageListener(OnMessageListener onMessageListener) {
        this.onMessageListener = onMessageListener;
    }


    /**
     * hasMessage mirrors whether the home payload's is_message field equals "1".
     */
    public interface OnMessageListener {
        void onReadClick(boolean hasMessage);
    }
}
