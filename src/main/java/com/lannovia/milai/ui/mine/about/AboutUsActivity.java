/*
 * Shows the about-us screen. It asks SimplePresenter for the text once at start, with a loading
 * dialog up, and renders the reply's data field as rich text in one TextView. The dialog closes on
 * success or on error, and onDestroy releases the presenter and RichText's work for this activity.
 */
package com.lannovia.milai.ui.mine.about;

import android.widget.TextView;

import butterknife.BindView;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.presenter.SimplePresenter;
import com.lannovia.milai.utils.JsonUtil;
import com.lannovia.milai.view.ISimpleView;
import com.zzhoujay.richtext.RichText;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity implements ISimpleView {

    @BindView(R.id.textView)
    TextView textView;

    private SimplePresenter simplePresenter;

    @Override
    public int initLayout() {
        return R.layout.view_text;
    }

    @Override
    public void initView() {
        showTitleView("关于我们");
        hideTitleLine();
    }

    @Override
    public void initPresenter() {
        simplePresenter = new SimplePresenter(this);
        showLoadingDialog();
        simplePresenter.aboutUsApi();
    }

    @Override
    public void reqSuccess(String data) {
        dismissDialog();
        // Only the JSON data field is rendered. bind(this) tags the render with this activity, so
        // RichText.clear(this) in onDestroy can release it.
        RichText.from(JsonUtil.getFieldStringValue(data, "data")).bind(this).into(textView);
    }

    @Override
    public void reqError() {
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        simplePresenter.detachView(this);
        RichText.clear(this);
    }
}
