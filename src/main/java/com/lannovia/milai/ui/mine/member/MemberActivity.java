/*
 * Runs the membership purchase screen: initPresenter loads the member details, and
 * getDetailSuccess fills the package list, privilege grid, price and renewal hint. The pay button
 * sends orderType, resource_id and payType to PayPresenter. getPaySuccess then hands the returned
 * parameters to WeChat through the IWXAPI, or to Alipay through payV2, whose result comes back on
 * mHandler. resource_id and payType are shared state, changed by the package click and radio
 * listeners and read only when paying. The screen closes after an Alipay status of 9000, or on
 * resume when Constant.PAY_SUCCESS is set.
 */
package com.lannovia.milai.ui.mine.member;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.lannovia.milai.R;
import com.lannovia.milai.app.Constant;
import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.base.BaseRecyclerAdapter;
import com.lannovia.milai.model.bean.mine.MemberBean;
import com.lannovia.milai.model.bean.other.PayBean;
import com.lannovia.milai.model.bean.other.PayResultInfo;
import com.lannovia.milai.presenter.mine.MemBerPresenter;
import com.lannovia.milai.presenter.other.PayPresenter;
import com.lannovia.milai.ui.mine.member.adapter.PackageAdapter;
import com.lannovia.milai.ui.mine.member.adapter.PrivilegeAdapter;
import com.lannovia.milai.utils.ToastUtil;
import com.lannovia.milai.view.IDetailView;
import com.lannovia.milai.view.IPayView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 会员界面
 */

public class MemberActivity extends BaseActivity
        implements IDetailView<MemberBean>, IPayView<PayBean> {

    @BindView(R.id.tv_member_date)
    TextView tv_member_date;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.recycler_pay)
    RecyclerView recyclerPay;
    @BindView(R.id.recycler_privilege)
    RecyclerView recyclerPrivilege;
    @BindView(R.id.btn_pay)
    TextView btnPay;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    private MemBerPresenter memBerPresenter;
    private PayPresenter payPresenter;

    private PackageAdapter packageAdapter;
    private List<MemberBean.MemberListBean> packageList;
    private PrivilegeAdapter privilegeAdapter;
    private List<MemberBean.PrivilegeBean> privilegeList;
    /**
     * Built in the constructor, before the layout exists, and used in getPaySuccess to send the
     * WeChat pay request.
     */
    private IWXAPI api;

    /**
     * 1 selects WeChat and 2 Alipay, matching the radio ids; payment starts as Alipay unless the
     * radio group changes it.
     */
    private int payType = 2;  // 支付方式
    private int orderType = 4; // 订单类型
    /**
     * Id of the selected package; it stays 0 until the details arrive with at least one package.
     */
    private int resource_id; // 资源ID

    public MemberActivity() {
        // 初始化
        api = WXAPIFactory.createWXAPI(MyApplication.getContext(), "YOUR_WECHAT_APP_ID", false);
        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_member;
    }

    @Override
    public void initView() {
        showTitleView("会员");
        setTitleRightText("会员声明");
        setTitleRightTextColor(getResources().getColor(R.color.color_636f87));
        recyclerPay.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        packageList = new ArrayList<>();
        packageAdapter = new PackageAdapter(packageList);
        recyclerPay.setAdapter(packageAdapter);
        packageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MemberBean.MemberListBean>() {

            @Override
            public void onItemClick(View view, int position, MemberBean.MemberListBean model) {
                // The id string must parse as an int or parseInt throws NumberFormatException; the
                // price is read from packageList at the same position the adapter reported.
                resource_id = Integer.parseInt(model.getId());
                packageAdapter.setSelectPosition(position);
                String price = packageList.get(position).getPrice();
                tvPrice.setText(price);
                // A full refresh, so the previously selected item also redraws its unselected
                // state.
                packageAdapter.notifyDataSetChanged();
            }

        });

        recyclerPrivilege.setLayoutManager(new GridLayoutManager(this, 3));
        privilegeList = new ArrayList<>();
        privilegeAdapter = new PrivilegeAdapter(privilegeList);
        recyclerPrivilege.setAdapter(privilegeAdapter);

        // 支付方式选中
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_wechat: // 1 微信支付
                        payType = 1;
                        break;
                    case R.id.radio_alipay: // 2 支付宝支付
                        payType = 2;
                        break;
                }
                // 设置背景显示
                setRadioBtnBg(checkedId);
            }
        });
    }

    @Override
    public void initPresenter() {
        memBerPresenter = new MemBerPresenter(this);
        payPresenter = new PayPresenter(this);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // PAY_SUCCESS is a static flag; it is reset before leaving so that the next MemberActivity
        // opened does not close itself at once.
        if (Constant.PAY_SUCCESS) {
            Constant.PAY_SUCCESS = false;
            onBackPressed();
        }
    }

    private void loadData() {
        showLoadingDialog();
        memBerPresenter.getMemBerApi();
    }

    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        showLoadingDialog();
        // The presenter answers through getPaySuccess or getPayError, and both close the dialog
        // opened here.
        payPresenter.payParams(orderType, resource_id, payType, "");
    }

    private void setRadioBtnBg(int resId) {
        // Both buttons are reset to white first, so only the checked one keeps the rounded
        // background.
        radioGroup.findViewById(R.id.radio_wechat).setBackgroundColor(0xffffffff);
        radioGroup.findViewById(R.id.radio_alipay).setBackgroundColor(0xffffffff);
        radioGroup.findViewById(resId).setBackgroundResource(R.drawable.circle6_f9fafc);
    }

    @Override
    public void getDetailSuccess(final MemberBean detail) {
        dismissDialog();
        // With an empty package list, resource_id, the list and the price keep their old values.
        // Otherwise the first package becomes the default choice: packages with ids 5 and 7 give
        // resource_id 5 and the price of package 5.
        if (detail.getMember_list().size() > 0) {
            resource_id = Integer.parseInt(detail.getMember_list().get(0).getId());
            packageList.clear();
            packageList.addAll(detail.getMember_list());
            packageAdapter.setSelectPosition(0);
            packageAdapter.notifyDataSetChanged();
        }
        privilegeList.clear();
        privilegeList.addAll(detail.getPrivilege());
        privilegeAdapter.notifyDataSetChanged();

        // The statement click is wired here because the statement text comes from this response.
        setTitleRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MemberActivity.this, MemberStatementActivity.class);
                intent.putExtra("statement", detail.getMember_statement());
                startActivity(intent);
            }
        });
        if (detail.getMember_list().size() > 0) {
            tvPrice.setText(detail.getMember_list().get(0).getPrice());
        }
        // An is_member of "1" turns the button into a renewal and, when ended_at is not empty,
        // shows the end date in the hint.
        if (detail.getIs_member().equals("1")) {
            btnPay.setText("续费");
            if (!detail.getEnded_at().isEmpty()) {
                tv_member_date.setVisibility(View.VISIBLE);
                tv_member_date.setText("您的会员身份将于" + detail.getEnded_at() + "到期,请及时续费");
            }
        }
    }

    @Override
    public void getDetailError() {
        dismissDialog();
    }

    @Override
    public void getPaySuccess(PayBean detail) {
        dismissDialog();
        // payType is read again here rather than taken from the response, so a change between the
        // click and this callback would pick the other channel.
        switch (payType) {
            case 1: // 微信支付
                PayReq payReq = new PayReq();
                //应用id
                payReq.appId = "YOUR_WECHAT_APP_ID";
                //商户号 partnerid
                payReq.partnerId = detail.getPartnerId();
                //预付款ID
                payReq.prepayId = detail.getPrepayid();
                // Package, nonce, timestamp and sign are copied unchanged from the server
                // response.
                payReq.packageValue = detail.getPackageX();
                //随机字符串
                payReq.nonceStr = detail.getNoncestr();
                payReq.timeStamp = detail.getTimestamp();
                //签名
                payReq.sign = detail.getSign();
                //调用微信接口
                api.sendReq(payReq);
                break;
            case 2: // 支付宝支付
                payV2(detail.getParameter());
                break;
        }
    }

    /**
     * PayTask.payV2 returns only when the Alipay flow ends, so it runs on a new thread and posts
     * the result map to mHandler for the main thread.
     */
    public void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MemberActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message object is the result map from payV2; only resultStatus decides the
            // outcome, with 6001 giving a cancel toast and every other non-9000 code a failure
            // toast.
            PayResultInfo payResult = new PayResultInfo((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            Log.i("===", "===resultStatus===" + resultStatus);

            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                onBackPressed();
            } else {
                if (TextUtils.equals(resultStatus, "6001")) {
                    ToastUtil.show("支付取消");
                } else {
                    ToastUtil.show("支付失败");
                }
            }
        }
    };

    @Override
    public void getPayError() {
        dismissDialog();
    }
}
