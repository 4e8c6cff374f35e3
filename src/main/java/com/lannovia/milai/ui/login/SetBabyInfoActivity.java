/*
 * Collects a baby's gender and birth month after login, then sends both with the access token from
 * the incoming UserInfo. The boy and girl rows set gender to 1 or 2 and keep the two check boxes
 * exclusive, and the date dialog stores a year-month string. The title's right-hand text submits
 * only when both values are set. A successful response forwards the same UserInfo to LabelActivity
 * and finishes this screen.
 */
package com.lannovia.milai.ui.login;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.model.bean.login.UserInfo;
import com.lannovia.milai.presenter.SimplePresenter;
import com.lannovia.milai.utils.DateUtil;
import com.lannovia.milai.utils.ToastUtil;
import com.lannovia.milai.view.ISimpleView;
import com.lannovia.milai.widget.dialog.TimeSelectDialog;

import java.util.Date;

public class SetBabyInfoActivity extends BaseActivity implements ISimpleView {

    @BindView(R.id.check_boy)
    CheckBox checkBoy;
    @BindView(R.id.check_girl)
    CheckBox checkGirl;
    @BindView(R.id.btn_choice)
    TextView btnChoice;

    /**
     * Read from the "userInfo" extra in initPresenter. Its access token goes with the save
     * request, and the same object is passed on to LabelActivity.
     */
    private UserInfo userInfo;
    private SimplePresenter simplePresenter;
    private TimeSelectDialog timeSelectDialog;

    /**
     * 0 until a gender is picked, 1 for boy, 2 for girl. The submit check treats 0 as missing.
     */
    private int gender;
    /**
     * Null until a date is chosen, then formatted as a four-digit year, a dash and a two-digit
     * month. The submit check treats null as missing.
     */
    private String birthday;

    @Override
    public int initLayout() {
        return R.layout.activity_set_baby_info;
    }

    @Override
    public void initView() {
        showTitleView("");
        hideTitleLine();
        hideBackView();
        setTitleRightText("下一步");
        setTitleRightTextColor(getResources().getColor(R.color.color_41495a));
        setTitleRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either value is unset, a toast asks for the missing information and no
                // request is sent.
                if (gender == 0 || birthday == null) {
                    ToastUtil.show("请完善信息");
                } else {
                    showLoadingDialog();
                    simplePresenter.setBabyInfo(userInfo.getAccess_token(), gender, birthday);
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        simplePresenter = new SimplePresenter(this);
    }

    @OnClick({R.id.btn_boy, R.id.check_boy, R.id.btn_girl, R.id.check_girl, R.id.btn_choice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_boy:
            case R.id.btn_boy:
                gender = 1;
                checkBoy.setChecked(true);
                checkGirl.setChecked(false);
                break;
            case R.id.check_girl:
            case R.id.btn_girl:
                gender = 2;
                checkGirl.setChecked(true);
                checkBoy.setChecked(false);
                break;
            case R.id.btn_choice:
                // The dialog is built once and reused, so later clicks only show it again. Its
                // listener overwrites birthday and the button text on every selection.
                if (timeSelectDialog == null) {
                    timeSelectDialog = new TimeSelectDialog(this, "宝宝月龄", false);
                    timeSelectDialog.setOnSelectListener(new TimeSelectDialog.OnSelectListener() {
                        @Override
                        public void onTimeSelect(Date date) {
                            birthday = DateUtil.dateToString(date, "yyyy-MM");
                            btnChoice.setText(birthday);
                        }
                    });
                }
                timeSelectDialog.show();
                break;
        }
    }

    @Override
    public void reqSuccess(String result) {
        dismissDialog();
        // The UserInfo is forwarded so the next screen has the same token. finish removes this
        // screen from the back stack.
        startActivity(new Intent(this, LabelActivity.class).putExtra("userInfo", userInfo));
        finish();
    }

    @Override
    public void reqError() {
        dismissDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听手机返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Returning true consumes a first back press, so it does not close the activity.
            // Repeat events of a held key fall through to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        simplePresenter.detachView(this);
    }
}
