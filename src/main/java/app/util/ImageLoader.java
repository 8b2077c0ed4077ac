/*
 * Wraps Fresco for the images the app shows: drawee loads with placeholders, rounding, resizing or
 * width-fitted heights, and pipeline fetches that write encoded bytes to a cache file, decode a
 * bitmap, or save one to the gallery. toUri normalises each input string first. Listener and
 * callback methods run on the main thread, either through the shared mainHandler or through
 * Fresco's UI-thread executor, so they may touch views.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zaltaro.massage.view.SubsamplingScaleImageView;
import com.zaltaro.massage.view.ZoomableDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import lib.shared.app.view.ImageOptions;

/**
 * 图片加载工具类（Fresco）
 */
public class ImageLoader {

    /**
     * Shared main-thread handler that moves results from pipeline threads back to the UI thread
     * before any listener runs.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 网络地址、file:// 或 content:// 地址及本地路径转Uri
    private static Uri toUri(String url) {
        // Empty input gives null; a leading slash marks a local path, which becomes a file URI;
        // anything else, including http, file and content strings, is parsed as is.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("/")) {
            return Uri.fromFile(new File(url));
        }
        return Uri.parse(url);
    }

    // 加载图片，显示占位图
    public static void displayImage(SimpleDraweeView view, String url, int placeholderResId) {
        // The placeholder is set on the hierarchy first so it shows while the request is loading.
        view.getHierarchy().setPlaceholderImage(placeholderResId);
        view.setImageURI(toUri(url));
    }

    // 加载圆角图片（radius 单位为px）
    public static void loadRoundedImage(Context context, SimpleDraweeView view, String url, int placeholderResId, int radius) {
        view.getHierarchy().setPlaceholderImage(placeholderResId);
        view.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(radius));
        view.setImageURI(toUri(url));
    }

    // 按指定尺寸解码加载（缩略图）
    public static void loadResizedImage(SimpleDraweeView view, String url, int width, int height) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(toUri(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        // Passing the old controller lets Fresco reuse it when the view already has one.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    // 按宽度加载图片，高度按图片比例调整
    public static void loadImage(final SimpleDraweeView view, String url, int placeholderResId, final int width) {
        view.getHierarchy().setPlaceholderImage(placeholderResId);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(toUri(url))
                .setOldController(view.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // onFinalImageSet fires once the full image is in, so the view is resized
                        // only after its real dimensions are known.
                        fitWidth(view, imageInfo, width);
                    }
                })
                .build();
        view.setController(controller);
    }

    // 按宽度加载广告图片，高度按图片比例调整；加载失败时关闭广告弹窗
    public static void loadImage(final SimpleDraweeView view, String url, final int width, final Dialog dialog) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(toUri(url))
                .setOldController(view.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        fitWidth(view, imageInfo, width);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        // Failure dismisses the dialog, so it stays visible only when the image
                        // loads.
                        dialog.dismiss();
                    }
                })
                .build();
        view.setController(controller);
    }

    private static void fitWidth(View view, ImageInfo imageInfo, int width) {
        // A zero width would divide by zero below, so the layout is left untouched then.
        if (imageInfo == null || imageInfo.getWidth() == 0) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        // Height keeps the image's aspect ratio: width 720 for a 1000 by 500 image gives 360.
        lp.height = width * imageInfo.getHeight() / imageInfo.getWidth();
        view.setLayoutParams(lp);
    }

    // 图片查看器：先显示已缓存的缩略图，再加载原图
    public static void loadImageWithPreview(Activity activity, ZoomableDraweeView view, String url, String previewUrl) {
        // The low-resolution request shows the preview URL until the full image replaces it.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setLowResImageRequest(ImageRequest.fromUri(toUri(previewUrl)))
                .setImageRequest(ImageRequest.fromUri(toUri(url)))
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    // 长图：下载后按宽度显示，高度按图片比例调整
    public static void loadScaleImage(Activity activity, final SubsamplingScaleImageView view, String url, final int width) {
        fetchToFile(activity, url, new FileListener() {
            @Override
            public void onFile(File file) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // A bounds-only decode reads the size without loading pixels; the height follows
                // the ratio, so 1080 wide for an 800 by 4000 image gives 5400.
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                if (options.outWidth > 0) {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    lp.width = width;
                    lp.height = width * options.outHeight / options.outWidth;
                    view.setLayoutParams(lp);
                }
                view.setImage(ImageSource.uri(file.getAbsolutePath()));
            }

            @Override
            public void onFail() {
            }
        });
    }

    // 大图查看：加载中显示占位图和进度条
    public static void loadSubsamplingImage(Activity activity, final SubsamplingScaleImageView view, String url, ImageOptions options, final ProgressBar progressBar) {
        // The placeholder resource from options fills the view until the file is ready.
        view.setImage(ImageSource.resource(options.getPlaceholderResId()));
        // The progress bar is hidden again in both callbacks.
        progressBar.setVisibility(View.VISIBLE);
        fetchToFile(activity, url, new FileListener() {
            @Override
            public void onFile(File file) {
                progressBar.setVisibility(View.GONE);
                view.setImage(ImageSource.uri(file.getAbsolutePath()));
            }

            @Override
            public void onFail() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    // 下载原始图片数据到缓存文件，结果在主线程回调
    private static void fetchToFile(Context context, String url, final FileListener listener) {
        if (TextUtils.isEmpty(url)) {
            mainHandler.post(listener::onFail);
            return;
        }
        // The cache file name is the md5 of the URL, so repeated fetches of one URL overwrite the
        // same file.
        final File file = new File(context.getCacheDir(), "images/" + AppUtils.md5(url));
        DataSource<CloseableReference<PooledByteBuffer>> dataSource = Fresco.getImagePipeline()
                .fetchEncodedImage(ImageRequest.fromUri(toUri(url)), null);
        // CallerThreadExecutor runs these callbacks on the pipeline's own thread, so the file
        // write stays off the main thread and only the listener call is posted.
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> source) {
                // Intermediate results are skipped; only the final one is written.
                if (!source.isFinished()) {
                    return;
                }
                CloseableReference<PooledByteBuffer> ref = source.getResult();
                if (ref == null) {
                    mainHandler.post(listener::onFail);
                    return;
                }
                boolean saved = writeToFile(new PooledByteBufferInputStream(ref.get()), file);
                // The pooled buffer reference is closed after copying, returning its memory to
                // Fresco's pool.
                CloseableReference.closeSafely(ref);
                if (saved) {
                    mainHandler.post(() -> listener.onFile(file));
                } else {
                    mainHandler.post(listener::onFail);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> source) {
                mainHandler.post(listener::onFail);
            }
        }, CallerThreadExecutor.getInstance());
    }

    private static boolean writeToFile(InputStream in, File file) {
        try {
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            // Copies in 8 KB chunks; any exception, including a failed directory or open, makes
            // the method return false.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 从磁盘缓存中取已加载过的图片，未缓存时返回null
    public static Bitmap getBitmap(String url) {
        // Builds the encoded cache key the same way the pipeline does, so only images already in
        // the main disk cache are found; decoding then runs synchronously on the caller's thread
        // at full size.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(toUri(url)), null);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        if (resource == null) {
            return null;
        }
        // The cast requires the main file cache to return file-backed resources.
        File file = ((FileBinaryResource) resource).getFile();
        return BitmapFactory.decodeFile(file.getPath());
    }

    // 加载图片为Bitmap，结果在主线程回调
    public static void loadBitmap(Context context, String url, final BitmapCallback callback) {
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(toUri(url)), context);
        // UiThreadImmediateExecutorService delivers on the main thread, so the callback is called
        // directly without mainHandler.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null) {
                    callback.onFail();
                    return;
                }
                // 数据源关闭后原Bitmap会被回收，这里复制一份
                callback.onLoaded(bitmap.copy(bitmap.getConfig(), false));
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                callback.onFail();
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    // 下载网络图片保存到相册目录 dir/fileName，结果在主线程回调
    public static void saveImage(final Activity activity, String url, final String dir, final String fileName, final SaveCallback callback) {
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(toUri(url)), activity);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // Saving runs on the pipeline thread because of CallerThreadExecutor; only the
                // outcome is posted to the main thread.
                boolean saved = bitmap != null && BitmapHelper.getInstance().saveImageWithMediaStore(activity, bitmap, dir, fileName);
                if (saved) {
                    mainHandler.post(callback::onSuccess);
                } else {
                    mainHandler.post(callback::onFail);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                mainHandler.post(callback::onFail);
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Internal contract of fetchToFile; both methods are always called on the main thread.
     */
    private interface FileListener {
        void onFile(File file);

        void onFail();
    }

    public interface BitmapCallback {
        void onLoaded(Bitmap bmRes);

        void onFail();
    }

    public interface SaveCallback {
        void onSuccess();

        void onFail();
    }
}
