/*
 * Shows a paged, pull-to-refresh list of comments for either a service item or a massagist,
 * depending on which Parcelable extra the launching intent carries, plus a full-screen pager for
 * viewing comment photos. initViews reads the extras, builds the list and photo pager, then
 * loadComments asks CommentListPresenter for page pageNum. Results come back through
 * getCommentListResult or requestFailureWithCode, which stop the refresh and load-more indicators
 * and switch between the list and the empty view. Photo viewing runs through an ImgZoomAnimator
 * bound to the pager, and back closes the viewer before leaving the screen. Saving a photo keeps
 * the bitmap in a field, asks for storage permissions if needed, and writes the file on a
 * background thread.
 */
package com.zaltaro.massage.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.CommentBean;
import com.zaltaro.massage.bean.ItemBean;
import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.OrderSuccessEvent;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.common.adapter.ImgPagerAdapter;
import com.zaltaro.massage.main.adapter.CommentAdapter;
import com.zaltaro.massage.order.activity.OrderConfirmActivity;
import com.zaltaro.massage.view.RecyclerViewPager;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.presenter.CommentListPresenter;
import app.view.CommentListView;
import app.util.AppUtils;
import app.util.BitmapHelper;
import app.util.DialogHelper;
import app.util.ImgZoomAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;

public class AllCommentActivity extends BaseActivity implements SuperRecyclerView.LoadingListener, CommentListView, ImgPagerAdapter.ImageActionListener{

    /**
     * Request code matched in onRequestPermissionsResult to tell this storage request apart from
     * any other.
     */
    public final int permissionRequestCode = 1001;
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
    /**
     * One-based number of the next page to request; reset to 1 on refresh or an empty-view tap,
     * and advanced only when a page returns at least one comment.
     */
    public int pageNum = 1;
    public final int pageSize = 10;
    public CommentListPresenter commentPresenter;
    public CommentAdapter commentAdapter;
    /**
     * Only one of item and massagist is set by the start methods; when both are present, item wins
     * in the adapter flag and in loadComments.
     */
    public ItemBean item;
    public MassagistBean massagist;
    @BindView(R.id.view_bg)
    public View viewBg;
    @BindView(R.id.vp_pager)
    public RecyclerViewPager vpPager;
    @BindView(R.id.tv_img_count)
    public TextView tvImgCount;
    @BindView(R.id.fly_layout)
    public FrameLayout flyLayout;
    public ImgPagerAdapter imgPagerAdapter;
    public ImgZoomAnimator photoViewHelper;
    /**
     * Holds the image across the permission prompt so onRequestPermissionsResult can still save
     * it.
     */
    public Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comments);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching drops the presenter's link to this view, and nulling it keeps later calls from
        // reusing a detached presenter.
        if (commentPresenter != null) {
            commentPresenter.detachView();
            commentPresenter = null;
        }
    }

    private void initViews() {
        tvTitle.setText(R.string.all_comments);
        item = getIntent().getParcelableExtra("item");
        massagist = getIntent().getParcelableExtra("massagist");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        srvComment.setLayoutManager(layoutManager);
        srvComment.setRefreshEnabled(true);
        srvComment.setLoadMoreEnabled(true);
        srvComment.setLoadingListener(this);
        srvComment.setRefreshProgressStyle(28);
        srvComment.setLoadingMoreProgressStyle(23);
        // The adapter's third argument is true in item mode and false in massagist mode.
        if (item != null){
            commentAdapter = new CommentAdapter(this, null, true);
        } else {
            commentAdapter = new CommentAdapter(this, null, false);
        }
        srvComment.setAdapter(commentAdapter);
        initPager();
        // The first load shows a blocking loading dialog; refresh and load-more rely on the list's
        // own indicators instead.
        loadComments(true);
    }

    private void initPager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        vpPager.setLayoutManager(layoutManager);
        ArrayList<String> pics = new ArrayList<>();
        imgPagerAdapter = new ImgPagerAdapter(this, pics);
        vpPager.setAdapter(imgPagerAdapter);
        imgPagerAdapter.setActionListener(this);
        photoViewHelper = new ImgZoomAnimator();
        photoViewHelper.init(getActivity(), imgPagerAdapter, vpPager, flyLayout, tvImgCount, viewBg);
        // keep the zoom helper and the "n/total" counter in step with the pager
        vpPager.addOnPageChangedListener((oldPos, newPos) -> {
            if (photoViewHelper != null){
                photoViewHelper.setCurrentIndex(newPos);
            }
            if (imgPagerAdapter != null && tvImgCount != null){
                // The counter is one-based: newPos 0 with five images shows "1/5".
                tvImgCount.setText((newPos + 1) + "/" + imgPagerAdapter.getItemCount());
            }
        });
    }

    private void loadComments(boolean isShowDialog){
        // With neither extra there is nothing to query, so no dialog appears and the list stays
        // empty.
        if (item == null && massagist == null){
            return;
        }
        // Created lazily on the first load and reused for every later page.
        if (commentPresenter == null) {
            commentPresenter = new CommentListPresenter(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        if (isShowDialog) {
            DialogHelper.getInstance().showLoadingDialog(getActivity());
        }
        // Item comments are requested by itemId through requestCommentList, and massagist comments
        // by techId through requestMoreComments.
        if (item != null){
            params.put("itemId", item.getId());
            commentPresenter.requestCommentList(params);
        } else {
            params.put("techId", massagist.getId());
            commentPresenter.requestMoreComments(params);
        }
    }

    @Override
    public void requestFailureWithCode(int code, String info) {
        // Both indicators are stopped so neither keeps spinning; pageNum is unchanged, so the next
        // load-more retries the same page.
        DialogHelper.getInstance().dismissLoadingDialog();
        srvComment.completeRefresh();
        srvComment.completeLoadMore();
        updateEmptyState();
    }

    @Override
    public void getCommentListResult(ObjModeBean<List<CommentBean>> result) {
        DialogHelper.getInstance().dismissLoadingDialog();
        srvComment.completeRefresh();
        srvComment.completeLoadMore();
        // A missing result or payload returns early without touching the list or the empty view.
        if(result == null || result.getData() ==null){
            return;
        }
        try {
            List<CommentBean> data = result.getData();
            // Page 1 replaces the current list rather than appending, which is how refresh takes
            // effect.
            if (pageNum == 1) {
                commentAdapter.dataList.clear();
            }
            if (data != null && data.size() > 0) {
                commentAdapter.dataList.addAll(data);
                // pageNum only advances on a non-empty page, so an empty page makes the next
                // load-more ask for the same page again.
                pageNum++;
            }
            // No-more is set only when the list holds over five comments and the last page was
            // short. With 12 comments and a final page of 2, both hold and loading stops; a first
            // page of 4 leaves load-more on because 4 is not over 5.
            if (commentAdapter.dataList != null && commentAdapter.dataList.size() >5 && (data == null || data.size() < 10)) {
                srvComment.setNoMore(true);
            }
            commentAdapter.notifyDataSetChanged();
            updateEmptyState();
        } catch (Exception par) {
            updateEmptyState();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 1 without a dialog; the old items stay until the result
        // clears them.
        pageNum = 1;
        loadComments(false);
    }

    @Override
    public void onLoadMore() {
        loadComments(false);
    }

    /**
     * Opens the zoomed viewer at the tapped image, using the on-screen rects as starting bounds;
     * does nothing if the helper is missing.
     */
    public void showPhotoView(List<String> imgList, int currentPosition, List<Rect> rects, int whichOne, int packetPostion, int packetIndex) {
        if (photoViewHelper != null) {
            photoViewHelper.showWithMode(imgList, currentPosition, rects, whichOne, packetPostion, packetIndex);
        }
    }

    @Override
    public void hidePhotoView(int position) {
        if (photoViewHelper != null){
            photoViewHelper.zoomOutToPosition(position);
        }
    }

    @Override
    public void onBackPressed() {
        // A visible flyLayout means the photo viewer is open, so back zooms it out instead of
        // closing the screen.
        if (flyLayout.getVisibility() == View.VISIBLE) {
            if (photoViewHelper != null) {
                photoViewHelper.zoomOutTo(null);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void requestSaveImg(Bitmap bm) {
        this.bitmap = bm;
        // Saving needs both write and read storage permission; if either is missing, both are
        // requested together.
        if (ContextCompat.checkSelfPermission(AllCommentActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(AllCommentActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveImage(bm);
        } else {
            String[] permissionArray = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, permissionArray, permissionRequestCode);//调用
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0, so an all-zero array means every permission was granted. An
        // empty array, as when the prompt is cancelled, falls to the dialog branch.
        if (grantResults.length > 0 && AppUtils.isAllZero(grantResults)) {
            if (requestCode == permissionRequestCode) {
                saveImage(bitmap);
            }
        } else {
            if (requestCode == permissionRequestCode) {
                AppUtils.showPermissionDialog(this);
            }
        }
    }

    private void saveImage(Bitmap bm) {
        if (bm == null) {
            return;
        }
        // The target directory is resolved on the UI thread before the worker starts, and a random
        // UUID file name keeps saves from overwriting each other.
        String fileDir = AppUtils.getCameraDirectory(getActivity());
        new Thread(() -> {
            boolean result = BitmapHelper.getInstance().saveImageWithMediaStore(getActivity(), bm, fileDir, UUID.randomUUID().toString() + ".jpg");
            // Toasts must be shown on the UI thread, so the save result is posted back with
            // runOnUiThread.
            runOnUiThread(() -> {
                if (result) {
                    AppUtils.showShortToastText(getActivity(), getString(R.string.save_success));
                } else {
                    AppUtils.showShortToastText(getActivity(), getString(R.string.save_fail));
                }
            });
        }).start();
    }

    @OnClick({R.id.iv_back, R.id.ll_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_empty:
                // Tapping the empty view reloads from the first page and shows the loading dialog
                // again.
                pageNum = 1;
                loadComments(true);
                break;
        }
    }

    private void updateEmptyState(){
        // The list is hidden only when the adapter holds no comments, which also happens after a
        // failure on an empty list.
        if (commentAdapter.dataList == null || commentAdapter.dataList.size() == 0){
            srvComment.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.common_no_data);
            tipPic.setImageResource(R.mipmap.ico_no_order_list);
        } else {
            srvComment.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * EventBus handler that finishes the screen once an order succeeds, so the user does not
     * return to the comment list.
     */
    @Subscribe
    public void onOrderSuccess(OrderSuccessEvent event){
        if (event != null){
            finish();
        }
    }

    /**
     * The extra keys "item" and "massagist" must match the ones read in initViews.
     */
    public static void start(Context context, ItemBean itemBean){
        Intent intent = new Intent(context, AllCommentActivity.class);
        intent.putExtra("item", itemBean);
        AppUtils.startActivitySafely(context, intent);
    }

    public static void start(Context context, MassagistBean item){
        Intent intent = new Intent(context, AllCommentActivity.class);
        intent.putExtra("massagist",item);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * Ordering works only in item mode: the chosen massagist and the current item go to
     * OrderConfirmActivity, and in massagist mode the call is ignored.
     */
    public void selectMassagist(MassagistBean item) {
        if (this.item == null){
            return;
        }
        OrderConfirmActivity.start(getActivity(), item, this.item);
    }
}
