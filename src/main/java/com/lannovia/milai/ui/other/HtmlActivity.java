/*
 * Opens in a WebView the page whose address the starting intent carries as the "url" extra, under
 * an empty title.
 */
package com.lannovia.milai.ui.other;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;

/**
 * 网页：在 WebView 中打开 intent 传入的 "url"（轮播图、广告）。
 */
public class HtmlActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    public int initLayout() {
        return R.layout.activity_html;
    }

    @Override
    public void initView() {
        showTitleView("");
        // 链接在本页内打开，不跳到浏览器
        webView.setWebViewClient(new WebViewClient());
        // getStringExtra returns null when the starting intent has no "url" extra.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initPresenter() {

    }
}
