/*
 * Drives the SMS-code login screen end to end through Robolectric, against the server field
 * inherited from AppTest, whose lastCode gives the code it issued for a number. Each test builds
 * LoginActivity, either bare or from the Intent another screen started. It fills the mobile field,
 * asks for a code, clicks the protocol view, and then checks the UserInfoBean stored through
 * LitePal. The invite test follows a referral code from a deep link, through the main screen and
 * into the login form, and back out as an entry on the inviter's invitee list.
 */
package com.zaltaro.massage.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.bean.UserInfoBean;
import com.zaltaro.massage.R;
import com.zaltaro.massage.login.activity.LoginActivity;
import com.zaltaro.massage.main.activity.MainActivity;
import com.zaltaro.massage.mine.activity.InviteActivity;
import com.zaltaro.massage.mine.activity.InviteListActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.zaltaro.massage.mine.MineJobTest.next;
import static com.zaltaro.massage.mine.MineJobTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobTest extends AppTest {
    private static final String MOBILE = "13800000001";

    /**
     * Uses the default mobile number.
     */
    private LoginActivity requestCode(Intent intent) {
        return requestCode(intent, MOBILE);
    }

    private LoginActivity requestCode(Intent intent, String mobile) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        activity.edtMobile.setText(mobile);
        click(activity.tvGetAuthCode);
        // The button turning disabled marks that the code request went out, so lastCode is read
        // only after this wait.
        waitFor(() -> !activity.tvGetAuthCode.isEnabled());
        // Clicking the protocol view is part of every form fill here, so callers only set the code
        // and press login.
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
        // The server's last code for the number is the right one, so login succeeds and the
        // activity finishes.
        activity.edtAuthcode.setText(server.lastCode(MOBILE));
        click(activity.btnLogin);
        waitFor(activity::isFinishing);

        // The stored user carries the typed number and a non-empty token from the server.
        UserInfoBean user = DataSupport.findFirst(UserInfoBean.class);
        assertEquals(MOBILE, user.getMobile());
        assertFalse(user.getToken().isEmpty());
        // With a user stored, the same tab click shows the order fragment instead of starting
        // login.
        click(main.findViewById(R.id.ll_order));
        assertTrue(main.ivOrder.isSelected() && !main.orderFragment.isHidden());
    }

    @Test
    public void aWrongCodeShowsTheServersError() {
        LoginActivity activity = requestCode(null);
        // Picks whichever of two six-digit codes differs from the issued one, so the code is wrong
        // on every run: an issued 000000 gives 111111, and anything else gives 000000.
        String wrong = server.lastCode(MOBILE).equals("000000") ? "111111" : "000000";
        activity.edtAuthcode.setText(wrong);
        click(activity.btnLogin);
        // The toast from the successful code request comes first, and this wait skips it to reach
        // the server's error toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(activity.getString(R.string.get_authcode_success)));

        // A rejected code leaves the form open and stores no user.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("验证码"));
        assertFalse(activity.isFinishing());
        assertNull(DataSupport.findFirst(UserInfoBean.class));
    }

    /** A friend's invite link opens the app; the new user who then logs in is the friend's invitee. */
    @Test
    public void aNewUserFromAnInviteLinkIsTheInvitersInvitee() throws Exception {
        // Logs in the inviter only to read their invite code, then wipes the stored user so the
        // device holds no login.
        String friend = login("13800000006").getMyInviteCode();
        DataSupport.deleteAll(UserInfoBean.class); // 好友在自己的手机上
        protocolAccepted();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("massage://invite?referee=" + friend));
        // Resolves the link through the manifest instead of naming an activity, so the test
        // follows whichever activity the app registers for this URI.
        ResolveInfo landing = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        link.setClassName(landing.activityInfo.packageName, landing.activityInfo.name);
        Activity opened = Robolectric.buildActivity(
                Class.forName(landing.activityInfo.name).asSubclass(Activity.class), link).setup().get();
        // The landing activity finishes at once and hands over to MainActivity.
        assertTrue(opened.isFinishing());
        MainActivity main = next(opened, MainActivity.class);

        click(main.findViewById(R.id.ll_order));
        LoginActivity form = requestCode(shadowOf(main).getNextStartedActivity(), "13800000007");
        // The referee field is prefilled with the inviter's code carried by the link.
        assertEquals(friend, form.edtReferee.getText().toString());
        form.edtAuthcode.setText(server.lastCode("13800000007"));
        click(form.btnLogin);
        waitFor(form::isFinishing);

        // Switches back to the inviter by clearing the invitee's row and logging in again.
        DataSupport.deleteAll(UserInfoBean.class);
        login("13800000006");
        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.tv_invite));
        InviteActivity invite = next(main, InviteActivity.class);
        click(invite.findViewById(R.id.tv_invite_list));
        InviteListActivity invitees = next(invite, InviteListActivity.class);
        // The invite list loads asynchronously; one invitee is expected, shown with the middle
        // digits of the number masked.
        waitFor(() -> invitees.adapter.dataList.size() == 1);
        assertTrue(shows(invitees, "138****0007"));
    }
}
