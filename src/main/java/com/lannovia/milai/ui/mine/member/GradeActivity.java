/*
 * Shows the member level rules: initPresenter asks RulePresenter for the rule list behind a
 * loading dialog, and the presenter calls back getDataSuccess or getDataError, both of which close
 * that dialog.
 */
package com.lannovia.milai.ui.mine.member;

import android.widget.TextView;

import butterknife.BindView;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.model.bean.mine.RuleBean;
import com.lannovia.milai.presenter.mine.RulePresenter;
import com.lannovia.milai.view.ISimpleListView;

import java.util.List;

/**
 * 会员等级规则
 */

public class GradeActivity extends BaseActivity implements ISimpleListView<RuleBean> {

    @BindView(R.id.tv_star)
    TextView tvStar;
    @BindView(R.id.tv_star_content)
    TextView tvStarContent;
    @BindView(R.id.tv_moon)
    TextView tvMoon;
    @BindView(R.id.tv_moon_content)
    TextView tvMoonContent;
    @BindView(R.id.tv_sun)
    TextView tvSun;
    @BindView(R.id.tv_sun_content)
    TextView tvSunContent;

    @Override
    public int initLayout() {
        return R.layout.activity_grade;
    }

    @Override
    public void initView() {
        showTitleView("会员等级规则");
    }

    @Override
    public void initPresenter() {
        // The loading dialog opens before the request and is dismissed in getDataSuccess or
        // getDataError.
        RulePresenter rulePresenter = new RulePresenter(this);
        showLoadingDialog();
        rulePresenter.getRuleApi();
    }

    @Override
    public void getDataSuccess(List<RuleBean> list) {
        dismissDialog();
        // The list is read by position: entries 0, 1 and 2 fill the star, moon and sun texts, so
        // the response must hold at least three rules or get throws IndexOutOfBoundsException;
        // each text gets a leading dot.
        tvStarContent.setText("·"+list.get(0).getContent());
        tvMoonContent.setText("·"+list.get(1).getContent());
        tvSunContent.setText("·"+list.get(2).getContent());
    }

    @Override
    public void getDataError() {
        dismissDialog();
    }
}
