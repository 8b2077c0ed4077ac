/*
 * Exercises the Mine tab and the screens it opens: account summary, customer service, operating
 * manual, about us, feedback, complaint records, settings with logout and account closing, and the
 * massagist application. Most tests seed state through ApiService, build MainActivity, tap an
 * entry and use next() to build the screen that tap started. They then assert on views, toasts,
 * dialogs, the local LitePal store or the server. next() and shows() are shared with the other
 * tests of this package. pickPhoto() serves one generated PNG through the Pictures provider,
 * registered under the MediaStore authority.
 */
package com.zaltaro.massage.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.UserInfoBean;
import com.zaltaro.massage.login.activity.LoginActivity;
import com.zaltaro.massage.common.activity.H5Activity;
import com.zaltaro.massage.main.activity.MainActivity;
import com.zaltaro.massage.mine.activity.AboutUsActivity;
import com.zaltaro.massage.mine.activity.ContactCSActivity;
import com.zaltaro.massage.mine.activity.ExplainRecordActivity;
import com.zaltaro.massage.mine.activity.FeedbackActivity;
import com.zaltaro.massage.mine.activity.FeedbackRecordActivity;
import com.zaltaro.massage.mine.activity.OperateManualActivity;
import com.zaltaro.massage.mine.activity.RecruitActivity;
import com.zaltaro.massage.mine.activity.SetActivity;
import com.zaltaro.massage.common.activity.CropImageActivity;
import com.zaltaro.massage.mine.fragment.MineFragment;
import com.zaltaro.massage.qrcode.activity.SelectPhotoActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.ApiClient;
import app.net.ApiService;
import app.util.DialogHelper;
import app.widget.dialog.ActionSheetDialog;
import app.util.SettingsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account summary, customer service, manual, about us, feedback, complaints, settings, massagist application. */
public class MineJobTest extends AppTest {

    /**
     * Accepts the protocol, builds and resumes MainActivity, then taps the Mine tab.
     */
    private MainActivity mineTab() {
        protocolAccepted();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_mine));
        return main;
    }

    /** Taps an entry of the Mine tab and shows the screen it starts. */
    private <T extends Activity> T open(MainActivity main, int entry, Class<T> type) {
        // The entry must start an activity of the given type directly from main; next() fails the
        // test otherwise.
        click(main.findViewById(entry));
        return next(main, type);
    }

    /** The next screen of the given class the activity started, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Drains the activity's started intents oldest first, skipping those for other classes,
        // until one names the given type. For example, with LoginActivity and then SetActivity
        // queued, next(main, SetActivity.class) discards the first and builds the second. Skipped
        // intents are gone afterwards. If the queue runs out, next is null and the assert fails,
        // comparing the expected class name with null.
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().equals(type.getName()));
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        // The match is built from its own intent and taken through setup, so the screen sees the
        // extras it was started with.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The texts shown under a view. */
    static List<String> texts(View view) {
        // Collects text from visible TextViews only, depth first. isShown also checks every
        // ancestor, so text inside a hidden group is left out. A TextView ends the descent, and
        // views that are neither TextViews nor groups add nothing.
        List<String> list = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            list.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }

    public static boolean shows(Activity activity, String text) {
        // Needs a whole-text match in the window, not a substring: a view reading "消费合计：¥150" does
        // not make "150" count as shown.
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** The device's pictures (MediaStore) as SelectPhotoActivity reads them. */
    public static class Pictures extends ContentProvider {
        /**
         * Static so pickPhoto can fill it before the provider is created; the same list is seen by
         * every instance and is kept between tests unless cleared.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as PNG, matching the one file pickPhoto writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A photo on the device, picked through SelectPhotoActivity for the given screen. */
    static void pickPhoto(Activity screen) throws Exception {
        // Writes a 40×30 PNG into the cache directory so a real file backs the path the provider
        // returns; an existing photo.png is overwritten.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Cleared first so the list holds exactly this one path; the wait for a single grid item
        // below relies on that.
        Pictures.paths.clear();
        Pictures.paths.add(file.getAbsolutePath());
        // Registers the provider under the MediaStore authority so the picker's image query
        // reaches it.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);

        // The caller must have triggered the picker just before, because this takes the screen's
        // next started intent and asserts that it targets SelectPhotoActivity.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectPhotoActivity.class.getName(), request.getComponent().getClassName());
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, request).setup().get();
        waitFor(() -> select.gvPhoto.getAdapter().getCount() == 1);
        // Selects grid position 0, the only photo. When the picker's type is 1 it also needs a tap
        // on tvRight to confirm before it finishes; otherwise the item click alone must finish it.
        select.gvPhoto.performItemClick(null, 0, 0);
        if (select.type == 1) {
            click(select.tvRight);
        }
        assertTrue(select.isFinishing());
        // Hands RESULT_OK and the picker's result intent back to the screen, paired with the
        // original request.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(select).getResultIntent());
    }

    @Test
    public void mineTabShowsTheAccountRefreshedFromTheServer() throws Exception {
        login("13800000000");
        Map<String, String> like = new HashMap<>();
        like.put("userId", "2");
        // Liking user 2 gives the account one favourite, so the collect count changes once the tab
        // has refreshed from the server.
        ApiClient.createService(ApiService.class).likeUser(like).execute();

        MineFragment mine = mineTab().mineFragment;
        // The collect count reaching 1 marks the server refresh as done; the other fields are read
        // only after it.
        waitFor(() -> mine.tvMyCollect.getText().toString().equals("我的收藏(1)"));

        assertEquals("138****0000", mine.tvMobile.getText().toString());
        assertEquals("1000", mine.tvBalance.getText().toString());
        assertEquals("优惠券(1)", mine.tvCoupon.getText().toString());
        // All four role entrances must show for this account.
        assertEquals(View.VISIBLE, mine.llMerchantEntrance.getVisibility());
        assertEquals(View.VISIBLE, mine.llAgentEntrance.getVisibility());
        assertEquals(View.VISIBLE, mine.llDistributionEntrance.getVisibility());
        assertEquals(View.VISIBLE, mine.llPlatformEarningsStatistics.getVisibility());
    }

    @Test
    public void signedOutTheMineTabHidesTheRolesAndAsksForLogin() {
        MainActivity main = mineTab();
        MineFragment mine = main.mineFragment;
        // With no user signed in, the tab shows the login prompt, a zero balance and no agent or
        // distribution entrance.
        assertEquals("点击登录", mine.tvMobile.getText().toString());
        assertEquals("0", mine.tvBalance.getText().toString());
        assertEquals(View.GONE, mine.llAgentEntrance.getVisibility());
        assertEquals(View.GONE, mine.llDistributionEntrance.getVisibility());

        // Each of these entries needs a user, so tapping it while signed out must start
        // LoginActivity instead of its own screen.
        for (int entry : new int[]{R.id.tv_my_collect, R.id.tv_coupon, R.id.ll_balance, R.id.tv_address_manage, R.id.tv_feedback}) {
            click(main.findViewById(entry));
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Settings still opens without a user, but its logout button is hidden.
        SetActivity set = open(main, R.id.tv_set, SetActivity.class);
        assertEquals(View.GONE, set.btnLogout.getVisibility());
    }

    @Test
    public void customerServiceShowsTheNumbersAndDialsThem() {
        ContactCSActivity cs = open(mineTab(), R.id.tv_contact_cs, ContactCSActivity.class);
        // The contact details load asynchronously; csInfo being set means the texts have been
        // filled.
        waitFor(() -> cs.csInfo != null);

        assertEquals("0755-88886666", cs.tvTel.getText().toString());
        assertEquals("13800000001", cs.tvPhone.getText().toString());
        assertEquals("到家按摩服务有限公司", cs.tvCompany.getText().toString());
        assertEquals("深圳市福田区深南大道1001号", cs.tvAddress.getText().toString());
        // Tapping call starts a dial intent for the mobile number, not for the landline shown in
        // tvTel.
        click(cs.findViewById(R.id.ll_call_phone));
        Intent dial = shadowOf(cs).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void operatingManualShowsTheLongImage() {
        OperateManualActivity manual = open(mineTab(), R.id.tv_operate_manual, OperateManualActivity.class);
        // the seed manual is a square picture: the view takes the screen's width and as much height
        waitFor(() -> manual.sdvItem.getLayoutParams().height > 0);
        assertEquals(manual.sdvItem.getLayoutParams().width, manual.sdvItem.getLayoutParams().height);
    }

    @Test
    public void aboutUsOpensTheProtocolPages() throws Exception {
        AboutUsActivity about = open(mineTab(), R.id.tv_about_us, AboutUsActivity.class);
        click(about.findViewById(R.id.tv_privacy_policies));
        // The privacy entry opens H5Activity with a title and a url. The url is fetched over HTTP
        // here to check that the server serves the page with the expected text.
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("隐私政策", page.getStringExtra("title"));
        HttpURLConnection http = (HttpURLConnection) new URL(page.getStringExtra("url")).openConnection();
        assertEquals(200, http.getResponseCode());
        assertTrue(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("我们仅收集提供服务所必需的信息"));
    }

    @Test
    public void feedbackWithAPhotoIsSentAndListedInThePastFeedback() throws Exception {
        login("13800000010");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FeedbackActivity feedback = open(mineTab(), R.id.tv_feedback, FeedbackActivity.class);

        // Validation runs in order. Without a type the type toast comes first; with a type but no
        // content, the content toast follows.
        click(feedback.btnSubmit);
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        click(feedback.typeViews.get(1));
        click(feedback.btnSubmit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        feedback.edtContent.setText("预约时间选择不了明天");
        // Storage permission was granted above, so the add-image tap goes straight to the picker
        // that pickPhoto completes.
        click(feedback.ivAddImg);
        pickPhoto(feedback);
        assertEquals(1, feedback.selectedImages.size());
        click(feedback.btnSubmit);
        waitFor(feedback::isFinishing);

        // After sending, the feedback screen finishes and starts the record list, which next()
        // picks up from that screen.
        FeedbackRecordActivity records = next(feedback, FeedbackRecordActivity.class);
        waitFor(() -> records.feedbackAdapter.dataList.size() == 1);
        // The record shows the label of type index 1, the same type view tapped above.
        assertTrue(shows(records, "反馈类型：" + feedback.types[1]));
        assertTrue(shows(records, "预约时间选择不了明天"));
        String image = records.feedbackAdapter.dataList.get(0).getImageList().get(0);
        // The photo was uploaded, so the listed url points under the server's oss path; the url
        // itself is the failure message.
        assertTrue(image, image.startsWith(server.baseUrl() + "oss/"));
    }

    @Test
    public void complaintRecordsListTheUsersComplaints() throws Exception {
        login("13800000011");
        Map<String, String> complaint = new HashMap<>();
        complaint.put("type", "2");
        complaint.put("content", "技师迟到了半小时");
        // Files one complaint of type "2" through the API, which the list must show with the label
        // below.
        ApiClient.createService(ApiService.class).complaintUser(complaint).execute();

        ExplainRecordActivity records = open(mineTab(), R.id.tv_explain, ExplainRecordActivity.class);
        waitFor(() -> records.adapter.dataList.size() == 1);
        assertTrue(shows(records, "投诉类型：技师迟到"));
        assertTrue(shows(records, "技师迟到了半小时"));
        // With a record present, the empty view stays hidden.
        assertEquals(View.GONE, records.llEmpty.getVisibility());
    }

    @Test
    public void massagistApplicationWithAHeadPhotoIsSubmitted() throws Exception {
        // The applicant enters a mobile and asks for a code. The code is read from the server, but
        // the first apply is still refused because no head photo is set.
        RecruitActivity recruit = open(mineTab(), R.id.ll_recruit, RecruitActivity.class);
        recruit.edtName.setText("周华");
        recruit.edtMobile.setText("13800000014");
        click(recruit.tvGetAuthCode);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        recruit.edtAuthCode.setText(server.lastCode("13800000014"));
        click(recruit.btnApply);
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(recruit.ivAdd);
        // The photo sheet is the latest dialog. Only the item whose text is the album option is
        // tapped, which starts the picker that pickPhoto completes.
        ActionSheetDialog sheet = (ActionSheetDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < sheet.itemLayout.getChildCount(); i++) {
            View item = sheet.itemLayout.getChildAt(i);
            if (item instanceof TextView && ((TextView) item).getText().toString().equals("从相册选择")) {
                click(item);
            }
        }
        pickPhoto(recruit);
        // Once a photo is picked the screen starts the crop screen. That request is built
        // directly, and its result is handed back the same way pickPhoto does it.
        Intent cropRequest = shadowOf(recruit).getNextStartedActivity();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup().get();
        // Confirming is only tried once a cropped bitmap exists.
        waitFor(() -> crop.croppedBitmap != null);
        click(crop.tvRight);
        waitFor(crop::isFinishing);
        shadowOf(recruit).receiveResult(cropRequest, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // A returned crop makes the head photo area visible.
        assertEquals(View.VISIBLE, recruit.rlHead.getVisibility());

        click(recruit.btnApply);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null
                && "申请已提交，请耐心等待审核".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString()));
        // The head photo was uploaded under the server's oss path. Logging in as the applicant
        // afterwards reads a certification state of "0".
        assertTrue(recruit.headUrl, recruit.headUrl.startsWith(server.baseUrl() + "oss/"));
        login("13800000014");
        assertEquals("0", ApiClient.createService(ApiService.class).queryUserCertify(new HashMap<>()).execute().body().getData());
    }

    @Test
    public void anUnfinishedMassagistApplicationIsKeptForTheNextVisit() {
        MainActivity main = mineTab();
        RecruitActivity recruit = open(main, R.id.ll_recruit, RecruitActivity.class);
        recruit.edtName.setText("吴敏");
        recruit.edtMobile.setText("13800000015");
        // Applying without a code is refused with a toast.
        click(recruit.btnApply);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // Reopening the screen from the tab still shows the name and mobile entered before.
        RecruitActivity again = open(main, R.id.ll_recruit, RecruitActivity.class);
        assertEquals("吴敏", again.edtName.getText().toString());
        assertEquals("13800000015", again.edtMobile.getText().toString());
    }

    @Test
    public void logOutClearsTheUserAndTheMineTab() {
        login("13800000012");
        MainActivity main = mineTab();
        SetActivity set = open(main, R.id.tv_set, SetActivity.class);
        // Logout asks for confirmation. Confirming finishes settings, leaves no UserInfoBean in
        // LitePal and returns the Mine tab to the login prompt.
        click(set.btnLogout);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));

        assertTrue(set.isFinishing());
        assertNull(DataSupport.findFirst(UserInfoBean.class));
        assertEquals("点击登录", main.mineFragment.tvMobile.getText().toString());
    }

    @Test
    public void closingTheAccountWaitsTenSecondsAndBarsItsLogin() {
        login("13800000013");
        SetActivity set = open(mineTab(), R.id.tv_set, SetActivity.class);
        click(set.tvLogoff);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View confirm = dialog.findViewById(R.id.btn_confirm);
        // The close-account confirm starts disabled; idling the main looper for 11 seconds, past
        // the ten-second wait, enables it.
        assertFalse(confirm.isEnabled());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(confirm.isEnabled());
        click(confirm);

        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        // Closing stores the mobile under "logoff_mobile" in settings and removes the local user.
        assertEquals("13800000013", SettingsStore.getString(set, "logoff_mobile"));
        assertNull(DataSupport.findFirst(UserInfoBean.class));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.edtMobile.setText("13800000013");
        login.edtAuthcode.setText("123456");
        click(login.btnLogin);
        // A later login attempt with that closed mobile is refused with the closed-account toast.
        assertEquals("该账户已注销", ShadowToast.getTextOfLatestToast());
    }
}
