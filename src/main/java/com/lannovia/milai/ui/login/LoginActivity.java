/*
 * Offers two sign-in paths that end in getDetailSuccess. The WeChat path uses Umeng's UMShareAPI.
 * Its listener stores uid, avatar URL and name, then asks LoginPresenter for the bind status. The
 * phone path waits two seconds, compares the inputs with string resources, and on a match parses
 * loginData into a UserInfo. getDetailSuccess routes on is_bind, is_baby and is_shaoguan: bind
 * phone, set baby info, pick labels, or store the user and leave.
 */
package com.lannovia.milai.ui.login;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lannovia.milai.R;
import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.model.bean.login.UserInfo;
import com.lannovia.milai.presenter.login.LoginPresenter;
import com.lannovia.milai.utils.ToastUtil;
import com.lannovia.milai.view.IDetailView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Description ：登录的activity
 */
public class LoginActivity extends BaseActivity implements IDetailView<UserInfo> {
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;

    /**
     * Created in initView, before any click can reach getPlatformInfo.
     */
    private UMShareAPI umShareAPI;
    /**
     * uid, iconurl and name are filled only by the WeChat listener and forwarded to
     * BindPhoneActivity.
     */
    private String uid;
    private String iconurl;
    private String name;
    private LoginPresenter loginPresenter;
    /**
     * All three flags in this JSON are "1", so the phone path always ends in setUserInfo and
     * onBackPressed.
     */
    private String loginData = "{\"is_bind\":\"1\",\"is_baby\":\"1\",\"is_shaoguan\":\"1\"," +
            "\"nickname\":\"TestUser\",\"phone\":\"10000000001\",\"avatar\":\"http:\\/\\/avatar.example\\/avatar\\/132\",\"access_token\":\"YOUR_ACCESS_TOKEN\",\"wechat_unionid\":\"YOUR_WECHAT_UNIONID\",\"wechat_app_openid\":null}\n";

    @Override
    public int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        umShareAPI = UMShareAPI.get(this);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        umShareAPI.setShareConfig(config);
    }

    @Override
    public void initPresenter() {
        loginPresenter = new LoginPresenter(this);
    }

    @OnClick({R.id.btn_bind, R.id.btn_wechat, R.id.btn_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_wechat:
                umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.btn_protocol:
                startActivity(new Intent(this, ProtocolActivity.class));
                break;
            case R.id.btn_bind:
                showLoadingDialog();
                // A Handler created on the main thread posts back to it, so the dialog and view
                // calls run on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        // Compared without trimming, so a trailing space in either field fails the
                        // match.
                        if (getString(R.string.login_phone).equals(editPhone.getText().toString()) && getString(R.string.login_code).equals(editCode.getText().toString())) {
                            getDetailSuccess(new Gson().fromJson(loginData, UserInfo.class));
                        } else {
                            ToastUtil.show("账号或者密码错误！");
                        }
                    }
                }, 2000);
                break;
        }
    }


    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Not dismissed in onComplete; the dialog stays up until getDetailSuccess or
            // getDetailError after the bind-status request.
            showLoadingDialog();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
            uid = map.get("uid");
            iconurl = map.get("iconurl");
            name = map.get("name");
            //检查绑定状态
            loginPresenter.bindStatus(uid);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
            dismissDialog();
            ToastUtil.show("登录失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {
            dismissDialog();
            ToastUtil.show("登录取消");
        }
    };

    @Override
    public void getDetailSuccess(UserInfo detail) {
        dismissDialog();
        // Each flag is compared with "1"; a null flag throws NullPointerException. For example,
        // bound with is_baby "0" opens SetBabyInfoActivity, and bound with is_baby "1" and
        // is_shaoguan "0" opens LabelActivity.
        if (detail.getIs_bind().equals("1")) {
            if (!detail.getIs_baby().equals("1")) {
                startActivity(new Intent(this, SetBabyInfoActivity.class).putExtra("userInfo", detail));
            } else {
                if (!detail.getIs_shaoguan().equals("1")) {
                    startActivity(new Intent(this, LabelActivity.class).putExtra("userInfo", detail));
                } else {
                    MyApplication.getInstance().setUserInfo(detail);
                    // Leaves the login screen once the user is stored.
                    onBackPressed();
                }
            }
        } else {
            // Reached only when is_bind is not "1", which the phone path never produces.
            startActivity(new Intent(this, BindPhoneActivity.class)
                    .putExtra("id", uid)
                    .putExtra("name", name)
                    .putExtra("avatar", iconurl));
        }
    }

    @Override
    public void getDetailError() {
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginPresenter.detachView(this);
    }
}
