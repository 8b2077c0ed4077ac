/*
 * Collects a review for a finished shop order: three star ratings, comment text, an anonymous
 * flag, an optional technician choice and up to three photos. It is launched through start() with
 * the order, then loads the shop so its technicians can be chosen. Photos come from the camera or
 * a picker and are shown as removable thumbnails. On submit, any photos not yet uploaded go up one
 * at a time through OssUploader, whose success callback starts the next upload. After the last
 * upload it calls submit(), which builds the request for CommentPresenter.
 */
package com.zaltaro.massage.store.activity;

import android.Manifest;
import android.app.Activity;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.StoreBean;
import com.zaltaro.massage.bean.StoreMassagistBean;
import com.zaltaro.massage.bean.StoreOrderBean;
import com.zaltaro.massage.bean.StoreOrderChangeEvent;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.login.activity.LoginActivity;
import com.zaltaro.massage.qrcode.activity.SelectPhotoActivity;
import com.zaltaro.massage.store.adapter.SelectStoreMassagistAdapter;
import com.zaltaro.massage.view.FlowLayout;

import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.DisplayHelper;
import app.util.ImageLoader;
import app.util.OssUploader;
import app.merchant.view.CommentView;
import app.merchant.view.StoreView;
import f.f.a.o.presenter.CommentPresenter;
import f.f.a.o.presenter.StorePresenter;
import app.widget.dialog.ActionSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

// 商铺评论
public class StoreCommentActivity extends BaseActivity implements StoreView,CommentView,View.OnClickListener {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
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
    @BindView(R.id.fl_img)
    public FlowLayout flImg;
    @BindView(R.id.tv_anonymous)
    public TextView tvAnonymous;
    @BindView(R.id.rv_massagist)
    public RecyclerView rvMassagist;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    public SelectStoreMassagistAdapter massagistAdapter;
    /**
     * Anonymous flag that the tv_anonymous click switches between 0 and 1. submit() sends it as
     * "anony".
     */
    public int anonymous = 0;

    // 商铺评价
    public CommentPresenter commentPresenter;

    // 相机拍照保存的图片
    public Uri cameraImageUri;

    // 最多上传图片数量
    public final int maxImageCount = 3;

    // 已选择的图片
    public List<Uri> imageUris = new ArrayList<>();
    /**
     * Created in initRatingBars with uploadCallback attached. Each upload is given the 1-based
     * index of the next image and the uploadedUrls map.
     */
    public OssUploader photoUploader;

    // 上传结果缓存，key 为图片路径
    public Map<String, String> uploadedUrls = new HashMap<>();

    // 已上传的图片
    public List<String> uploadedPaths = new ArrayList<>();

    /**
     * Drives the sequential upload chain. Each success appends a path, so uploadedPaths.size() is
     * also the index of the next Uri to send. With three images, the successes grow the list to 1,
     * 2 and 3. The third one calls submit().
     */
    public OssUploader.ImageCallback uploadCallback = new OssUploader.ImageCallback() {
        @Override
        public void onProgress(long bytesWritten, long contentLength) {
            // 不需要进度显示
        }

        @Override
        public void onSuccess2(String file) {
            uploadedPaths.add(file);
            if (uploadedPaths.size() < imageUris.size()) { // 一次传一张，继续
                uploadImage(imageUris.get(uploadedPaths.size()));
            } else { // 全部上传完成，提交
                submit();
            }
        }

        // On failure, dismisses the dialog and reattaches the submit click listener that submit()
        // cleared. The paths already uploaded are kept, so a retry resumes at the first image that
        // failed.
        @Override
        public void onFailure2() {
            DialogHelper.getInstance().dismissLoadingDialog();
            btnSubmit.setOnClickListener(StoreCommentActivity.this);
        }
    };

    // 相机 请求码
    public final int cameraRequestCode = 1001;

    // 相册 请求码
    public final int albumRequestCode = 1002;

    /**
     * 请求相机权限
     */
    private void requestCameraPermission(final int requestCode) {
        // The camera path requires both CAMERA and WRITE_EXTERNAL_STORAGE. If either is missing,
        // both are requested and the flow continues in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openCamera(requestCode);
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
    }


    /**
     * 添加图片
     */
    private void showImageSourceDialog() {
        // Enforces the cap before any dialog is shown. Once three images are held, tapping add
        // only shows the limit toast.
        if (imageUris.size() >= maxImageCount) {
            AppUtils.showShortToastText(getActivity(), getString(R.string.max_img_count, maxImageCount + ""));
            return;
        }
        AppUtils.hideKeyboard(getActivity());
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
        dialog.addItem(getString(R.string.camera), () -> requestCameraPermission(cameraRequestCode));
        dialog.addItem(getString(R.string.open_album), () -> requestAlbumPermission(albumRequestCode));
        dialog.show();
    }

    /**
     * Checks write and read storage permissions together. The picker opens straight away only if
     * both are already granted.
     */
    private void requestAlbumPermission(final int requestCode) {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openAlbum(requestCode);
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        }
    }

    /**
     * 打开图片选择页面
     */
    private void openAlbum(int requestCode) {
        // Passes the count already held and the maximum to the picker, so the picker receives the
        // room left for new images.
        Intent intent = new Intent(getActivity(), SelectPhotoActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("count", imageUris.size()); //已选图片数量
        intent.putExtra("max_count", maxImageCount);
        startActivityForResult(intent, requestCode);
        AppUtils.applyForwardTransition(getActivity());
    }

    /**
     * 显示上传进度
     */
    private void showUploadProgress() {
        // Builds the dialog label from the next upload number over the total. With three images
        // and one uploaded, index is 2 and the label ends in "2/3". Any other case falls back to
        // the second text.
        final int count = imageUris.size();
        final int index = uploadedPaths.size() + 1;
        if (count > 0 && index > 0 && count >= index) {
            DialogHelper.getInstance().setLoadingText("\u4e0a\u4f20\u56fe\u7247" + index + "/" + count);
        } else {
            DialogHelper.getInstance().setLoadingText("\u6b63\u5728\u63d0\u4ea4\u6570\u636e");
        }
    }

    private void uploadImage(final Uri uri) {
        // Compares by reference against Uri.EMPTY. When it matches, the dialog closes and neither
        // an upload nor submit() follows.
        if (uri == Uri.EMPTY) {
            DialogHelper.getInstance().dismissLoadingDialog();
            return;
        }
        showUploadProgress();
        // The 1-based number passed here matches the index shown by showUploadProgress just above.
        photoUploader.uploadImageFromUri(uri, uploadedPaths.size() + 1, uploadedUrls);
    }

    public int imageSize = 0;

    /**
     * 添加图片
     */
    private void addImageThumbnail(final Uri uri) {
        if (uri == null) {
            return;
        }
        if (imageSize == 0) {
            // Lazily computes the thumbnail side as a quarter of the width left after 60dp. For
            // example, a 1080px activity where 60dp is 180px gives (1080 - 180) / 4 = 225px.
            imageSize = (DisplayHelper.getInstance().getActivityWidth(getActivity()) - DisplayHelper.getInstance().dpToPx(getActivity(), 60)) / 4;
        }
        final View picture = LayoutInflater.from(getActivity()).inflate(R.layout.image_del, null);

        // The frame is 3px wider and 4px taller than the image. The image is pinned bottom-left,
        // which leaves room at the top-right for the delete icon.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imageSize + DisplayHelper.getInstance().dpToPx(getActivity(), 3), imageSize + DisplayHelper.getInstance().dpToPx(getActivity(), 4));
        lp.setMargins(0, DisplayHelper.getInstance().dpToPx(getActivity(), 6), DisplayHelper.getInstance().dpToPx(getActivity(), 7), 0);
        final SimpleDraweeView iv = (SimpleDraweeView) picture.findViewById(R.id.iv_img);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iv.setLayoutParams(params);
        ImageLoader.loadResizedImage(iv, uri.toString(), imageSize, imageSize);
        ImageView ivDel = (ImageView) picture.findViewById(R.id.iv_del);
        // The tag holds the Uri string, which the delete handler uses to find the matching entry
        // in imageUris.
        ivDel.setTag(uri.toString());
        ivDel.setOnClickListener(v -> {
            if (v.getTag() == null) return;
            String path = v.getTag().toString();
            flImg.removeView(picture);
            for (int i = 0; i < imageUris.size(); i++) {
                if (path.equals(imageUris.get(i).toString())) {
                    imageUris.remove(i);
                    break;
                }
            }
            // A match in uploadedUrls means the image was already uploaded. Only then is its
            // uploaded path removed, so a later submit does not send it in filepath.
            if (uploadedPaths == null || uploadedUrls == null || uploadedUrls.size() <= 0 || uploadedUrls.get(path) == null) {
                return;
            }

            for (int i = 0; i < uploadedPaths.size(); i++) {
                if (uploadedPaths.get(i).equals(uploadedUrls.get(path))) {
                    uploadedPaths.remove(i);
                    break;
                }
            }
        });
        // Inserts before the flow layout's last child, so whatever view sits last stays at the end
        // as new thumbnails are added.
        flImg.addView(picture, flImg.getChildCount() - 1, lp);
    }

    /**
     * 打开相机
     */
    private void openCamera(int requestCode) {
        // Uses a random UUID without dashes as the file name, so repeated captures never overwrite
        // each other. Missing parent directories are created first.
        final File file = new File(AppUtils.getCameraDirectory(getActivity()) + UUID.randomUUID().toString().replace("-", "") + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Below Android N, a plain file Uri is handed to the camera. From N onward, a MediaStore
        // content Uri is inserted instead, because file Uris shared with other apps are rejected
        // there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            cameraImageUri = Uri.fromFile(file);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            cameraImageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent, requestCode);
    }

    public StoreOrderBean orderBean;

    private void loadStore() {
        // Without an order there is no shop id, so the technician list stays unloaded. The answer
        // arrives in getStoreResult or requestFailureWithCode, and either one dismisses the
        // loading dialog.
        if (orderBean == null) return;
        StorePresenter storePresenter = new StorePresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("id", orderBean.getShopId());
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        storePresenter.requestStore(params);
    }

    /**
     * 设置评分
     */
    private void initRatingBars() {
        // Snaps a user-set rating to half steps, rounding any fraction up. For example, 2.3 gives
        // 2.5, 2.7 gives 3.0 and 2.0 stays 2.0. A zero is raised to 0.5, so no score is ever sent
        // as 0. The result is capped at 5.
        rbTotalScore.setOnRatingBarChangeListener((ratingBar, rating, b) -> {
            if (b) {
                final int i = (int) rating;
                final float less = rating % 1;
                float score = 0;
                if (less > 0 && less <= 0.5) {
                    score = 0.5f + AppUtils.toFloat(i);
                } else if (less > 0.5) {
                    score = 1.0f + AppUtils.toFloat(i);
                } else {
                    score = AppUtils.toFloat(i);
                }
                if (score == 0) {
                    score = 0.5f;
                }
                if (score > 5) {
                    score = 5f; //不会超过5分
                }
                ratingBar.setRating(score);
                tvTotalScore.setText(getString(R.string.massagist_comment_score, "" + score));
            }
        });
        // Same half-step snapping as the total score, applied to the technician rating.
        rbTechScore.setOnRatingBarChangeListener((ratingBar, rating, b) -> {
            if (b) {
                final int i = (int) rating;
                final float less = rating % 1;
                float score = 0;
                if (less > 0 && less <= 0.5) {
                    score = 0.5f + AppUtils.toFloat(i);
                } else if (less > 0.5) {
                    score = 1.0f + AppUtils.toFloat(i);
                } else {
                    score = AppUtils.toFloat(i);
                }
                if (score == 0) {
                    score = 0.5f;
                }
                if (score > 5) {
                    score = 5f; //不会超过5分
                }
                ratingBar.setRating(score);
                tvTechScore.setText(getString(R.string.massagist_comment_score, "" + score));
            }
        });
        // Same half-step snapping again, for the service rating.
        rbServiceScore.setOnRatingBarChangeListener((ratingBar, rating, b) -> {
            if (b) {
                final int i = (int) rating;
                final float less = rating % 1;
                float score = 0;
                if (less > 0 && less <= 0.5) {
                    score = 0.5f + AppUtils.toFloat(i);
                } else if (less > 0.5) {
                    score = 1.0f + AppUtils.toFloat(i);
                } else {
                    score = AppUtils.toFloat(i);
                }
                if (score == 0) {
                    score = 0.5f;
                }
                if (score > 5) {
                    score = 5f; //不会超过5分
                }
                ratingBar.setRating(score);
                tvServiceScore.setText(getString(R.string.massagist_comment_score, "" + score));
            }
        });
        // The uploader is set up here, so initRatingBars must run before any submit can start an
        // upload.
        photoUploader = new OssUploader(getActivity());
        photoUploader.setImageCallback(uploadCallback);
    }

    private void initViews() {
        tvTitle.setText(R.string.comment);
        // Reads the order passed by start(). If it is absent, both loadStore and the submit click
        // return early.
        orderBean = getIntent().getParcelableExtra("order");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMassagist.setLayoutManager(manager);
        massagistAdapter = new SelectStoreMassagistAdapter(this, null);
        rvMassagist.setAdapter(massagistAdapter);
        // 计算图片宽度,这样就可以让图片固定宽高
        imageSize = (DisplayHelper.getInstance().getActivityWidth(getActivity()) - DisplayHelper.getInstance().dpToPx(getActivity(), 60)) / 4;
        ViewGroup.LayoutParams lp = ivAddImg.getLayoutParams();
        lp.height = lp.width = imageSize;
        ivAddImg.setLayoutParams(lp);
        initRatingBars();
        loadStore();
    }

    /**
     * Entry point. It puts the order under the "order" key that initViews reads.
     */
    public static void start(Context context, StoreOrderBean bean) {
        Intent intent = new Intent(context, StoreCommentActivity.class);
        intent.putExtra("order", bean);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * 判断评论是否有效
     */
    private boolean isCommentValid() {
        final String content = edtComment.getText().toString();
        // Only empty text is rejected. Any non-empty input, including whitespace, passes.
        if (content.length() == 0) {
            AppUtils.showShortToastRes(getActivity(), R.string.hint_comment_content);
            return false;
        }
        return true;
    }

    @Override
    public void commentResult(ObjModeBean<String> objModeBean) {
        DialogHelper.getInstance().dismissLoadingDialog();
        StoreOrderChangeEvent orderChangeEvent = new StoreOrderChangeEvent();
        orderChangeEvent.setStatus("3");
        org.greenrobot.eventbus.EventBus.getDefault().post(orderChangeEvent);
        AppUtils.showShortToastRes(getActivity(), R.string.comment_success);
        onBackPressed();
    }

    @Override
    public void getStoreResult(ObjModeBean<StoreBean> objModeBean) {
        DialogHelper.getInstance().dismissLoadingDialog();
        // The technician list is replaced only when the shop has technicians. Otherwise the
        // adapter keeps whatever it already holds.
        if (objModeBean.getData().getTechs() != null && objModeBean.getData().getTechs().size() > 0) {
            massagistAdapter.dataList.clear();
            massagistAdapter.dataList.addAll(objModeBean.getData().getTechs());
            massagistAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The image is added from the saved cameraImageUri, and the result intent is
                // ignored.
                case cameraRequestCode:
                    if (imageUris == null) {
                        imageUris = new ArrayList<>();
                    }
                    if (cameraImageUri == null) return;
                    imageUris.add(cameraImageUri);
                    addImageThumbnail(cameraImageUri);
                    break;
                case albumRequestCode:
                    // The picker returns selected paths as strings under "drr". Each one is parsed
                    // into a Uri and gets its own thumbnail.
                    List<String> paths = intent.getStringArrayListExtra("drr");
                    if (imageUris == null) {
                        imageUris = new ArrayList<>();
                    }
                    if (paths != null && paths.size() > 0) {
                        for (int i = 0; i < paths.size(); i++) {
                            Uri uri = Uri.parse(paths.get(i));
                            if (uri != null) {
                                imageUris.add(uri);
                                addImageThumbnail(uri);
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_anonymous, R.id.iv_add_img, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_anonymous:
                // Toggles the flag and swaps the chosen/unchosen icon to match.
                if (anonymous == 0) {
                    anonymous = 1;
                    tvAnonymous.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_choose, 0, 0, 0);
                } else {
                    anonymous = 0;
                    tvAnonymous.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_nochoose, 0, 0, 0);
                }
                break;
            case R.id.iv_add_img: //添加图片
                showImageSourceDialog();
                break;
            case R.id.btn_submit:
                // Without a logged-in user, the login screen opens and nothing is submitted.
                if (AppUtils.getUserInfo() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                if (orderBean == null) return;
                if (isCommentValid()) {
                    DialogHelper.getInstance().showLoadingDialog(getActivity());
                    // If some images are not uploaded yet, the upload chain resumes at the first
                    // pending one and ends in submit(). With no images, or all already uploaded,
                    // it submits directly.
                    if (imageUris.size() != 0 && imageUris.size() != uploadedPaths.size()) {
                        uploadImage(imageUris.get(uploadedPaths.size()));
                    } else {
                        submit();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_comment);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches and drops the comment presenter. The store presenter is local to loadStore and
        // is not kept here.
        if (commentPresenter != null) {
            commentPresenter.detachView();
            commentPresenter = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Treated as granted only when AppUtils.isAllZero accepts the results. On Android,
        // PERMISSION_GRANTED is 0. The request code picks whether the camera or the picker opens.
        if (grantResults.length > 0 && AppUtils.isAllZero(grantResults)) {
            switch (requestCode) {
                case cameraRequestCode:
                    openCamera(cameraRequestCode);
                    break;
                case albumRequestCode: //请求相册权限
                    openAlbum(albumRequestCode);
                    break;
            }
        } else {
            // On denial, a dialog explains which permission the chosen action needs.
            switch (requestCode) {
                case cameraRequestCode:
                    AppUtils.showPermissionDialogWithMessage(getActivity(), getString(R.string.camera_permission));
                    break;
                case albumRequestCode: //请求相册权限
                    AppUtils.showPermissionDialogWithMessage(getActivity(), getString(R.string.save_alum_permission));
                    break;
            }
        }
    }

    @Override
    public void requestFailureWithCode(int statusCode, String message) {
        // Shared failure path for store loading and comment posting. It closes the dialog,
        // reattaches the submit listener and shows the server message.
        DialogHelper.getInstance().dismissLoadingDialog();
        btnSubmit.setOnClickListener(this);
        AppUtils.showShortToastText(getActivity(), message);
    }


    public void submit() {
        Map<String, String> params = new HashMap<>();
        // Assumes orderBean is non-null, which the submit click checks before calling here.
        params.put("orderId", orderBean.getId());
        // 选择的技师
        if (massagistAdapter != null) {
            final StoreMassagistBean bean = massagistAdapter.getSelectedItem();
            if (bean != null) {
                params.put("shopTechId", bean.getId());
            }
        }

        params.put("content", edtComment.getText().toString());
        // Scores are sent as tenths in whole numbers. For example, a rating of 3.5 becomes "35"
        // and 5.0 becomes "50".
        params.put("userScore", ((int) (rbTotalScore.getRating() * 10)) + ""); //用户评分
        params.put("techScore", ((int) (rbTechScore.getRating() * 10)) + "");  //技师评分
        params.put("serveScore", ((int) (rbServiceScore.getRating() * 10)) + "");  //服务评分
        params.put("anony", anonymous + ""); // 是否匿名 0代表不匿名，1代表匿名
        // Joins the uploaded paths with commas and no trailing separator. For example, three paths
        // become "a,b,c". The key is left out when nothing was uploaded.
        if (uploadedPaths != null && uploadedPaths.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < uploadedPaths.size(); i++) {
                stringBuffer.append(uploadedPaths.get(i));
                if (i != uploadedPaths.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            params.put("filepath", stringBuffer.toString());
        }
        if (commentPresenter == null) {
            commentPresenter = new CommentPresenter(this);
        }
        // Clears the submit listener while the request is in flight, so repeated taps cannot post
        // twice. requestFailureWithCode reattaches it, and a successful commentResult closes the
        // screen.
        btnSubmit.setOnClickListener(null);
        commentPresenter.requestComment(params);
    }
}
