/*
 * Shows one item, chosen by the intent's id and type. The screen has a header with the title, use
 * count and tag chips, a list of child entries, like and collect toggles, a pay bar and a share
 * dialog. onResume shows a loading dialog and fetches the details each time, and getDetailSuccess
 * fills every field and rebuilds the shared list the adapter reads. Like, collect, game-status and
 * coin requests all answer through the single reqSuccess callback, so simpleType and callBackType
 * record which request was sent last. Only like and collect replies change local state.
 */
package com.lannovia.milai.ui.find.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.lannovia.milai.R;
import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.model.bean.find.DetailsBean;
import com.lannovia.milai.presenter.SimplePresenter;
import com.lannovia.milai.presenter.find.DetailsPresenter;
import com.lannovia.milai.presenter.find.SaveLabelPresenter;
import com.lannovia.milai.presenter.game.GameSetStatusPresenter;
import com.lannovia.milai.ui.find.adapter.DetailsAdapter;
import com.lannovia.milai.ui.mine.member.MemberActivity;
import com.lannovia.milai.utils.ToastUtil;
import com.lannovia.milai.utils.imageload.ImageManager;
import com.lannovia.milai.view.IDetailView;
import com.lannovia.milai.view.ISimpleView;
import com.lannovia.milai.widget.dialog.ShareDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

public class DetailsActivity extends BaseActivity implements IDetailView<DetailsBean>, ISimpleView {

    @BindView(R.id.recyclerView_details)
    XRecyclerView recyclerViewDetails;
    @BindView(R.id.rlv_details)
    LinearLayout rlvDetails;
    @BindView(R.id.rlv_blurry)
    RelativeLayout rlvBlurry;
    @BindView(R.id.linear_pay)
    LinearLayout linear_pay;
    @BindView(R.id.details_collection)
    LinearLayout detailsCollection;
    @BindView(R.id.details_like)
    LinearLayout detailsLike;
    @BindView(R.id.cb_like)
    ImageView cbLike;
    @BindView(R.id.cb_heart)
    ImageView cbHeart;
    @BindView(R.id.tv_details_price)
    TextView tv_details_price;
    @BindView(R.id.like_total)
    TextView likeTotal;
    @BindView(R.id.collection_total)
    TextView collectionTotal;

    private List<String> tag = new ArrayList<>();
    private TextView title;
    private TextView num;
    /**
     * Local like count, parsed from the server string and changed by one on each confirmed toggle.
     */
    private Integer likeNum;
    private Integer collectionNum;
    private List<DetailsBean.CheatsKitChildrenBean> cheats_kit_children;
    private FlowLayout flowDetails;
    private FlowLayout flowshare;
    /**
     * The same list instance is handed to the adapter. It is only cleared and refilled, never
     * replaced, so notifyDataSetChanged sees the new rows.
     */
    private ArrayList<DetailsBean.CheatsKitChildrenBean> list;
    private DetailsAdapter detailsAdapter;
    private DetailsPresenter detailsPresenter;
    /**
     * id, type and gameId come from the intent with a default of 0. A gameId of 0 means no game
     * status is reported.
     */
    private int id;
    private int type;
    private int gameId;

    private SaveLabelPresenter saveLabelPresenter;
    private SimplePresenter simplePresenter;
    private boolean isLike;
    private boolean isCollection;
    private String nickname;
    private String content;
    private String picture;
    private String titles;
    private String use_total;
    /**
     * 1 means the last like or collect request was a like, and 2 means it was a collect. It is
     * read only when simpleType is 1.
     */
    private int callBackType;
    /**
     * 1 means like or collect, 2 means game status and 0 means share reward. reqSuccess acts only
     * on 1.
     */
    private int simpleType;

    private String price;
    private GameSetStatusPresenter gameSetStatusPresenter;

    @Override
    public int initLayout() {
        return R.layout.activity_details;
    }

    @Override
    public void initView() {
        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);
        gameId = getIntent().getIntExtra("gameId", 0);
        findView();
        shareOnClick();
        initAdapter();
    }

    @OnClick({R.id.linear_pay, R.id.details_like, R.id.details_collection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_pay:
                // The pay screen gets the values captured by the last successful details load, so
                // it shows whatever was loaded most recently.
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", type);
                intent.putExtra("title", titles);
                intent.putExtra("price", price);
                intent.putExtra("num", use_total);
                intent.putStringArrayListExtra("tag", (ArrayList<String>) tag);
                intent.putExtra("avator", picture);
                startActivity(intent);
                break;
            case R.id.details_like:
                simpleType = 1;
                callBackType = 1;
                showLoadingDialog();
                // The opposite of the current state is sent: 0 when already liked, 1 when not.
                // isLike itself flips only in reqSuccess, after the server accepts the change.
                saveLabelPresenter.getLikeApi(id, type, isLike ? 0 : 1);
                break;
            case R.id.details_collection:
                simpleType = 1;
                callBackType = 2;
                showLoadingDialog();
                saveLabelPresenter.getCollectionApi(id, type, isCollection ? 0 : 1);
                break;
        }
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerViewDetails.setLayoutManager(manager);
        list = new ArrayList<>();
        detailsAdapter = new DetailsAdapter(list, this);
        recyclerViewDetails.setAdapter(detailsAdapter);
        detailsAdapter.setOpenMemberClickListener(new DetailsAdapter.OnOpenMemberClickListener() {
            @Override
            public void onClick() {
                startActivity(new Intent(DetailsActivity.this, MemberActivity.class));
            }
        });

        recyclerViewDetails.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh refetches the whole item. getDetailSuccess then clears the list
                // and ends the refresh indicator.
                detailsPresenter.getDetailsApi(id, type);
            }

            @Override
            public void onLoadMore() {
                // Load-more serves as a reached-the-end signal. It fires only when loading more
                // was enabled, which happens only for unlocked content. If the item came from a
                // game it then reports the game status, and setNoMore(true) stops any further
                // load-more.
                if (gameId != 0) {
                    simpleType = 2;
                    gameSetStatusPresenter.getStatusApi(gameId, id);
                }
                recyclerViewDetails.setNoMore(true);
            }
        });
    }

    private void findView() {
        // A temporary RelativeLayout parent lets the header's layout params resolve without
        // attaching it, and addHeaderView then places it above the rows.
        View header = LayoutInflater.from(this).inflate(R.layout.header_details, new RelativeLayout(this), false);
        flowDetails = header.findViewById(R.id.flow_details);
        title = header.findViewById(R.id.details_header_title);
        num = header.findViewById(R.id.details_header_num);
        recyclerViewDetails.addHeaderView(header);

        showTitleView("");
        setTitleRightResource(R.mipmap.icon_share);
    }

    private void shareOnClick() {
        setTitleRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share view is built fresh on every tap from the fields of the last
                // getDetailSuccess. Tags are added to a new flow layout each time, so chips do not
                // pile up.
                View view = LayoutInflater.from(DetailsActivity.this).inflate(R.layout.dialog_details_share, new RelativeLayout(DetailsActivity.this), false);
                flowshare = view.findViewById(R.id.flow_share);
                ImageView share_cheats = view.findViewById(R.id.image_share_cheats);
                ImageView share_kit = view.findViewById(R.id.image_share_kit);
                TextView title = view.findViewById(R.id.tv_share_title);
                TextView num = view.findViewById(R.id.num_share);
                TextView share_type = view.findViewById(R.id.share_type);
                if (title != null) {
                    // Type 1 shows the picture in the cheats image view, and any other type shows
                    // it in the kit view.
                    if (type == 1) {
                        share_cheats.setVisibility(View.VISIBLE);
                        share_kit.setVisibility(View.GONE);
                        ImageManager.loadUrlImage(share_cheats, picture);
                    } else {
                        share_kit.setVisibility(View.VISIBLE);
                        share_cheats.setVisibility(View.GONE);
                        ImageManager.loadUrlImage(share_kit, picture);
                    }
                    title.setText(titles);
                    num.setText(use_total + "人在使用");
                }
                // Only types 1 and 2 set a share caption. Any other type keeps the layout's text.
                if (type == 1) {
                    share_type.setText("我在优育帮  发现了一个早教秘籍");
                }else if (type == 2){
                    share_type.setText("我在优育帮  发现了一个育儿锦囊");
                }

                for (String s : tag) {
                    TextView textView = (TextView) LayoutInflater.from(MyApplication.getContext())
                            .inflate(R.layout.flow_label_cheats, flowshare, false);
                    textView.setText(s);
                    flowshare.addView(textView);
                }
                final ShareDialog dialog = new ShareDialog(DetailsActivity.this, view,
                        nickname, "识别二维码了解更多详情", content);
                dialog.setOnBtnListener(new ShareDialog.OnBtnListener() {
                    @Override
                    public void onCloseClick() {

                    }

                    @Override
                    public void onShareSuccessClick() {
                        // The reward's reply is not a like or collect reply
                        simpleType = 0;
                        // After a successful share, type 1 requests coin 3 and type 2 requests
                        // coin 2. Other types request nothing.
                        switch (type) {
                            case 1:
                                simplePresenter.obtainCoin(3);
                                break;
                            case 2:
                                simplePresenter.obtainCoin(2);
                                break;
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void initPresenter() {
        gameSetStatusPresenter = new GameSetStatusPresenter(this);
        detailsPresenter = new DetailsPresenter(this);
        saveLabelPresenter = new SaveLabelPresenter(this);
        simplePresenter = new SimplePresenter(this);
    }

    private void loadData() {
        detailsPresenter.getDetailsApi(id, type);
    }

    @Override
    public void getDetailSuccess(DetailsBean detail) {
        dismissDialog();
        // The list is emptied first, so both the locked and unlocked branches below refill it from
        // scratch.
        list.clear();
        picture = detail.getPicture();
        recyclerViewDetails.refreshComplete();
        nickname = detail.getNickname();
        content = detail.getContent();
        price = detail.getPrice();
        tv_details_price.setText(price);
        titles = detail.getTitle();
        title.setText(titles);
        use_total = detail.getUse_total();
        num.setText(use_total + "人在使用");

        String like_total = detail.getLike_total();
        likeTotal.setText(like_total);
        // The totals must be decimal integer strings, because Integer.valueOf throws
        // NumberFormatException otherwise. The parsed values feed the plus-or-minus-one updates in
        // reqSuccess.
        likeNum = Integer.valueOf(like_total);

        String collection_total = detail.getCollection_total();
        collectionTotal.setText(collection_total);
        collectionNum = Integer.valueOf(collection_total);

        // Only the string "1" counts as collected or liked, and any other value counts as not.
        isCollection = detail.getIs_collection().equals("1");
        cbHeart.setImageResource(isCollection ? R.drawable.heart : R.drawable.unheart);

        isLike = detail.getIs_like().equals("1");
        cbLike.setImageResource(isLike ? R.drawable.up : R.drawable.unup);

        flowDetails.removeAllViews();
        // The tag field is replaced by the server's list. The pay intent and the share dialog read
        // the replaced list later.
        tag = detail.getTag();
        for (String s : tag) {
            TextView textView = (TextView) LayoutInflater.from(MyApplication.getContext())
                    .inflate(R.layout.flow_label_cheats, flowDetails, false);
            textView.setText(s);
            flowDetails.addView(textView);
        }

        cheats_kit_children = detail.getCheats_kit_children();
        String is_member = detail.getIs_member();
        String is_buy = detail.getIs_buy();
        detailsAdapter.setIsMember(is_buy, is_member, price);
        // Content is unlocked for a member, for a buyer, or when the price string is exactly "0".
        // An unlocked item shows every child, hides the pay bar and enables load-more.
        if (is_member.equals("1") || is_buy.equals("1") || price.equals("0")) {
            detailsLike.setVisibility(View.VISIBLE);
            detailsCollection.setVisibility(View.VISIBLE);
            linear_pay.setVisibility(View.GONE);
            recyclerViewDetails.setLoadingMoreEnabled(true);
            list.addAll(cheats_kit_children);
        } else {
            detailsLike.setVisibility(View.VISIBLE);
            detailsCollection.setVisibility(View.VISIBLE);
            linear_pay.setVisibility(View.VISIBLE);
            recyclerViewDetails.setLoadingMoreEnabled(false);
            // 未购买时只展示前两项
            if (cheats_kit_children.size() > 2) {
                // For example, with five children a locked item shows only the first two. With two
                // or fewer, all of them are shown.
                list.addAll(cheats_kit_children.subList(0, 2));
            }else {
                list.addAll(cheats_kit_children);
            }
        }
        detailsAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDetailError() {
        dismissDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any playing video is released when the activity leaves the foreground.
        JzvdStd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the video player handles back itself, for example to leave full screen, the
        // activity stays open.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        detailsAdapter.onDestroy();
        RichText.clear(this);
        // Views are detached from the details and label presenters, so their later replies do not
        // reach a destroyed activity.
        detailsPresenter.detachView(this);
        saveLabelPresenter.detachView(this);
    }

    @Override
    public void reqSuccess(String body) {
        dismissDialog();
        // Only like and collect replies act here, and callBackType picks which one. The state
        // flips and the count moves by one locally instead of reloading. For example, not liked
        // with 10 likes becomes liked with 11.
        if (simpleType == 1) {
            switch (callBackType) {
                case 1:
                    isLike = !isLike;
                    cbLike.setImageResource(isLike ? R.drawable.up : R.drawable.unup);
                    if (isLike) {
                        ToastUtil.show("点赞成功");
                        likeNum++;
                    } else {
                        ToastUtil.show("取消点赞");
                        likeNum--;
                    }
                    likeTotal.setText(likeNum + "");
                    break;
                case 2:
                    isCollection = !isCollection;
                    cbHeart.setImageResource(isCollection ? R.drawable.heart : R.drawable.unheart);
                    if (isCollection) {
                        ToastUtil.show("收藏成功");
                        collectionNum++;
                    } else {
                        ToastUtil.show("取消收藏");
                        collectionNum--;
                    }
                    collectionTotal.setText(collectionNum + "");
                    break;
            }
        }
    }

    @Override
    public void reqError() {
        dismissDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading dialog shown here is dismissed by getDetailSuccess or getDetailError.
        showLoadingDialog();
        loadData();
    }
}
