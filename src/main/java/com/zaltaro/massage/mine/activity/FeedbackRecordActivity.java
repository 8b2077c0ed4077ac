/*
 * Shows the user's feedback records as a paged, pull-to-refresh list fetched through a presenter,
 * with a full-screen image preview that can save pictures. onCreate binds the views, sets up the
 * list and preview pager, and requests the first page; the presenter answers through
 * getFeedbackRecordResult or requestFailureWithCode, which stop the loading indicators and switch
 * between list and empty view. pageNum is shared state: refresh and taps on the empty view reset
 * it to 1, and only a non-empty result advances it. Saving an image keeps the bitmap in
 * pendingBitmap until storage permissions are confirmed.
 */
package com.zaltaro.massage.mine.activity;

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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.FeedbackBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.common.adapter.ImgPagerAdapter;
import com.zaltaro.massage.mine.adapter.FeedbackAdapter;
import com.zaltaro.massage.view.RecyclerViewPager;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.massage.callback.FeedbackRecordCallback;
import app.massage.presenter.FeedbackRecordPresenter;
import app.util.AppUtils;
import app.util.BitmapHelper;
import app.util.DialogHelper;
import app.util.ImgZoomAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FeedbackRecordActivity extends BaseActivity implements SuperRecyclerView.LoadingListener, FeedbackRecordCallback, ImgPagerAdapter.ImageActionListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.srv_record)
    public SuperRecyclerView srvRecord;
    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;
    @BindView(R.id.vp_pager)
    public RecyclerViewPager vpPager;
    @BindView(R.id.view_bg)
    public View viewBg;
    @BindView(R.id.tv_img_count)
    public TextView tvImgCount;
    @BindView(R.id.fly_layout)
    public FrameLayout flyLayout;

    /**
     * Created lazily in loadRecords, detached and nulled in onDestroy.
     */
    public FeedbackRecordPresenter presenter;

    public FeedbackAdapter feedbackAdapter;
    /**
     * 1-based number of the next page to request.
     */
    public int pageNum = 1;
    public final int pageSize = 10;

    /**
     * Kept across the asynchronous permission request so onRequestPermissionsResult can still save
     * it.
     */
    public Bitmap pendingBitmap;
    /**
     * Matched in onRequestPermissionsResult to tell this request apart from others.
     */
    public final int permissionRequestCode = 1001;

    public ImgPagerAdapter imgPagerAdapter;//预览图片适配器
    public ImgZoomAnimator photoViewHelper;//预览缩放动画

    public static void start(Context context) {
        Intent starter = new Intent(context, FeedbackRecordActivity.class);
        AppUtils.startActivitySafely(context, starter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_record);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because it uses the bound views at once.
        initRecyclerView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }


    private void initRecyclerView() {
        tvTitle.setText(R.string.feedback_record);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        srvRecord.setLayoutManager(layoutManager);
        srvRecord.setRefreshEnabled(true);
        srvRecord.setLoadMoreEnabled(true);
        srvRecord.setLoadingListener(this);
        srvRecord.setRefreshProgressStyle(28);
        srvRecord.setLoadingMoreProgressStyle(23);

        feedbackAdapter = new FeedbackAdapter(this, null);
        srvRecord.setAdapter(feedbackAdapter);

        initViewPager();

        // The first load passes true so a loading dialog covers the screen until the first answer
        // arrives.
        loadRecords(true);
    }


    //请求记录列表
    private void loadRecords(boolean showEmpty) {
        // Both values go as strings, e.g. pageNum "1" and pageSize "10" on the first load.
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);

        // The flag only decides the loading dialog; refresh and load-more pass false because the
        // list shows its own progress.
        if (showEmpty) {
            DialogHelper.getInstance().showLoadingDialog(getActivity());
        }

        // Recreated here if needed, since onDestroy sets the field to null.
        if (presenter == null) {
            presenter = new FeedbackRecordPresenter(this);
        }
        presenter.loadFeedbackRecords(params);

    }

    private void updateEmptyView() {

        List<FeedbackBean> beanList = feedbackAdapter.dataList;
        // A null or empty list hides the list and shows the empty view, whose tap reloads page 1.
        if (beanList == null || beanList.size() == 0) {
            srvRecord.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.common_no_data);
            tipPic.setImageResource(R.mipmap.ico_no_order_list);
        } else {
            srvRecord.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }

    }


    @Override
    public void getFeedbackRecordResult(ObjModeBean<List<FeedbackBean>> data) {
        // Indicators are stopped on every answer, even one without data.
        DialogHelper.getInstance().dismissLoadingDialog();
        srvRecord.completeLoadMore();
        srvRecord.completeRefresh();
        // With null data or a null list nothing else changes, so the empty view is not updated.
        if (data != null && data.getData() != null) {

            try {
                List<FeedbackBean> temp = data.getData();

                // Page 1 means a first load or a refresh, so old items are dropped before the new
                // ones are added.
                if (pageNum == 1) {
                    feedbackAdapter.dataList.clear();
                }

                // pageNum advances only on a non-empty page, so after an empty page the next
                // load-more asks for the same page again.
                if (temp != null && temp.size() > 0) {
                    feedbackAdapter.dataList.addAll(temp);
                    pageNum++;
                }

                // The no-more footer needs more than 3 items in total and a short last page: with
                // 12 items after a second page of 2, 2 < 10 sets it; a single first page of 3
                // items does not.
                if (feedbackAdapter.dataList != null && feedbackAdapter.dataList.size() > 3 && (temp == null || temp.size() < pageSize)) {
                    srvRecord.setNoMore(true);
                }

                feedbackAdapter.notifyDataSetChanged();

                this.updateEmptyView();
            } catch (Exception e) {
                this.updateEmptyView();
            }
        }
    }


    @OnClick({R.id.iv_back, R.id.ll_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_empty:
                // Restarts from the first page, with the loading dialog shown.
                pageNum = 1;
                loadRecords(true);
                break;
        }
    }


    @Override
    public void requestFailureWithCode(int responseCode, String errorMessage) {
        // A failure leaves the list data and pageNum unchanged, so the next load asks for the same
        // page.
        DialogHelper.getInstance().dismissLoadingDialog();

        srvRecord.completeLoadMore();
        srvRecord.completeRefresh();

        updateEmptyView();

    }


    @Override
    public void onRefresh() {
        // Resetting to 1 makes the result handler clear the list before adding the new page.
        pageNum = 1;
        loadRecords(false);
    }


    @Override
    public void onLoadMore() {
        // Keeps pageNum, which the last non-empty result already moved to the next page.
        loadRecords(false);
    }

    /**
     * 初始化预览框
     */
    private void initViewPager() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        vpPager.setLayoutManager(layoutManager);

        // The preview starts with no URLs; showPhotoView passes the images to show through
        // ImgZoomAnimator.
        ArrayList<String> urlList = new ArrayList<>();
        imgPagerAdapter = new ImgPagerAdapter(this, urlList);
        vpPager.setAdapter(imgPagerAdapter);

        imgPagerAdapter.setActionListener(this);

        photoViewHelper = new ImgZoomAnimator();
        // The animator gets the adapter, pager, overlay container, counter and background it shows
        // and animates.
        photoViewHelper.init(getActivity(), imgPagerAdapter, vpPager, flyLayout, tvImgCount, viewBg);

        vpPager.addOnPageChangedListener((oldPosition, newPosition) -> {
            if (photoViewHelper != null) {
                photoViewHelper.setCurrentIndex(newPosition);
            }
            if (imgPagerAdapter != null && tvImgCount != null) {
                // The counter is 1-based: position 0 of 5 images shows "1/5".
                tvImgCount.setText((newPosition + 1) + "/" + imgPagerAdapter.getItemCount());
            }
        });

    }

    /**
     * 图片请求保存
     */
    @Override
    public void requestSaveImg(Bitmap bitmap) {
        // Stored before the check so the permission callback can save the same bitmap later.
        pendingBitmap = bitmap;
        // Both storage permissions are needed; if either one is missing, both are requested
        // together.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    permissionRequestCode);
        } else {
            saveImage(pendingBitmap);
        }
    }

    private void saveImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The target directory is found on the UI thread, before the worker starts.
        String parentDir = AppUtils.getCameraDirectory(getActivity());
        // Writing the file runs on a new thread; the toast is posted back to the UI thread.
        new Thread(() -> {
            // A random UUID name keeps each save from overwriting an earlier file.
            String imageName = UUID.randomUUID().toString() + ".jpg";
            boolean success = BitmapHelper.getInstance().saveImageWithMediaStore(getActivity(), bitmap, parentDir, imageName);
            runOnUiThread(() -> {
                if (success) {
                    AppUtils.showShortToastText(getActivity(), getString(R.string.save_success));
                } else {
                    AppUtils.showShortToastText(getActivity(), getString(R.string.save_fail));
                }
            });
        }).start();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0, so all-zero results mean every permission was granted; an empty
        // array, as after a cancelled request, goes to the permission dialog.
        if ((grantResults.length > 0) && AppUtils.isAllZero(grantResults)) {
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
     * 显示图片预览
     */
    public void showPhotoView(List<String> imgUrls, int currentIndex, List<Rect> imgRects, int scrollItemPosition, int spanCount, int scrollOperate) {
        // All arguments are passed through to the animator unchanged.
        if (photoViewHelper != null) {
            photoViewHelper.showWithMode(imgUrls, currentIndex, imgRects, scrollItemPosition, spanCount, scrollOperate);
        }
    }

    @Override
    public void hidePhotoView(int currentPosition) {
        if (photoViewHelper != null) {
            // Zooms the preview back toward the list item at the given position.
            photoViewHelper.zoomOutToPosition(currentPosition);
        }
    }

    @Override
    public void onBackPressed() {

        // While the preview overlay is visible, back closes the preview instead of leaving the
        // screen.
        if (flyLayout.getVisibility() == View.VISIBLE) {
            if (photoViewHelper != null) {
                photoViewHelper.zoomOutTo(null);
            }
            return;
        }

        super.onBackPressed();
    }
}
