/*
 * Opened through a link, it reads the referee query parameter; when that is present, it stores it
 * in settings and posts a RefereeEvent on the default EventBus. It then starts MainActivity and
 * finishes whether or not a referee was found, so this screen never stays open.
 */
package com.zaltaro.massage.main.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltaro.massage.bean.RefereeEvent;

import org.greenrobot.eventbus.EventBus;

import app.util.SettingsStore;

/**
 * LinkedME 打开的中间页：从邀请链接（massage://invite?referee=邀请码）取推荐人，保存并通知登录页，然后进入首页
 */
public class MiddleActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri link = getIntent().getData();
        String referee = link == null ? null : link.getQueryParameter("referee");
        if (!TextUtils.isEmpty(referee)) {
            SettingsStore.putValue(this, SettingsStore.refereeCodeKey, referee);
            RefereeEvent event = new RefereeEvent();
            event.setReferee(referee);
            EventBus.getDefault().post(event);
        }
        MainActivity.start(this);
        finish();
    }
}
