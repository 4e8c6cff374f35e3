/*
 * First step of changing the account's phone number. The phone field is filled from Constant.PHONE
 * and locked, so only the current number can be verified. The user asks for a code, types it, and
 * confirms, which sends the number, code and server key to oldPhoneApi. On success,
 * ReplacePhoneTwoActivity opens. The type field records which request was sent last, so the single
 * reqSuccess callback from SimplePresenter can tell a code reply from a verification reply.
 */
package com.lannovia.milai.ui.mine.set;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannovia.milai.R;
import com.lannovia.milai.app.Constant;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.presenter.SimplePresenter;
import com.lannovia.milai.utils.JsonUtil;
import com.lannovia.milai.utils.ToastUtil;
import com.lannovia.milai.view.ISimpleView;
import com.lannovia.milai.widget.TimeCount;

public class ReplacePhoneOneActivity extends BaseActivity implements ISimpleView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_code)
    TextView btnCode;
    @BindView(R.id.btn_bind)
    TextView btnBind;
    private SimplePresenter simplePresenter;
    private TimeCount mTimeCount;
    /**
     * 1 means the last request sent a code, and 2 means it verified the old number; reqSuccess
     * branches on it.
     */
    private int type = 1;
    /**
     * Key returned with the code; it stays null until a code request succeeds and is sent back by
     * oldPhoneApi.
     */
    private String key;

    @Override
    public int initLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {
        showTitleView("");
        hideTitleLine();
        tvTitle.setText("修改手机号");
        editPhone.setHint("请输入当前手机号");
        btnBind.setText("确认");
        editPhone.setEnabled(false);
        editPhone.setText(Constant.PHONE);
    }

    @Override
    public void initPresenter() {
        simplePresenter = new SimplePresenter(this);
    }

    @OnClick({R.id.btn_code, R.id.btn_close, R.id.btn_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                editPhone.setText("");
                break;
            case R.id.btn_code:
                String phone = editPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                showLoadingDialog();
                // The second argument is 2 here and 3 in ReplacePhoneTwoActivity, the only
                // difference between the two code requests.
                simplePresenter.getCode(phone, 2);
                type = 1;
                break;
            case R.id.btn_bind:
                String qphone = editPhone.getText().toString().trim();
                String code = editCode.getText().toString().trim();
                if (TextUtils.isEmpty(qphone)) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                // Uses the key from the latest successful code request, or null if none has
                // succeeded yet.
                simplePresenter.oldPhoneApi(qphone, code, key);
                type = 2;
                break;
        }
    }

    @Override
    public void reqSuccess(String json) {
        dismissDialog();
        if (type == 1) {
            // Each new code reply replaces the stored key, so only the most recent code's key is
            // sent on confirm.
            key = JsonUtil.getFieldStringValue(json, "data");
            // Built once and restarted on each later code reply; 60000 ms in 1000 ms steps gives
            // 60 ticks shown on btnCode.
            if (mTimeCount == null) {
                mTimeCount = new TimeCount(60000, 1000, btnCode);
            }
            mTimeCount.start();
        } else {
            // This screen stays underneath, so the next step's CLEAR_TOP return to an existing
            // SetActivity closes it too.
            startActivity(new Intent(this, ReplacePhoneTwoActivity.class));
        }
    }

    @Override
    public void reqError() {
        // An error keeps type and key, so a failed verification can be retried with the same code.
        dismissDialog();
    }
}
