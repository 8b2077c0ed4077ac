/*
 * Covers app start and the main screen's tab host. It checks the first-run protocol dialog on
 * WelcomeActivity, and what agreeing or refusing does to the stored first-use flag and to SDK
 * start-up. It also checks the delayed hop to MainActivity on later starts, tab switching with its
 * login gate, and logout on a rejected token. Tests set up state with AppTest helpers such as
 * protocolAccepted and login, and follow navigation by reading the next started Intent from the
 * Robolectric shadow.
 */
package com.zaltaro.massage.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.UserInfoBean;
import com.zaltaro.massage.login.activity.LoginActivity;
import com.zaltaro.massage.main.activity.MainActivity;
import com.zaltaro.massage.main.activity.WelcomeActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;

import app.util.SettingsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, tabs, forced logout. */
public class StartJobTest extends AppTest {

    /**
     * Checks that the Intent WelcomeActivity started targets MainActivity, then builds
     * MainActivity from that same Intent so its extras pass through.
     */
    private MainActivity openMain(WelcomeActivity welcome) {
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void firstStartAgreeingInitialisesTheSdksAndOpensHome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog protocol = ShadowDialog.getLatestDialog();
        assertTrue(protocol.isShowing());
        // Fresco is not started before the user agrees, so the pipeline flag shows that SDK
        // start-up waited for consent.
        assertFalse(ImagePipelineFactory.hasBeenInitialized());

        click(protocol.findViewById(R.id.btn_confirm));

        // Agreeing writes false to the first-use flag; if it had not been written, the default
        // true would come back.
        assertFalse(SettingsStore.getBoolean(welcome, "is_first_use", true));
        assertTrue(ImagePipelineFactory.hasBeenInitialized());
        assertTrue(welcome.isFinishing());
        MainActivity main = openMain(welcome);
        assertTrue(main.homeFragment.isAdded() && !main.homeFragment.isHidden());
        assertTrue(main.ivHome.isSelected());
    }

    @Test
    public void firstStartRefusingQuits() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Starts at -1 so that an exit never reached is told apart from exit status 0.
        int[] exitStatus = {-1};
        // This SecurityManager records the exit status and throws, so the System.exit behind the
        // cancel button cannot end the test JVM.
        SecurityManager exitGuard = new SecurityManager() {
            // Permits every other check, so installing the manager changes nothing but exit.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        };
        System.setSecurityManager(exitGuard);
        try {
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        } catch (SecurityException expected) {
        } finally {
            // Removed in finally so later tests run without the exit guard.
            System.setSecurityManager(null);
        }
        // Refusing exits with status 0 and leaves first-use true, so the dialog appears again on
        // the next start.
        assertEquals(0, exitStatus[0]);
        assertTrue(SettingsStore.getBoolean(RuntimeEnvironment.getApplication(), "is_first_use", true));
    }

    @Test
    public void laterStartGoesStraightToMainAfterTheFade() {
        protocolAccepted();
        assertTrue(ImagePipelineFactory.hasBeenInitialized());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With the protocol already accepted, no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
        // Advances the main looper by two seconds so the welcome fade's delayed start of
        // MainActivity runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        openMain(welcome);
    }

    @Test
    public void tabsSwitchAndTheOrderTabAsksForLogin() {
        protocolAccepted();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        click(main.findViewById(R.id.ll_massagist));
        assertTrue(main.ivMassagist.isSelected() && !main.massagistFragment.isHidden());
        assertTrue(main.homeFragment.isHidden());

        click(main.findViewById(R.id.ll_order));
        // Without a login, the order tab starts LoginActivity and never creates its fragment.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(main.orderFragment);

        login("13800000002");
        click(main.findViewById(R.id.ll_order));
        assertTrue(main.ivOrder.isSelected() && !main.orderFragment.isHidden());

        click(main.findViewById(R.id.ll_mine));
        // Switching tabs hides the previous fragment instead of removing it.
        assertTrue(main.ivMine.isSelected() && !main.mineFragment.isHidden() && main.orderFragment.isHidden());

        click(main.findViewById(R.id.ll_home_page));
        assertTrue(main.ivHome.isSelected() && !main.homeFragment.isHidden());

        // 旋转屏幕后只显示一个首页，恢复的其他页面都隐藏
        main = controller.recreate().get();
        // Counts the restored fragments that are visible; a count of one means only home shows
        // after recreation.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> !f.isHidden()).count());
        assertTrue(main.ivHome.isSelected() && !main.homeFragment.isHidden());
    }

    @Test
    public void anExpiredTokenLogsTheUserOut() {
        protocolAccepted();
        UserInfoBean user = login("13800000003");
        // The server rejects this token; the table is cleared first so the only stored row is the
        // one carrying it.
        user.setToken("expired");
        DataSupport.deleteAll(UserInfoBean.class);
        user.save();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        click(main.findViewById(R.id.ll_mine));
        // Opening the mine tab makes a request with the rejected token, and the app clears the
        // stored user.
        waitFor(() -> DataSupport.findFirst(UserInfoBean.class) == null);

        Intent next;
        // Other screens may be started before login, so this drains started Intents until
        // LoginActivity or none is left; if none is LoginActivity, next ends null and the check
        // below cannot pass.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().equals(LoginActivity.class.getName()));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
