/*
 * Lists customer comments for a store, or for one item of a store when item_id is passed. The list
 * supports pull-to-refresh and load-more, and the screen also hosts a full-screen image viewer
 * that can save pictures. loadComments sends shopId, pageNum and pageSize, plus projectId for an
 * item, to CommentListPresenter, whose answers return through getCommentListResult or
 * requestFailureWithCode. pageNum goes back to 1 on refresh or retry and only moves forward after
 * a non-empty page. The viewer is an ImgZoomAnimator driving a horizontal RecyclerViewPager, and a
 * save request passes a storage permission check, with the bitmap kept in pendingBitmap until the
 * permission result arrives.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.CommentBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.OrderSuccessEvent;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.common.adapter.ImgPagerAdapter;
import com.zaltaro.massage.store.adapter.StoreCommentAdapter;
import com.zaltaro.massage.view.RecyclerViewPager;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import f.f.a.o.presenter.CommentListPresenter;
import app.view.CommentListView;
import app.util.AppUtils;
import app.util.BitmapHelper;
import app.util.DialogHelper;
import app.util.ImgZoomAnimator;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 门店-查看全部评论
 */
public class AllStoreCommentActivity extends BaseActivity implements SuperRecyclerView.LoadingListener,
        CommentListView, ImgPagerAdapter.ImageActionListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.srv_comment)
    public SuperRecyclerView srvComment;

    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;

    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;

    @BindView(R.id.view_bg)
    public View viewBg;
    @BindView(R.id.vp_pager)
    public RecyclerViewPager vpPager;
    @BindView(R.id.tv_img_count)
    public TextView tvImgCount;

    public StoreCommentAdapter commentAdapter;

    /**
     * Read from the store_id and item_id extras set by the two start methods; an empty or missing
     * itemId selects the whole-store request.
     */
    public String storeId;
    public String itemId;
    /**
     * Next page to request, starting at 1. getCommentListResult increments it after each non-empty
     * page, and refresh or retry resets it.
     */
    public int pageNum = 1;
    /**
     * Sent as pageSize and also used to detect the last page: a page shorter than this can end
     * loading.
     */
    public final int pageSize = 10;

    public ImgPagerAdapter imagePagerAdapter;
    public ImgZoomAnimator photoView;

    @BindView(R.id.fly_layout)
    public FrameLayout flyLayout;

    public CommentListPresenter presenter;

    /**
     * Matches the requests made in requestSaveImg against the answers in
     * onRequestPermissionsResult.
     */
    public final int permissionRequestCode = 1001;

    /**
     * The bitmap waiting for the storage permission answer; it is replaced by each new save
     * request.
     */
    public Bitmap pendingBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comments);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText(R.string.all_comments);
        storeId = getIntent().getStringExtra("store_id");
        itemId = getIntent().getStringExtra("item_id");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        srvComment.setLayoutManager(manager);
        srvComment.setRefreshEnabled(true);
        srvComment.setLoadMoreEnabled(true);
        srvComment.setLoadingListener(this);
        srvComment.setRefreshProgressStyle(28);
        srvComment.setLoadingMoreProgressStyle(23);
        // Created with null data; results are later written straight into its dataList.
        commentAdapter = new StoreCommentAdapter(this, null);
        srvComment.setAdapter(commentAdapter);
        initViewPager();
        // The first load shows the blocking progress dialog.
        loadComments(true);
    }

    /**
     * The pager starts with an empty URL list, and images are shown later through showPhotoView.
     * The page listener keeps the animator's index and the counter in step, so moving to position
     * 2 of 5 images shows 3/5.
     */
    private void initViewPager() {
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        vpPager.setLayoutManager(lm);
        ArrayList<String> list = new ArrayList<>();
        imagePagerAdapter = new ImgPagerAdapter(this, list);
        vpPager.setAdapter(imagePagerAdapter);
        imagePagerAdapter.setActionListener(this);
        photoView = new ImgZoomAnimator();
        photoView.init(getActivity(), imagePagerAdapter, vpPager, flyLayout, tvImgCount, viewBg);
        vpPager.addOnPageChangedListener((prePosition, currentPos) -> {
            if (photoView != null) {
                photoView.setCurrentIndex(currentPos);
            }
            if (imagePagerAdapter != null && tvImgCount != null) {
                tvImgCount.setText(currentPos + 1 + "/" + imagePagerAdapter.getItemCount());
            }
        });
    }

    private void loadComments(boolean isShowProgress) {
        // The presenter is created lazily on the first load and reused, until onDestroy detaches
        // it.
        if (presenter == null) {
            presenter = new CommentListPresenter(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("shopId", storeId);
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        // Only the first load and empty-view retries block with a dialog; refresh and load-more
        // rely on the list's own indicators.
        if (isShowProgress) {
            DialogHelper.getInstance().showLoadingDialog(getActivity());
        }
        // An item id switches to requestMoreComments with an extra projectId; both paths report
        // back to getCommentListResult.
        if (!TextUtils.isEmpty(itemId)) {
            //根据具体项目查看顾客评价
            params.put("projectId", itemId);
            presenter.requestMoreComments(params);
        } else {
            //查看门店全部评论
            presenter.requestCommentList(params);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0, so all-zero results mean every requested permission was
        // granted. An empty result array counts as a refusal.
        if (grantResults.length > 0 && AppUtils.isAllZero(grantResults)) {
            if (requestCode == permissionRequestCode) {
                saveImage(pendingBitmap);
            }
        } else {
            if (requestCode == permissionRequestCode) {
                AppUtils.showPermissionDialog(this);
            }
        }
    }

    /**
     * A null bitmap is ignored. Saving runs on a new thread under a random UUID .jpg name in the
     * camera directory, then the result toast is posted back to the UI thread.
     */
    private void saveImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The folder path is resolved on the calling thread before the worker starts.
        String folderPath = AppUtils.getCameraDirectory(getActivity());
        new Thread(() -> {
            boolean isSuccess = BitmapHelper.getInstance().saveImageWithMediaStore(getActivity(), bitmap, folderPath, UUID.randomUUID().toString() + ".jpg");
            runOnUiThread(() -> {
                if (isSuccess) {
                    AppUtils.showShortToastText(getActivity(), getString(R.string.save_success));
                } else {
                    AppUtils.showShortToastText(getActivity(), getString(R.string.save_fail));
                }
            });
        }).start();
    }

    /**
     * An empty or null list hides the comment list and shows the no-data placeholder, which can be
     * tapped to reload.
     */
    private void updateEmptyView() {
        if (commentAdapter.dataList == null || commentAdapter.dataList.size() == 0) {
            srvComment.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.common_no_data);
            tipPic.setImageResource(R.mipmap.ico_no_order_list);
        } else {
            srvComment.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        loadComments(false);
    }

    @Override
    public void onRefresh() {
        // Refresh starts again from page 1, and page 1 results clear the list before they are
        // added.
        pageNum = 1;
        loadComments(false);
    }

    @Override
    public void getCommentListResult(ObjModeBean<List<CommentBean>> data) {
        // The dialog is closed and both refresh and load-more are completed, because any of the
        // three may have started this request.
        DialogHelper.getInstance().dismissLoadingDialog();
        srvComment.completeRefresh();
        srvComment.completeLoadMore();
        // With null data or a null payload nothing else changes: the list and empty view stay as
        // they were.
        if (data != null && data.getData() != null) {
            try {
                List<CommentBean> list = data.getData();
                if (pageNum == 1) {
                    commentAdapter.dataList.clear();
                }
                if (list != null && list.size() > 0) {
                    commentAdapter.dataList.addAll(list);
                    pageNum++;
                }
                // The end is marked only when more than 5 comments are held and the last page came
                // back short. For example, 10 then 3 items gives 13 comments and sets no-more,
                // while a store with only 4 comments never sets it.
                if (commentAdapter.dataList != null && commentAdapter.dataList.size() > 5 && (list == null || list.size() < pageSize)) {
                    srvComment.setNoMore(true);
                }
                commentAdapter.notifyDataSetChanged();
                updateEmptyView();
            } catch (Exception e) {
                updateEmptyView();
            }
        }
    }

    /**
     * Failure code and message are not used; the indicators stop and the current list stays, or
     * the empty view shows.
     */
    @Override
    public void requestFailureWithCode(int code, String msg) {
        DialogHelper.getInstance().dismissLoadingDialog();
        srvComment.completeRefresh();
        srvComment.completeLoadMore();
        updateEmptyView();
    }

    @OnClick({R.id.ll_empty, R.id.iv_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Tapping the empty placeholder retries from page 1 with the progress dialog.
        if (id == R.id.ll_empty) {
            pageNum = 1;
            loadComments(true);
        } else if (id == R.id.iv_back) {
            onBackPressed();
        }
    }

    /**
     * Closes the viewer by zooming back to the image at the given position.
     */
    @Override
    public void hidePhotoView(int position) {
        if (photoView != null) {
            photoView.zoomOutToPosition(position);
        }

    }

    /**
     * Forwards straight to the animator, which holds the URLs, start index and source rectangles
     * for the zoom.
     */
    public void showPhotoView(List<String> urls, int index, List<Rect> rectList, int type, int size, int from) {
        if (photoView != null) {
            photoView.showWithMode(urls, index, rectList, type, size, from);
        }
    }

    @Override
    public void requestSaveImg(Bitmap bitmap) {
        pendingBitmap = bitmap;
        // The bitmap is saved directly only when both write and read storage are already granted;
        // otherwise both are requested and saving waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    permissionRequestCode);
        } else {
            saveImage(bitmap);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching and clearing the presenter keeps late results from reaching this destroyed
            // screen.
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * 跳转到所有评论页面
     */
    public static void start(Context context, String storeId) {
        // Store-wide comments: no item_id extra is added, so itemId stays null.
        Intent intent = new Intent(context, AllStoreCommentActivity.class);
        intent.putExtra("store_id", storeId);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * 根据具体项目查看顾客评价列表
     */
    public static void start(Context context, String storeId, String itemId) {
        Intent intent = new Intent(context, AllStoreCommentActivity.class);
        intent.putExtra("store_id", storeId);
        intent.putExtra("item_id", itemId);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onBackPressed() {
        // While the image viewer layer is visible, Back zooms the viewer out instead of leaving
        // the screen.
        if (flyLayout.getVisibility() == View.VISIBLE) {
            if (photoView != null) {
                photoView.zoomOutTo(null);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onOrderSuccess(OrderSuccessEvent event) {
        if (event != null) {
            finish();
        }
    }
}
