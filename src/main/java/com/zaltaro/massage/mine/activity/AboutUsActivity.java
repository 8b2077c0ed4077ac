/*
 * Shows the about-us screen. It sets the title, then opens the user protocol, privacy policy or
 * responsibility page in the in-app web page activity, with each URL built from the current host
 * base URL. A server-choice action sheet lets the user pick one of three host settings. Each
 * choice saves that setting and then posts a logout event on the default EventBus.
 */
package com.zaltaro.massage.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.LogoutEvent;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.common.activity.H5Activity;

import app.net.HostConfig;
import app.util.AppUtils;
import app.widget.dialog.ActionSheetDialog;
import org.greenrobot.eventbus.EventBus;

public class AboutUsActivity extends BaseActivity {
    /**
     * Opens this screen through AppUtils.startActivitySafely rather than calling startActivity
     * directly.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_logo)
    public ImageView ivLogo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // was just set. initView relies on tvTitle being bound.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText(R.string.set);
    }

    // Switching the server logs the user out.
    private boolean showServerDialog(View view) {
        // Each item first stores its host key and only then posts the logout, so whatever handles
        // the event runs after the new host has been saved. The method returns true in every case.
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
        dialog.setTitle("服务器");
        dialog.addItem("内网", () -> {
            HostConfig.setHostSetting(getActivity(), "inner_net");
            postLogoutEvent();
        });
        dialog.addItem("外网测试", () -> {
            HostConfig.setHostSetting(getActivity(), "outside_test");
            postLogoutEvent();
        });
        dialog.addItem("正式", () -> {
            HostConfig.setHostSetting(getActivity(), "release_net");
            postLogoutEvent();
        });
        dialog.show();
        return true;
    }

    /**
     * Only the logout flag is set on the event; all handling is left to EventBus subscribers.
     */
    private void postLogoutEvent() {
        LogoutEvent event = new LogoutEvent();
        event.setLogout(true);
        EventBus.getDefault().post(event);
    }

    @OnClick({R.id.iv_back, R.id.tv_user_protocol, R.id.tv_privacy_policies, R.id.tv_responsibility})
    public void onViewClicked(View view) {
        // Ids other than these four fall through the switch with no effect.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_user_protocol:
                // HostConfig.baseUrl is read at click time, so a host change made earlier in the
                // session affects which server the page is loaded from.
                H5Activity.start(getActivity(), getString(R.string.user_protocol), HostConfig.baseUrl + "/user_protocol.html");
                break;
            case R.id.tv_privacy_policies:
                H5Activity.start(getActivity(), getString(R.string.privacy_policies), HostConfig.baseUrl + "/privacy_policies.html");
                break;
            case R.id.tv_responsibility:
                H5Activity.start(getActivity(), getString(R.string.responsibility), HostConfig.baseUrl + "/responsibility.html");
                break;
        }
    }
}
