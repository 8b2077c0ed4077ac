package com.zaltaro.massage;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.net.HostConfig;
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
        System.setProperty("massage.base.url", server.baseUrl());
        System.setProperty("massage.update.url", server.baseUrl() + "update/update.xml");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        HostConfig.resetBaseUrl(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (network answers arrive through it). */
    protected static void waitFor(BooleanSupplier condition) {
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
        shadowOf(Looper.getMainLooper()).idle();
    }
}
