/*
 * Static helpers used across the app: screen transitions and activity launching, keyboard and
 * toast handling, permission and device checks, text and money formatting, masking of personal
 * data, map navigation and sharing, image URL building, and lenient number parsing. Nothing is
 * instantiated. A few public static fields hold process-wide mutable state, such as a saved
 * version string, location strings and a city list, and none of them is synchronized. Many helpers
 * build on others: toInt and toFloat back the money and version helpers, trimOrEmpty backs the
 * text helpers, startActivitySafely adds the forward transition after a launch, and getUserInfo
 * backs the token and id getters.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.CityInfoBean;
import com.zaltaro.massage.bean.SearchAddrbean;
import com.zaltaro.massage.bean.UserInfoBean;
import com.zaltaro.massage.share.ShareDialog;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import app.net.ApiCallback;
import app.share.CircleShareContent;
import app.share.CircleShareHandler;
import app.share.ShareContent;
import app.share.WeixinShareContent;
import app.share.WeixinShareHandler;
import app.util.toast.ToastUtils;
import app.widget.dialog.ActionSheetDialog;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.litepal.crud.DataSupport;

public class AppUtils {
    public static final String JSON_MEDIA_TYPE = "application/json";

    /**
     * Null and the literal text "null" both count as missing and give "". Otherwise only ASCII
     * spaces are removed, so "a b c" becomes "abc", while tabs and full-width spaces stay.
     */
    public static String removeSpaces(String str) {
        if (null == str || str.equals("null")) {
            return "";
        } else {
            return str.replaceAll(" ", "");
        }
    }

    /**
     * Saved version code kept as text; isVersionSame compares it with the installed versionCode,
     * and an empty value makes that check pass.
     */
    public static String saveAppVersion = "";

    /**
     * Shared mutable location state; nothing in this class reads or writes these fields, and
     * access to them is not synchronized.
     */
    public static SearchAddrbean searchAddress = null;
    public static String currentLon;
    public static String currentLat;
    public static List<CityInfoBean> cityList;


    /*   动画设置begin   */
    public static void applyForwardTransitionIfActivity(Context context) {
        // Only an Activity can override its pending transition, so other contexts, such as an
        // application context, are skipped without error.
        if (context instanceof Activity) {
            applyForwardTransition((Activity) context);
        }
    }

    public static void applyForwardTransition(Activity activity) {
        // Takes effect only when called right after startActivity or finish; the new screen slides
        // in from the right while the old one leaves to the left.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void applyBackwardTransition(Activity activity) {
        // Mirror of the forward transition for going back: the screen enters from the left and
        // exits to the right.
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    public static void applyBackwardTransitionIfActivity(Context context) {
        if (context instanceof Activity) {
            applyBackwardTransition((Activity) context);
        }
    }
    /*   动画设置end   */


    /*    app进程是否在运行    */
    public static boolean isAppRunning(final Context context) {
        if (context == null) {
            return false;
        }
        try {
            // Compares each running process name with this package name. If the process list comes
            // back null, the loop throws, the exception is swallowed, and the answer is false.
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : processList) {
                if (processInfo.processName.equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    //   判断Activity是否Destroy
    public static boolean isActivityAlive(ApiCallback context) {
        // The parameter is typed as the network callback interface, so only implementations that
        // are also a Fragment or an Activity can count as alive; any other implementation gives
        // false.
        if (context == null) {
            return false;
        }
        if (context instanceof Fragment) {
            // A fragment counts as alive only while it is attached to an activity that is not
            // finishing.
            return (((Fragment) context).getActivity() != null && !((Fragment) context).getActivity().isFinishing());
        }
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing();
        }
        return false;
    }


    public static Bitmap createQrCode(String contents, int size) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        // Empty content returns null before any encoding, and null is also returned when encoding
        // throws, so callers must handle a null bitmap.
        if (TextUtils.isEmpty(contents)) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            // This first encoding, made without hints, supplies only the width and height; the
            // matrix actually drawn comes from the second encoding with UTF-8, high error
            // correction and a one-module margin.
            BitMatrix bm = qrCodeWriter
                    .encode(contents, BarcodeFormat.QR_CODE, size, size);
            int width = bm.getWidth();
            int height = bm.getHeight();

            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 设置二维码的纠错级别（H 约30%）
            hints.put(EncodeHintType.ERROR_CORRECTION,
                    ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);// 二维码边距
            bm = new QRCodeWriter().encode(
                    contents, BarcodeFormat.QR_CODE, size, size, hints);
            // Pixels are stored row by row at index y*width+x. For example, with width 200 the
            // module at x=5, y=2 goes to index 405. Set modules become opaque black and the rest
            // opaque white.
            int[] pixels = new int[width * height];
            // 逐行逐列把二维码矩阵转换为像素
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bm.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            //生成二维码图片的格式
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void focusAndMoveCursorToEnd(EditText editText) {
        try {
            // Focus is requested first, then the caret is placed at index text length, which is
            // the end; exceptions such as a null field are only printed.
            editText.requestFocus();
            editText.setSelection(editText.getText().toString().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelAllNotifications(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        } catch (Exception ignored) {
        }
    }

    public static boolean checkPermissions(@NonNull Context context, @NonNull @Size(min = 1) String... permissions) {
        // Below API 23, permissions are granted at install time, so true is returned without
        // checking. From API 23 on, every listed permission must be granted, and an empty list
        // gives true.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return true;
        }
        if (context == null) {
            return false;
        }
        for (String value : permissions) {
            if (ContextCompat.checkSelfPermission(context, value) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    //比较保存的版本号与当前版本号是否一致
    public static boolean isVersionSame(Context context) {
        // An empty saved version leaves nothing to compare, so it counts as the same version.
        if (TextUtils.isEmpty(saveAppVersion)) {
            return true;
        }
        int currVersion = getVersionCode(context);
        // toInt turns non-numeric saved text into 0, so "abc" counts as different unless
        // versionCode is 0; a failed lookup gives -1, which also differs.
        if (toInt(saveAppVersion) != currVersion) {
            return false;
        }
        return true;
    }

    public static String joinStoragePath(Context context, String partialPath) {
        // Joined with no separator: a root of "/storage/emulated/0" plus "/DCIM/Camera/" gives
        // "/storage/emulated/0/DCIM/Camera/", so the partial path needs its own leading slash.
        return getStorageRoot(context) + partialPath;
    }

    public static String getStorageRoot(Context context) {
        // Up to API 29 the shared external storage root is used. On later releases the
        // app-specific external files directory is used instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return context.getExternalFilesDir("").toString();
    }


    public static void hideKeyboardForView(Context context, View view) {
        // Does nothing when the service or the view is missing; flag 0 asks for no special hide
        // behaviour.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //显示或隐藏软键盘
    public static void toggleKeyboard(Context context, View view, boolean show) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Showing toggles the soft input whatever the view is. Hiding needs a view attached to a
        // window, because a detached view has a null window token.
        if (show) {
            inputMethodManager.toggleSoftInput(1000, 2);
        } else if (view != null && view.getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getAppVersionName(Context context) {
        // Any failure, not only a missing package, gives "".
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getToken() {
        UserInfoBean user = getUserInfo();
        // With no stored user or an empty token this gives "0", while getUid and getUserId give ""
        // in the same case.
        return null == user || TextUtils.isEmpty(user.getToken()) ? "0" : user.getToken();
    }

    public static String getUid() {
        UserInfoBean user = getUserInfo();
        return null == user || TextUtils.isEmpty(user.getUid()) ? "" : user.getUid();
    }

    public static String getUserId() {
        UserInfoBean user = getUserInfo();
        return null == user || TextUtils.isEmpty(user.getUserId()) ? "" : user.getUserId();
    }

    public static String currentProvince = "";
    public static String currentCity = "";
    public static String currentDistrict = "";

    /**
     * Fills and returns the given map, or a new one when it is null. "platform" joins the version
     * name, brand, model and OS release with no separators: version "2.1", brand "B", model "M"
     * and release "11" give "Android V2.1 BM11". "device" comes from getDeviceId2, so a first call
     * may write to settings.
     */
    public static Map<String, String> addStringDeviceInfo(Context context, Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("platform", "Android V" + getAppVersionName(context)
                + " " + getDeviceBrand() + getDeviceModel() + getOsVersion());
        map.put("device", getDeviceId2(context));
        return map;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId2(Context context) {
        String imei = "";
        try {
            imei = SettingsStore.getString(context, "local_imei");
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            } else {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    imei = UUID.randomUUID().toString().replace("-", "");
                    SettingsStore.putValue(context, "local_imei", imei);
                    return imei;
                }
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = telephonyManager.getDeviceId();//得到设备默认的IMEI号
                if (TextUtils.isEmpty(imei)) {
                    imei = UUID.randomUUID().toString().replace("-", "");
                }
                SettingsStore.putValue(context, "local_imei", imei);
            }
        } catch (Exception e) {
            imei = UUID.randomUUID().toString().replace("-", "");
            SettingsStore.putValue(context, "local_imei", imei);
        }
        return imei;
    }

    /**
     * Same as addStringDeviceInfo but for maps with Object values, with the same key names and
     * value formats.
     */
    public static Map<String, Object> addObjectDeviceInfo(Context context, Map<String, Object> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("platform", "Android V" + getAppVersionName(context)
                + " " + getDeviceBrand() + getDeviceModel() + getOsVersion());
        map.put("device", getDeviceId2(context));
        return map;
    }


    public static int getVersionCode(Context context) {
        // Stays -1 when the package lookup fails.
        int versionCode = -1;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);

            versionCode = info.versionCode;// 版本号
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    public static String getVersionName(Context context) {
        // Unlike getAppVersionName, only NameNotFoundException is caught here; any other exception
        // reaches the caller.
        String versionName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);

            versionName = info.versionName;//版本名
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String formatMoneyFloat(String money) {
        // Empty input gives "0". Otherwise the text is parsed leniently and printed with at most
        // two decimals and no trailing zeros: "12.50" gives "12.5", "7.00" gives "7", and "abc"
        // gives "0".
        if (TextUtils.isEmpty(money)) {
            return "0";
        }
        DecimalFormat moneyFormat = new DecimalFormat("#.##");
        return moneyFormat.format(toFloat(money));
    }

    //截取汉字指定字数
    public static String substringFont(String text, int length) {
        // Length is counted in UTF-16 characters, so each Chinese character counts as one; length
        // 2 on "abcd" gives "ab", and text no longer than length is returned whole.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (text.length() <= length) {
            return text;
        } else {
            return text.substring(0, length);
        }
    }


    //显示权限提示框，点击跳转到应用设置页
    public static void showPermissionDialog(Context context) {
        String title = context.getString(R.string.warning_tip);
        String message = context.getString(R.string.all_permission);
        String actionText = context.getString(R.string.ok);

        // The dialog cannot be cancelled. Its single button opens this app's system details page,
        // and a failure to start that page is only printed.
        DialogHelper.getInstance().showSingleDialogNotCancelable(context, title, message, actionText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The "package:" URI selects which app's details page the settings screen
                    // opens.
                    Uri uri = Uri.parse("package:" + context.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //显示是否开启权限
    public static void showPermissionDialogWithMessage(Context context, String message) {
        String title = context.getString(R.string.warning_tip);
        String actionText = context.getString(R.string.ok);

        // Same flow as showPermissionDialog, but the caller supplies the message.
        DialogHelper.getInstance().showSingleDialogNotCancelable(context, title, message, actionText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse("package:" + context.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public static int getAge(Date birthDay) {
        Calendar cal = Calendar.getInstance();
        // A birthday in the future gives 0; a null date throws here.
        if (cal.getTimeInMillis() - birthDay.getTime() < 0) {
            return 0;
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayBirth = cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - yearBirth;
        // The year difference drops by one when this year's birthday has not come yet. Born in
        // month 6 on day 15, checked in month 6 on day 14 twenty-four years later, the result is
        // 23. Both months are zero-based, so the comparison holds.
        if (monthNow < monthBirth || (monthNow == monthBirth && dayNow < dayBirth)) {
            age--;
        }
        return age;
    }

    // 格式化金额文本框输入
    public static void formatMoneyInput(Editable editable) {
        // Normalizes a money field in place to one leading yuan sign, one decimal point and at
        // most two decimals. Each step rereads the length because earlier steps change the text.
        // Traces: "." gives "¥0.", "¥05" gives "¥5", "1.5" gives "¥1.5", and "¥1.234" gives
        // "¥1.23".
        try {
            // 只剩货币符号时清空
            if (editable.length() == 1 && editable.charAt(0) == '¥') {
                editable.clear();
            }
            // 如果第一个字符是小数点，则在其之前插入0
            if (editable.length() > 0 && editable.charAt(0) == '.') {
                editable.insert(0, "0");
            }
            // 如果货币符号后第一个字符是小数点，则在其之前插入0
            else if (editable.length() > 0 && editable.charAt(0) == '¥' && editable.length() > 1 && editable.charAt(1) == '.') {
                editable.insert(1, "0");
            }
            // 如果货币符号后是0且其后不是小数点，则删除该0
            if (editable.length() > 2 && editable.charAt(0) == '¥' && editable.charAt(1) == '0' && editable.charAt(2) != '.') {
                editable.delete(1, 2);
            }

            if (editable.length() > 0) {
                // 出现多个小数点时删除最后输入的字符
                if (!(editable.toString().indexOf(".") == editable.toString().lastIndexOf("."))) {
                    // The last character is the one removed, so "¥1.2." becomes "¥1.2".
                    editable.delete(editable.length() - 1, editable.length());
                }

                // 若小数点位数大于2，则删除第三位小数
                String maxText = editable.toString();
                int posDot = maxText.indexOf(".");

                // For "¥1.234" the dot is at 2 and three digits follow it, so index 5 is deleted,
                // leaving "¥1.23".
                if (posDot > 0 && maxText.length() - posDot - 1 > 2) {
                    editable.delete(posDot + 3, posDot + 4);
                }

                // A sign placed somewhere other than the start is removed without adding one at
                // the front in the same call: "5¥" becomes "5".
                if (editable.length() > 0 && editable.charAt(0) != '¥') {
                    int moneyLocal = editable.toString().indexOf("¥");
                    // 开头没有符号时补上，符号在别处时去掉
                    if (moneyLocal == -1) {
                        editable.insert(0, "¥");
                    } else {
                        editable.delete(moneyLocal, moneyLocal + 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 格式化小数文本框输入（最多两位小数）
    public static void formatDecimalInput(Editable editable) {
        // Same rules without the currency sign: ".5" gives "0.5", "05" gives "5", "1.2." gives
        // "1.2", and "3.456" gives "3.45".
        try {
            // 如果第一个字符是小数点，则在其之前插入0
            if (editable.length() > 0 && editable.charAt(0) == '.') {
                editable.insert(0, "0");
            }
            // 去掉开头多余的0
            if (editable.length() >= 2 && editable.charAt(0) == '0' && editable.charAt(1) != '.') {
                editable.delete(0, 1);
            }
            if (editable.length() > 0) {
                // 出现多个小数点时删除最后输入的字符
                if (editable.toString().indexOf(".") != editable.toString().lastIndexOf(".")) {
                    editable.delete(editable.length() - 1, editable.length());
                }

                // 若小数点位数大于2，则删除第三位小数
                String maxText = editable.toString();
                int posDot = maxText.indexOf(".");
                if (posDot > 0 && maxText.length() - posDot - 1 > 2) {
                    editable.delete(posDot + 3, posDot + 4);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //读取金额输入框，返回以分为单位的金额
    public static int getMoneyCents(EditText editText) {
        // The text is trimmed, the yuan sign is stripped, the rest is parsed as a float,
        // multiplied by 100 and rounded: "¥12.34" gives 1234, "abc" gives 0. Rounding absorbs
        // float error such as 0.29 times 100 coming out as 28.999.
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        return Math.round(toFloat(text.replace("¥", "")) * 100.0F);
    }

    //为文本添加字体大小
    public static SpannedString fontSize(String text, int size) {
        SpannableString spannableString = new SpannableString(text);
        // Passing true makes the size count in dp; the span covers the whole text, and the result
        // is an immutable copy.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size, true);
        spannableString.setSpan(sizeSpan, 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannedString(spannableString);
    }

    public static SpannableString formatText(Context context, String text) {
        // trimOrEmpty turns null and "null" into an empty span; the helper then adds its spans in
        // place.
        SpannableString spannableString = new SpannableString(trimOrEmpty(text));
        TextSpanHelper.getInstance().format(context, spannableString);
        return spannableString;
    }

    public static SpannableString decorateText(Context context, String text) {
        SpannableString spannableString = new SpannableString(trimOrEmpty(text));
        TextSpanHelper.getInstance().decorate(context, spannableString);
        return spannableString;
    }

    //修改View背景色
    public static void changeViewBackgroundColor(Context context, View parseView, int resId) {
        // getColor with a theme exists only from API 23, so it is passed a null theme there, and
        // older releases use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            parseView.setBackgroundColor(context.getResources().getColor(resId, null));
        } else {
            parseView.setBackgroundColor(context.getResources().getColor(resId));
        }
    }

    /**
     * 获取系统状态栏的高度，取不到时按25dp计算
     */
    public static int getStatusBarHeight(Context activity) {
        // Three sources are tried in order: the public android dimen "status_bar_height", then a
        // reflective read of the internal R$dimen class, then 25dp. Each later source is used only
        // while the height is still 0, and a reflection exception falls through to the 25dp
        // default.
        int statusBarHeight = 0;
        try {
            Resources resources = activity.getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight == 0) {
                Class c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = resources.getDimensionPixelSize(x);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (statusBarHeight == 0) {
            statusBarHeight = DisplayHelper.getInstance().dpToPx(activity, 25.0F);
        }
        return statusBarHeight;
    }


    //    分享
    public static void shareImage(final Activity activity, String url, SHARE_MEDIA platform, UMShareListener listener) {
        // Local "file:" URIs are decoded into a large bitmap plus a thumbnail. Remote URLs are
        // passed as they are, with an 80px-wide JPEG thumbnail URL. An empty or "null" URL shares
        // with no image and empty text.
        UMImage image = null;
        if (!TextUtils.isEmpty(trimOrEmpty(url))) {
            if (url.startsWith("file:")) {
                Bitmap bitmapLarge = BitmapHelper.getInstance().loadBitmapLarge(activity, Uri.parse(url));
                Bitmap bitmap = BitmapHelper.getInstance().loadBitmapThumbnail(activity, Uri.parse(url));
                UMImage thumbImage = new UMImage(activity, bitmap);
                image = new UMImage(activity, bitmapLarge);
                image.setThumb(thumbImage);
            } else {
                image = new UMImage(activity, url);
                UMImage thumbImage = new UMImage(activity, AppUtils.appendOssJpgResize(url, 80));
                image.setThumb(thumbImage);
            }
            image.compressStyle = UMImage.CompressStyle.QUALITY;
            image.compressFormat = Bitmap.CompressFormat.PNG;
        }
        shareWithListener(activity, platform, "", image, listener);
    }

    //平台分享接口
    public static void shareToPlatform(Activity activity, SHARE_MEDIA platform, String text, UMImage image) {
        // Empty text and a null image are left off the action, and no result callback is
        // registered, unlike shareWithListener.
        ShareAction shareAction = new ShareAction(activity).setPlatform(platform);
        if (!TextUtils.isEmpty(text)) {
            shareAction.withText(text);
        }
        if (image != null) {
            shareAction.withMedia(image);
        }
        shareAction.share();
    }

    public static void shareWithListener(Activity activity, SHARE_MEDIA platform, String text, UMImage image, UMShareListener listener) {
        ShareAction shareAction = new ShareAction(activity).setPlatform(platform);
        if (!TextUtils.isEmpty(text)) {
            shareAction.withText(text);
        }
        if (image != null) {
            shareAction.withMedia(image);
        }
        shareAction.setCallback(listener);
        shareAction.share();
    }

    public static void shareWebPage(FragmentActivity activity, String imageUrl, String title, String content, String shareText, String link) {
        // The image is shrunk to 150px width; without an image URL the launcher icon resource is
        // used. Both targets share the same params: the Weixin content uses title and content,
        // while the Circle content uses shareText for both.
        String shareImage = !TextUtils.isEmpty(imageUrl) ? appendOssJpgResize(imageUrl, 150) : "";
        ShareContent.ShareParams params = !TextUtils.isEmpty(shareImage)
                ? new ShareContent.ShareParams().setImageUrl(shareImage) : null;
        if (params == null) {
            params = new ShareContent.ShareParams().setResId(R.mipmap.ic_launcher);
        }
        WeixinShareContent weixinContent = WeixinShareContent.create(activity, WeixinShareContent.WeixinContentType.WEBPAGE,
                title, content, link, params);
        CircleShareContent circleContent = CircleShareContent.create(activity, CircleShareContent.CircleContentType.WEBPAGE,
                shareText, shareText, link, params);

        new ShareDialog.Builder(activity)
                .addTargets(
                        new WeixinShareHandler(activity, null),
                        new CircleShareHandler(activity, null)
                )
                .addLinkItems(weixinContent, circleContent)
                .show(activity);
    }

    /* 高德地图 */
    public static void openGaodeMap(Context context, String latitude, String longitude) {
        navigateGaodeMap(context, latitude, longitude);
    }

    /* 腾讯地图 */
    public static void openTencentMap(Context context, String lat, String lng) {
        navigateTencentMap(context, lat, lng);
    }

    public static int getAppIconResId(Context context) {
        // An icon id of 0 means the app declares no icon, so the platform default app icon is
        // returned.
        int icon = context.getApplicationInfo().icon;
        if (icon == 0) {
            icon = android.R.drawable.sym_def_app_icon;
        }
        return icon;
    }

    public static void hideKeyboard(Activity context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view supplies the window token; peekDecorView gives null before the window
        // content exists, and then nothing is hidden.
        View mView = context.getWindow().peekDecorView();
        if (inputMethodManager != null && mView != null) {
            inputMethodManager.hideSoftInputFromWindow(mView.getWindowToken(), 0);
        }
    }


    public static void navigateGaodeMap(Context context, String latitude, String longitude) {

        // The target app must be installed before the route URI is built. Latitude and longitude
        // are inserted as given, without checks, and the other query values are fixed. A missing
        // app shows a toast instead.
        if (isPackageInstalled(context, "com.autonavi.minimap")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("androidamap://route/plan?sourceApplication=示例应用&sname=我的位置&dlat="
                        + latitude + "&dlon=" + longitude + "&dev=0&t=0"));
                startActivitySafely(context, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showShortToastRes(context, R.string.gd_map_uninstall);
        }
    }

    public static void navigateBaiduMap(Context context, String latitude, String longitude) {
        if (AppUtils.isPackageInstalled(context, "com.baidu.BaiduMap")) {
            Intent intent;
            try {
                // The destination is written as "latitude,longitude" inside an intent URI that
                // names the target package.
                intent = Intent.parseUri("intent://map/direction?"
                        + "destination=latlng:"
                        + latitude
                        + ","
                        + longitude
                        + "|name:我的终点"
                        + "&mode=driving"
                        + "&&src=appname"
                        + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
                startActivitySafely(context, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showShortToastRes(context, R.string.bd_map_uninstall);
        }
    }

    public static void navigateTencentMap(Context context, String latitude, String longitude) {
        if (AppUtils.isPackageInstalled(context, "com.tencent.map")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The destination coordinates follow tocoord as "latitude,longitude"; driving mode
                // is fixed.
                intent.setData(Uri.parse("qqmap://map/routeplan?type=drive"
                        + "&to=我的终点"
                        + "&tocoord="
                        + latitude
                        + ","
                        + longitude));
                startActivitySafely(context, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showShortToastRes(context, R.string.tx_map_uninstall);
        }
    }


    public static boolean isPackageInstalled(Context context, String packageName) {
        // Scans every installed package name, trimmed, for an exact match, so the cost grows with
        // the number of installed apps.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String pn = trimOrEmpty(packages.get(i).packageName);
                if (pn.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static float computeScaleFit(Rect boundary, Rect imageRect) {
        // Compares aspect ratios. When the image is relatively wider than the boundary, the height
        // ratio is returned, otherwise the width ratio, so the scaled image covers the boundary
        // and overflows on one axis. Image 400x200 in a 300x300 boundary: 2 > 1, so the result is
        // 300/200 = 1.5, giving 600x300.
        if ((float) imageRect.width() / imageRect.height() > (float) boundary.width() / boundary.height()) {
            return (float) boundary.height() / imageRect.height();
        } else {
            return (float) boundary.width() / imageRect.width();
        }
    }

    public static void showShortToastText(Context context, String text) {
        // Short text toasts skip empty text, while showLongToastText only checks the context.
        if (context != null && !TextUtils.isEmpty(text)) {
            ToastUtils.showShort(context, text);
        }
    }

    public static void showShortToastRes(Context context, int resId) {
        if (context != null) {
            ToastUtils.showShort(context, context.getString(resId));
        }
    }

    public static void showLongToastText(Context context, String text) {
        if (context != null) {
            ToastUtils.showLong(context, text);
        }
    }

    public static void showLongToastRes(Context context, int resId) {
        if (context != null) {
            ToastUtils.showLong(context, context.getString(resId));
        }
    }

    public static boolean isMainActivityRunning(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks at up to 30 tasks and matches any base activity whose class name contains
            // "MainActivity" as a substring; any exception gives false.
            List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(30);
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.baseActivity.getClassName().contains("MainActivity")) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }


    public static String trimOrEmpty(String text) {
        // The literal text "null" is treated like null; other text is trimmed, so "  a " gives
        // "a".
        if (text != null && !text.equals("null")) {
            return text.trim();
        }
        return "";
    }

    //格式化“省-市-区”形式的地区名，去掉重复部分
    public static String formatRegionName(String region) {
        // A repeated first part collapses: "A-A" gives "A" and "A-A-B" gives "AB". Otherwise
        // dashes become spaces, so "A-B-C" gives "A B C". Text with no dash is just trimmed. Parts
        // are compared without trimming.
        if (trimOrEmpty(region).contains("-")) {
            String[] parts = trimOrEmpty(region).split("-");
            if (parts.length == 2 && parts[0].equals(parts[1])) {
                return trimOrEmpty(parts[0]);
            }
            if (parts.length == 3 && parts[0].equals(parts[1])) {
                return trimOrEmpty(parts[0]) + trimOrEmpty(parts[2]);
            }
            return trimOrEmpty(region).replace("-", " ");
        }
        return trimOrEmpty(region);
    }

    //取出城市名（去掉“市”），并用括号括起来
    public static String formatCityInBrackets(String region) {
        String city = "";
        // Dashed text uses its second part, other text is used whole, and every "市" is removed:
        // "P-X市-D" and "X市" both give "(X)". An empty city returns "" without brackets.
        if (trimOrEmpty(region).contains("-")) {
            String[] parts = trimOrEmpty(region).split("-");
            if (parts.length >= 2) {
                city = trimOrEmpty(parts[1]).replace("市", "");
            }
        } else {
            city = trimOrEmpty(region).replace("市", "");
        }
        if (!TextUtils.isEmpty(city)) {
            return "(" + city + ")";
        }
        return city;
    }


    public static void dialPhone(Context context, String number) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call; an
        // empty number does nothing.
        if (!TextUtils.isEmpty(number)) {
            try {
                Intent intent = new Intent();
                StringBuffer buffer = new StringBuffer("tel:");
                buffer.append(number);
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse((buffer.toString())));
                startActivitySafely(context, intent);
            } catch (Exception e) {
                AppUtils.showShortToastText(context, "该设备不支持拨号功能");
            }
        }
    }


    public static void startActivitySafely(Context context, Intent intent) {
        // The transition runs only after startActivity returns normally; failures, such as no
        // activity matching the intent, are printed and swallowed.
        try {
            context.startActivity(intent);
            applyForwardTransitionIfActivity(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startFragmentForResult(Fragment fragment, Intent intent, int requestCode) {
        // Every exception is swallowed without logging, including the one from a fragment with no
        // activity.
        try {
            fragment.startActivityForResult(intent, requestCode);
            applyForwardTransition(fragment.getActivity());
        } catch (Exception e) {
        }
    }

    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            applyForwardTransition(activity);
        } catch (Exception e) {
        }
    }

    public static String appendOssJpgResize(String oss, int size) {
        if (TextUtils.isEmpty(oss)) {
            return "";
        }
        // The query is appended to the given text: "u" with size 80 gives
        // "u?x-oss-process=image/resize,w_80/format,jpg".
        return oss + "?x-oss-process=image/resize,w_" + size + "/format,jpg";
    }

    public static String maskName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Keeps the first half of the characters, rounded down and at least 1, then adds "***":
        // "abcd" gives "ab***", "abc" gives "a***", and "a" gives "a***". The count uses the
        // trimmed length, but the substring is taken from the untrimmed name.
        int count = name.trim().length(), half = Math.max((count / 2), 1);
        StringBuffer builder = new StringBuffer();
        builder.append(name.substring(0, half));
        builder.append("***");
        return builder.toString();
    }

    public static String maskSurname(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Keeps the first character and picks the number of stars by length: 1 or 2 characters get
        // one star, 3 get two, and longer names get three, so "abcd" gives "a***".
        String resolve = "";
        String subStr = name.substring(0, 1);
        switch (name.length()) {
            case 1:
            case 2:
                resolve = subStr + "*";
                break;
            case 3:
                resolve = subStr + "**";
                break;
            default:
                resolve = subStr + "***";
                break;
        }
        return resolve;
    }

    public static String maskIdCard(String idCard) {
        // Null gives "", and text shorter than 18 is returned unchanged. Otherwise each run of 18
        // digits keeps its first 3 and last 4: "123456789012345678" gives "123****5678". A value
        // ending in X has only 17 digits in a row, so it is left unchanged.
        return !TextUtils.isEmpty(idCard) && idCard.length() >= 18
                ? idCard.replaceAll("(\\d{3})\\d{11}(\\d{4})", "$1****$2") : (idCard == null ? "" : idCard);
    }

    public static String maskPhone(String phone) {
        // Each run of 11 digits keeps its first 3 and last 4 around four stars: "12345678901"
        // gives "123****8901".
        return !TextUtils.isEmpty(phone) && phone.length() >= 11
                ? phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") : (phone == null ? "" : phone);
    }

    public static String calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        // A coordinate of exactly zero is taken as unknown and gives "".
        if (lat1 == 0 || lon1 == 0 || lat2 == 0 || lon2 == 0) {
            return "";
        }
        try {
            double EARTH_RADIUS = 6371;//地球半径
            // Haversine with a 6371 km radius; these two variables hold the latitude and longitude
            // differences in radians.
            double radLat1 = Math.toRadians(lat2 - lat1);
            double radLat2 = Math.toRadians(lon2 - lon1);
            double a = Math.sin(radLat1 / 2) * Math.sin(radLat1 / 2)
                    + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                    * Math.sin(radLat2 / 2) * Math.sin(radLat2 / 2);
            double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
            double d = EARTH_RADIUS * c;
            //超过1公里保留2位小数显示km，否则显示m
            DecimalFormat numberFormat = new DecimalFormat("#.##");
            // Over 1 km, up to two decimals in km are shown, so 1.2345 gives "1.23km"; otherwise
            // whole metres, so 0.35 gives "350m".
            if (d > 1) {
                return numberFormat.format(d) + "km";
            } else {
                numberFormat = new DecimalFormat("#");
                return numberFormat.format(d * 1000) + "m";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取当前窗口屏幕亮度
    public static float getScreenBrightness(Activity context) {
        try {
            // A window with no brightness override reports -1 here; 0 is returned only when
            // reading fails.
            WindowManager.LayoutParams params = context.getWindow().getAttributes();
            return params.screenBrightness;
        } catch (Exception e) {
        }
        return 0;
    }

    //修改当前窗口屏幕亮度
    public static void setScreenBrightness(Activity context, float brightness) {
        // Values of 0 or below are ignored, so this method cannot reset the window to its default
        // brightness.
        if (brightness <= 0) {
            return;
        }
        try {
            WindowManager.LayoutParams params = context.getWindow().getAttributes();
            /*
             * screenBrightness取值范围为0-1，传入值按0-255换算
             */
            params.screenBrightness = brightness * (1f / 255f);
            context.getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showNavigationDialog(final Context baseContext, final String latitude, final String longitude) {
        // Two entries, each dismissing the sheet before launching its map; those helpers show a
        // toast when the map app is missing.
        final ActionSheetDialog dialog = new ActionSheetDialog(baseContext);
        dialog.setTitle(R.string.navigate);
        dialog.addItem(baseContext.getString(R.string.tx_map), new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                openTencentMap(baseContext, latitude, longitude);
            }
        });
        dialog.addItem(baseContext.getString(R.string.gd_map), new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                openGaodeMap(baseContext, latitude, longitude);
            }
        });
        dialog.show();
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static void setTextViewColor(Context context, TextView textView, int resId) {
        // Same API 23 split as changeViewBackgroundColor, since getColor with a theme needs API
        // 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextColor(context.getResources().getColor(resId, null));
        } else {
            textView.setTextColor(context.getResources().getColor(resId));
        }
    }

    public static void setButtonTextColor(Context context, Button button, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            button.setTextColor(context.getResources().getColor(resId, null));
        } else {
            button.setTextColor(context.getResources().getColor(resId));
        }
    }

    public static String addWatermark(String originUrl) {
        // Empty input gives "". The fixed watermark parameters are appended, and dx takes the
        // current time as formatted by DateUtils with pattern yyyyMMddHH, so the URL changes every
        // hour.
        if (TextUtils.isEmpty(originUrl)) {
            return "";
        }
        String date = DateUtils.getInstance().getCurrentTime("yyyyMMddHH");
        StringBuffer buffer = new StringBuffer();
        buffer.append(originUrl);
        buffer.append("?watermark/2/text/5paw5py65rGH/fill/IzNEM0QzRA/fontsize/40/dissolve/15/gravity/northeast/dx/");
        buffer.append(date);
        buffer.append("/dy/0/batch/1/degree/45");
        return buffer.toString();
    }

    public static boolean isLegacyFlag() {
        return false;
    }

    public static boolean isFlagDisabled() {
        return false;
    }

    public static boolean isValidIdCard(String idCard) {
        // 基本长度和格式校验
        if (!idCard.matches("^\\d{17}[0-9Xx]$")) {
            return false;
        }
        // 计算校验位
        char[] ch = idCard.toUpperCase().toCharArray();
        int[] weight = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] validate = new char[]{'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < ch.length - 1; i++) {
            // Weighted sum of the first 17 digits; the remainder mod 11 indexes the check table,
            // so remainder 0 expects '1' and remainder 2 expects 'X'. toUpperCase lets a lowercase
            // x match.
            sum += (ch[i] - '0') * weight[i];
        }

        char lastChar = ch[ch.length - 1];
        char suggestCode = validate[sum % 11];

        return lastChar == suggestCode;
    }

    public static boolean isDivisible(int number, int by) {
        // Java's % takes the sign of number, so isDivisible(-4, 2) is true; by of 0 throws
        // ArithmeticException.
        return number % by == 0;
    }

    public static boolean isRemainderLast(int number, int by) {
        // 7 with by 4 gives remainder 3, which equals 3, so true. With by of 2 or more, negative
        // numbers give a remainder of 0 or below and always return false.
        return number % by == by - 1;
    }

    public static int getAgeFromIdCard(String idCard) {
        // Characters 6 to 13 are read as a yyyyMMdd birth date. Strings shorter than 14 throw, and
        // only a ParseException is turned into 0.
        String dateStr = idCard.substring(6, 6 + 8);
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        Date birthday = null;
        try {
            birthday = sf.parse(dateStr);
            return getAge(birthday);
        } catch (ParseException e) {
            return 0;
        }
    }

    // 根据身份证倒数第二位判断性别：奇数返回0，偶数返回1
    public static int getGenderFromIdCard(String idCard) {
        // The parity of the second-to-last character decides the result; a non-digit there parses
        // to 0, which is even, so it gives 1.
        if (toInt(idCard.substring(idCard.length() - 2, idCard.length() - 1)) % 2 == 1) {
            return 0;
        }
        return 1;
    }


    // 判断一个数组变量是否全部等于0
    public static boolean isAllZero(int[] variable) {
        // Null and empty arrays give false rather than a vacuous true.
        if (null == variable || variable.length == 0) {
            return false;
        }
        for (int i = 0; i < variable.length; i++) {
            if (variable[i] != 0) {
                return false;
            }
        }
        return true;
    }

    // 列表不足20条且没有元素包含该文本时返回true
    public static boolean canAddToList(List<String> list, String text) {
        // Refuses when the list is null, the text is empty, or the list already has 20 entries.
        // Matching is by substring, so "ab" is refused when the list holds "cab".
        if (list != null && !TextUtils.isEmpty(text) && list.size() < 20) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).contains(text)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static List<Rect> getVisibleRects(List<View> views) {
        List<Rect> rects = new ArrayList<>();
        // Null views are skipped, so the result can be shorter than the input, and its indexes may
        // not match the input's.
        for (View view : views) {
            Rect rect = new Rect();
            if (null != view) {
                view.getGlobalVisibleRect(rect);
                rects.add(rect);
            }
        }
        return rects;
    }

    public static Rect getVisibleRect(View view) {
        // A null view gives an empty Rect with all edges at 0.
        Rect rect = new Rect();
        if (null != view) {
            view.getGlobalVisibleRect(rect);
        }
        return rect;
    }

    public static boolean isAlipayInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("alipays://"));
        List<ResolveInfo> resolveInfo = pm.queryIntentActivities(intent,
                PackageManager.GET_SIGNATURES);
        if (resolveInfo != null && resolveInfo.size() > 0) {
            return true;
        }
        return false;
    }

    public static boolean isDrawableFile(String path) {
        // Decodes the whole file into a Drawable just to test it; null means the file cannot be
        // read or is not an image.
        return Drawable.createFromPath(path) != null;
    }

    /**
     * 32位md5加密
     */
    public static String md5(String string) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // The bytes use the platform default charset.
            md5.update(string.getBytes());
            byte[] encryption = md5.digest();

            StringBuffer strBuf = new StringBuffer("");
            for (int i = 0; i < encryption.length; i++) {
                // Each byte is made unsigned and written as two lowercase hex digits with a
                // leading 0 when needed: -1 gives "ff" and 10 gives "0a", so 16 bytes give 32
                // characters.
                int temp = encryption[i];
                if (temp < 0) {
                    temp += 256;
                }
                if (temp < 16) {
                    strBuf.append("0");
                }
                strBuf.append(Integer.toHexString(temp));
            }

            return strBuf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static byte[] decodeBase64Bytes(String text) {
        try {
            // Returns null when the input is not valid Base64.
            return Base64.decode(text, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //解码失败时返回原文本
    public static String decodeBase64(String text) {
        try {
            // The decoded bytes are read as UTF-8; on failure the input itself is returned, so the
            // caller cannot tell a failed decode from its result.
            return new String(Base64.decode(text, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
    }

    //编码失败时返回原文本
    public static String encodeBase64(String text) {
        try {
            // NO_WRAP keeps the output on one line; the input bytes use the platform default
            // charset.
            return new String(Base64.encode(text.getBytes(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
    }

    //OSS图片按宽高裁剪缩放并添加水印
    public static String appendOssWatermarkResize(String oss, int width, int height) {
        if (TextUtils.isEmpty(oss)) {
            return "";
        }
        // m_fill fills and crops to the given height and width, then the image becomes JPEG with a
        // fixed watermark segment anchored at the southeast corner.
        return oss + "?x-oss-process=image/resize,m_fill," + "h_" + height + ",w_" + width
                + "/format,jpg/watermark,image_d2F0ZXJtYXJrL3RpdGxlX2xvZ28ucG5nP3gtb3NzLXByb2Nlc3M9aW1hZ2UvcmVzaXplLFBfMjA,t_80,g_se,x_20,y_20";
    }

    public static String appendOssWatermark(String oss) {
        if (TextUtils.isEmpty(oss)) {
            return "";
        }
        // Same watermark, but the size is bounded at width 1200 and height 3000 instead of
        // cropping to a given size.
        return oss + "?x-oss-process=image/resize,w_1200,h_3000/format,jpg/watermark,image_d2F0ZXJtYXJrL3RpdGxlX2xvZ28ucG5nP3gtb3NzLXByb2Nlc3M9aW1hZ2UvcmVzaXplLFBfMjA,t_80,g_se,x_20,y_20";
    }

    public static String appendOssPngResize(String oss, int size) {
        if (TextUtils.isEmpty(oss)) {
            return "";
        }
        // PNG counterpart of appendOssJpgResize: "u" with size 100 gives
        // "u?x-oss-process=image/resize,w_100/format,png".
        return oss + "?x-oss-process=image/resize,w_" + size + "/format,png";
    }


    public static int toInt(Object object) {
        try {
            // "" + object turns null into "null", which fails to parse and gives 0. Decimals such
            // as "3.5" and text with surrounding spaces also give 0; a leading + or - is accepted.
            return Integer.valueOf("" + object);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int toIntOrMinusOne(Object object) {
        try {
            // Same parsing, but failure gives -1, so callers can tell a failure from a real 0,
            // though not from a real "-1".
            return Integer.valueOf("" + object);
        } catch (Exception e) {
            return -1;
        }
    }

    public static Float toFloat(Object object) {
        try {
            // Float.valueOf trims whitespace and accepts forms like "1e3", which gives 1000;
            // failure gives 0. The Long and Double versions below follow the same pattern.
            return Float.valueOf("" + object);
        } catch (Exception e) {
            return 0f;
        }
    }

    public static Long toLong(Object object) {
        try {
            return Long.valueOf("" + object);
        } catch (Exception e) {
            return 0L;
        }
    }

    public static Double toDouble(Object object) {
        try {
            return Double.valueOf("" + object);
        } catch (Exception e) {
            return 0d;
        }
    }

    public static String formatTwoDecimals(float amount) {
        // Up to two decimals with trailing zeros dropped: 3.10 gives "3.1" and 2.0 gives "2".
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(amount);
    }

    public static String formatOneDecimal(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "0";
        }
        // One decimal at most: "3.14" gives "3.1"; empty gives "0" and non-numeric text gives "0".
        DecimalFormat df = new DecimalFormat("#.#");
        return df.format(toFloat(amount));
    }

    public static float calculateWidthRatio(int divisor, Rect rect, float scale) {
        // Width 1080 with divisor 360 and scale 1.5 gives 2.0; a zero divisor or scale gives
        // Infinity or NaN instead of throwing.
        return (float) rect.width() / (divisor * scale);
    }

    public static float calculateHeightRatio(int divisor, Rect rect, float scale) {
        return (float) rect.height() / (divisor * scale);
    }

    public static String centsToYuan(String cents) {
        // "1234" gives "12.34", "1200" gives "12", and non-numeric text gives "0".
        if (TextUtils.isEmpty(cents)) {
            return "0";
        }
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(AppUtils.toFloat(cents) / 100f);
    }

    public static String getUrlParam(String url, String param) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(param)) return "";
        String result = "";
        try {
            Uri uri = Uri.parse(url);
            // An absent parameter makes this null. An opaque URI makes getQueryParameter throw,
            // and the result then stays "".
            result = uri.getQueryParameter(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void scrollToPosition(SuperRecyclerView superRecyclerView, int currentItem) {
        // The cast needs a LinearLayoutManager or subclass; offset 0 puts the item flush with the
        // top edge.
        LinearLayoutManager mLayoutManager = (LinearLayoutManager)
                (superRecyclerView.getLayoutManager());
        mLayoutManager.scrollToPositionWithOffset(currentItem, 0);
    }

    public static String getCameraDirectory(Context context) {
        // The returned path ends with a slash, so file names can be appended directly.
        return AppUtils.joinStoragePath(context, "/DCIM/Camera/");
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static UserInfoBean getUserInfo() {
        UserInfoBean userInfo = null;
        try {
            // LitePal returns the first stored row. The result is null when no row exists or the
            // query throws, which getToken, getUid and getUserId handle.
            userInfo = DataSupport.findFirst(UserInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }
}
