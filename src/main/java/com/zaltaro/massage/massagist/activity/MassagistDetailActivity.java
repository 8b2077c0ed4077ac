/*
 * Shows a massagist's profile screen, built either from a full massagist object or from just an id
 * passed in the launching intent. It fires several presenter requests: the detail request, the
 * order notes, and, depending on AppUtils.isVersionSame, the comment count, a two-comment preview
 * and a nearest store. Each request's callback fills its own views. getMassagistResult replaces
 * the massagist and redraws through showMassagistInfo, and on a first load it also starts the
 * comment requests, which need the massagist's id. Thumbnails and the avatar open an
 * ImgZoomAnimator overlay inside flyLayout, which a back press closes before the screen itself.
 * Saving a zoomed image goes through a storage permission check, with the bitmap parked in
 * pendingBitmap until the answer arrives.
 */
package com.zaltaro.massage.massagist.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.CommentBean;
import com.zaltaro.massage.bean.ItemBean;
import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.OrderSuccessEvent;
import com.zaltaro.massage.bean.StoreBean;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.common.adapter.ImgPagerAdapter;
import com.zaltaro.massage.main.activity.AllCommentActivity;
import com.zaltaro.massage.main.adapter.CommentAdapter;
import com.zaltaro.massage.massagist.adapter.SelectItemAdapter;
import com.zaltaro.massage.order.activity.OrderConfirmActivity;
import com.zaltaro.massage.store.activity.StoreDetailActivity;
import com.zaltaro.massage.view.FlowLayout;
import com.zaltaro.massage.view.RecyclerViewPager;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.view.CommentCountView;
import app.view.CommentListView;
import app.view.SysParamView;
import app.mvp.massagist.view.MassagistDetailView;
import app.merchant.view.StoreListCallback;
import app.util.BitmapHelper;
import app.util.DialogHelper;
import app.util.DisplayHelper;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.ImgZoomAnimator;
import app.util.OssUploader;
import app.presenter.CommentCountPresenter;
import app.presenter.CommentListPresenter;
import app.presenter.SysParamPresenter;
import app.mvp.massagist.presenter.MassagistDetailPresenter;
import f.f.a.o.presenter.StoreListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is the view for every presenter it creates and the listener for the image adapter,
 * so all network results and image actions come back to the callback methods below.
 */
public class MassagistDetailActivity extends BaseActivity implements ImgPagerAdapter.ImageActionListener, MassagistDetailView, SysParamView, StoreListCallback, CommentListView, CommentCountView {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.vp_pager)
    public RecyclerViewPager vpPager;
    @BindView(R.id.fl_img)
    public FlowLayout flImg;
    @BindView(R.id.sdv_headportrait)
    public SimpleDraweeView sdvHeadportrait;
    @BindView(R.id.tv_massagist_name)
    public TextView tvMassagistName;
    @BindView(R.id.tv_fans_count)
    public TextView tvFansCount;
    @BindView(R.id.tv_order_count)
    public TextView tvOrderCount;
    @BindView(R.id.tv_comment_count)
    public TextView tvCommentCount;
    @BindView(R.id.tv_comment_score)
    public TextView tvCommentScore;
    @BindView(R.id.tv_img_count)
    public TextView tvImgCount;
    @BindView(R.id.tv_massagist_introduce)
    public TextView tvMassagistIntroduce;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.tv_store_name)
    public TextView tvStoreName;
    @BindView(R.id.ll_store)
    public LinearLayout llStore;
    @BindView(R.id.tv_order_notes)
    public TextView tvOrderNotes;
    @BindView(R.id.rv_comment)
    public SuperRecyclerView rvComment;
    @BindView(R.id.ll_user_comment)
    public LinearLayout llUserComment;
    @BindView(R.id.ll_all_comments)
    public LinearLayout llAllComments;
    @BindView(R.id.fly_layout)
    public FrameLayout flyLayout;
    @BindView(R.id.view_bg)
    public View viewBg;
    @BindView(R.id.ll_comment)
    public LinearLayout llComment;
    @BindView(R.id.srv_item)
    public SuperRecyclerView srvItem;
    @BindView(R.id.ll_score)
    public LinearLayout llScore;

    /**
     * The same adapter and pager are handed to photoViewer in initImagePager, so the zoom overlay
     * and the pager share one data source.
     */
    public ImgPagerAdapter imgPagerAdapter;
    public ImgZoomAnimator photoViewer;
    public CommentAdapter commentAdapter;

    /**
     * Stays null until getMassagistResult when the screen was started with only an id; the comment
     * loaders and showMassagistInfo return early while it is null.
     */
    public MassagistBean massagist;
    /**
     * Read from the intent, then replaced by massagist.getId() when a full object was passed; it
     * is the techId sent with the detail request.
     */
    public String massagistId;
    /**
     * Set only by getStoreListResult; until then a tap on the store row does nothing.
     */
    public StoreBean store;
    /**
     * Holds the image to save while the permission dialog is open, so onRequestPermissionsResult
     * can save it after the user grants access.
     */
    public Bitmap pendingBitmap;
    /**
     * Lets onRequestPermissionsResult tell the storage request apart from any other permission
     * result.
     */
    public final int permissionRequestCode = 1001;

    /**
     * Passing the whole bean lets the profile appear at once, before the detail refresh returns.
     */
    public static void start(Context context, MassagistBean massagist) {
        Intent intent = new Intent(context, MassagistDetailActivity.class);
        intent.putExtra("massagist", massagist);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * With only an id, the content stays hidden until the detail result arrives and
     * showMassagistInfo makes llContent visible.
     */
    public static void start(Context context, String massagistId) {
        Intent intent = new Intent(context, MassagistDetailActivity.class);
        intent.putExtra("massagist_id", massagistId);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_massagist_detail);
        // Binding has to happen before initViews, because every view field is null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText(R.string.massagist_detail);
        // Both extras are read because either one may be missing; when an object is present, its
        // id wins a few steps below.
        massagist = getIntent().getParcelableExtra("massagist");
        massagistId = getIntent().getStringExtra("massagist_id");

        LinearLayoutManager commentLayoutManagerItem = new LinearLayoutManager(MassagistDetailActivity.this);
        commentLayoutManagerItem.setOrientation(LinearLayoutManager.VERTICAL);
        rvComment.setLayoutManager(commentLayoutManagerItem);
        rvComment.setRefreshEnabled(false);
        rvComment.setLoadMoreEnabled(false);
        commentAdapter = new CommentAdapter(MassagistDetailActivity.this, null);
        rvComment.setAdapter(commentAdapter);

        // When isVersionSame is true, the whole comment block is hidden and no comment requests
        // are sent. Otherwise the requests go out now, but they return at once if massagist is
        // still null, and getMassagistResult sends them again later.
        if (AppUtils.isVersionSame(getActivity())) {
            llComment.setVisibility(View.GONE);
        } else {
            llComment.setVisibility(View.VISIBLE);
            loadCommentCount();
            loadComments();
        }
        // The pager and photoViewer must exist before showMassagistInfo runs, because the
        // thumbnail click handlers call showPhotoView, which silently does nothing while
        // photoViewer is null.
        initImagePager();

        if (AppUtils.isVersionSame(getActivity())) {
            llScore.setVisibility(View.GONE);
        } else {
            llScore.setVisibility(View.VISIBLE);
        }

        // Drawing the passed object first fills the screen right away; taking its id means the
        // detail request asks for this same massagist.
        if (massagist != null) {
            showMassagistInfo();
            massagistId = massagist.getId();
        }
        // The detail request is always sent, even when an object was passed, so the data on screen
        // gets refreshed. The loading dialog stays up until getMassagistResult or
        // requestFailureWithCode closes it.
        loadMassagistById();
        loadOrderNotes();

        // The store lookup runs only when both isVersionSame and isLegacyFlag are true; otherwise
        // the store row keeps its layout state.
        if (AppUtils.isVersionSame(getActivity())) {
            if (AppUtils.isLegacyFlag()) {
                loadNearbyStores();
            }
        }
    }

    /**
     * Asks for page 1 with a page size of 1 at fixed coordinates, so at most one store comes back,
     * and getStoreListResult takes element 0.
     */
    private void loadNearbyStores() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNum", "1");
        paramMap.put("pageSize", "1");
        paramMap.put("lon", "114.065901");
        paramMap.put("lat", "22.537986");
        StoreListPresenter mStoreListPresenter = new StoreListPresenter(MassagistDetailActivity.this);
        mStoreListPresenter.requestStoreList(paramMap);
    }

    /**
     * pageSize 2 limits this to a two-comment preview; the full list opens through
     * AllCommentActivity from the comment rows.
     */
    private void loadComments() {
        if (massagist == null) {
            return;
        }
        CommentListPresenter mCommentListPresenter = new CommentListPresenter(MassagistDetailActivity.this);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("techId", massagist.getId());
        paramMap.put("pageNum", "1");
        paramMap.put("pageSize", "2");
        mCommentListPresenter.requestMoreComments(paramMap);
    }

    /**
     * The total count comes back as a string in getCommentCountResult and is shown in brackets
     * next to the heading.
     */
    private void loadCommentCount() {
        if (massagist == null) {
            return;
        }
        CommentCountPresenter mCommentCountPresenter = new CommentCountPresenter(MassagistDetailActivity.this);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("techId", massagist.getId());
        mCommentCountPresenter.requestCommentCountAll(paramMap);
    }

    /**
     * Uses massagistId rather than massagist, so this works when the activity was started with
     * only an id.
     */
    private void loadMassagistById() {
        MassagistDetailPresenter mMassagistDetailPresenter = new MassagistDetailPresenter(MassagistDetailActivity.this);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("techId", massagistId);
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        mMassagistDetailPresenter.requestMassagistDetail(paramMap);
    }

    /**
     * Fetches the order_notes config value; getSysParamResult writes it into tvOrderNotes once it
     * arrives.
     */
    private void loadOrderNotes() {
        SysParamPresenter mSysParamPresenter = new SysParamPresenter(MassagistDetailActivity.this);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("configKey", "order_notes");
        mSysParamPresenter.requestSysParam(paramMap);
    }

    /**
     * The pager starts with an empty list; photoViewer is set up with this adapter and pager so it
     * can show the zoomed images.
     */
    private void initImagePager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MassagistDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
        vpPager.setLayoutManager(linearLayoutManager);
        ArrayList<String> images = new ArrayList<>();
        imgPagerAdapter = new ImgPagerAdapter(MassagistDetailActivity.this, images);
        vpPager.setAdapter(imgPagerAdapter);
        imgPagerAdapter.setActionListener(this);

        photoViewer = new ImgZoomAnimator();
        photoViewer.init(getActivity(), imgPagerAdapter, vpPager, flyLayout, tvImgCount, viewBg);

        // Keeps the zoom viewer's index and the counter text in step with paging. For example,
        // moving to newPosition 1 with 3 items shows "2/3".
        vpPager.addOnPageChangedListener((oldPosition, newPosition) -> {
            if (photoViewer != null) {
                photoViewer.setCurrentIndex(newPosition);
            }
            if (imgPagerAdapter != null && tvImgCount != null) {
                tvImgCount.setText((newPosition + 1) + "/" + imgPagerAdapter.getItemCount());
            }
        });
    }

    /**
     * Thumbnail clicks pass maxImage 3, the thumbnail width and mode 1 straight through to the
     * viewer.
     */
    public void showPhotoView(List<String> imageUrlList, int selectPosition,
                              List<Rect> visibleRects, int maxImage, int imgWidth, int mode) {
        if (photoViewer != null) {
            photoViewer.showWithMode(imageUrlList, selectPosition, visibleRects, maxImage, imgWidth, mode);
        }
    }

    /**
     * Avatar version: it has no width or mode and uses the plain show call.
     */
    public void showHeadView(List<String> imageUrlList, int selectPosition,
                              List<Rect> visibleRects, int maxImage) {
        if (photoViewer != null) {
            photoViewer.show(imageUrlList, selectPosition, visibleRects, maxImage);
        }
    }

    /**
     * Called through the adapter's action listener; it zooms the overlay back to the item at
     * currentPosition.
     */
    @Override
    public void hidePhotoView(int currentPosition) {
        if (photoViewer != null) {
            photoViewer.zoomOutToPosition(currentPosition);
        }
    }

    @Override
    public void requestSaveImg(Bitmap mImgBitmap) {
        // The bitmap is stored before the check so it is still there if the permission dialog has
        // to be shown first.
        pendingBitmap = mImgBitmap;
        // 检查存储权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveBitmap(mImgBitmap); // 权限已授予，直接保存
        } else {
            // 请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
        }
    }

    /**
     * A null bitmap is ignored, which covers a permission result arriving with no image pending.
     */
    private void saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // 获取保存目录
        final String savePath = AppUtils.getCameraDirectory(getActivity());
        // The file is written off the main thread, then runOnUiThread switches back to show the
        // toast. A random UUID name means repeated saves never overwrite each other.
        new Thread(() -> {
            boolean result = BitmapHelper.getInstance().saveImageWithMediaStore(getActivity(), bitmap, savePath, UUID.randomUUID().toString() + ".jpg");
            runOnUiThread(() -> {
                if (result) {
                    AppUtils.showShortToastText(getActivity(), getString(R.string.save_success));
                } else {
                    AppUtils.showShortToastText(getActivity(), getString(R.string.save_fail));
                }
            });
        }).start();
    }

    /**
     * Runs on the first object and again after every detail result, so it resets each view it
     * touches (level icon, item adapter, thumbnails) instead of adding to what was there.
     */
    @SuppressLint("SetTextI18n")
    private void showMassagistInfo() {
        if (massagist == null) {
            return;
        }
        llContent.setVisibility(View.VISIBLE);
        // The avatar URL gets a resize suffix for 80dp converted to pixels, so the image loaded is
        // not much bigger than the view.
        ImageLoader.displayImage(sdvHeadportrait, AppUtils.appendOssJpgResize(OssUploader.create().getFileUrl(massagist.getHeadUrl()), DisplayHelper.getInstance().dpToPx(getActivity(), 80.0F)), R.mipmap.ico_headportrait);
        // The nickname is used when it is not empty; otherwise the name is used.
        tvMassagistName.setText(AppUtils.trimOrEmpty(!TextUtils.isEmpty(massagist.getNickname()) ? massagist.getNickname() : massagist.getName()));

        // 等级图标：1-新人 2-热门 3-优质 4-金牌
        if (!TextUtils.isEmpty(massagist.getLevel())) {
            // A level outside "1" to "4", or an empty one, clears the drawable, so a redraw
            // removes any icon left from earlier data.
            switch (massagist.getLevel()) {
                case "1":
                    tvMassagistName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ico_new_massagist, 0);
                    break;
                case "2":
                    tvMassagistName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ico_hot_massagist, 0);
                    break;
                case "3":
                    tvMassagistName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ico_high_quality_massagist, 0);
                    break;
                case "4":
                    tvMassagistName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ico_glod_massagist, 0);
                    break;
                default:
                    tvMassagistName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    break;
            }
        } else {
            tvMassagistName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        tvFansCount.setText("" + AppUtils.toInt(massagist.getLikeNum()));
        tvOrderCount.setText("" + AppUtils.toInt(massagist.getOrderNum()));
        // The score is divided by ten before formatting. For example, a userScore of "47" becomes
        // 4.7. A value of zero or less shows the fixed placeholder text instead.
        if (AppUtils.toFloat(massagist.getUserScore()) > 0) {
            tvCommentScore.setText(AppUtils.formatOneDecimal(AppUtils.toFloat(massagist.getUserScore()) / 10f + ""));
        } else {
            tvCommentScore.setText("\u6682\u65e0");
        }

        tvMassagistIntroduce.setText(AppUtils.trimOrEmpty(massagist.getDes()));
        // Sizes three square thumbnails per row after 44dp of space is taken out. For example, if
        // dpToPx(44) is 132 on a screen 1080 px wide, each thumbnail is (1080 - 132) / 3 = 316 px.
        int width = (DisplayHelper.getInstance().getActivityWidth(getActivity()) - DisplayHelper.getInstance().dpToPx(getActivity(), 44)) / 3;
        int marginP = DisplayHelper.getInstance().dpToPx(getActivity(), 5);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MassagistDetailActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        srvItem.setLayoutManager(linearLayoutManager);
        srvItem.setRefreshEnabled(false);
        srvItem.setLoadMoreEnabled(false);
        // A new adapter is set on every redraw. When there are items, the list height is set to
        // 74dp per row, so 3 items give 222dp; a null or empty list keeps its earlier height.
        SelectItemAdapter adapter = new SelectItemAdapter(MassagistDetailActivity.this, massagist.getItems());
        srvItem.setAdapter(adapter);
        if (massagist.getItems() != null && massagist.getItems().size() > 0) {
            ViewGroup.LayoutParams params = srvItem.getLayoutParams();
            params.height = DisplayHelper.getInstance().dpToPx(getActivity(), 74) * massagist.getItems().size();
            srvItem.setLayoutParams(params);
        }

        // Cleared before the early return below, so a redraw never leaves older thumbnails on
        // screen.
        flImg.removeAllViews();

        // When both checks hold, the method stops here and no thumbnails are added.
        if (AppUtils.isVersionSame(getActivity())) {
            if (AppUtils.isFlagDisabled()) {
                return;
            }
        }

        if (massagist.getImageList() != null && massagist.getImageList().size() > 0) {
            flImg.setVisibility(View.VISIBLE);
            final List<View> viewList = new ArrayList<>();
            final List<String> urlList = new ArrayList<>();

            // Shows at most three images; under isVersionSame only one is shown, and it uses the
            // head image instead of the gallery.
            int maxCount = Math.min(massagist.getImageList().size(), 3);

            if (AppUtils.isVersionSame(getActivity())) {
                maxCount = 1;
            }

            for (int i = 0; i < maxCount; i++) {
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(width, width);  //设置边距及宽高
                param.setMargins(0, marginP, marginP, 0);
                SimpleDraweeView image = new SimpleDraweeView(getActivity());
                // The tag stores the loop index, and the click handler reads it back as the
                // selected position.
                image.setTag(i);
                if (AppUtils.isVersionSame(getActivity())) {
                    urlList.add(OssUploader.create().getFileUrl(massagist.getHeadUrl()));
                    ImageLoader.loadRoundedImage(getActivity(), image, AppUtils.appendOssJpgResize(OssUploader.create().getFileUrl(massagist.getHeadUrl()), width), R.mipmap.ico_default_s, DisplayHelper.getInstance().dpToPx(getActivity(), 10));
                } else {
                    // The zoom viewer gets the full image URL with an OSS style parameter, while
                    // the thumbnail itself loads a resized URL.
                    urlList.add(OssUploader.create().getFileUrl(massagist.getImageList().get(i)) + "?x-oss-process=style/photo_watermark");
                    ImageLoader.loadRoundedImage(getActivity(), image, AppUtils.appendOssJpgResize(OssUploader.create().getFileUrl(massagist.getImageList().get(i)), width), R.mipmap.ico_default_s, DisplayHelper.getInstance().dpToPx(getActivity(), 10));
                }
                viewList.add(image);
                flImg.addView(image, param);
                // The handler shares urlList and viewList, which are complete by the time any tap
                // happens. The visible rects are measured at click time, so they match where the
                // thumbnails are on screen at that moment.
                image.setOnClickListener((v -> {
                    showPhotoView(urlList, (int) v.getTag(), AppUtils.getVisibleRects(viewList), 3, width, 1);
                }));
                // Long presses are consumed and do nothing.
                image.setOnLongClickListener((v -> true));
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_certificates_auth, R.id.ll_store, R.id.sdv_headportrait, R.id.ll_user_comment, R.id.ll_all_comments})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_certificates_auth:
                CertificateActivity.start(getActivity(), massagist);
                break;
            // Opens the store only once getStoreListResult has set a store and a massagist is
            // loaded.
            case R.id.ll_store:
                if (store != null && massagist != null) {
                    StoreDetailActivity.start(getActivity(), store, massagist.getCertUrlFull());
                }
                break;
            case R.id.ll_user_comment:
            case R.id.ll_all_comments:
                AllCommentActivity.start(getActivity(), massagist);
                break;
            case R.id.sdv_headportrait:
                // The same two checks that hide thumbnails in showMassagistInfo also stop the
                // avatar from opening in the zoom viewer.
                if (AppUtils.isVersionSame(getActivity())) {
                    if (AppUtils.isFlagDisabled()) {
                        return;
                    }
                }
                // The avatar opens as a single-image list at position 0, using the avatar view's
                // own rect for the zoom animation.
                List<String> urlList = new ArrayList<>();
                urlList.add(OssUploader.create().getFileUrl(massagist.getHeadUrl()));
                List<View> viewList = new ArrayList<>();
                viewList.add(sdvHeadportrait);
                showHeadView(urlList, 0, AppUtils.getVisibleRects(viewList), 1);
                break;
        }
    }

    @Override
    public void getStoreListResult(ObjModeBean<List<StoreBean>> mObjModeBean) {
        // Only the first store is kept and the row is shown; an empty or missing list leaves the
        // row as it was.
        if (mObjModeBean != null && mObjModeBean.getData() != null && mObjModeBean.getData().size() > 0) {
            store = mObjModeBean.getData().get(0);
            llStore.setVisibility(View.VISIBLE);
            tvStoreName.setText(AppUtils.trimOrEmpty(store.getName()));
        }
    }

    @Override
    public void requestFailureWithCode(int reqCode, String msg) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastText(getActivity(), msg);
    }

    @Override
    public void getMassagistResult(ObjModeBean<MassagistBean> mObjModeBean) {
        DialogHelper.getInstance().dismissLoadingDialog();
        if (mObjModeBean != null && mObjModeBean.getData() != null) {
            // Comments are loaded here only when none had been loaded before; when an object was
            // passed, initViews already sent those requests. Since comment results are appended, a
            // second request would show duplicate entries.
            boolean firstLoad = massagist == null;
            massagist = mObjModeBean.getData();
            showMassagistInfo();
            if (firstLoad && !AppUtils.isVersionSame(getActivity())) {
                loadCommentCount();
                loadComments();
            }
        }
    }

    @Override
    public void getSysParamResult(ObjModeBean<String> mObjModeBean, String configKey) {
        if (mObjModeBean != null && !TextUtils.isEmpty(mObjModeBean.getData())) {
            // unescapeJava turns escape sequences in the stored text, such as a backslash followed
            // by n, into real characters before display.
            tvOrderNotes.setText(StringEscapeUtils.unescapeJava(mObjModeBean.getData()));
        }
    }

    @Override
    public void getCommentListResult(ObjModeBean<List<CommentBean>> mObjModeBean) {
        // New comments are appended to the adapter's list. Any exception, including one from a
        // null result, is caught and the list is left unchanged.
        try {
            List<CommentBean> data = mObjModeBean.getData();
            if (data != null && data.size() > 0) {
                commentAdapter.dataList.addAll(data);
                commentAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getCommentCountResult(ObjModeBean<String> mObjModeBean) {
        // The string count is converted to an int and wrapped in brackets, so "12" is shown as
        // "(12)".
        tvCommentCount.setText("(" + AppUtils.toInt(mObjModeBean.getData()) + ")");
    }

    /**
     * Opens order confirmation for the chosen item together with the massagist currently loaded.
     */
    public void goOrderConfirm(ItemBean itemBean) {
        OrderConfirmActivity.start(getActivity(), massagist, itemBean);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Saving needs every requested permission granted, since PERMISSION_GRANTED is 0. Any
        // denial for the storage request shows the permission dialog instead.
        if (grantResults.length > 0 && AppUtils.isAllZero(grantResults)) {
            // 权限被授予，执行保存操作
            if (requestCode == permissionRequestCode) {
                saveBitmap(pendingBitmap);
            }
        } else {
            if (requestCode == permissionRequestCode) {
                AppUtils.showPermissionDialog(MassagistDetailActivity.this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 如果图片在展示就先关闭图片
        if (flyLayout.getVisibility() == View.VISIBLE) {
            if (photoViewer != null) {
                photoViewer.zoomOutTo(null);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onOrderSuccess(OrderSuccessEvent orderSuccess) {
        if (orderSuccess != null) {
            finish();
        }
    }
}
