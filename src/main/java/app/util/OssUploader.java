/*
 * Builds server addresses for stored images and uploads picture bytes to them. uploadImageFromUri
 * compresses the image through BitmapHelper on a new thread. It then PUTs the JPEG to the same
 * address getFileUrl later returns, and reports progress, success or failure to ImageCallback by
 * posting to the main-thread handler. ProgressRequestBody writes the bytes in chunks and posts a
 * progress update after each one. setImageCallback must be called before uploading, since each
 * outcome is delivered through that callback. The instance from create() has no Activity and
 * serves only for building addresses.
 */
package app.util;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.UUID;

import app.net.HostConfig;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * 图片上传（阿里云OSS不可用，上传到服务器的 /oss/{objectKey}，并由同一地址取回）
 */
public class OssUploader {

    public static final MediaType JPEG = MediaType.get("image/jpeg");

    public Activity activity;
    public ImageCallback imageCallback;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    // 仅用于拼接图片地址
    public static OssUploader create() {
        return new OssUploader(null);
    }

    public OssUploader(Activity activity) {
        this.activity = activity;
    }

    public void setImageCallback(ImageCallback imageCallback) {
        this.imageCallback = imageCallback;
    }

    // 对象key转完整地址；完整地址原样返回，空值返回空串
    public String getFileUrl(String objectKey) {
        if (TextUtils.isEmpty(objectKey)) {
            return "";
        }
        if (objectKey.startsWith("http://") || objectKey.startsWith("https://")) {
            return objectKey;
        }
        return HttpUrl.get(HostConfig.baseUrl).resolve("/oss/" + objectKey).toString();
    }

    /**
     * 压缩并上传图片，结果在主线程回调 ImageCallback
     *
     * @param uri      图片Uri
     * @param index    第几张图片
     * @param uriToUrl 不为null时记录 uri -> 上传后的地址
     */
    public void uploadImageFromUri(final Uri uri, final int index, final Map<String, String> uriToUrl) {
        // A random UUID with dashes removed, plus the index, gives a unique key; index 2 yields
        // the 32 hex characters followed by '_2.jpg'.
        final String objectKey = UUID.randomUUID().toString().replace("-", "") + "_" + index + ".jpg";
        new Thread(() -> {
            byte[] bytes = BitmapHelper.getInstance().compressUriToJpegBytes(activity, uri);
            // An empty compression result counts as failure, and no request is sent.
            if (bytes.length == 0) {
                mainHandler.post(() -> imageCallback.onFailure2());
                return;
            }
            Request request = new Request.Builder()
                    .url(getFileUrl(objectKey))
                    .put(new ProgressRequestBody(bytes))
                    .build();
            boolean uploaded;
            // Runs a synchronous call on this background thread and bypasses any system proxy. A
            // non-2xx status and an IOException both count as failure.
            try (Response response = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build().newCall(request).execute()) {
                uploaded = response.isSuccessful();
            } catch (IOException e) {
                e.printStackTrace();
                uploaded = false;
            }
            // Copied into a final local so the main-thread lambda can capture it.
            final boolean success = uploaded;
            mainHandler.post(() -> {
                if (success) {
                    String url = getFileUrl(objectKey);
                    // The map is written on the main thread, keyed by the Uri's string form.
                    if (uriToUrl != null) {
                        uriToUrl.put(uri.toString(), url);
                    }
                    imageCallback.onSuccess2(url);
                } else {
                    imageCallback.onFailure2();
                }
            });
        }).start();
    }

    // 分段写出图片数据并回调上传进度
    public class ProgressRequestBody extends RequestBody {
        public byte[] bytes;

        public ProgressRequestBody(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public MediaType contentType() {
            return JPEG;
        }

        @Override
        public long contentLength() {
            return bytes.length;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = bytes.length;
            int offset = 0;
            while (offset < bytes.length) {
                // Writes at most 8192 bytes at a time. A 20000-byte image goes out as 8192, 8192
                // and 3616 bytes, posting progress 8192, 16384 and 20000 of 20000.
                int count = Math.min(8192, bytes.length - offset);
                sink.write(bytes, offset, count);
                offset += count;
                final long current = offset;
                mainHandler.post(() -> imageCallback.onProgress(current, total));
            }
        }
    }

    public interface ImageCallback {
        void onSuccess2(String url);

        void onProgress(long currentSize, long totalSize);

        void onFailure2();
    }
}
