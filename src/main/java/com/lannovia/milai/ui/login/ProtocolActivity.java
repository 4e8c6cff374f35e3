/*
 * Shows the user service agreement. On start it opens a loading dialog and asks SimplePresenter
 * for the agreement text. The response's "data" field is rendered as rich text into the single
 * TextView, and either callback closes the dialog.
 */
package com.lannovia.milai.ui.login;

import android.widget.TextView;

import butterknife.BindView;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.presenter.SimplePresenter;
import com.lannovia.milai.utils.JsonUtil;
import com.lannovia.milai.view.ISimpleView;
import com.zzhoujay.richtext.RichText;

public class ProtocolActivity extends BaseActivity implements ISimpleView {

    @BindView(R.id.textView)
    TextView textView;
    private SimplePresenter simplePresenter;

    @Override
    public int initLayout() {
        return R.layout.view_protocol;
    }

    @Override
    public void initView() {
        showTitleView("《用户服务协议》");
        hideTitleLine();
    }

    @Override
    public void initPresenter() {
        simplePresenter = new SimplePresenter(this);
        showLoadingDialog();
        simplePresenter.agreementApi(2);
    }

    @Override
    public void reqSuccess(String result) {
        dismissDialog();
        String content = JsonUtil.getFieldStringValue(result, "data");
        // Binding to this activity ties the RichText work to it, so RichText.clear(this) in
        // onDestroy can release it.
        RichText.from(content).bind(this).into(textView);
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
