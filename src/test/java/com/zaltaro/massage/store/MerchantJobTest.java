/*
 * Covers the merchant side of store orders: applying to open a store, redeeming paid orders in the
 * merchant centre, and the QR scanner reading a camera preview frame. Helpers reach the merchant
 * centre from the Mine tab and start the scanner with camera permission granted. Other helpers
 * build an order's QR payload and draw it into a synthetic preview frame. Scan results go back to
 * the merchant centre through Robolectric's receiveResult, either typed in directly or taken from
 * a real CaptureActivity run. The application test walks form validation, a camera photo and the
 * fee payment popup.
 */
package com.zaltaro.massage.store;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.StoreOrderBean;
import com.zaltaro.massage.main.activity.MainActivity;
import com.zaltaro.massage.qrcode.activity.CaptureActivity;
import com.zaltaro.massage.store.activity.MerchantActivity;
import com.zaltaro.massage.store.activity.StoreApplyActivity;
import com.zaltaro.massage.store.activity.StoreDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import app.shared.core.qrcode.decode.CaptureHandler;
import app.util.AppUtils;

import static com.zaltaro.massage.mine.AddressJobTest.pickPlace;
import static com.zaltaro.massage.store.StoreBrowseJobTest.OWNER;
import static com.zaltaro.massage.store.StoreBrowseJobTest.home;
import static com.zaltaro.massage.store.StoreBrowseJobTest.next;
import static com.zaltaro.massage.store.StoreBrowseJobTest.storeOne;
import static com.zaltaro.massage.store.StoreBrowseJobTest.texts;
import static com.zaltaro.massage.store.StoreOrderJobTest.paidOrder;
import static com.zaltaro.massage.store.StoreOrderJobTest.pay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Apply to open a store, merchant centre and redemption, scan a QR with the camera. */
public class MerchantJobTest extends AppTest {

    /** The merchant centre of the test account (owner of store 1), from the Mine tab, its figures loaded. */
    static MerchantActivity merchant(MainActivity main) {
        click(main.findViewById(R.id.ll_mine));
        View entrance = main.mineFragment.getView().findViewById(R.id.tv_merchant_entrance);
        // The entrance's parent row only becomes visible once the merchant status has loaded, so
        // tapping earlier would do nothing.
        waitFor(() -> ((View) entrance.getParent()).getVisibility() == View.VISIBLE);
        click(entrance);
        MerchantActivity merchant = next(main, MerchantActivity.class);
        // An empty store name means the centre's figures are not loaded yet; callers read the
        // totals right after this.
        waitFor(() -> !merchant.tvName.getText().toString().isEmpty());
        return merchant;
    }

    /** Taps 扫码核销 with the camera allowed: the scanner is started for a result, with the merchant's tip. */
    static Intent scan(MerchantActivity merchant) {
        // Granted before the tap so the scanner is started directly, with no permission request in
        // between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(merchant.findViewById(R.id.btn_scan));
        // Takes the queued start intent, which the tests later reuse to deliver results and to
        // build the scanner itself.
        Intent intent = shadowOf(merchant).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The camera's preview frame (NV21, landscape) showing the QR code of the text, black on white. */
    static byte[] frame(String text, int width, int height) throws Exception {
        // The code is three quarters of the shorter side and centred. For 640x480: size 360,
        // buffer 460800 bytes, left 140, top 60.
        int size = Math.min(width, height) * 3 / 4;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] yuv = new byte[width * height * 3 / 2];
        // Everything starts at 255, so the luminance plane is white and only the dark modules are
        // written.
        Arrays.fill(yuv, (byte) 255);
        int left = (width - size) / 2, top = (height - size) / 2;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (qr.get(x, y)) {
                    // Only the first width*height bytes, the Y plane, are drawn on; the chroma
                    // half after it stays at 255.
                    yuv[(top + y) * width + left + x] = 0;
                }
            }
        }
        return yuv;
    }

    /**
     * The payload the merchant centre accepts is Base64 of "orderSn=" followed by the order's
     * serial number.
     */
    static String qrOf(StoreOrderBean order) {
        return AppUtils.encodeBase64("orderSn=" + order.getOrderSn());
    }

    @Test
    public void merchantRedeemsACustomersOrderAndSeesItInTheHistory() throws IOException {
        MainActivity main = home();
        login(OWNER);
        StoreOrderBean order = paidOrder("2");
        MerchantActivity merchant = merchant(main);
        assertEquals("足道养生馆", merchant.tvName.getText().toString());
        // Baseline totals, read before redeeming so the asserts below can compare against them.
        int orders = Integer.parseInt(merchant.tvTotalOrder.getText().toString());
        float money = Float.parseFloat(merchant.tvTotalMoney.getText().toString());

        Intent scanner = scan(merchant);
        assertEquals(merchant.getString(R.string.scan_order_tip), scanner.getStringExtra("tip"));
        // A result that is not an order payload is rejected locally with a toast.
        shadowOf(merchant).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", "not an order"));
        assertEquals(merchant.getString(R.string.invalid_order_qrcode), ShadowToast.getTextOfLatestToast());

        shadowOf(merchant).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", qrOf(order)));
        waitFor(() -> merchant.getString(R.string.write_off_success).equals(ShadowToast.getTextOfLatestToast()));
        // Both the total and the history list must grow by one before the other figures are
        // checked.
        waitFor(() -> merchant.tvTotalOrder.getText().toString().equals(String.valueOf(orders + 1))
                && merchant.recordAdapter.dataList.size() == orders + 1);
        assertEquals(String.valueOf(orders + 1), merchant.tvMthOrder.getText().toString());
        // Order 2 is the full-body massage priced 198, so the money total rises by exactly that
        // amount.
        assertEquals(money + 198, Float.parseFloat(merchant.tvTotalMoney.getText().toString()), 0.001);
        assertEquals("全身推拿", texts(merchant.srvRecord, R.id.tv_item_name).get(0));

        // 同一订单不能再次核销
        shadowOf(merchant).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", qrOf(order)));
        // Redeeming the same serial number a second time is refused with this server message.
        waitFor(() -> "该订单不能核销".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theScannerReadsTheOrderQrFromTheCameraPreview() throws Exception {
        MainActivity main = home();
        login(OWNER);
        StoreOrderBean order = paidOrder("1");
        MerchantActivity merchant = merchant(main);
        Intent scanner = scan(merchant);
        // Built from the same intent the merchant started, so the tip extra reaches the scanner
        // screen.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scanner).setup().get();
        assertEquals(merchant.getString(R.string.scan_order_tip), capture.tvTip.getText().toString());
        // the surface comes up: the camera opens and previews
        SurfaceHolder holder = capture.sfvQrdecoder.getHolder();
        // Simulates the surface coming up by calling each callback registered on Robolectric's
        // fake holder, which is what opens the camera.
        for (SurfaceHolder.Callback callback : shadowOf(capture.sfvQrdecoder).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = capture.cameraManager.getCamera();
        assertTrue(capture.cameraManager.previewing);
        int width = capture.cameraManager.getCameraResolution().x, height = capture.cameraManager.getCameraResolution().y;

        // a frame with nothing to read: the scanner asks for the next frame
        shadowOf(camera).invokePreviewCallback(new byte[width * height * 3 / 2]);
        // Back in PREVIEW with a handler set again shows the scanner asked for another frame
        // instead of finishing.
        waitFor(() -> capture.scanHandler.state == CaptureHandler.State.PREVIEW
                && capture.cameraManager.previewCallback.previewHandler != null);
        assertFalse(capture.isFinishing());

        shadowOf(camera).invokePreviewCallback(frame(qrOf(order), width, height));
        // A frame that decodes makes the scanner finish with its result.
        waitFor(capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // Hands the scanner's own result code and intent to the merchant centre, the same way the
        // framework would.
        shadowOf(merchant).receiveResult(scanner, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        waitFor(() -> merchant.getString(R.string.write_off_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The text view showing the given text in a dialog's window. */
    static View withText(View root, String text) {
        // Depth-first, in child order: returns the first TextView whose text equals the argument,
        // or null when none matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static PopupWindow payPopup() {
        // The application shadow tracks popup windows, so this returns whichever was shown most
        // recently.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void applyingForAStoreChecksTheFormUploadsTheLicenceAndAsksForTheFee() throws IOException {
        MainActivity main = home();
        login(OWNER);
        StoreDetailActivity detail = storeOne(main);
        click(detail.sdvApply);
        StoreApplyActivity apply = next(detail, StoreApplyActivity.class);
        // A fee text of 1200 shows the apply settings have loaded; the mobile field is prefilled
        // from the logged-in account.
        waitFor(() -> apply.tvFee.getText().toString().equals(apply.getString(R.string.apply_fee, "1200")));
        assertEquals(OWNER, apply.edtMobile.getText().toString());

        // Validation runs in form order: the store name is checked first, then the address.
        click(apply.btnConfirm);
        assertEquals(apply.getString(R.string.input_store_name), ShadowToast.getTextOfLatestToast());
        apply.edtStoreName.setText("康体按摩店");
        click(apply.btnConfirm);
        assertEquals(apply.getString(R.string.select_address_tips), ShadowToast.getTextOfLatestToast());

        // 地图选点：列出定位处（home() 的定位）的地点
        click(apply.tvStoreAddress);
        pickPlace(apply);
        assertEquals("-22.540000,114.060000", apply.tvStoreAddress.getText().toString());
        apply.edtDoorNum.setText("8号");

        // 营业执照：拍照，测试扮相机应用，把照片写到 EXTRA_OUTPUT 的 Uri
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(apply.ivBusinessLicense);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The photo sheet is a dialog, so its option is found by text in the dialog's window.
        click(withText(sheet.getWindow().getDecorView(), apply.getString(R.string.camera)));
        Intent camera = shadowOf(apply).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (OutputStream out = apply.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // No data intent is needed because the photo was already written to the output Uri.
        shadowOf(apply).receiveResult(camera, Activity.RESULT_OK, null);
        // A width of 40 proves the preview was loaded from the written file.
        assertEquals(40, ((BitmapDrawable) apply.ivBusinessLicense.getDrawable()).getBitmap().getWidth());

        click(apply.btnConfirm);
        waitFor(() -> payPopup() != null && payPopup().isShowing());
        View popup = payPopup().getContentView();
        // The payment popup charges the same 1200 shown as the fee.
        assertEquals("1200", ((TextView) popup.findViewById(R.id.tv_amount)).getText().toString());
        // 余额 1000 元，不够付入驻费
        pay(popup, R.id.ll_balance);
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // Confirms again before choosing the other payment way.
        click(apply.btnConfirm);
        pay(popup, R.id.ll_alipay);
        waitFor(() -> apply.getString(R.string.pay_fail).equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment leaves the application form open.
        assertFalse(apply.isFinishing());
    }
}
