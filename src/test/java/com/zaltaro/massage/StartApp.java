/*
 * Launches the welcome screen, accepts the privacy dialog, starts whichever activity the welcome
 * screen asked for, and lets the main looper run for two seconds. It then prints every text
 * visible on each screen and saves a PNG of the final one. texts walks the view tree depth first
 * and skips any view that is not shown. screenshot draws the tree into a bitmap sized to match the
 * layout it forces.
 */
package com.zaltaro.massage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltaro.massage.main.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The run command (README): starts the manifest's launcher under App against the stub server, agrees to the privacy
 * protocol, and prints the texts of the screen it reaches; a screenshot goes to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // setup() runs the activity through create, start and resume, so the protocol dialog is
        // already showing when it is read on the next line.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog protocol = ShadowDialog.getLatestDialog();
        print("协议弹框", protocol.getWindow().getDecorView());
        // Confirming is what makes the welcome screen start the next activity, which the following
        // line reads.
        protocol.findViewById(R.id.btn_confirm).performClick();

        Intent next = shadowOf(welcome).getNextStartedActivity();
        // The class is taken from the intent, so the test follows whatever screen the welcome flow
        // chose instead of naming one.
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        long shown = System.currentTimeMillis();
        // The condition is only elapsed time; waitFor runs the main looper between checks so that
        // responses are delivered meanwhile.
        waitFor(() -> System.currentTimeMillis() - shown > 2000); // the tab's data arrives from the stub server
        View root = main.getWindow().getDecorView();
        print(main.getClass().getSimpleName(), root);
        screenshot(root, "target/start.png");
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        texts(root);
    }

    private static void texts(View view) {
        // isShown is false when this view or any ancestor is hidden, so a whole hidden subtree is
        // skipped with one check.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void screenshot(View root, String file) throws IOException {
        // The tree is measured and laid out at exactly 1080 by 1920 so that the views fill the
        // bitmap created below at the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // try-with-resources closes the stream even if compress fails. The quality argument has no
        // effect for PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
