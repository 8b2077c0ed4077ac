/*
 * Shows the settings screen, where a logged-in user can log out or close the account, each after a
 * confirm dialog. onCreate binds the views and hides both actions when no local user is stored.
 * Closing the account first records the user's mobile number in SettingsStore, then runs the same
 * logout path. That path deletes the stored user rows, posts a LogoutEvent on the default EventBus
 * and finishes the activity.
 */
package com.zaltaro.massage.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.LogoutEvent;
import com.zaltaro.massage.bean.UserInfoBean;
import com.zaltaro.massage.common.activity.BaseActivity;

import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.SettingsStore;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * 设置：退出登录、注销账号
 */
public class SetActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_logoff)
    public TextView tvLogoff;
    @BindView(R.id.btn_logout)
    public Button btnLogout;

    /**
     * The intent carries no extras; the screen reads the login state itself in onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SetActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);

        tvTitle.setText(R.string.set);
        // 未登录时不显示
        if (AppUtils.getUserInfo() == null) {
            tvLogoff.setVisibility(View.GONE);
            btnLogout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_logoff, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_logoff:
                // Only the last argument, the confirm action, calls logoff; the argument before it
                // is null.
                DialogHelper.getInstance().showLogoffDialog(getActivity(), getString(R.string.logoff_account),
                        getString(R.string.logoff_tips), getString(R.string.cancel), getString(R.string.confirm_logoff),
                        null, v -> logoff());
                break;
            case R.id.btn_logout:
                DialogHelper.getInstance().showNormalDialog(getActivity(), getString(R.string.warning_tip),
                        getString(R.string.logout_tips), getString(R.string.cancel), getString(R.string.ok),
                        null, v -> logout());
                break;
        }
    }

    // 注销账号：记下注销的手机号（登录页据此拒绝登录），再退出登录
    private void logoff() {
        // The user is read again here rather than kept from onCreate, so the number stored is the
        // current one.
        UserInfoBean userInfo = AppUtils.getUserInfo();
        if (userInfo != null) {
            // The number passes through AppUtils.trimOrEmpty before it is stored. If no user is
            // found, nothing is recorded, but the toast and logout still run.
            SettingsStore.putValue(getActivity(), SettingsStore.logoffMobileKey, AppUtils.trimOrEmpty(userInfo.getMobile()));
        }
        AppUtils.showShortToastRes(getActivity(), R.string.logoff_success);
        logout();
    }

    // 退出登录：清除本地用户，通知各页面
    private void logout() {
        try {
            // A failed delete is only printed, so the event is still posted and the screen still
            // closes even if user rows remain.
            DataSupport.deleteAll(UserInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Other screens learn of the logout through this event, which has logout set to true;
        // finish then closes settings.
        LogoutEvent event = new LogoutEvent();
        event.setLogout(true);
        EventBus.getDefault().post(event);
        finish();
    }
}
