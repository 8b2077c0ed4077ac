/*
 * Shows a web page from a URL passed in the intent, with an optional fixed title. initViews
 * configures the web view, tracks load progress in a bar, falls back to the page's own title and
 * loads the URL. The back icon and the back key step through the web view's history before leaving
 * the screen, and the web view is stopped and destroyed in onDestroy.
 */
package com.zaltaro.massage.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;

import app.util.AppUtils;

/**
 * 网页：协议、广告及轮播图链接
 */
public class H5Activity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.pb_progress)
    public ProgressBar pbProgress;
    @BindView(R.id.wv_content)
    public WebView wvContent;

    public String title;
    public String url;

    /**
     * A null or empty title lets the page's own title fill the header.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        tvTitle.setText(AppUtils.trimOrEmpty(title));

        WebSettings settings = wvContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // 页面内的链接仍在本页打开
        wvContent.setWebViewClient(new WebViewClient());
        wvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pbProgress.setProgress(newProgress);
                // The bar is hidden once progress reaches 100 and shown for any lower value, so
                // each new load shows it again.
                pbProgress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // 没有传入标题时显示网页标题
                if (TextUtils.isEmpty(title)) {
                    tvTitle.setText(AppUtils.trimOrEmpty(pageTitle));
                }
            }
        });

        wvContent.loadUrl(AppUtils.trimOrEmpty(url));
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves through the web view's history first and closes the screen only when there is
        // none left.
        if (wvContent.canGoBack()) {
            wvContent.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (wvContent != null) {
            // Stops and destroys the web view before the activity itself is torn down.
            wvContent.stopLoading();
            wvContent.destroy();
        }
        super.onDestroy();
    }
}
