/*
 * Settings screen. It shows the combined image and voice cache size, a version label, and a
 * punch-reminder checkbox whose start state comes from the "punchReminder" intent extra. Toggling
 * the checkbox sends 1 or 0 through SimplePresenter.notRemind behind a loading dialog, and the
 * ISimpleView callbacks only close that dialog. The buttons open the phone-change flow, clear both
 * caches, or sign out by emptying the token and the saved preferences.
 */
package com.lannovia.milai.ui.mine.set;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannovia.milai.R;
import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.presenter.SimplePresenter;
import com.lannovia.milai.utils.GlideCacheUtil;
import com.lannovia.milai.utils.SpUtil;
import com.lannovia.milai.utils.ToastUtil;
import com.lannovia.milai.utils.voice.VoiceFileUtils;
import com.lannovia.milai.view.ISimpleView;

public class SetActivity extends BaseActivity implements ISimpleView {

    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.check)
    CheckBox check;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    private SimplePresenter simplePresenter;

    @Override
    public int initLayout() {
        return R.layout.activity_set;
    }

    @Override
    public void initView() {
        showTitleView("设置");
        // A missing extra falls back to 0, so the box starts checked only when the caller passes
        // exactly 1.
        int punchReminder = getIntent().getIntExtra("punchReminder", 0);
        long imgCache = GlideCacheUtil.getInstance().getCacheSize2(this);
        long voiceCache = new VoiceFileUtils().getCacheSize();
        // The image and voice sizes are added before formatting, so both must be in the same unit.
        tvCache.setText("占用" + GlideCacheUtil.getInstance().getFormatSize(imgCache + voiceCache));
        tvVersion.setText("当前版本 v1.1.0");
        // Set before the listener is attached, so the starting state does not send a request.
        check.setChecked(punchReminder == 1);
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showLoadingDialog();
                // Checked sends 1 and unchecked sends 0; on an error the box keeps its new state.
                simplePresenter.notRemind(isChecked ? 1 : 0);
            }
        });
    }

    @Override
    public void initPresenter() {
        simplePresenter = new SimplePresenter(this);
    }

    @OnClick({R.id.btn_replace, R.id.btn_clean, R.id.btn_sign_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_replace:
                startActivity(new Intent(this, ReplacePhoneOneActivity.class));
                break;
            case R.id.btn_clean:
                GlideCacheUtil.getInstance().clearImageAllCache(mContext);
                new VoiceFileUtils().clear();
                // The label is set straight to zero instead of measuring the caches again.
                tvCache.setText("占用" + 0 + "Mb");
                ToastUtil.show("清除成功");
                break;
            case R.id.btn_sign_out:
                // Empties the in-memory token, clears the saved preferences, and leaves the screen
                // with a back press.
                MyApplication.getInstance().getUserInfo().setAccess_token("");
                SpUtil.clearData();
                onBackPressed();
                break;
            default:
                break;
        }
    }


    @Override
    public void reqSuccess(String json) {
        // notRemind is the only request made here, so both callbacks just close its loading
        // dialog.
        dismissDialog();
    }

    @Override
    public void reqError() {
        dismissDialog();
    }
}
