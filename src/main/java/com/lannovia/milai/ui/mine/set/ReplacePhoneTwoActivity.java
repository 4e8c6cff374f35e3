/*
 * Second step of changing the phone number, where the user enters the new number. As in the first
 * step, the code button calls getCode, this time with 3. The reply's "data" field is kept as key
 * and a 60-second countdown runs on the code button. The bind button sends the new number, the
 * typed code and that key to replacePhoneApi. The type field tells reqSuccess which of the two
 * requests answered. After a successful bind, Constant.PHONE takes the new number, and the success
 * dialog's confirm returns to SetActivity with CLEAR_TOP, which closes both phone screens. The
 * clear button is shown only while the phone field has text.
 */
package com.lannovia.milai.ui.mine.set;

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
import com.lannovia.milai.app.Constant;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.presenter.SimplePresenter;
import com.lannovia.milai.utils.JsonUtil;
import com.lannovia.milai.utils.ToastUtil;
import com.lannovia.milai.view.ISimpleView;
import com.lannovia.milai.widget.TimeCount;
import com.lannovia.milai.widget.dialog.BaseDialog;
import com.lannovia.milai.widget.dialog.OnConfirmListener;

public class ReplacePhoneTwoActivity extends BaseActivity implements ISimpleView {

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
    /**
     * 1 after a code request and 2 after a bind request; reqSuccess and the saved key depend on
     * it.
     */
    private int type = 1;
    /**
     * Server key from the latest code reply; it is null until one succeeds.
     */
    private String key;
    /**
     * Created on the first code reply and reused, so later replies restart the same countdown.
     */
    private TimeCount mTimeCount;

    @Override
    public int initLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {
        showTitleView("");
        hideTitleLine();
        tvTitle.setText("修改手机号");
        editPhone.setHint("请输入新手机号");
        btnBind.setText("绑定");
        // Only onTextChanged does work; the other two callbacks are required by TextWatcher.
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing the first character shows the clear button, and deleting the last one
                // hides it.
                btnClose.setVisibility(editPhone.getText().length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initPresenter() {
        simplePresenter = new SimplePresenter(this);
    }

    @OnClick({R.id.btn_close, R.id.btn_code, R.id.btn_bind})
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
                // 3 is the value this step sends, where the first step sends 2.
                simplePresenter.getCode(phone, 3);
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
                // Unlike the first step, binding shows the loading dialog, which either callback
                // then closes.
                showLoadingDialog();
                // key must come from a code request made on this screen, since the first step's
                // key is not passed over.
                simplePresenter.replacePhoneApi(qphone, code, key);
                type = 2;
                break;
        }
    }

    @Override
    public void reqSuccess(String json) {
        dismissDialog();
        if (type == 1) {
            // The key is taken from the reply's "data" field and replaces any earlier one.
            key = JsonUtil.getFieldStringValue(json, "data");
            if (mTimeCount == null) {
                mTimeCount = new TimeCount(60000, 1000, btnCode);
            }
            mTimeCount.start();
        } else {
            // The number is read from the field when the reply arrives, so it matches what was
            // sent only if the field was not edited meanwhile.
            Constant.PHONE = editPhone.getText().toString().trim();
            new BaseDialog(this, R.mipmap.dialog_yes,
                    "手机号码修改成功", "", "",
                    "我知道了", R.drawable.circle28_74bdf6)
                    .setOnConfirmListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // CLEAR_TOP closes every activity above an existing SetActivity,
                            // including both phone-change screens, and returns the user to
                            // settings.
                            startActivity(new Intent(ReplacePhoneTwoActivity.this, SetActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
        }
    }

    /**
     * Every error, whether from sending a code or from binding, closes the loading dialog and shows
     * this same "already bound" dialog.
     */
    @Override
    public void reqError() {
        dismissDialog();
        new BaseDialog(this, R.mipmap.icon_mark,
                "该手机号已被绑定", "", "",
                "我知道了", R.drawable.circle28_74bdf6)
                .setOnConfirmListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                });
    }
}
