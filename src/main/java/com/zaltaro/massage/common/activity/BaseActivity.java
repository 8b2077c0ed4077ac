/*
 * Activity base that registers with the default EventBus in onCreate only when the class has a
 * public @Subscribe method. In onDestroy it unregisters and clears a shared main-thread Handler.
 * It also offers a soft-keyboard toggle.
 */
package com.zaltaro.massage.common.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Activity基类：订阅了事件的界面自动注册/注销EventBus
 */
public class BaseActivity extends FragmentActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check stops a second register call from throwing if a subclass has
        // already registered.
        if (hasSubscriber(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Dropping every pending callback and message stops posted work from running after the
        // Activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // 是否有@Subscribe方法
    public static boolean hasSubscriber(Object subscriber) {
        // getMethods lists only public methods, including inherited ones, so a non-public
        // @Subscribe method is not detected.
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    public Activity getActivity() {
        return this;
    }

    public Handler getHandler() {
        return handler;
    }

    // 显示或隐藏软键盘
    public void setSoftInputVisible(boolean visible) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Falls back to the decor view when nothing has focus, so a window token is still
        // available for hiding the keyboard.
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        if (visible) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
