/*
 * Shows a store's group-purchase item: the store and item arrive as Intent extras, bindItemData
 * fills the header, score, detail image and service steps, and three presenters fetch the comment
 * count, the first two comments and the order-notes text, each answered through its view callback.
 * A scroll listener on the content view shows a pinned copy of the tab bar once the detail block
 * scrolls past, and it picks the tab for the section in view, while tab clicks scroll to the same
 * offsets. Comment images open in a zoomable pager driven by ImgZoomAnimator, which also takes
 * back presses while it is shown. Saving an image first checks storage permission and then writes
 * on a worker thread. The buy button opens order confirmation, and a StoreOrderSuccessEvent closes
 * this screen.
 */
package com.zaltaro.massage.store.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.CommentBean;
import com.zaltaro.massage.bean.ItemProgressBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.StoreBean;
import com.zaltaro.massage.bean.StoreItemBean;
import com.zaltaro.massage.bean.StoreOrderSuccessEvent;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.common.adapter.ImgPagerAdapter;
import com.zaltaro.massage.store.adapter.StoreCommentAdapter;
import com.zaltaro.massage.view.MyScrollview;
import com.zaltaro.massage.view.RecyclerViewPager;
import com.zaltaro.massage.view.SubsamplingScaleImageView;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.presenter.SysParamPresenter;
import app.view.CommentCountView;
import app.view.CommentListView;
import app.view.SysParamView;
import app.util.AppUtils;
import app.util.BitmapHelper;
import app.util.DisplayHelper;
import app.util.ImageLoader;
import app.util.ImgZoomAnimator;
import app.util.OssUploader;
import f.f.a.o.presenter.CommentCountPresenter;
import f.f.a.o.presenter.CommentListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 门店项目（团购）详情
 */
public class GroupPurchaseActivity extends BaseActivity implements CommentListView, CommentCountView, SysParamView,
        ImgPagerAdapter.ImageActionListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_store_name)
    public TextView tvStoreName;
    @BindView(R.id.tv_item_name)
    public TextView tvItemName;
    @BindView(R.id.tv_sold_count)
    public TextView tvSoldCount;
    @BindView(R.id.sdv_item)
    public SimpleDraweeView sdvItem;
    @BindView(R.id.rb_score)
    public RatingBar rbScore;
    @BindView(R.id.tv_score)
    public TextView tvScore;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_position)
    public TextView tvPosition;
    @BindView(R.id.tv_posture)
    public TextView tvPosture;
    @BindView(R.id.ll_progress)
    public LinearLayout llProgress;
    @BindView(R.id.sdv_detail)
    public SubsamplingScaleImageView sdvDetail;
    @BindView(R.id.tv_order_notes_title)
    public TextView tvOrderNotesTitle;
    @BindView(R.id.tv_order_notes)
    public TextView tvOrderNotes;
    @BindView(R.id.ll_user_comment)
    public LinearLayout llUserComment;
    @BindView(R.id.rv_comment)
    public SuperRecyclerView rvComment;
    @BindView(R.id.ll_comment)
    public LinearLayout llComment;
    @BindView(R.id.sv_content)
    public MyScrollview svContent;
    @BindView(R.id.tv_group_purchase_detail)
    public TextView tvGroupPurchaseDetail;
    @BindView(R.id.tv_top_group_purchase_detail)
    public TextView tvTopGroupPurchaseDetail;
    @BindView(R.id.vw_group_purchase_detail)
    public View vwGroupPurchaseDetail;
    @BindView(R.id.vw_top_group_purchase_detail)
    public View vwTopGroupPurchaseDetail;
    @BindView(R.id.rl_item_detail)
    public RelativeLayout rlItemDetail;
    @BindView(R.id.rl_top_item_detail)
    public RelativeLayout rlTopItemDetail;
    @BindView(R.id.tv_buy_notes)
    public TextView tvBuyNotes;
    @BindView(R.id.tv_top_buy_notes)
    public TextView tvTopBuyNotes;
    @BindView(R.id.vw_buy_notes)
    public View vwBuyNotes;
    @BindView(R.id.vw_top_buy_notes)
    public View vwTopBuyNotes;
    @BindView(R.id.rl_buy_notes)
    public RelativeLayout rlBuyNotes;
    @BindView(R.id.rl_top_buy_notes)
    public RelativeLayout rlTopBuyNotes;
    @BindView(R.id.tv_user_comment)
    public TextView tvUserComment;
    @BindView(R.id.tv_top_user_comment)
    public TextView tvTopUserComment;
    @BindView(R.id.vw_user_comment)
    public View vwUserComment;
    @BindView(R.id.vw_top_user_comment)
    public View vwTopUserComment;
    @BindView(R.id.rl_user_comment)
    public RelativeLayout rlUserComment;
    @BindView(R.id.rl_top_user_comment)
    public RelativeLayout rlTopUserComment;
    @BindView(R.id.ll_tab)
    public LinearLayout llTab;
    @BindView(R.id.ll_top_tab)
    public LinearLayout llTopTab;
    @BindView(R.id.ll_detail)
    public LinearLayout llDetail;
    @BindView(R.id.tv_amount)
    public TextView tvAmount;
    @BindView(R.id.btn_submit_order)
    public Button btnSubmitOrder;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.view_bg)
    public View viewBg;
    @BindView(R.id.vp_pager)
    public RecyclerViewPager vpPager;
    @BindView(R.id.tv_img_count)
    public TextView tvImgCount;
    @BindView(R.id.fly_layout)
    public FrameLayout flyLayout;
    @BindView(R.id.tv_comment_count)
    public TextView tvCommentCount;
    @BindView(R.id.ll_comment_score)
    public LinearLayout llCommentScore;

    /**
     * Read from the launching Intent in initData and dereferenced without checks from then on, so
     * both extras are required when the screen starts.
     */
    public StoreBean store;
    public StoreItemBean item;

    public StoreCommentAdapter commentAdapter;
    public ImgPagerAdapter imgPagerAdapter;
    public ImgZoomAnimator photoViewHelper;

    /**
     * 50dp in pixels (150px at density 3), subtracted from section tops so a section counts as
     * reached, and is scrolled to, 50dp before its top reaches the top of the scroll view.
     */
    public int scrollOffset;
    /**
     * Holds the image from requestSaveImg while the storage permission request is pending, so
     * onRequestPermissionsResult can still save it.
     */
    public Bitmap pendingBitmap;
    /**
     * Matched in onRequestPermissionsResult to pick out this screen's storage request.
     */
    public final int permissionRequestCode = 1001;

    /**
     * Both objects go in under the keys initData reads back, "store" and "item".
     */
    public static void start(Context context, StoreBean store, StoreItemBean item) {
        Intent intent = new Intent(context, GroupPurchaseActivity.class);
        intent.putExtra("store", store);
        intent.putExtra("item", item);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_purchase);
        ButterKnife.bind(this);

        initData();
    }

    /**
     * The comment adapter is created before the comment requests are sent, and the comment
     * section's visibility is settled before the scroll listener is attached, because
     * onScrollChanged reads it to choose between three tabs and two.
     */
    private void initData() {
        store = getIntent().getParcelableExtra("store");
        item = getIntent().getParcelableExtra("item");

        tvTitle.setText(R.string.group_purchase_detail);
        scrollOffset = DisplayHelper.getInstance().dpToPx(getActivity(), 50.0F);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvComment.setLayoutManager(layoutManager);
        rvComment.setRefreshEnabled(false);
        rvComment.setLoadMoreEnabled(false);
        commentAdapter = new StoreCommentAdapter(this, null);
        rvComment.setAdapter(commentAdapter);

        // When AppUtils.isVersionSame is true, the comment block and both comment tabs are hidden
        // and no comment requests are sent. onScrollChanged then uses only the detail and
        // buy-notes tabs because llComment is not VISIBLE.
        if (AppUtils.isVersionSame(getActivity())) {
            llComment.setVisibility(View.GONE);
            rlUserComment.setVisibility(View.GONE);
            rlTopUserComment.setVisibility(View.GONE);
        } else {
            llComment.setVisibility(View.VISIBLE);
            rlUserComment.setVisibility(View.VISIBLE);
            rlTopUserComment.setVisibility(View.VISIBLE);
            loadCommentCount();
            loadComments();
        }

        bindItemData();

        svContent.setOnScrollListener((l, t) -> onScrollChanged(t));

        initImagePager();
        loadOrderNotes();
    }

    private void bindItemData() {
        // The item image falls back to the head image when itemUrl is empty, and OssUploader turns
        // either path into the displayed URL.
        String imageUrl = !TextUtils.isEmpty(item.getItemUrl()) ? item.getItemUrl() : item.getHeadUrl();
        ImageLoader.displayImage(sdvItem, OssUploader.create().getFileUrl(imageUrl), R.mipmap.ico_default_s);

        tvStoreName.setText(AppUtils.trimOrEmpty(store.getName()));
        tvItemName.setText(AppUtils.trimOrEmpty(item.getItemName()));
        // The sold count prefers orderNum and uses unrealNum only when orderNum is empty; either
        // one goes through AppUtils.toInt.
        tvSoldCount.setText(getString(R.string.sold_count, TextUtils.isEmpty(item.getOrderNum()) ?
                AppUtils.toInt(item.getUnrealNum()) + "" : AppUtils.toInt(item.getOrderNum()) + ""));
        tvPrice.setText(AppUtils.formatMoneyFloat(item.getMoney()));
        tvAmount.setText(getString(R.string.rmb, AppUtils.formatMoneyFloat(item.getMoney())));

        // 评分（0-50）
        if (!TextUtils.isEmpty(item.getUserScore())) {
            // Dividing by 10 turns the raw score into stars, so "45" becomes 4.5. That value sets
            // the read-only rating bar and goes to formatOneDecimal for the label. With no score
            // the whole score row is hidden.
            float score = AppUtils.toFloat(item.getUserScore()) / 10f;
            rbScore.setRating(score);
            rbScore.setIsIndicator(true);
            tvScore.setText(getString(R.string.massagist_comment_score, AppUtils.formatOneDecimal("" + score)));
            llCommentScore.setVisibility(View.VISIBLE);
        } else {
            llCommentScore.setVisibility(View.GONE);
        }

        // The detail tab starts selected to match scroll position 0 before any scroll event
        // arrives.
        tvGroupPurchaseDetail.setSelected(true);
        tvTopGroupPurchaseDetail.setSelected(true);

        sdvDetail.setZoomEnabled(false);
        // The detail image is loaded with zoom off, at the activity width minus 30dp.
        ImageLoader.loadScaleImage(getActivity(), sdvDetail, OssUploader.create().getFileUrl(item.getDesUrl()),
                DisplayHelper.getInstance().getActivityWidth(getActivity()) - DisplayHelper.getInstance().dpToPx(getActivity(), 30.0F));

        // Cleared first so that binding again does not duplicate step rows. Each ItemProgressBean
        // gets one inflated row with its name and time. With no projectInfo, position and posture
        // keep their layout text.
        llProgress.removeAllViews();
        if (item.getProjectInfo() != null) {
            tvPosition.setText(AppUtils.trimOrEmpty(item.getProjectInfo().getPosition()));
            tvPosture.setText(AppUtils.trimOrEmpty(item.getProjectInfo().getPosture()));
            if (item.getProjectInfo().getProList() != null) {
                for (ItemProgressBean progressBean : item.getProjectInfo().getProList()) {
                    View view = View.inflate(getActivity(), R.layout.item_item_progress, null);
                    TextView tvProgress = view.findViewById(R.id.tv_progress);
                    tvProgress.setText(progressBean.getProName());
                    TextView tvTime = view.findViewById(R.id.tv_time);
                    tvTime.setText(progressBean.getProTime());
                    llProgress.addView(view);
                }
            }
        }
    }

    /**
     * The pager starts with an empty list. ImgZoomAnimator is given the adapter, pager, frame,
     * counter and background view, which it uses to run the preview that showPhotoView and
     * hidePhotoView control.
     */
    private void initImagePager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        vpPager.setLayoutManager(layoutManager);

        imgPagerAdapter = new ImgPagerAdapter(this, new ArrayList<>());
        vpPager.setAdapter(imgPagerAdapter);
        imgPagerAdapter.setActionListener(this);

        photoViewHelper = new ImgZoomAnimator();
        photoViewHelper.init(getActivity(), imgPagerAdapter, vpPager, flyLayout, tvImgCount, viewBg);

        // Keeps the helper's index and the counter label in step with paging; moving to position 2
        // of 5 images shows "3/5".
        vpPager.addOnPageChangedListener((oldPosition, newPosition) -> {
            if (photoViewHelper != null) {
                photoViewHelper.setCurrentIndex(newPosition);
            }
            if (imgPagerAdapter != null && tvImgCount != null) {
                tvImgCount.setText((newPosition + 1) + "/" + imgPagerAdapter.getItemCount());
            }
        });
    }

    // 该项目的两条评价
    private void loadComments() {
        // Asks for page 1 with page size 2; getCommentListResult appends whatever comes back.
        CommentListPresenter presenter = new CommentListPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("shopId", store.getId());
        params.put("projectId", item.getId());
        params.put("pageNum", "1");
        params.put("pageSize", "2");
        presenter.requestMoreComments(params);
    }

    // 该项目的评价数
    private void loadCommentCount() {
        // The answer arrives in getCommentCountResult.
        CommentCountPresenter presenter = new CommentCountPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("shopId", store.getId());
        params.put("projectId", item.getId());
        presenter.requestCommentSummary(params);
    }

    private void loadOrderNotes() {
        // The notes text is read from the system parameter store_order_notes and shown by
        // getSysParamResult.
        SysParamPresenter presenter = new SysParamPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("configKey", "store_order_notes");
        presenter.requestSysParam(params);
    }

    // 滚过详情区后吸顶显示标签栏，并选中当前所在区域的标签
    private void onScrollChanged(int t) {
        // Once the scroll passes the detail block's top, the pinned bar shows. The inline bar goes
        // INVISIBLE rather than GONE, so it keeps its space and the section tops measured below it
        // do not shift.
        if (t > llDetail.getTop()) {
            llTab.setVisibility(View.INVISIBLE);
            llTopTab.setVisibility(View.VISIBLE);
        } else {
            llTab.setVisibility(View.VISIBLE);
            llTopTab.setVisibility(View.GONE);
        }

        // Section tops are relative to llDetail, so both are offset by its top. Example: llDetail
        // top 800, llComment top 600, notes title top 1400 and scrollOffset 150 give commentTop
        // 1250 and buyNotesTop 2050. Then t=1000 selects tab 0, t=1500 selects tab 1 and t=2100
        // selects tab 2.
        int commentTop = llDetail.getTop() + llComment.getTop() - scrollOffset;
        int buyNotesTop = llDetail.getTop() + tvOrderNotesTitle.getTop() - scrollOffset;
        // With comments shown, the tabs are 0 for detail, 1 for comments and 2 for buy notes. The
        // buy-notes test comes after the comment test, so the notes title is taken to lie below
        // the comment block.
        if (llComment.getVisibility() == View.VISIBLE) {
            if (t < commentTop) {
                selectTab(0);
            } else if (t >= buyNotesTop) {
                selectTab(2);
            } else {
                selectTab(1);
            }
        } else {
            if (t < buyNotesTop) {
                selectTab(0);
            } else {
                selectTab(2);
            }
        }
    }

    /**
     * Applies the same state to the inline and pinned bars so they agree. The chosen tab is
     * selected and shows its indicator view; the others hide theirs with INVISIBLE.
     */
    private void selectTab(int position) {
        tvGroupPurchaseDetail.setSelected(position == 0);
        tvTopGroupPurchaseDetail.setSelected(position == 0);
        vwGroupPurchaseDetail.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        vwTopGroupPurchaseDetail.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);

        tvUserComment.setSelected(position == 1);
        tvTopUserComment.setSelected(position == 1);
        vwUserComment.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
        vwTopUserComment.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);

        tvBuyNotes.setSelected(position == 2);
        tvTopBuyNotes.setSelected(position == 2);
        vwBuyNotes.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
        vwTopBuyNotes.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick({R.id.iv_back, R.id.ll_user_comment, R.id.rl_item_detail, R.id.rl_top_item_detail, R.id.rl_buy_notes,
            R.id.rl_top_buy_notes, R.id.rl_user_comment, R.id.rl_top_user_comment, R.id.btn_submit_order, R.id.tv_view_all_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_item_detail:
            case R.id.rl_top_item_detail:
                svContent.scrollTo(0, 0);
                selectTab(0);
                break;
            // Tab clicks scroll to the exact offsets onScrollChanged uses as thresholds. Because t
            // equal to commentTop or buyNotesTop falls on the clicked tab's side, the scroll
            // callback keeps that tab selected.
            case R.id.rl_user_comment:
            case R.id.rl_top_user_comment:
                svContent.scrollTo(0, llDetail.getTop() + llComment.getTop() - scrollOffset);
                selectTab(1);
                break;
            case R.id.rl_buy_notes:
            case R.id.rl_top_buy_notes:
                svContent.scrollTo(0, llDetail.getTop() + tvOrderNotesTitle.getTop() - scrollOffset);
                selectTab(2);
                break;
            case R.id.ll_user_comment:
            case R.id.tv_view_all_comment:
                // Both the comment header and the view-all link open the full comment list for
                // this store and item.
                AllStoreCommentActivity.start(getActivity(), store.getId(), item.getId());
                break;
            case R.id.btn_submit_order:
                StoreOrderConfirmActivity.start(getActivity(), store.getId(), item);
                break;
        }
    }

    @Override
    public void getCommentListResult(ObjModeBean<List<CommentBean>> data) {
        // Missing or empty results are ignored. Results are appended to the adapter's list rather
        // than replacing it.
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            commentAdapter.dataList.addAll(data.getData());
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getCommentCountResult(ObjModeBean<String> data) {
        // The count string goes through AppUtils.toInt and is shown in parentheses, so "12" shows
        // "(12)".
        tvCommentCount.setText("(" + AppUtils.toInt(data.getData()) + ")");
    }

    @Override
    public void getSysParamResult(ObjModeBean<String> data, String configKey) {
        if (data != null && !TextUtils.isEmpty(data.getData())) {
            // unescapeJava turns escape sequences stored in the text, such as a backslash followed
            // by n, into the real characters before they are shown.
            tvOrderNotes.setText(StringEscapeUtils.unescapeJava(data.getData()));
        }
    }

    @Override
    public void requestFailureWithCode(int code, String message) {
    }

    // 下单成功后关闭
    @Subscribe
    public void onOrderSuccess(StoreOrderSuccessEvent event) {
        // Finishes this screen whenever a non-null StoreOrderSuccessEvent is delivered.
        if (event != null) {
            finish();
        }
    }

    /**
     * 显示评价图片预览
     */
    public void showPhotoView(List<String> imgUrls, int currentIndex, List<Rect> imgRects, int scrollItemPosition, int spanCount, int scrollOperate) {
        // Hands the preview request to ImgZoomAnimator; the null check covers a call before
        // initImagePager has created it.
        if (photoViewHelper != null) {
            photoViewHelper.showWithMode(imgUrls, currentIndex, imgRects, scrollItemPosition, spanCount, scrollOperate);
        }
    }

    @Override
    public void hidePhotoView(int position) {
        // Zooms the preview back toward the given position.
        if (photoViewHelper != null) {
            photoViewHelper.zoomOutToPosition(position);
        }
    }

    @Override
    public void requestSaveImg(Bitmap bitmap) {
        // The bitmap is stored before the check so the permission callback can save it. Saving
        // starts at once only when both the write and the read storage permissions are already
        // granted.
        pendingBitmap = bitmap;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveImage(bitmap);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
        }
    }

    private void saveImage(Bitmap bitmap) {
        // A null bitmap, including a pendingBitmap that was never set, saves nothing and shows no
        // toast.
        if (bitmap == null) {
            return;
        }
        String parentDir = AppUtils.getCameraDirectory(getActivity());
        // The directory is resolved before the worker thread starts. The thread writes a JPEG
        // named by a random UUID and posts the success or failure toast back through
        // runOnUiThread.
        new Thread(() -> {
            boolean success = BitmapHelper.getInstance().saveImageWithMediaStore(getActivity(), bitmap, parentDir, UUID.randomUUID().toString() + ".jpg");
            runOnUiThread(() -> AppUtils.showShortToastText(getActivity(), getString(success ? R.string.save_success : R.string.save_fail)));
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // Saving proceeds only if grantResults is non-empty and AppUtils.isAllZero accepts it;
            // PERMISSION_GRANTED is 0. An empty array, which Android delivers when the request is
            // cancelled, shows the permission dialog instead.
            if (grantResults.length > 0 && AppUtils.isAllZero(grantResults)) {
                saveImage(pendingBitmap);
            } else {
                AppUtils.showPermissionDialog(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the full-screen preview frame is visible, back zooms the preview out and keeps the
        // activity open.
        if (flyLayout.getVisibility() == View.VISIBLE) {
            if (photoViewHelper != null) {
                photoViewHelper.zoomOutTo(null);
            }
            return;
        }
        super.onBackPressed();
    }
}
