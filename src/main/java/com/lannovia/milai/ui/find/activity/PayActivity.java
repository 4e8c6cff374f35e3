/*
 * Shows an item's summary from intent extras and takes payment through WeChat or Alipay. The radio
 * group sets payType, and the pay button asks PayPresenter for payment parameters of that type.
 * getPaySuccess then passes the response either to the WeChat API or to an Alipay PayTask running
 * on a worker thread. The Alipay result returns to the UI thread through mHandler. A WeChat
 * success is noticed in onResume through the shared Constant.PAY_SUCCESS flag, which this class
 * resets. Both success paths close the screen with onBackPressed.
 */
package com.lannovia.milai.ui.find.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.lannovia.milai.R;
import com.lannovia.milai.app.Constant;
import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.model.bean.other.PayBean;
import com.lannovia.milai.model.bean.other.PayResultInfo;
import com.lannovia.milai.presenter.other.PayPresenter;
import com.lannovia.milai.utils.ToastUtil;
import com.lannovia.milai.utils.imageload.ImageManager;
import com.lannovia.milai.view.IPayView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Map;

public class PayActivity extends BaseActivity implements IPayView<PayBean> {

    @BindView(R.id.pay_flow)
    FlowLayout payFlow;
    @BindView(R.id.image_pay)
    ImageView imagePay;
    @BindView(R.id.pay_rmb)
    TextView payRmb;
    @BindView(R.id.pay_title)
    TextView payTitle;
    @BindView(R.id.pay_price)
    TextView pay_price;
    @BindView(R.id.pay_num)
    TextView pay_num;
    @BindView(R.id.radio_alipay)
    RadioButton radioAlipay;
    @BindView(R.id.radio_wechat)
    RadioButton radioWechat;
    @BindView(R.id.button_pay)
    Button buttonPay;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;


    private PayPresenter payPresenter;
    /**
     * Read from the "id" and "type" extras (default 0) and passed unchanged to payParams.
     */
    private int resource_id, type;
    private String orderNumber;
    /**
     * 1 means WeChat and 2 means Alipay, starting at 2 to match the Alipay radio button.
     * getPaySuccess reads the value current when the response arrives, not when the button was
     * pressed.
     */
    private int payType = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            @SuppressWarnings("unchecked")
            PayResultInfo payResult = new PayResultInfo((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            Log.i("===", "===resultStatus===" + resultStatus);
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                onBackPressed();
            } else if (TextUtils.equals(resultStatus, "6001")) {
                ToastUtil.show("支付取消");
            } else {
                ToastUtil.show("支付失败");
            }
        }
    };
    private ArrayList<String> tag = new ArrayList<>();
    /**
     * Created once per activity instance. The initializer below registers the same app id string
     * that getPaySuccess later puts into PayReq.appId.
     */
    private IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getContext(), "WECHAT_APP_ID_PLACEHOLDER", false);

    {
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Missing extras fall back to 0 for ints. String extras and the tag list are null when
        // absent.
        resource_id = intent.getIntExtra("id", 0);
        String num = intent.getStringExtra("num");
        ArrayList<String> listExtra = intent.getStringArrayListExtra("tag");
        String price = intent.getStringExtra("price");
        String title = intent.getStringExtra("title");
        String avator = intent.getStringExtra("avator");
        type = intent.getIntExtra("type", 0);
        orderNumber = intent.getStringExtra("orderNumber");

        // Cleared so the list holds only this intent's tags.
        tag.clear();

        // Shows at most three tags. Five tags keep indices 0 to 2, while two tags are copied
        // whole. The "tag" extra must be present, or size() is called on null.
        if (listExtra.size() > 3) {
            tag.addAll(listExtra.subList(0, 3));
        } else {
            tag.addAll(listExtra);
        }
        payTitle.setText(title);
        pay_price.setText(price);
        pay_num.setText(num + "人在使用");
        ImageManager.loadUrlImage(imagePay, avator);

        showTitleView("立即支付");

        buttonPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog opened here is closed by getPaySuccess or getPayError.
                showLoadingDialog();
                payPresenter.payParams(type, resource_id, payType, orderNumber);
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked radio id to payType. Any other id leaves payType as it was.
                switch (i) {
                    case R.id.radio_wechat:
                        payType = 1;
                        break;
                    case R.id.radio_alipay:
                        payType = 2;
                        break;
                }
                setRadioBtnBg(i);
            }
        });

        for (String str : tag) {
            TextView tv = (TextView) LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.flow_label_cheats, payFlow, false);
            tv.setText(str);
            payFlow.addView(tv);
        }
    }

    /**
     * Resets both buttons to white, then highlights the checked one. i must be the id of a view
     * inside radioGroup, or findViewById returns null.
     */
    private void setRadioBtnBg(int i) {
        radioGroup.findViewById(R.id.radio_wechat).setBackgroundColor(Color.WHITE);
        radioGroup.findViewById(R.id.radio_alipay).setBackgroundColor(Color.WHITE);
        radioGroup.findViewById(i).setBackgroundResource(R.drawable.circle6_f9fafc);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears the shared flag before closing, so a later resume does not act on the same
        // success again.
        if (Constant.PAY_SUCCESS) {
            Constant.PAY_SUCCESS = false;
            onBackPressed();
        }
    }

    @Override
    public void initPresenter() {
        payPresenter = new PayPresenter(this);

    }

    @Override
    public void getPaySuccess(PayBean detail) {
        dismissDialog();

        // For WeChat, the request is assembled field by field from the response. For Alipay, the
        // single parameter string becomes the order info. Any other payType does nothing, and the
        // dialog is already dismissed.
        switch (payType) {
            case 1:
                PayReq payReq = new PayReq();
                payReq.appId = "WECHAT_APP_ID_PLACEHOLDER";
                payReq.partnerId = detail.getPartnerId();
                payReq.prepayId = detail.getPrepayid();
                payReq.packageValue = detail.getPackageX();
                payReq.nonceStr = detail.getNoncestr();
                payReq.timeStamp = detail.getTimestamp();
                payReq.sign = detail.getSign();

                // The boolean result of sendReq is ignored. Success is only seen later through
                // Constant.PAY_SUCCESS in onResume.
                api.sendReq(payReq);
                break;
            case 2:
                payV2(detail.getParameter());
                break;

        }
    }

    @Override
    public void getPayError() {
        // Only closes the loading dialog. No message is shown from here.
        dismissDialog();
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new thread rather than
     * the UI thread.
     */
    public void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // The result is posted as a Message so that toasts and onBackPressed run on the
                // handler's main thread.
                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
