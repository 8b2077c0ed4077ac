/*
 * Lets a signed-in user rate an order on three half-star scales, write a review, mark it anonymous
 * and attach up to three photos, then submits it through CommentPresenter. Photos come from the
 * camera or a picker activity, each behind runtime permissions, and are shown as deletable
 * thumbnails in flImg. On submit the photos upload one at a time through OssUploader, with
 * uploadCallback starting the next upload and finally calling submit. The lists selectedImages and
 * uploadedUrls and the map uploadedPaths are the shared state that ties picking, deleting,
 * uploading and submitting together. Success posts an OrderStatusChangeEvent and closes the
 * screen.
 */
package com.zaltaro.massage.order.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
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
import com.zaltaro.massage.bean.OrderStatusChangeEvent;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.login.activity.LoginActivity;
import com.zaltaro.massage.qrcode.activity.SelectPhotoActivity;
import com.zaltaro.massage.view.FlowLayout;

import app.mvp.order.view.CommentCallback;
import app.mvp.order.presenter.CommentPresenter;
import app.util.DialogHelper;
import app.util.OssUploader;
import app.util.DisplayHelper;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.widget.dialog.ActionSheetDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements CommentCallback to receive the presenter's result or failure, and
 * View.OnClickListener so the submit button can be re-armed with this activity after a failed
 * attempt.
 */
public class CommentActivity extends BaseActivity implements CommentCallback, View.OnClickListener {

    /**
     * Order being rated, read from the "order_id" extra that start puts in and sent as orderId on
     * submit.
     */
    public String orderId;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.rb_total_score)
    public RatingBar rbTotalScore;
    @BindView(R.id.tv_total_score)
    public TextView tvTotalScore;
    @BindView(R.id.rb_tech_score)
    public RatingBar rbTechScore;
    @BindView(R.id.tv_tech_score)
    public TextView tvTechScore;
    @BindView(R.id.rb_service_score)
    public RatingBar rbServiceScore;
    @BindView(R.id.tv_service_score)
    public TextView tvServiceScore;
    @BindView(R.id.edt_comment)
    public EditText edtComment;
    @BindView(R.id.iv_add_img)
    public ImageView ivAddImg;
    @BindView(R.id.tv_anonymous)
    public TextView tvAnonymous;
    @BindView(R.id.fl_img)
    public FlowLayout flImg;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;

    /**
     * Caps the number of selected photos. It is checked before a photo source is offered and
     * passed to the picker as max_count.
     */
    public final int maxImageCount = 3;
    public CommentPresenter commentPresenter;
    /**
     * 1 when the review is anonymous, 0 otherwise. It is toggled by tv_anonymous and sent as the
     * anony field.
     */
    public int anonymous = 0;
    /**
     * Capture target of the latest camera launch, set in openCamera and read back in
     * onActivityResult. It is null if the MediaStore insert returned no URI.
     */
    public Uri photoUri;

    /**
     * These final ints have constant initializers, so they can serve as switch case labels. Each
     * code is used for both the activity result and the permission request of its source.
     */
    public final int requestCodeCamera = 1001;
    public final int requestCodeAlbum = 1002;
    /**
     * Picked photos in display order. The upload chain uploads the entry at index
     * uploadedUrls.size(), so it assumes the first uploadedUrls.size() entries are already
     * uploaded.
     */
    public List<Uri> selectedImages = new ArrayList<>();
    /**
     * Handed to the uploader with each upload. The delete handler reads it as a map from a photo's
     * URI string to its uploaded URL.
     */
    public Map<String, String> uploadedPaths = new HashMap<>();
    /**
     * Uploaded URLs in upload order, joined with commas into filepath on submit.
     */
    public List<String> uploadedUrls = new ArrayList<>();
    /**
     * Side length in pixels of the add button and of each thumbnail.
     */
    public int imageSize;
    public OssUploader uploader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Binding must come before initViews, which uses the bound views.
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commentPresenter != null) {
            // Detaching lets the presenter drop this activity. The field is nulled, so a later
            // submit would create a fresh presenter.
            commentPresenter.detachView();
            commentPresenter = null;
        }
    }

    private void initViews() {
        tvTitle.setText(R.string.comment);
        orderId = getIntent().getStringExtra("order_id");

        // Example: with an activity width of 1080 px and 60 dp equal to 180 px, imageSize = (1080
        // - 180) / 4 = 225 px. Integer division drops any remainder.
        imageSize = (DisplayHelper.getInstance().getActivityWidth(getActivity()) - DisplayHelper.getInstance().dpToPx(getActivity(), 10 * 6)) / 4;
        ViewGroup.LayoutParams layoutParams = ivAddImg.getLayoutParams();
        layoutParams.height = layoutParams.width = imageSize;
        ivAddImg.setLayoutParams(layoutParams);

        initRatingListeners();
    }

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("order_id", orderId);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * The three listeners differ only in the label they update. The uploader is also created here,
     * so it exists before any submit can reach uploadImage.
     */
    private void initRatingListeners() {
        rbTotalScore.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // Only user changes are snapped. The programmatic setRating below reports fromUser as
            // false, so it does not re-enter this branch.
            if (fromUser) {
                int cnt = (int)rating;
                // Rounds up to the next half star. For example, 3.3 gives cnt 3 and offset 0.3, so
                // 3.5; 3.7 gives offset 0.7, so 4.0; a whole 4.0 stays 4.0.
                float offset = rating % 1;
                if (offset > 0 && offset <= 0.5) {
                    rating = ((float) AppUtils.toFloat(cnt) + 0.5f);
                } else if (offset > 0.5) {
                    rating = ((float) AppUtils.toFloat(cnt) + 1f);
                } else {
                    rating = ((float) AppUtils.toFloat(cnt));
                }
                // A user-set rating is never below half a star.
                if (rating == 0) {
                    rating = 0.5f;
                }

                if (rating > 5) {
                    rating = 5;
                }
                ratingBar.setRating(rating);
                // The label shows the snapped value as text, for example "3.5".
                tvTotalScore.setText(getString(R.string.massagist_comment_score, rating+""));
            }
        });
        rbTechScore.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            if (fromUser) {
                int cnt = (int)rating;
                float offset = rating % 1;
                if (offset > 0 && offset <= 0.5) {
                    rating = ((float) AppUtils.toFloat(cnt) + 0.5f);
                } else if (offset > 0.5) {
                    rating = ((float) AppUtils.toFloat(cnt) + 1f);
                } else {
                    rating = ((float) AppUtils.toFloat(cnt));
                }
                if (rating == 0) {
                    rating = 0.5f;
                }

                if (rating > 5) {
                    rating = 5;
                }
                ratingBar.setRating(rating);
                tvTechScore.setText(getString(R.string.massagist_comment_score, rating+""));
            }
        });
        rbServiceScore.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            if (fromUser) {
                int cnt = (int)rating;
                float offset = rating % 1;
                if (offset > 0 && offset <= 0.5) {
                    rating = ((float) AppUtils.toFloat(cnt) + 0.5f);
                } else if (offset > 0.5) {
                    rating = ((float) AppUtils.toFloat(cnt) + 1f);
                } else {
                    rating = ((float) AppUtils.toFloat(cnt));
                }
                if (rating == 0) {
                    rating = 0.5f;
                }

                if (rating > 5) {
                    rating = 5;
                }
                ratingBar.setRating(rating);
                tvServiceScore.setText(getString(R.string.massagist_comment_score, rating+""));
            }
        });

        uploader = new OssUploader(getActivity());
        uploader.setImageCallback(uploadCallback);
    }


    private boolean validateComment() {
        // Only an empty string is rejected; text made only of spaces passes.
        if (edtComment.getText().toString().length() == 0) {
            AppUtils.showShortToastRes(getActivity(), R.string.hint_comment_content);
            return false;
        }
        return true;
    }

    @Override
    @OnClick({R.id.iv_back, R.id.btn_submit, R.id.tv_anonymous, R.id.iv_add_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_submit:
                // With no user info the user is sent to log in and nothing is submitted.
                if (AppUtils.getUserInfo() == null) {
                    LoginActivity.start(getActivity());
                } else if (validateComment()) {
                    // The loading dialog stays up through the whole upload chain. It is dismissed
                    // by commentResult, requestFailureWithCode, onFailure2 or the empty-URI case
                    // in uploadImage.
                    DialogHelper.getInstance().showLoadingDialog(getActivity());
                    // If nothing is picked, or every pick already has a URL from an earlier
                    // attempt, the review is submitted directly. Otherwise uploading resumes at
                    // the first photo without a URL: with 3 picked and 1 uploaded it uploads
                    // selectedImages.get(1).
                    if (selectedImages.size() == 0 || selectedImages.size() == uploadedUrls.size()) {
                        submit();
                    } else {
                        uploadImage(selectedImages.get(uploadedUrls.size()));
                    }
                }
                break;
            case R.id.tv_anonymous:
                // Each tap flips between 0 and 1 and swaps the checked and unchecked icons to
                // match.
                if (anonymous == 0) {
                    anonymous = 1;
                    tvAnonymous.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_choose, 0, 0, 0);
                } else {
                    anonymous = 0;
                    tvAnonymous.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_nochoose, 0, 0, 0);
                }
                break;
            case R.id.iv_add_img:
                showPhotoSourceDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void commentResult(ObjModeBean<String> result) {
        DialogHelper.getInstance().dismissLoadingDialog();

        // Posts an event with comment status "1" on the default EventBus for any subscriber of
        // OrderStatusChangeEvent, then closes this screen.
        OrderStatusChangeEvent event = new OrderStatusChangeEvent();
        event.setCommentStatus("1");
        EventBus.getDefault().post(event);

        AppUtils.showShortToastRes(getActivity(), R.string.comment_success);
        // 返回
        onBackPressed();
    }

    @Override
    public void requestFailureWithCode(int code, String error) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastText(getActivity(), error);
        // submit removed the button's listener to block repeat submissions. This puts it back with
        // the activity itself, so the next tap goes straight to onClick.
        btnSubmit.setOnClickListener(this);
    }

    /**
     * Called from onClick when no upload is pending, or from uploadCallback once every selected
     * photo has a URL.
     */
    public void submit() {
        Map<String, String> data = new HashMap<>();
        data.put("orderId", orderId);
        data.put("content", edtComment.getText().toString());
        // Each score is the star rating times ten, truncated to an int: 3.5 stars become "35" and
        // 5 stars "50".
        data.put("userScore", ((int)(rbTotalScore.getRating() * 10)) + "");
        data.put("techScore", ((int)(rbTechScore.getRating() * 10)) + "");
        data.put("serveScore", ((int)(rbServiceScore.getRating() * 10)) + "");
        data.put("anony", anonymous + "");
        // filepath is left out when no photo was uploaded. With two URLs a and b it is "a,b", with
        // no trailing comma.
        if (uploadedUrls != null && uploadedUrls.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < uploadedUrls.size(); i++) {
                sb.append(uploadedUrls.get(i));
                if (i != uploadedUrls.size() - 1) sb.append(",");
            }
            data.put("filepath", sb.toString());
        }
        // Created on first submit and reused for later attempts.
        if (commentPresenter == null) {
            commentPresenter = new CommentPresenter(this);
        }
        // Clearing the listener stops further taps from starting a second submission while the
        // request runs. Both failure handlers put it back.
        btnSubmit.setOnClickListener(null);
        commentPresenter.submitComment(data);
    }

    private void showPhotoSourceDialog() {
        // With three photos already selected, only the limit message is shown and no source is
        // offered.
        if (selectedImages.size() >= maxImageCount) {
            AppUtils.showShortToastText(getActivity(), getString(R.string.max_img_count, maxImageCount+""));
            return;
        }
        AppUtils.hideKeyboard(getActivity());
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
        dialog.addItem(getString(R.string.camera), () -> openCameraWithPermission(requestCodeCamera));
        dialog.addItem(getString(R.string.open_album), () -> openAlbumWithPermission(requestCodeAlbum));
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the selection unchanged.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case requestCodeCamera:
                    Uri uri = photoUri;
                    if (selectedImages == null) {
                        selectedImages = new ArrayList<>();
                    }
                    // A null photoUri means no capture target was created, so nothing is added.
                    if (uri == null) return;
                    selectedImages.add(uri);
                    addImageView(photoUri);
                    break;
                case requestCodeAlbum:
                    // The picker returns the chosen items as strings under "drr". Each is parsed
                    // into a Uri, added to the selection and given a thumbnail.
                    List<String> drr = data.getStringArrayListExtra("drr");
                    if (selectedImages == null) {
                        selectedImages = new ArrayList<>();
                    }
                    if (drr != null && drr.size() > 0) {
                        for (int i = 0; i < drr.size(); i++) {
                            Uri drrUri = Uri.parse(drr.get(i));
                            if (drrUri != null) {
                                selectedImages.add(drrUri);
                                addImageView(drrUri);
                            }
                        }
                    }
                    break;
                default: break;
            }
        }
    }

    /**
     * Inflates one thumbnail cell for a picked photo, sizes it, and inserts it into flImg. The
     * cell's delete button undoes both the selection and any finished upload of that photo.
     */
    private void addImageView(Uri uri) {
        if (uri == null) {
            return;
        }
        // Recomputes imageSize with the same formula as initViews if it is still zero.
        if (imageSize == 0) {
            imageSize = (DisplayHelper.getInstance().getActivityWidth(getActivity()) - DisplayHelper.getInstance().dpToPx(getActivity(), 10 * 6)) / 4;
        }
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.image_del, null);
        // The cell is 3 dp wider and 4 dp taller than the image. The image is pinned to the bottom
        // left, which leaves spare space along the cell's top and right edges.
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(imageSize + DisplayHelper.getInstance().dpToPx(getActivity(), 3)
                , imageSize + DisplayHelper.getInstance().dpToPx(getActivity(), 4));  //布局大小
        layout.setMargins(0, DisplayHelper.getInstance().dpToPx(getActivity(), 6), DisplayHelper.getInstance().dpToPx(getActivity(), 7), 0);      //布局位置
        SimpleDraweeView img = (SimpleDraweeView) view.findViewById(R.id.iv_img);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        img.setLayoutParams(params);

        // 设置图片
        ImageLoader.loadResizedImage(img, uri.toString(), imageSize, imageSize);

        // 添加删除事件
        ImageView ivDel = (ImageView) view.findViewById(R.id.iv_del);
        // The tag carries the URI string that identifies this photo in selectedImages and in
        // uploadedPaths.
        ivDel.setTag(uri.toString());
        ivDel.setOnClickListener((v) -> {
            if (v.getTag() != null) {
                String path = v.getTag().toString();
                flImg.removeView(view);

                // 更新selectedImages
                for (int i = 0; i < selectedImages.size(); i++) {
                    if (path.equals(selectedImages.get(i).toString())) {
                        selectedImages.remove(i);
                        break;
                    }
                }

                // 若uploadedUrls中有，移除
                if (uploadedUrls == null || uploadedPaths == null || uploadedPaths.size() <= 0
                        || uploadedPaths.get(path) == null) {
                    return;
                }
                for (int i = 0; i < uploadedUrls.size(); i++) {
                    if (uploadedUrls.get(i).equals(uploadedPaths.get(path))) {
                        uploadedUrls.remove(i);
                        break;
                    }
                }
            }
        });

        // Each new cell is inserted before the current last child, so that child stays at the end
        // of flImg.
        flImg.addView(view, flImg.getChildCount() - 1, layout);
    }

    private void openCameraWithPermission(int requestCode) {
        // The camera path needs both CAMERA and WRITE_EXTERNAL_STORAGE. If either is missing, both
        // are requested and onRequestPermissionsResult continues with the same request code.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        } else {
            openCamera(requestCode);
        }
    }

    private void openCamera(int requestCode) {
        // A random UUID without dashes gives a unique .jpg name in the camera directory, and the
        // parent folder is created if it is absent.
        File mTmpFile = new File(AppUtils.getCameraDirectory(getActivity()) + UUID.randomUUID().toString().replace("-", "") + ".jpg");
        if (!mTmpFile.getParentFile().exists()) {
            mTmpFile.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Before Android 7.0 the camera writes to the file URI directly. From 7.0 on, a MediaStore
        // entry named after the file is inserted and its content URI is used instead, so in that
        // branch the file supplies only its name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            photoUri = Uri.fromFile(mTmpFile);
        } else {
            //Android7.0及以上通过MediaStore获取Uri
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, mTmpFile.getName());
            photoUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, requestCode);
    }

    private void openAlbumWithPermission(int requestCode) {
        // The album path needs both external storage permissions; if either is missing, both are
        // requested.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        } else {
            openAlbum(requestCode);
        }
    }

    private void openAlbum(int requestCode) {
        Intent intent = new Intent(getActivity(), SelectPhotoActivity.class);
        intent.putExtra("type", 1);
        // Tells the picker how many photos are already chosen and the maximum, for example 1 of 3.
        intent.putExtra("count", selectedImages.size());
        intent.putExtra("max_count", maxImageCount);
        startActivityForResult(intent, requestCode);
        AppUtils.applyForwardTransition(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Proceeds only when the results are non-empty and AppUtils.isAllZero accepts them;
        // PERMISSION_GRANTED is 0. An empty array, which the platform returns when a request is
        // interrupted, leads to the explanation dialog instead.
        if (grantResults.length > 0 && AppUtils.isAllZero(grantResults)) {
            switch (requestCode) {
                case requestCodeCamera: openCamera(requestCodeCamera); break;
                case requestCodeAlbum: openAlbum(requestCodeAlbum); break;
                default: break;
            }
        } else {
            switch (requestCode) {
                case requestCodeCamera:
                    AppUtils.showPermissionDialogWithMessage(getActivity(), getString(R.string.camera_permission));
                    break;
                case requestCodeAlbum:
                    AppUtils.showPermissionDialogWithMessage(getActivity(), getString(R.string.save_alum_permission));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Drives the sequential upload: each success stores the URL and either starts the next photo
     * or, once the counts match, submits. With 3 photos the URL count grows 1, 2, 3, and the third
     * success calls submit.
     */
    public OssUploader.ImageCallback uploadCallback = new OssUploader.ImageCallback() {
        @Override
        public void onSuccess2(String url) {
            uploadedUrls.add(url);
            if (uploadedUrls.size() < selectedImages.size()) {
                uploadImage(selectedImages.get(uploadedUrls.size()));
            } else {
                // 提交
                submit();
            }
        }

        @Override
        public void onProgress(long totalSize, long uploadedSize) {

        }

        @Override
        public void onFailure2() {
            // On a failed upload the dialog closes and the button is re-armed. URLs already
            // collected are kept, so the next submit resumes at the photo that failed.
            DialogHelper.getInstance().dismissLoadingDialog();
            btnSubmit.setOnClickListener(CommentActivity.this);
        }
    };

    private void uploadImage(Uri uri) {
        // An empty URI ends the chain: the dialog closes and no upload starts.
        if (uri == Uri.EMPTY) {
            DialogHelper.getInstance().dismissLoadingDialog();
            return;
        }
        showUploadProgress();
        // The second argument is the 1-based position of this photo in the upload order.
        uploader.uploadImageFromUri(uri, uploadedUrls.size() + 1, uploadedPaths);
    }

    /**
     * Labels the dialog with the image being uploaded out of the total, for example 2/3 when one
     * of three is done. Once the index passes the total, it shows the submitting-data text
     * instead.
     */
    private void showUploadProgress() {
        int totalCount = selectedImages.size();
        int uploadingIndex = uploadedUrls.size() + 1;
        if (uploadingIndex > 0 && totalCount >= uploadingIndex) {
            DialogHelper.getInstance().setLoadingText("上传图片" + uploadingIndex + "/" + totalCount);
        } else {
            DialogHelper.getInstance().setLoadingText("正在提交数据");
        }
    }
}
