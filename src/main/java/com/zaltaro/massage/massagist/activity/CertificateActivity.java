/*
 * Shows a massagist's masked name and ID number together with certificate and license images, and
 * lets the user view images in a zoomable pager and save them. onCreate binds the views, then
 * showCertificateInfo reads the MassagistBean passed by start. initViewPager wires an initially
 * empty ImgPagerAdapter, the ImgZoomAnimator and the page counter. showHeadView hands image lists
 * to the animator, and the adapter calls back through ImageActionListener to close the preview or
 * request a save. A save request stores the bitmap, asks for storage permissions if needed, and
 * saveBitmap writes it on a background thread.
 */
package com.zaltaro.massage.massagist.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.common.adapter.ImgPagerAdapter;
import com.zaltaro.massage.view.RecyclerViewPager;

import app.util.AppUtils;
import app.util.BitmapHelper;
import app.util.DisplayHelper;
import app.util.ImageLoader;
import app.util.ImgZoomAnimator;
import app.util.OssUploader;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CertificateActivity extends BaseActivity implements ImgPagerAdapter.ImageActionListener {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_idno)
    public TextView tvIdno;
    @BindView(R.id.sdv_certificate)
    public SimpleDraweeView sdvCertificate;
    @BindView(R.id.ll_certificate)
    public LinearLayout llCertificate;
    @BindView(R.id.tv_img_count)
    public TextView tvImgCount;
    @BindView(R.id.view_bg)
    public View viewBg;
    @BindView(R.id.vp_pager)
    public RecyclerViewPager vpPager;
    @BindView(R.id.fly_layout)
    public FrameLayout flyLayout;
    @BindView(R.id.sdv_bl)
    public SimpleDraweeView sdvBl;
    @BindView(R.id.ll_bl)
    public LinearLayout llBl;

    /**
     * Null when the launching intent carried no "massagist" extra. In that case
     * showCertificateInfo leaves the ID text and both images unset.
     */
    public MassagistBean massagist;
    public ImgPagerAdapter adapter;
    public ImgZoomAnimator photoPreview;
    /**
     * Holds the bitmap waiting to be saved while the permission dialog is open.
     * onRequestPermissionsResult reads it back.
     */
    public Bitmap bitmap;
    /**
     * onRequestPermissionsResult compares against a literal 1001 instead of this field, so the two
     * values must stay equal.
     */
    public final int requestCode = 1001;

    public CertificateActivity() {
    }

    private void showCertificateInfo() {
        tvTitle.setText(R.string.certificate_auth);
        // The key must match the one written by start.
        massagist = getIntent().getParcelableExtra("massagist");
        if (massagist != null) {
            tvIdno.setText(AppUtils.maskSurname(massagist.getName()) + "  " + AppUtils.maskIdCard(massagist.getIdcard()));
            String watermarkTitle;
            // Both images get the same OSS processing suffix appended to their file URL. The two
            // AppUtils checks choose which suffix.
            if (AppUtils.isLegacyFlag() && AppUtils.isVersionSame(getActivity())) {
                watermarkTitle = "?x-oss-process=style/watermark_test";
            } else {
                watermarkTitle = "?x-oss-process=style/watermark_cert";
            }
            if (!TextUtils.isEmpty(massagist.getCertUrlFull())) {
                llCertificate.setVisibility(View.VISIBLE);
                // The load width is the activity width less dpToPx(30). For example, a 1080 px
                // activity with dpToPx returning 90 loads at 990 px.
                ImageLoader.loadImage(sdvCertificate, OssUploader.create().getFileUrl(massagist.getCertUrlFull()) + watermarkTitle, R.mipmap.ico_default, DisplayHelper.getInstance().getActivityWidth(getActivity()) - DisplayHelper.getInstance().dpToPx(getApplication(), 30));
            }
            if (!TextUtils.isEmpty(massagist.getLicenseUrl())) {
                llBl.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(sdvBl, OssUploader.create().getFileUrl(massagist.getLicenseUrl()) + watermarkTitle, R.mipmap.ico_default, DisplayHelper.getInstance().getActivityWidth(getActivity()) - DisplayHelper.getInstance().dpToPx(getApplication(), 30));
            } else {
                if (AppUtils.isVersionSame(getActivity())) {
                    llBl.setVisibility(View.VISIBLE);
                    String url = "https://images.example/business_license/business_license.png" + watermarkTitle;
                    ImageLoader.loadImage(sdvBl, url, R.mipmap.ico_default, DisplayHelper.getInstance().getActivityWidth(getActivity()) - DisplayHelper.getInstance().dpToPx(getApplication(), 30));
                }
            }
        }
    }

    private void initViewPager() {
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        vpPager.setLayoutManager(horizontalLayoutManager);
        ArrayList<String> dataArray = new ArrayList<>();
        // Starts empty. Images reach the preview later through showHeadView, which calls
        // photoPreview.show, and init receives this same adapter.
        adapter = new ImgPagerAdapter(this, dataArray);
        vpPager.setAdapter(adapter);
        adapter.setActionListener(this);
        adapter.setLongPressSaveEnabled(false);
        photoPreview = new ImgZoomAnimator();
        photoPreview.init(getActivity(), adapter, vpPager, flyLayout, tvImgCount, viewBg);
        vpPager.addOnPageChangedListener((oldPosition, newPosition) -> {
            if (photoPreview != null) {
                photoPreview.setCurrentIndex(newPosition);
            }
            if (adapter != null && tvImgCount != null) {
                // Positions are zero-based, so page 0 of a three-item adapter shows "1/3".
                tvImgCount.setText((newPosition + 1) + "/" + adapter.getItemCount());
            }
        });
    }

    public static void start(Context context, MassagistBean massagist) {
        Intent intent = new Intent(context, CertificateActivity.class);
        intent.putExtra("massagist", massagist);
        // Carries the bean under "massagist", the key that showCertificateInfo reads.
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void hidePhotoView(int position) {
        if (photoPreview != null) {
            photoPreview.zoomOutToPosition(position);
        }
    }

    @Override
    public void onBackPressed() {
        // While flyLayout is visible, back asks photoPreview to zoom out with a null target
        // instead of closing the activity.
        if (flyLayout.getVisibility() == View.VISIBLE) {
            if (photoPreview != null) {
                photoPreview.zoomOutTo(null);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);
        // Views must be bound before showCertificateInfo and initViewPager touch them.
        ButterKnife.bind(this);
        showCertificateInfo();
        initViewPager();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android's PERMISSION_GRANTED is 0, so all-zero results mean every permission was
        // granted. An empty array, which Android sends when the request is interrupted, falls to
        // the dialog branch.
        if (grantResults.length > 0 && AppUtils.isAllZero(grantResults)) {
            if (requestCode == 1001) {
                saveBitmap(bitmap);
            }
        } else {
            if (requestCode == 1001) {
                AppUtils.showPermissionDialog(CertificateActivity.this);
            }
        }
    }

    private void saveBitmap(Bitmap bitmap) {
        // Nothing is saved when no bitmap is pending, for example when a permission result arrives
        // without an earlier requestSaveImg.
        if (bitmap == null) {
            return;
        }
        // A random UUID name keeps each save from overwriting an earlier one.
        String fileName = UUID.randomUUID().toString() + ".jpg";
        String path = AppUtils.getCameraDirectory(getActivity());
        // The write runs off the main thread, and only the toast is posted back through
        // runOnUiThread because it touches the UI.
        new Thread(() -> {
            boolean result = BitmapHelper.getInstance().saveImageWithMediaStore(getActivity(), bitmap, path, fileName);
            runOnUiThread(() -> {
                if (result) {
                    AppUtils.showShortToastText(getActivity(), getString(R.string.save_success));
                } else {
                    AppUtils.showShortToastText(getActivity(), getString(R.string.save_fail));
                }
            });
        }).start();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void requestSaveImg(Bitmap bm) {
        bitmap = bm;
        // Requests both storage permissions when either one is missing. Saving then waits for
        // onRequestPermissionsResult with code 1001, using the bitmap stored above.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        } else {
            saveBitmap(bm);
        }
    }

    /**
     * Does nothing until initViewPager has created photoPreview. index picks the starting image in
     * datas, and rects and width are passed to the animator unchanged.
     */
    public void showHeadView(List<String> datas, int index, List<Rect> rects, int width) {
        if (photoPreview != null) {
            photoPreview.show(datas, index, rects, width);
        }
    }
}
