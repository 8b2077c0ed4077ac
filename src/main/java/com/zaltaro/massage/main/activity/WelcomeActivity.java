/*
 * Shows a splash screen and, on first use, a user-protocol dialog before opening MainActivity.
 * onCreate starts a one-second animation and, while the is_first_use setting is true, shows the
 * dialog. The animation end opens main only once that setting is false. Agreeing stores false,
 * runs the App initialisers and opens main directly; declining exits the process. If showing the
 * dialog throws, main opens at once.
 */
package com.zaltaro.massage.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.zaltaro.massage.R;
import com.zaltaro.massage.common.App;
import com.zaltaro.massage.common.activity.BaseActivity;

import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.SettingsStore;

/**
 * 引导界面Activity
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(this, R.layout.activity_welcome, null);
        setContentView(rootView);
        // When relaunched onto an existing task, this instance finishes immediately and skips the
        // animation and dialog.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        startFadeAnimation(rootView);
        //布局完成，检查是否需要弹出协议框
        boolean isFirstUse = SettingsStore.getBoolean(this, "is_first_use", Boolean.TRUE);
        // The setting defaults to true when never stored, so a fresh install shows the dialog.
        if (isFirstUse) {
            try {
                showProtocolDialog();
            } catch (Exception e) {
                openMainAndFinish();
            }
        }
    }

    /**
     * 开启主界面并关闭指定的欢迎界面
     *
     * @param splash 欢迎界面
     */
    public static void openMain(WelcomeActivity splash) {
        splash.openMainAndFinish();
    }

    /**
     * 开启主界面，并关闭当前界面
     */
    private void openMainAndFinish() {
        MainActivity.start(getActivity());
        this.finish();
    }

    /**
     * 开启欢迎动画效果
     *
     * @param view 欢迎
     */
    private void startFadeAnimation(View view) {
        // Alpha is 1.0 at both ends, so nothing visibly changes; the animation acts as a
        // one-second timer for onAnimationEnd.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
        alphaAnimation.setDuration(1000L);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                boolean isFirstUse = SettingsStore.getBoolean(WelcomeActivity.this, "is_first_use", Boolean.TRUE);
                // The setting is read again because agreeing may have changed it. If agreement
                // came first, openMainAndFinish has already called finish, so isFinishing is true
                // and main is not opened twice.
                if (!isFinishing() && !isFirstUse) {
                    openMain(WelcomeActivity.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(alphaAnimation);
    }

    /**
     * 显示协议弹框
     */
    public void showProtocolDialog() {
        DialogHelper.getInstance().showProtocolDialog(
                getActivity(),
                AppUtils.formatText(WelcomeActivity.this, getString(R.string.user_protocol_tips)),
                getString(R.string.nonuse),
                getString(R.string.agree),
                v -> {
                    // Declining ends the process, so the app cannot be used without agreement.
                    System.exit(0);
                    android.os.Process.killProcess(android.os.Process.myPid());
                },
                v -> {
                    // The flag is saved before initialisation so later launches skip the dialog
                    // and let the animation end open main.
                    SettingsStore.putValue(WelcomeActivity.this, "is_first_use", Boolean.FALSE);
                    // 同意协议后完成应用初始化
                    App.getInstance().initFresco();
                    App.getInstance().initToastHook();
                    App.getInstance().initLinkedMe();
                    App.getInstance().initTencentMap();
                    App.getInstance().initUmeng();
                    App.getInstance().initUmengShare();
                    App.getInstance().submitFlyPolicy();
                    openMainAndFinish();
                }
        );
    }
}
