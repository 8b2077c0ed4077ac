/*
 * Collects a type choice, a text and up to three images, uploads the images one at a time, then
 * sends everything in one request. onCreate inflates getLayoutId and runs initViews, which calls
 * initTexts before building one selectable view per type. getLayoutId, initTexts, openRecords and
 * send are the hooks ExplainActivity overrides. On submit, images without a URL are uploaded in
 * order through OssUploader, each success starting the next, and the last success calls submit,
 * which passes the parameters to send. selectedImages and uploadedUrls stay index-aligned, so the
 * number of uploaded URLs is the index of the next image to upload.
 */
package com.zaltaro.massage.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.qrcode.activity.SelectPhotoActivity;
import com.zaltaro.massage.view.FlowLayout;

import app.massage.callback.FeedbackCallback;
import app.massage.presenter.FeedbackPresenter;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.DisplayHelper;
import app.util.ImageLoader;
import app.util.OssUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈：反馈类型、内容和图片，右上角进入反馈记录
 */
public class FeedbackActivity extends BaseActivity implements FeedbackCallback {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.fl_type)
    public FlowLayout flType;
    @BindView(R.id.edt_content)
    public EditText edtContent;
    @BindView(R.id.fl_img)
    public FlowLayout flImg;
    @BindView(R.id.iv_add_img)
    public ImageView ivAddImg;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;

    public FeedbackPresenter presenter;
    public OssUploader uploader;

    public final int maxImageCount = 3;
    /**
     * Used both for the permission request and for the album result, and each callback checks
     * against it.
     */
    public final int requestCodeAlbum = 1001;
    /**
     * Side length in pixels of each thumbnail and of the add icon, set in initViews.
     */
    public int imageSize;

    /**
     * Set by initTexts; a subclass must fill types, selectTypeTip and contentTip there, because
     * initViews and checkInput read them.
     */
    public String[] types;
    public int selectTypeTip;
    public int contentTip;
    /**
     * Index into types and typeViews; -1 means nothing is chosen, and checkInput then blocks
     * submit.
     */
    public int selectedType = -1;
    public List<TextView> typeViews = new ArrayList<>();

    /**
     * Images in upload order; uploadedUrls holds the URLs of the first ones in the same order, and
     * the delete handler looks up uploadedPaths by URI string.
     */
    public List<Uri> selectedImages = new ArrayList<>();
    public Map<String, String> uploadedPaths = new HashMap<>();
    public List<String> uploadedUrls = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    // 以下几处由投诉订单（ExplainActivity）改写
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    // 标题、反馈类型与提示
    public void initTexts() {
        tvTitle.setText(R.string.feedback);
        tvRight.setText(R.string.feedback_record);
        types = getResources().getStringArray(R.array.feedback_type);
        selectTypeTip = R.string.select_feedback_type;
        contentTip = R.string.hint_feedback_content;
    }

    public void openRecords() {
        FeedbackRecordActivity.start(getActivity());
    }

    public void send(Map<String, String> params) {
        if (presenter == null) {
            presenter = new FeedbackPresenter(this);
        }
        btnSubmit.setEnabled(false);
        presenter.submitFeedback(params);
    }

    private void initViews() {
        initTexts();
        tvRight.setVisibility(View.VISIBLE);

        // Four thumbnails per row: activity width minus 60 dp, divided by 4. Example: 1080 px wide
        // at 3 px per dp gives (1080 - 180) / 4 = 225 px.
        imageSize = (DisplayHelper.getInstance().getActivityWidth(getActivity()) - DisplayHelper.getInstance().dpToPx(getActivity(), 10 * 6)) / 4;
        ViewGroup.LayoutParams addParams = ivAddImg.getLayoutParams();
        addParams.width = addParams.height = imageSize;
        ivAddImg.setLayoutParams(addParams);

        // One inflated item per type, kept in typeViews in the same order so a tapped position
        // maps straight back to types.
        for (int i = 0; i < types.length; i++) {
            TextView typeView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_complaint_type, flType, false);
            typeView.setText(types[i]);
            final int position = i;
            typeView.setOnClickListener(v -> selectType(position));
            typeViews.add(typeView);
            flType.addView(typeView);
        }

        // The callback must be set before any upload starts, since it drives the chain that ends
        // in submit.
        uploader = new OssUploader(getActivity());
        uploader.setImageCallback(uploadCallback);
    }

    private void selectType(int position) {
        selectedType = position;
        for (int i = 0; i < typeViews.size(); i++) {
            typeViews.get(i).setSelected(i == position);
        }
    }

    private boolean checkInput() {
        if (selectedType < 0) {
            AppUtils.showShortToastRes(getActivity(), selectTypeTip);
            return false;
        }
        // Content is trimmed, so whitespace alone counts as empty.
        if (TextUtils.isEmpty(edtContent.getText().toString().trim())) {
            AppUtils.showShortToastRes(getActivity(), contentTip);
            return false;
        }
        return true;
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.iv_add_img, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                openRecords();
                break;
            case R.id.iv_add_img:
                // Blocks a fourth image; the toast formats the limit as text, giving 3.
                if (selectedImages.size() >= maxImageCount) {
                    AppUtils.showShortToastText(getActivity(), getString(R.string.max_img_count, maxImageCount + ""));
                    return;
                }
                openAlbumWithPermission();
                break;
            case R.id.btn_submit:
                if (checkInput()) {
                    setSoftInputVisible(false);
                    // This dialog stays up until feedbackResult, requestFailureWithCode or an
                    // upload failure dismisses it.
                    DialogHelper.getInstance().showLoadingDialog(getActivity());
                    // If every selected image already has a URL (none chosen, or an earlier
                    // attempt finished them all), the request goes out directly. Otherwise
                    // uploading resumes at the first image without one.
                    if (selectedImages.size() == uploadedUrls.size()) {
                        submit();
                    } else {
                        uploadImage(selectedImages.get(uploadedUrls.size()));
                    }
                }
                break;
        }
    }

    private void submit() {
        Map<String, String> params = new HashMap<>();
        // Types are sent 1-based: the first item, index 0, goes out as 1, together with its label.
        params.put("type", (selectedType + 1) + "");
        params.put("typeStr", types[selectedType]);
        params.put("content", edtContent.getText().toString().trim());
        if (uploadedUrls.size() > 0) {
            // Omitted when no image was uploaded; otherwise the URLs are joined with commas in
            // selection order.
            params.put("filepath", TextUtils.join(",", uploadedUrls));
        }
        send(params);
    }

    @Override
    public void feedbackResult(ObjModeBean<String> objModeBean) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastRes(getActivity(), R.string.submit_success);
        // On success the record list opens and this form closes.
        openRecords();
        finish();
    }

    @Override
    public void requestFailureWithCode(int code, String message) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastText(getActivity(), message);
        // Re-enables the button that send disabled so the user can retry.
        btnSubmit.setEnabled(true);
    }

    private void openAlbumWithPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCodeAlbum);
        } else {
            openAlbum();
        }
    }

    private void openAlbum() {
        Intent intent = new Intent(getActivity(), SelectPhotoActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("count", selectedImages.size());
        intent.putExtra("max_count", maxImageCount);
        startActivityForResult(intent, requestCodeAlbum);
        AppUtils.applyForwardTransition(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == requestCodeAlbum) {
            // PERMISSION_GRANTED is 0, so an all-zero result means every requested permission was
            // granted; an empty result counts as denied.
            if (grantResults.length > 0 && AppUtils.isAllZero(grantResults)) {
                openAlbum();
            } else {
                AppUtils.showPermissionDialogWithMessage(getActivity(), getString(R.string.save_alum_permission));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == requestCodeAlbum && data != null) {
            // Each returned path string is parsed into a URI, appended to selectedImages and shown
            // as a thumbnail.
            List<String> drr = data.getStringArrayListExtra("drr");
            if (drr != null) {
                for (String path : drr) {
                    Uri uri = Uri.parse(path);
                    selectedImages.add(uri);
                    addImageView(uri);
                }
            }
        }
    }

    private void addImageView(Uri uri) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.image_del, null);
        // The frame is 3 dp wider and 4 dp taller than the image, and the image is pinned to its
        // bottom left, leaving a strip along the top and right.
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(imageSize + DisplayHelper.getInstance().dpToPx(getActivity(), 3),
                imageSize + DisplayHelper.getInstance().dpToPx(getActivity(), 4));
        layout.setMargins(0, DisplayHelper.getInstance().dpToPx(getActivity(), 6), DisplayHelper.getInstance().dpToPx(getActivity(), 7), 0);

        SimpleDraweeView img = view.findViewById(R.id.iv_img);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        img.setLayoutParams(params);
        ImageLoader.loadResizedImage(img, uri.toString(), imageSize, imageSize);

        // 删除图片，已上传的地址一并移除
        ImageView ivDel = view.findViewById(R.id.iv_del);
        ivDel.setOnClickListener(v -> {
            flImg.removeView(view);
            selectedImages.remove(uri);
            // Removing the URI and, if it was uploaded, its URL keeps both lists aligned, so the
            // next upload index still matches.
            String url = uploadedPaths.remove(uri.toString());
            if (url != null) {
                uploadedUrls.remove(url);
            }
        });

        // Inserted before the current last child so that child stays at the end of the row.
        flImg.addView(view, flImg.getChildCount() - 1, layout);
    }

    private void uploadImage(Uri uri) {
        // The progress text counts from 1: with 3 images and none uploaded it reads 1/3.
        DialogHelper.getInstance().setLoadingText("上传图片" + (uploadedUrls.size() + 1) + "/" + selectedImages.size());
        uploader.uploadImageFromUri(uri, uploadedUrls.size() + 1, uploadedPaths);
    }

    public OssUploader.ImageCallback uploadCallback = new OssUploader.ImageCallback() {
        @Override
        public void onSuccess2(String url) {
            uploadedUrls.add(url);
            // Each success uploads the next image until the counts match, then changes the dialog
            // text and submits, so uploads run strictly one at a time.
            if (uploadedUrls.size() < selectedImages.size()) {
                uploadImage(selectedImages.get(uploadedUrls.size()));
            } else {
                DialogHelper.getInstance().setLoadingText("正在提交数据");
                submit();
            }
        }

        @Override
        public void onProgress(long currentSize, long totalSize) {

        }

        @Override
        public void onFailure2() {
            // URLs already received are kept, so the next submit tap resumes from the image that
            // failed.
            DialogHelper.getInstance().dismissLoadingDialog();
            AppUtils.showShortToastRes(getActivity(), R.string.upload_image_fail);
        }
    };
}
