/*
 * Shows the membership statement that MemberActivity passes in the "statement" extra. The text is
 * rendered through RichText into the single text view instead of being set as plain text.
 */
package com.lannovia.milai.ui.mine.member;

import android.widget.TextView;

import butterknife.BindView;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.zzhoujay.richtext.RichText;

/**
 * 会员声明
 */

public class MemberStatementActivity extends BaseActivity {

    @BindView(R.id.textView)
    TextView textView;

    @Override
    public int initLayout() {
        return R.layout.view_text;
    }

    @Override
    public void initView() {
        showTitleView("会员声明");
        String statement = getIntent().getStringExtra("statement");
        RichText.from(statement).bind(this).into(textView);
    }

    @Override
    public void initPresenter() {

    }
}
