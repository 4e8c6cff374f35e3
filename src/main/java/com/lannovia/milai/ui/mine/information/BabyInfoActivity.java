/*
 * Displays the baby's profile fetched by BabyInfoPresenter and opens EditBabyInfoActivity with the
 * loaded BabyInfo. The fetch runs in onResume, so the data reloads every time the screen comes
 * back to the front, including after editing. The presenter answers through getDetailSuccess or
 * getDetailError, and each of them closes the loading dialog opened before the request.
 */
package com.lannovia.milai.ui.mine.information;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.model.bean.mine.BabyInfo;
import com.lannovia.milai.presenter.mine.BabyInfoPresenter;
import com.lannovia.milai.utils.imageload.ImageManager;
import com.lannovia.milai.view.IDetailView;
import com.lannovia.milai.widget.CircleImageView;

/**
 * 宝宝信息
 */
public class BabyInfoActivity extends BaseActivity implements IDetailView<BabyInfo> {
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.btn_edit)
    TextView btnEdit;
    @BindView(R.id.relative_info)
    RelativeLayout relativeInfo;
    @BindView(R.id.btn_perfect)
    TextView btnPerfect;

    private BabyInfoPresenter babyInfoPresenter;

    /**
     * Last loaded detail, handed to the editor as its "babyInfo" extra; it stays null until the
     * first getDetailSuccess.
     */
    private BabyInfo babyInfo;

    @Override
    public int initLayout() {
        return R.layout.activity_baby_info;
    }

    @Override
    public void initView() {
        showTitleView("宝宝信息");
    }

    @Override
    public void initPresenter() {
        babyInfoPresenter = new BabyInfoPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoadingDialog();
        babyInfoPresenter.getBabyInfo();
    }

    @OnClick({R.id.btn_edit, R.id.btn_perfect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
            // Both buttons open the same editor; only one of them is visible at a time, chosen by
            // getIs_fill_in.
            case R.id.btn_perfect:
                startActivity(new Intent(this, EditBabyInfoActivity.class)
                        .putExtra("babyInfo", babyInfo));
                break;
        }
    }

    @Override
    public void getDetailSuccess(BabyInfo detail) {
        dismissDialog();
        babyInfo = detail;
        ImageManager.loadUrlImage(ivHeader, detail.getAvatar());
        tvName.setText(detail.getNickname());
        // A gender of 1 shows the male icon; any other value, including 0, shows the female icon.
        tvName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(detail.getGender() == 1 ? R.mipmap.icon_male : R.mipmap.icon_female), null);
        tvAge.setText(detail.getBirthday());
        tvSchool.setText(detail.getKindergarten());
        tvHeight.setText(detail.getHeight() + "cm");
        tvWeight.setText(detail.getWeight() + "kg");

        // 1 means the profile is filled in, so Edit shows and Perfect hides; any other value does
        // the reverse.
        if (detail.getIs_fill_in() == 1) {
            btnPerfect.setVisibility(View.GONE);
            btnEdit.setVisibility(View.VISIBLE);
        } else {
            btnPerfect.setVisibility(View.VISIBLE);
            btnEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public void getDetailError() {
        dismissDialog();
    }
}
