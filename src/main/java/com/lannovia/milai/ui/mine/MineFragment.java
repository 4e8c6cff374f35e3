/*
 * Drives the "mine" page. On each resume it either requests the user's info through
 * UserInfoPresenter or, when nobody is logged in, resets the page to a logged-out layout. The
 * shared field type tells getDetailSuccess why a request was made. With 1 it fills the profile,
 * membership, income and top function grid; with 2 it fills an inflated invite view and shows it
 * in a ShareDialog. Grid items and most buttons send a logged-out user to LoginActivity; otherwise
 * they open their target screen, or a "coming soon" alert when an item has no activity.
 */
package com.lannovia.milai.ui.mine;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannovia.milai.R;
import com.lannovia.milai.app.Constant;
import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.base.BaseFragment;
import com.lannovia.milai.base.BaseRecyclerAdapter;
import com.lannovia.milai.model.bean.login.UserInfo;
import com.lannovia.milai.model.bean.mine.FunctionBottomBean;
import com.lannovia.milai.model.bean.mine.FunctionTopBean;
import com.lannovia.milai.model.bean.mine.InviteBean;
import com.lannovia.milai.presenter.mine.UserInfoPresenter;
import com.lannovia.milai.ui.login.LoginActivity;
import com.lannovia.milai.ui.mine.about.AboutUsActivity;
import com.lannovia.milai.ui.mine.adapter.FunctionBottomAdapter;
import com.lannovia.milai.ui.mine.adapter.FunctionTopAdapter;
import com.lannovia.milai.ui.mine.collection.CollectionActivity;
import com.lannovia.milai.ui.mine.cs.CustomerServiceDialog;
import com.lannovia.milai.ui.mine.feedback.FeedBackActivity;
import com.lannovia.milai.ui.mine.information.BabyInfoActivity;
import com.lannovia.milai.ui.mine.information.PersonalInfoActivity;
import com.lannovia.milai.ui.mine.member.GradeActivity;
import com.lannovia.milai.ui.mine.member.MemberActivity;
import com.lannovia.milai.ui.mine.news.NewsActivity;
import com.lannovia.milai.ui.mine.set.SetActivity;
import com.lannovia.milai.ui.mine.task.DailyTaskActivity;
import com.lannovia.milai.utils.imageload.ImageManager;
import com.lannovia.milai.view.IDetailView;
import com.lannovia.milai.widget.CircleImageView;
import com.lannovia.milai.widget.RoundImageView;
import com.lannovia.milai.widget.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的Fragment
 */

public class MineFragment extends BaseFragment implements IDetailView<UserInfo> {

    @BindView(R.id.btn_personal)
    LinearLayout btnPersonal;              //点击头像信息
    @BindView(R.id.btn_baby)
    LinearLayout linearBaby;
    @BindView(R.id.linear_vip)
    LinearLayout linearVip;
    @BindView(R.id.linear_promotion)
    LinearLayout linearPromotion;
    @BindView(R.id.linear_income)
    LinearLayout linearIncome;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.relative_login)
    RelativeLayout relativeLogin;
    @BindView(R.id.view_remind)
    View viewRemind;                       //提醒红点
    @BindView(R.id.rv_function_top)
    RecyclerView rvFunctionTop;
    @BindView(R.id.rv_function_bottom)
    RecyclerView rvFunctionBottom;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;              //用户头像
    @BindView(R.id.iv_header_baby)
    CircleImageView ivHeaderBaby;          //宝宝头像
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.iv_tag)
    ImageView ivTag;                      //会员等级图标
    @BindView(R.id.tv_name)
    TextView tvName;                      //用户昵称
    @BindView(R.id.tv_name_baby)
    TextView tvNameBaby;                  //宝宝昵称
    @BindView(R.id.tv_diamond)
    TextView tvDiamond;                   //米粒数量
    @BindView(R.id.tv_vip_name)
    TextView tvVipName;                   //会员标题
    @BindView(R.id.tv_day_income)
    TextView tvDayIncome;
    @BindView(R.id.tv_month_income)
    TextView tvMonthIncome;
    @BindView(R.id.tv_all_income)
    TextView tvAllIncome;
    @BindView(R.id.tv_promotion)
    TextView tvPromotion;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.btn_open)
    TextView btnOpen;                      //开通会员按钮
    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * Backing list for the top grid. It is cleared and refilled in place in onResume (logged out)
     * and in getDetailSuccess type 1, and each refill is followed by notifyDataSetChanged.
     */
    private List<FunctionTopBean> functionTopBeans;
    private List<FunctionBottomBean> functionBottomBeans;
    private FunctionTopAdapter functionTopAdapter;
    private FunctionBottomAdapter functionBottomAdapter;

    private UserInfoPresenter userInfoPresenter;
    /**
     * The invite view and the child views below are created only when the invite item is tapped,
     * and they are filled in getDetailSuccess type 2. They stay null until then.
     */
    private View viewInvite;
    private RoundImageView image_invite;
    private CircleImageView image_one, image_two, image_three;
    private TextView tv_one, tv_two, tv_three;

    private CustomerServiceDialog serviceDialog;
    /**
     * Taken from the last type 1 response and copied into Constant.PHONE just before opening
     * settings. It is null if no response has arrived yet.
     */
    private String phone;
    /**
     * Selects the branch in getDetailSuccess: 1 for the refresh on resume, 2 for the invite
     * dialog. It is set just before each getUserInfo call and read when the response arrives.
     */
    private int type = 1;
    /**
     * Taken from the last type 1 response and passed to SetActivity as the "punchReminder" extra.
     * It is 0 until a response arrives.
     */
    private int punchReminder;

    @Override
    public View initLayout() {
        View contentView = inflater.inflate(R.layout.fragment_mine, viewGroup, false);
        return contentView;
    }

    @Override
    public void initView() {
        // Two-column grid whose items are supplied later by onResume or getDetailSuccess; it
        // starts empty.
        rvFunctionTop.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        functionTopBeans = new ArrayList<>();
        functionTopAdapter = new FunctionTopAdapter(functionTopBeans);
        rvFunctionTop.setAdapter(functionTopAdapter);
        functionTopAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FunctionTopBean>() {
            @Override
            public void onItemClick(View view, int position, FunctionTopBean model) {
                // Login is checked at tap time, so a logged-out user is sent to login instead of
                // the item's target.
                if (MyApplication.getInstance().isNotLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Class<? extends BaseActivity> intentActivity = model.getActivity();
                    if (intentActivity != null) {
                        // An item whose activity is BaseActivity itself is not opened as a screen.
                        // It starts the type 2 request, which builds and shares the invite view.
                        if (intentActivity.equals(BaseActivity.class)) {
                            showLoadingDialog(getActivity());
                            type = 2;
                            // A throwaway RelativeLayout serves as parent with attachToRoot false,
                            // so the root's layout params resolve without adding the view
                            // anywhere. The view is later given to ShareDialog.
                            viewInvite = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_invite, new RelativeLayout(getActivity()), false);
                            image_invite = viewInvite.findViewById(R.id.image_dialog_invite);
                            image_one = viewInvite.findViewById(R.id.image_rule_one);
                            image_two = viewInvite.findViewById(R.id.image_rule_two);
                            image_three = viewInvite.findViewById(R.id.image_rule_three);
                            tv_one = viewInvite.findViewById(R.id.tv_rule_one);
                            tv_two = viewInvite.findViewById(R.id.tv_rule_two);
                            tv_three = viewInvite.findViewById(R.id.tv_rule_three);
                            // type must already be 2 here, because getDetailSuccess reads it when
                            // this response arrives.
                            userInfoPresenter.getUserInfo("1");
                        } else {
                            Intent intent = new Intent(getActivity(), intentActivity);
                            startActivity(intent);
                        }
                    } else {
                        // No activity is configured for this item, so a "coming soon" alert with a
                        // single dismiss button is shown.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("敬请期待");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
            }
        });

        // Six-column grid holding only the two fixed bottom entries, order and game record. Its
        // click handler matches the top grid without the share case.
        rvFunctionBottom.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        functionBottomBeans = new ArrayList<>();
        functionBottomBeans.add(FunctionBottomBean.ORDER);
        functionBottomBeans.add(FunctionBottomBean.GAME_RECORD);
        functionBottomAdapter = new FunctionBottomAdapter(functionBottomBeans);
        rvFunctionBottom.setAdapter(functionBottomAdapter);
        functionBottomAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FunctionBottomBean>() {
            @Override
            public void onItemClick(View view, int position, FunctionBottomBean model) {
                if (MyApplication.getInstance().isNotLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Class<? extends BaseActivity> intentActivity = model.getActivity();
                    if (intentActivity != null) {
                        Intent intent = new Intent(getActivity(), intentActivity);
                        startActivity(intent);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("敬请期待");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged in, a type 1 fetch refreshes the page every time the fragment resumes, for
        // example after returning from settings or membership screens. When logged out, member
        // sections are hidden, the login row is shown and the grid gets only the invite and
        // recommend items.
        if (!MyApplication.getInstance().isNotLogin()) {
            showLoadingDialog(getActivity());
            type = 1;
            userInfoPresenter.getUserInfo("1");
        } else {
            linearBaby.setVisibility(View.GONE);
            viewRemind.setVisibility(View.GONE);
            relativeLogin.setVisibility(View.VISIBLE);
            btnPersonal.setVisibility(View.GONE);
            linearVip.setVisibility(View.GONE);
            linearPromotion.setVisibility(View.GONE);
            linearIncome.setVisibility(View.GONE);
            viewLine.setVisibility(View.VISIBLE);
            // The grid is reset in this branch too, so after a logout the member-only items from
            // an earlier logged-in view are removed.
            functionTopBeans.clear();
            functionTopBeans.add(FunctionTopBean.INVITE);
            functionTopBeans.add(FunctionTopBean.RECOMMEND);
            functionTopAdapter.notifyDataSetChanged();
            tvTip.setText("开通会员加入女神团队吧");
            btnOpen.setText("去开通");
        }
    }

    @Override
    public void initPresenter() {
        userInfoPresenter = new UserInfoPresenter(this);
    }

    /**
     * Most targets check login and go to LoginActivity otherwise. The login row, feedback,
     * customer service, about us and the promotion row open without a check.
     */
    @OnClick({R.id.btn_news, R.id.btn_task, R.id.btn_feedback, R.id.btn_customer_service, R.id.btn_about_us,
            R.id.btn_collection, R.id.btn_set, R.id.btn_open, R.id.linear_promotion, R.id.relative_login,
            R.id.btn_personal, R.id.btn_baby})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relative_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.btn_personal:
                if (MyApplication.getInstance().isNotLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                }
                break;
            case R.id.btn_baby:
                if (MyApplication.getInstance().isNotLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), BabyInfoActivity.class));
                }
                break;
            case R.id.btn_news:
                if (MyApplication.getInstance().isNotLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), NewsActivity.class));
                }
                break;
            case R.id.btn_task:
                if (MyApplication.getInstance().isNotLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), DailyTaskActivity.class));
                }
                break;
            case R.id.btn_feedback:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.btn_customer_service:
                // The customer-service dialog is created on first use and reused afterwards.
                if (serviceDialog == null) {
                    serviceDialog = new CustomerServiceDialog(getActivity());
                }
                serviceDialog.show();
                break;
            case R.id.btn_about_us:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.btn_collection:
                if (MyApplication.getInstance().isNotLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), CollectionActivity.class));
                }
                break;
            case R.id.btn_set:
                if (MyApplication.getInstance().isNotLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // Constant.PHONE is a static handoff to the settings screen. It holds whatever
                    // phone the last type 1 response gave, or null if none has arrived.
                    Constant.PHONE = phone;
                    startActivity(new Intent(getActivity(), SetActivity.class).putExtra("punchReminder", punchReminder));
                }
                break;
            case R.id.btn_open:
                if (MyApplication.getInstance().isNotLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MemberActivity.class));
                }
                break;
            case R.id.linear_promotion:
                startActivity(new Intent(getActivity(), GradeActivity.class));
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getDetailSuccess(UserInfo result) {
        // The dismiss comes first so the loading dialog closes for both response types.
        dismissDialog();
        switch (type) {
            case 1:
                phone = result.getPhone();
                punchReminder = result.getPunch_reminder();
                btnPersonal.setVisibility(View.VISIBLE);
                relativeLogin.setVisibility(View.GONE);
                tvName.setText(result.getNickname());
                ImageManager.loadUrlImage(ivHeader, result.getAvatar());
                // The baby section is only made visible when baby data is present. When it is
                // absent the section is not hidden here and keeps its current visibility.
                if (result.getBaby_message() != null) {
                    linearBaby.setVisibility(View.VISIBLE);
                    tvNameBaby.setText(result.getBaby_message().getNickname());
                    ImageManager.loadUrlImage(ivHeaderBaby, result.getBaby_message().getAvatar());
                }
                // An is_message value of 1 shows the reminder dot; any other value hides it.
                viewRemind.setVisibility(result.getIs_message() == 1 ? View.VISIBLE : View.GONE);
                tvDiamond.setText(result.getCoin());
                // Only the string "1" counts as membership. This flag drives the VIP icon, the
                // button text and the grid contents, while member_id separately picks the level
                // icon and section visibility.
                boolean isMember = result.getIs_member().equals("1");
                tvVipName.setText(result.getMember_name());
                tvDayIncome.setText(result.getDay());
                tvMonthIncome.setText(result.getMonth());
                tvAllIncome.setText(result.getIncome());
                tvPromotion.setText(result.getVip_name());
                tvMessage.setText(result.getVip_message());
                // These sections are made visible first because the default branch below hides
                // them again for any member_id other than 1, 2 or 3. Reordering would leave them
                // shown for unknown levels. The promotion row also stays hidden for an empty level
                // name.
                linearVip.setVisibility(View.VISIBLE);
                linearPromotion.setVisibility(result.getVip_name().isEmpty() ? View.GONE : View.VISIBLE);
                linearIncome.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.GONE);
                // For example, member_id "2" sets the moon icon and leaves the sections visible,
                // while "4" or an empty id takes the default branch and hides them.
                switch (result.getMember_id()) {
                    case "1":
                        ivTag.setImageResource(R.mipmap.icon_vip_glisten);
                        break;
                    case "2":
                        ivTag.setImageResource(R.mipmap.icon_vip_moon);
                        break;
                    case "3":
                        ivTag.setImageResource(R.mipmap.icon_vip_sun);
                        break;
                    default:
                        linearVip.setVisibility(View.GONE);
                        linearPromotion.setVisibility(View.GONE);
                        linearIncome.setVisibility(View.GONE);
                        viewLine.setVisibility(View.VISIBLE);
                        break;
                }
                ivVip.setVisibility(isMember ? View.VISIBLE : View.GONE);
                btnOpen.setText(isMember ? "去续费" : "去开通");
                // Members get three items (goddess team, recommend, invite). Everyone else gets
                // invite and recommend, matching the logged-out list.
                functionTopBeans.clear();
                if (isMember) {
                    functionTopBeans.add(FunctionTopBean.GODDESS_TEAM);
                    functionTopBeans.add(FunctionTopBean.RECOMMEND);
                    functionTopBeans.add(FunctionTopBean.INVITE);
                    tvTip.setText("距离会员到期还剩" + result.getVip_time() + "天");
                } else {
                    functionTopBeans.add(FunctionTopBean.INVITE);
                    functionTopBeans.add(FunctionTopBean.RECOMMEND);
                    tvTip.setText("开通会员加入女神团队吧");
                }
                // The invite item is found by its title text and its content is rewritten with the
                // reward count. For example, invitation_registration "50" gives "立得50米来钻". If no
                // title matches, nothing is changed.
                for (FunctionTopBean bean : functionTopBeans) {
                    if (bean.getTitle().equals("邀请妈妈加入")) {
                        bean.setContent("立得" + result.getInvitation_registration() + "米来钻");
                    }
                }
                functionTopAdapter.notifyDataSetChanged();
                break;
            case 2:
                // Exactly three rule entries, read by index 0 to 2, fill the three image and text
                // pairs of the invite view. The rule list must hold at least three items.
                InviteBean inviteBean = result.getInvite();
                List<InviteBean.RuleBean> list = inviteBean.getRule();
                ImageManager.loadUrlImage(image_invite, inviteBean.getImage());
                ImageManager.loadUrlImage(image_one, list.get(0).getImage());
                ImageManager.loadUrlImage(image_two, list.get(1).getImage());
                ImageManager.loadUrlImage(image_three, list.get(2).getImage());
                tv_one.setText(list.get(0).getTitle());
                tv_two.setText(list.get(1).getTitle());
                tv_three.setText(list.get(2).getTitle());
                // A new ShareDialog is built for each invite response, using the filled view plus
                // the nickname, slogan and url from the response.
                new ShareDialog(getActivity(), viewInvite, inviteBean.getNickname(),
                        inviteBean.getSlogan(), inviteBean.getUrl()).show();
                break;
        }
    }

    @Override
    public void getDetailError() {
        // Only the loading dialog is closed. type and the page keep whatever state they had before
        // the request.
        dismissDialog();
    }
}
