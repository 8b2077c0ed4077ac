/*
 * Checks a remote XML manifest for a newer app version, asks the user about it, and downloads and
 * installs the new APK. update() checks the network and fetches the manifest on a worker thread,
 * and parseNewsXml fills mUpdateInfo. parseNewsXml then posts to handler on the main thread, which
 * compares version codes and shows the update prompt or reports No. startUpdate works only after a
 * successful parse has left a download URL in mUpdateInfo. It shows a progress dialog and streams
 * the file on another thread, which posts percentages to downloadHandler; at 100 that handler
 * launches the installer. The worker threads write mUpdateInfo and mApkFile, and the main-thread
 * handlers read them.
 */
package com.zaltaro.massage.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.UpdateInfoBean;

import app.util.AppUtils;
import app.util.DisplayHelper;
import app.util.LogUtils;
import app.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.UUID;

import org.apache.commons.lang3.StringEscapeUtils;
import org.xmlpull.v1.XmlPullParser;

public class UpdateAgent {

    /**
     * Set only by update(), and used by handler, downloadHandler and installApk, so update() must
     * have run before a finished download can be installed.
     */
    public Context mContext;

    /**
     * Receives every status result; each call site checks for null, so running without a listener
     * is allowed.
     */
    public UpdateListener mUpdateListener = null;

    //用于下载apk
    public ProgressBar pbDownload;
    /**
     * Both this and pbDownload are assigned by showDownloadDialog and stay null if that dialog was
     * not shown; downloadHandler and updateProgress check for null before use.
     */
    public Button btnInstall;
    /**
     * Written by the download thread before any bytes arrive, then read on the main thread by the
     * install button and downloadHandler.
     */
    public File mApkFile;

    //url为对应xml文件的url
    public final String mUpdateUrl = System.getProperty("massage.update.url", "https://updates.example/update/update.xml");
    /**
     * Replaced with a fresh bean at the start of each parse, so after a parse error it holds
     * whatever tags were read before the failure.
     */
    public UpdateInfoBean mUpdateInfo = null;

    public UpdateAgent(){}

    public void setUpdateListener(UpdateListener listener){
        mUpdateListener = listener;
    }

    /**
     * Returns silently when no manifest with a download URL has been parsed. The download starts
     * even when showDownloadDialog returns null, in which case progress is simply not shown.
     */
    public void startUpdate(Context context) {

        if (mUpdateInfo != null && !TextUtils.isEmpty(mUpdateInfo.getDownloadUrl())) {
            if (mUpdateListener != null) {
                mUpdateListener.onUpdateResult(UpdateStatus.Download);
            }
            AlertDialog dialog = showDownloadDialog(context,mUpdateInfo);
            startDownload(context,mUpdateInfo,dialog);
        }
    }

    /**
     * Uses a "download" folder under AppUtils.getStorageRoot, created if missing, while external
     * storage is mounted; otherwise it falls back to the app's internal cache directory.
     */
    public static File getDownloadFileDir(Context context) {
        File cacheDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = new File(AppUtils.getStorageRoot(context), "download");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        } else {
            cacheDir = context.getCacheDir();
        }
        return cacheDir;
    }

    //安装下载的apk
    private void installApk(Context context, File apkFile) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromFile(apkFile);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            }
            // Launches with mContext from update(), not with the context parameter.
            AppUtils.startActivitySafely(mContext, intent);
        } catch (Exception e) {
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside its configured paths; this and any launch failure are only printed, so the
            // user sees nothing.
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main looper so dialogs can be shown; what 1 means the manifest was parsed, any
     * other value means fetching or parsing failed.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: installed version 12 and manifest version 13 opens the prompt; 13 against
            // 13 reports No.
            if (msg.what == 1) {
                // 取出版本信息bean 并进行比较
                if (mUpdateInfo != null && AppUtils.getVersionCode(mContext) < mUpdateInfo.getVersionCode()) {
                    updateDialog(mContext);
                } else if (mUpdateListener != null) {
                    mUpdateListener.onUpdateResult(UpdateStatus.No);
                }
                //记录更新信息
                if(mUpdateInfo!=null){
                    // Logged as JSON whether or not an update is offered.
                    LogUtils.getInstance().log("update_info",new Gson().toJson(mUpdateInfo));
                }
            } else {
                if (mUpdateListener != null) {
                    mUpdateListener.onUpdateResult(UpdateStatus.No);
                }
            }
        }
    };


    public final int BUFFER_SIZE = 10 * 1024;
    /**
     * what 1 carries a percentage in arg1; what 0 means the download failed.
     */
    public Handler downloadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                updateProgress(msg.arg1);
                // On reaching 100 the installer opens at once, and the install button is revealed
                // so the user can reopen the installer after leaving it.
                if (msg.arg1 >= 100) {
                    installApk(mContext, mApkFile);
                    if (btnInstall != null) {
                        btnInstall.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (mUpdateListener != null) {
                    mUpdateListener.onUpdateResult(UpdateStatus.No);
                }
            }
        }
    };

    /**
     * Streams the APK to getDownloadFileDir on a new thread, posting to downloadHandler rather
     * than touching views directly.
     */
    private void startDownload(Context context, UpdateInfoBean updateInfo, AlertDialog dialog) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String downloadUrl = updateInfo.getDownloadUrl();
                FileOutputStream fos = null;
                InputStream is = null;
                try {
                    // 建立一个URL对象
                    URL url = new URL(downloadUrl);
                    // 建立一个远程连接句柄，此时尚未真正连接
                    HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
                    // 设置请求方式
                    urlConn.setRequestMethod("GET");
                    // 不向连接写出数据
                    urlConn.setDoOutput(false);
                    // 设置连接超时时间为10000ms
                    urlConn.setConnectTimeout(10 * 1000);
                    // 设置读取超时时间为10000ms
                    urlConn.setReadTimeout(10 * 1000);
                    urlConn.setRequestProperty("Connection", "Keep-Alive");
                    urlConn.setRequestProperty("Charset", "UTF-8");
                    urlConn.setRequestProperty("Accept-Encoding", "identity");
                    urlConn.setUseCaches(false);
                    // 开启实际连接
                    urlConn.connect();
                    // 取得文件大小
                    long filesize = urlConn.getContentLength();
                    // 初始化下载量
                    long downLoadLength = 0;
                    // 得到输入流
                    is = urlConn.getInputStream();
                    // 获取下载后文件存放路径
                    File cacheDir = getDownloadFileDir(context);
                    // 获取apk文件的文件名
                    String filename = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
                    mApkFile = new File(cacheDir, filename);
                    // An existing file with the same name is overwritten.
                    fos = new FileOutputStream(mApkFile);
                    //读取到的数据长度
                    int len;
                    //每次读取 以10K读
                    byte[] buf = new byte[10 * 1024];
                    //当前下载百分比
                    int progress = 0;
                    while ((len = is.read(buf)) != -1) {
                        //将读取到的数据写到File
                        downLoadLength += len;
                        fos.write(buf, 0, len);
                        //计算当前下载百分比，并通过handler发出
                        int progress1 = filesize > 0 ? (int) (downLoadLength * 100 / filesize) : 0;
                        // Only a change in percentage is posted, so there is at most one message
                        // per percentage step however many 10 KB chunks are read.
                        if (progress1 != progress) {
                            Message m = new Message();
                            m.what = 1;
                            m.arg1 = progress1;
                            downloadHandler.sendMessage(m);
                        }
                        progress = progress1;
                    }
                    // When the size was unknown or fewer bytes arrived than declared, the loop
                    // ends below 100, so a final 100 is forced, which still triggers installation.
                    if (progress < 100) {
                        Message m = new Message();
                        m.what = 1;
                        m.arg1 = 100;
                        downloadHandler.sendMessage(m);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failure is reported as what 0, which downloadHandler turns into
                    // UpdateStatus.No.
                    Message m = new Message();
                    m.what = 0;
                    downloadHandler.sendMessage(m);
                    // The progress dialog is dismissed here; errors from dismissing are only
                    // printed.
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } finally {
                    // Both streams are closed on success and on failure, and close errors are
                    // ignored.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception e2) {

                        }
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception e2) {

                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Returns null when the context is missing or its activity is finishing, or when there is no
     * download URL; otherwise it stores the progress bar and install button in fields for the
     * download callbacks.
     */
    private AlertDialog showDownloadDialog(Context context, UpdateInfoBean updateInfo) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        if (updateInfo == null || TextUtils.isEmpty(updateInfo.getDownloadUrl())) {
            return null;
        }
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_download, null);

        pbDownload = view.findViewById(R.id.pb_download);
        btnInstall = view.findViewById(R.id.btn_install);

        btnInstall.setOnClickListener(v -> {
            installApk(context, mApkFile);
        });

        // AlertDialog installs its own layout when first shown, so setContentView must come after
        // show() for the custom view to replace it.
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Width is the context width minus 50 dp as converted by DisplayHelper; for example, 1080
        // px minus 150 px gives 930 px.
        p.width = DisplayHelper.getInstance().getContextWidth(context) - DisplayHelper.getInstance().dpToPx(context, 50.0F);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);
        // A transparent window background lets the inflated layout's own background show without
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    private void updateProgress(int progress) {
        if (pbDownload != null) {
            pbDownload.setProgress(progress);
        }
    }

    /**
     * Stores the context for the later callbacks, then reports NetError without starting a thread
     * when there is no connection.
     */
    public void update(Context context) {
        mContext = context;
        boolean isNetWorkState = NetworkUtils.isNetworkConnected(context);

        if (!isNetWorkState) {
            if (mUpdateListener != null) {
                mUpdateListener.onUpdateResult(UpdateStatus.NetError);
            }
            return;
        }

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // A random UUID query makes each request URL unique, so HTTP caches cannot
                    // return an old manifest.
                    URL url = new URL(mUpdateUrl + "?" + UUID.randomUUID());
                    // 开启一个连接 并设置不经过代理服务器
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    // Only status 200 counts as success; any other code, like any exception,
                    // reaches handler as 0 and becomes No.
                    if (conn.getResponseCode() == 200) {
                        InputStream input = conn.getInputStream();
                        // 解析Xml文件
                        parseNewsXml(input);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }
            }
        }.start();
    }


    /**
     * Reports No instead of showing anything when the context has no live activity or the manifest
     * has no download URL. The update button sends Yes and the close icon sends NotNow; both
     * dismiss the dialog.
     */
    private void updateDialog(Context context) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            if (mUpdateListener != null) {
                mUpdateListener.onUpdateResult(UpdateStatus.No);
            }
            return;
        }
        if (mUpdateInfo == null || TextUtils.isEmpty(mUpdateInfo.getDownloadUrl())) {
            if (mUpdateListener != null) {
                mUpdateListener.onUpdateResult(UpdateStatus.No);
            }
            return;
        }

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_update, null);
        TextView tvUpdateLog = view.findViewById(R.id.tv_tip);
        if (!TextUtils.isEmpty(mUpdateInfo.getUpdateLog())) {
            // unescapeJava turns escapes such as a literal backslash-n in the manifest text into
            // real line breaks.
            tvUpdateLog.setText(StringEscapeUtils.unescapeJava(mUpdateInfo.getUpdateLog()));
        }
        view.findViewById(R.id.btn_update).setOnClickListener(v -> {
            dialog.dismiss();
            if (mUpdateListener != null) {
                mUpdateListener.onUpdateResult(UpdateStatus.Yes);
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (mUpdateListener != null) {
                mUpdateListener.onUpdateResult(UpdateStatus.NotNow);
            }
            dialog.dismiss();
        });

        //MustUpdate 表示不能直接关闭 只能强制更新
        if (AppUtils.trimOrEmpty(mUpdateInfo.getMustUpdate()).equalsIgnoreCase("true")) {
            view.findViewById(R.id.iv_close).setVisibility(View.GONE);
        }

        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    // 解析Xml文件
    private void parseNewsXml(InputStream inputStream) {
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(inputStream, "utf-8");
            int type = parser.getEventType();
            //保存版本信息
            mUpdateInfo = new UpdateInfoBean();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        int vc;
                        switch (parser.getName()) {
                            //如果当前标签为“versionCode”
                            case "versionCode":
                                String versionCode = parser.nextText();
                                vc = AppUtils.toInt(versionCode);
                                mUpdateInfo.setVersionCode(vc);
                                break;
                            //如果当前标签为“downloadUrl”
                            case "downloadUrl":
                                String downloadUrl = parser.nextText();
                                mUpdateInfo.setDownloadUrl(downloadUrl);
                                break;
                            case "log":
                                String log = parser.nextText();
                                mUpdateInfo.setUpdateLog(log);
                                break;
                            case "mustUpdate":
                                String mustUpdate = parser.nextText();
                                mUpdateInfo.setMustUpdate(mustUpdate);
                                break;
                        }
                        break;
                }
                type = parser.next();
            }
            // Posted after the whole document is read, even if none of the four tags appeared.
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(0);
        }
    }
}
