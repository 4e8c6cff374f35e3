/*
 * Binds a phone number to a third-party login whose id, name and avatar arrive as intent extras.
 * Tapping the code button asks SimplePresenter for an SMS code. reqSuccess stores the response's
 * "data" field as key and starts a 60-second countdown on that button. The bind button is active
 * only while the code field holds exactly six characters; it sends phone, code, key and the extras
 * to LoginPresenter. A UserInfo result opens SetBabyInfoActivity and closes this screen.
 */
package com.lannovia.milai.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.model.bean.login.UserInfo;
import com.lannovia.milai.presenter.SimplePresenter;
import com.lannovia.milai.presenter.login.LoginPresenter;
import com.lannovia.milai.utils.JsonUtil;
import com.lannovia.milai.utils.ToastUtil;
import com.lannovia.milai.view.IDetailView;
import com.lannovia.milai.view.ISimpleView;
import com.lannovia.milai.widget.TimeCount;

/**
 * Description ：绑定手机号码
 */
public class BindPhoneActivity extends BaseActivity implements IDetailView<UserInfo>, ISimpleView {
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.btn_code)
    TextView btnCode;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_bind)
    TextView btnBind;

    private LoginPresenter loginPresenter;
    private SimplePresenter simplePresenter;

    private String id;
    private String name;
    private String avatar;
    /**
     * Stays "" until a code request succeeds, so binding before that sends an empty key.
     */
    private String key = "";

    private TimeCount mTimeCount;
    /**
     * True only while the code field length is exactly 6; set solely through setBindBtnBg.
     */
    private boolean isBindClick;

    @Override
    public int initLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {
        showTitleView("");
        hideTitleLine();
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button appears only while the phone field is non-empty.
                btnClose.setVisibility(editPhone.getText().length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly six characters: typing a fifth or seventh character disables the button
                // again.
                setBindBtnBg(editCode.getText().length() == 6);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initPresenter() {
        Intent intent = getIntent();
        // LoginActivity passes its uid, name and iconurl here; a launch without them leaves these
        // null.
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        avatar = intent.getStringExtra("avatar");

        loginPresenter = new LoginPresenter(this);
        simplePresenter = new SimplePresenter(this);
    }

    private void setBindBtnBg(boolean isEffect) {
        isBindClick = isEffect;
        btnBind.setTextColor(getResources().getColor(isEffect ? R.color.white : R.color.color_adadad));
        btnBind.setBackgroundResource(isEffect ? R.drawable.circle30_74bdf6 : R.drawable.circle30_e0e0e0);
    }

    @OnClick({R.id.btn_close, R.id.btn_code, R.id.btn_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                editPhone.setText("");
                break;
            case R.id.btn_code:
                String phoneCode = editPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneCode)) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                showLoadingDialog();
                // The second argument 1 is passed to the presenter as is.
                simplePresenter.getCode(phoneCode, 1);
                break;
            case R.id.btn_bind:
                // The length check runs before trimming, so six spaces enable the button but fail
                // the empty-code check below.
                if (isBindClick) {
                    String phone = editPhone.getText().toString().trim();
                    String code = editCode.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.show("请输入手机号");
                        return;
                    }
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.show("请输入验证码");
                        return;
                    }
                    showLoadingDialog();
                    // key is whatever the last code response set, or "" if no code was requested.
                    loginPresenter.bindPhone(phone, code, key, name, avatar, id);
                }
                break;
        }
    }

    @Override
    public void getDetailSuccess(UserInfo detail) {
        dismissDialog();
        startActivity(new Intent(this, SetBabyInfoActivity.class).putExtra("userInfo", detail));
        // Finishing means back navigation from SetBabyInfoActivity skips this screen.
        finish();
    }

    @Override
    public void getDetailError() {
        dismissDialog();
    }

    @Override
    public void reqSuccess(String json) {
        dismissDialog();
        // The code response's "data" field is kept as key for the later bind call.
        key = JsonUtil.getFieldStringValue(json, "data");
        // One TimeCount is reused, so a later successful request restarts it: 60000 ms in 1000 ms
        // ticks, 60 updates to btnCode.
        if (mTimeCount == null) {
            mTimeCount = new TimeCount(60000, 1000, btnCode);
        }
        mTimeCount.start();
    }

    @Override
    public void reqError() {
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginPresenter.detachView(this);
        simplePresenter.detachView(this);
        // Cancelled so the countdown stops touching btnCode after the activity is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }
}
