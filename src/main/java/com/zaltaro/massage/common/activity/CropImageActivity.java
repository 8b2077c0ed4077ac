/*
 * Loads the image at a file path, cuts out the centred region that matches the requested output
 * aspect ratio, scales it to the requested size, shows it, and on confirm writes it to the output
 * path. startForFile passes the four inputs as intent extras, and onCreate reads them and calls
 * loadImage. loadImage runs cropBitmap on a worker thread and posts the result back to the UI
 * thread. The confirm click runs saveImage the same way and returns the output path to the caller
 * with RESULT_OK.
 */
package com.zaltaro.massage.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;

import app.util.AppUtils;
import app.util.BitmapHelper;
import app.util.DialogHelper;

import java.io.File;

/**
 * 裁剪图片：按要求的宽高比居中裁剪、缩放到要求的尺寸，保存到指定文件
 */
public class CropImageActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.iv_crop)
    public ImageView ivCrop;

    public String srcPath;
    public String outPath;
    public int outWidth;
    public int outHeight;

    public Bitmap croppedBitmap;

    /**
     * The caller gets the outcome in onActivityResult under requestCode, and on success the saved
     * path comes back in the file_path extra.
     */
    public static void startForFile(Activity activity, String srcPath, int outWidth, int outHeight, String outPath, int requestCode) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra("src_path", srcPath);
        intent.putExtra("out_width", outWidth);
        intent.putExtra("out_height", outHeight);
        intent.putExtra("out_path", outPath);
        AppUtils.startActivityForResultSafely(activity, intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        ButterKnife.bind(this);

        srcPath = getIntent().getStringExtra("src_path");
        outPath = getIntent().getStringExtra("out_path");
        // Both sizes fall back to 720 when the caller gave none; they must be non-zero because
        // cropBitmap divides by them.
        outWidth = getIntent().getIntExtra("out_width", 720);
        outHeight = getIntent().getIntExtra("out_height", 720);

        tvTitle.setText(R.string.crop_image);
        tvRight.setText(R.string.ok);
        tvRight.setVisibility(View.VISIBLE);

        loadImage();
    }

    private void loadImage() {
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        new Thread(() -> {
            Bitmap bitmap = cropBitmap();
            runOnUiThread(() -> {
                DialogHelper.getInstance().dismissLoadingDialog();
                // The dialog is dismissed before this check so it never outlives a finished
                // activity; after it, no view of a closing screen is touched.
                if (isFinishing()) return;
                if (bitmap == null) {
                    AppUtils.showShortToastRes(getActivity(), R.string.load_image_fail);
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                // Kept for saveImage, which does nothing while this is still null, for example
                // when confirm is tapped before loading ends.
                croppedBitmap = bitmap;
                ivCrop.setImageBitmap(bitmap);
            });
        }).start();
    }

    // 取原图中与输出同宽高比的居中区域，缩放到输出尺寸
    private Bitmap cropBitmap() {
        if (srcPath == null) {
            return null;
        }
        Bitmap source = BitmapHelper.getInstance().loadBitmapWithRotation(getActivity(),
                Uri.fromFile(new File(srcPath)), Math.max(outWidth, outHeight));
        if (source == null) {
            return null;
        }
        int cropWidth = source.getWidth();
        // Tries the full source width first and derives the height from the output ratio; if that
        // height does not fit, the full height is used and the width is derived instead. Example:
        // source 1000x800 and output 720x720 give height 1000, which is too tall, so the crop
        // becomes 800x800 at offset (100, 0) and is then scaled to 720x720.
        int cropHeight = cropWidth * outHeight / outWidth;
        if (cropHeight > source.getHeight()) {
            cropHeight = source.getHeight();
            cropWidth = cropHeight * outWidth / outHeight;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - cropWidth) / 2,
                (source.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        return Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);
    }

    private void saveImage() {
        if (croppedBitmap == null) {
            return;
        }
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        new Thread(() -> {
            // Written off the UI thread; on failure only a toast is shown, so the screen stays
            // open for another try.
            boolean success = BitmapHelper.getInstance().saveBitmapToFile(croppedBitmap, outPath, false);
            runOnUiThread(() -> {
                DialogHelper.getInstance().dismissLoadingDialog();
                if (isFinishing()) return;
                if (success) {
                    Intent intent = new Intent();
                    intent.putExtra("file_path", outPath);
                    setResult(RESULT_OK, intent);
                    finish();
                    AppUtils.applyBackwardTransition(getActivity());
                } else {
                    AppUtils.showShortToastRes(getActivity(), R.string.save_fail);
                }
            });
        }).start();
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                saveImage();
                break;
        }
    }
}
