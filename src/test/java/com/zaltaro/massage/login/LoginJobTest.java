package com.zaltaro.massage.login;

import android.content.Intent;

import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.bean.UserInfoBean;
import com.zaltaro.massage.R;
import com.zaltaro.massage.login.activity.LoginActivity;
import com.zaltaro.massage.main.activity.MainActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobTest extends AppTest {
    private static final String MOBILE = "13800000001";

    private LoginActivity requestCode(Intent intent) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        activity.edtMobile.setText(MOBILE);
        click(activity.tvGetAuthCode);
        waitFor(() -> !activity.tvGetAuthCode.isEnabled());
        click(activity.tvProtocol);
        return activity;
    }

    @Test
    public void logsInFromTheOrderTabWithTheSmsCode() {
        protocolAccepted();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_order));
        // the one-click sign-in fails here, so the SMS code form stays
        LoginActivity activity = requestCode(shadowOf(main).getNextStartedActivity());
        activity.edtAuthcode.setText(server.lastCode(MOBILE));
        click(activity.btnLogin);
        waitFor(activity::isFinishing);

        UserInfoBean user = DataSupport.findFirst(UserInfoBean.class);
        assertEquals(MOBILE, user.getMobile());
        assertFalse(user.getToken().isEmpty());
        click(main.findViewById(R.id.ll_order));
        assertTrue(main.ivOrder.isSelected() && !main.orderFragment.isHidden());
    }

    @Test
    public void aWrongCodeShowsTheServersError() {
        LoginActivity activity = requestCode(null);
        String wrong = server.lastCode(MOBILE).equals("000000") ? "111111" : "000000";
        activity.edtAuthcode.setText(wrong);
        click(activity.btnLogin);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(activity.getString(R.string.get_authcode_success)));

        assertTrue(ShadowToast.getTextOfLatestToast().contains("验证码"));
        assertFalse(activity.isFinishing());
        assertNull(DataSupport.findFirst(UserInfoBean.class));
    }
}
