/*
 * Checks the full-screen advert and the update check that MainActivity starts, each one reaching
 * the screen as a dialog. ShadowDialog.getLatestDialog returns only the most recent dialog, so
 * each test controls the stub server so that the dialog it checks is the one shown. Tests that
 * change shared server state put it back in finally, since the server lives for the whole class.
 */
package com.zaltaro.massage.home;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.R;
import com.zaltaro.massage.login.activity.LoginActivity;
import com.zaltaro.massage.main.activity.ItemDetailActivity;
import com.zaltaro.massage.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Launch advert, update check. */
public class LaunchJobTest extends AppTest {

    @Before
    public void noNewerVersion() {
        // Only the update test raises this value, so in the advert tests no update dialog competes
        // for getLatestDialog.
        server.latestVersionCode = 35;
    }

    @Test
    public void launchAdvertShowsOnceAndItsTapOpensLogin() {
        protocolAccepted();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The advert arrives over the network, so the test waits until some dialog has been
        // created.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog ad = ShadowDialog.getLatestDialog();

        click(ad.findViewById(R.id.sdv_ad));
        // One tap both closes the advert and starts the next screen.
        assertFalse(ad.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // 同一广告只显示一次
        ShadowDialog.reset();
        // ShadowDialog.reset clears the record of dialogs, so a null after this second launch
        // means the advert was not shown again.
        Robolectric.buildActivity(MainActivity.class).setup();
        long end = System.currentTimeMillis() + 1500;
        // Absence cannot be waited for, so the main looper simply runs for a fixed 1.5 seconds
        // before the check.
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anAdvertNamingAScreenOpensItWithItsParameters() {
        Map<String, Object> advert = server.fullScreenAdvert();
        // The stub server answers from this same map, so edits apply to the next request; seed
        // keeps a shallow copy that the finally block restores.
        Map<String, Object> seed = new HashMap<>(advert);
        advert.put("title", "精油SPA 限时特惠");
        // The value holds an activity class name followed by a query parameter; the test asserts
        // that the tap opens that activity showing the item's name and price.
        advert.put("androidUrl", "com.zaltaro.massage.main.activity.ItemDetailActivity?item_id=3");
        try {
            protocolAccepted();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.sdv_ad));

            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(ItemDetailActivity.class.getName(), intent.getComponent().getClassName());
            ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
            waitFor(() -> detail.tvItemName.getText().length() > 0);
            assertEquals("精油SPA", detail.tvItemName.getText().toString());
            assertEquals("298.00", detail.tvPrice.getText().toString());
        } finally {
            advert.clear();
            advert.putAll(seed);
        }
    }

    @Test
    public void aNewerVersionIsDownloadedAndInstalled() throws Exception {
        // Raising the latest version above the one set in noNewerVersion makes the app offer an
        // update.
        server.latestVersionCode = 36;
        protocolAccepted();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.tv_tip)).getText().toString());

        click(update.findViewById(R.id.btn_update));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The permissions are granted and the result is delivered by calling
        // onRequestPermissionsResult directly. Each 0 is PackageManager.PERMISSION_GRANTED, one
        // for each of the two permissions the array assumes.
        shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});

        // A one-element array lets the lambda keep the intent. Each check consumes one started
        // intent, so intents that are not ACTION_VIEW are skipped until the install intent
        // appears.
        Intent[] install = {null};
        waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(100, main.updateAgent.pbDownload.getProgress());
        File apk = main.updateAgent.mApkFile;
        // The APK is handed over through the FileProvider authority, not a plain file URI.
        assertEquals(FileProvider.getUriForFile(main, "com.zaltaro.massage.fileprovider", apk), install[0].getData());
        // The downloaded file must hold exactly the bytes the stub server serves.
        assertEquals("massage apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }
}
