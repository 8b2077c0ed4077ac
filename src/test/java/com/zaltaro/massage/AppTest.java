package com.zaltaro.massage;

import android.os.Looper;
import android.view.View;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zaltaro.massage.bean.UserInfoBean;
import com.zaltaro.massage.common.App;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.net.ApiClient;
import app.net.ApiService;
import app.net.HostConfig;
import app.util.SettingsStore;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app under Robolectric, its base URL setting pointing at the stub server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Retrofit delivers callbacks on the main looper only on Android's VM, as on a device
        System.setProperty("java.vm.name", "Dalvik");
        server = StubServer.start();
        // like the code's own host, without the trailing slash (pages are joined as baseUrl + "/x.html")
        System.setProperty("massage.base.url", server.baseUrl().replaceAll("/$", ""));
        // Used as is, so the server's trailing slash separates it from the path.
        System.setProperty("massage.update.url", server.baseUrl() + "update/update.xml");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        SettingsStore.preferences = null; // static state that would outlive the test's application
        // Clears Fresco's static state so this test's App can set it up again.
        Fresco.shutDown();
        HostConfig.resetBaseUrl(RuntimeEnvironment.getApplication());
    }

    /** A start after the privacy protocol was accepted: App initialises the SDKs as the process starts. */
    protected static void protocolAccepted() {
        // Must be written before onCreate runs, because onCreate reads it.
        SettingsStore.putValue(RuntimeEnvironment.getApplication(), "is_first_use", false);
        ((App) RuntimeEnvironment.getApplication()).onCreate();
    }

    /** Logs in through the app's own network layer and keeps the user as LoginActivity does. */
    protected static UserInfoBean login(String mobile) {
        try {
            ApiService api = ApiClient.createService(ApiService.class);
            Map<String, String> param = new HashMap<>();
            param.put("mobile", mobile);
            param.put("path", "/mobileLogin");
            api.sendCode(param).execute();
            // The code the stub server recorded stands in for the SMS, so sendCode must run first.
            param.put("code", server.lastCode(mobile));
            UserInfoBean user = api.mobileLogin(param).execute().body().getData();
            user.save();
            return user;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap, then the main looper runs (ButterKnife takes one click a frame). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive through it). */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after ten seconds. Each pass runs queued main-looper work, then sleeps 10 ms so
        // network threads can post their answers.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs any work posted along with the answer that met the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
