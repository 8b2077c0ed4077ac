/*
 * Shows explain records as a paged vertical list with pull-to-refresh and load-more, an
 * empty-state panel that reloads on tap, and a full-screen image viewer over the list. onCreate
 * binds the views, sets up the list and the image pager, then starts the first load.
 * ExplainRecordPresenter answers through getExplainRecordResult or requestFailureWithCode, and
 * both close the loading indicators before updating the screen. pageNum is the shared paging
 * cursor: refresh and the empty panel reset it to 1, and a non-empty page advances it. Saving a
 * viewer image goes through a storage permission request, with the bitmap parked in pendingBitmap
 * until the answer arrives.
 */
package com.zaltaro.massage.mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.zaltaro.massage.bean.ExplainBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.common.adapter.ImgPagerAdapter;
import com.zaltaro.massage.mine.adapter.ExplainAdapter;
import com.zaltaro.massage.view.RecyclerViewPager;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.massage.callback.ExplainRecordCallback;
import app.massage.presenter.ExplainRecordPresenter;
import app.util.AppUtils;
import app.util.BitmapHelper;
import app.util.DialogHelper;
import app.util.ImgZoomAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ExplainRecordActivity extends BaseActivity implements SuperRecyclerView.LoadingListener, ExplainRecordCallback
        , ImgPagerAdapter.ImageActionListener {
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
    @BindView(R.id.view_bg)
    public View viewBg;
    @BindView(R.id.vp_pager)
    public RecyclerViewPager vpPager;
    @BindView(R.id.tv_img_count)
    public TextView tvImgCount;
    @BindView(R.id.fly_layout)
    public FrameLayout flyLayout;

    /**
     * The next page to request, counting from 1; it advances only when a page brings items, so an
     * empty or failed load asks for the same page again.
     */
    public int pageNum = 1;

    /**
     * The page size sent with each request, and also the threshold for detecting the last page.
     */
    public final int pageSize = 10;
    public ExplainAdapter adapter;
    public ExplainRecordPresenter presenter;
    public ImgZoomAnimator photoViewHelper;
    public ImgPagerAdapter imgPagerAdapter;
    /**
     * Links the storage permission answer in onRequestPermissionsResult back to requestSaveImg.
     */
    public final int REQUEST_PERMISSION_CODE = 1001; // 任意整数
    /**
     * The bitmap waiting for the permission result; each new save request overwrites it.
     */
    public Bitmap pendingBitmap;

    public static void start(Context context) {
        Intent intent = new Intent(context, ExplainRecordActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain_record);
        // Binding must come before initRecyclerView, which uses the bound views at once.
        ButterKnife.bind(this);
        initRecyclerView();
    }

    @SuppressLint("SetTextI18n")
    private void initRecyclerView() {
        tvTitle.setText(R.string.explain_record);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        srvRecord.setLayoutManager(layoutManager);

        srvRecord.setRefreshEnabled(true);
        srvRecord.setLoadMoreEnabled(true);
        srvRecord.setLoadingListener(this);
        srvRecord.setRefreshProgressStyle(28);
        srvRecord.setLoadingMoreProgressStyle(23);
        // The adapter is given no list here; records arrive in getExplainRecordResult, which
        // writes into adapter.dataList.
        adapter = new ExplainAdapter(this, null);
        srvRecord.setAdapter(adapter);
        initPhotoViewPager();
        // Passing true shows the blocking loading dialog for the first load, unlike refresh and
        // load-more.
        this.loadExplainRecords(true);
    }

    private void initPhotoViewPager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        vpPager.setLayoutManager(layoutManager);
        ArrayList<String> imgs = new ArrayList<>();
        imgPagerAdapter = new ImgPagerAdapter(this, imgs);
        vpPager.setAdapter(imgPagerAdapter);
        imgPagerAdapter.setActionListener(this);
        photoViewHelper = new ImgZoomAnimator();
        // ImgZoomAnimator receives the pager, its container flyLayout, the counter text and the
        // background view to work with as one viewer.
        photoViewHelper.init(getActivity(), imgPagerAdapter, vpPager, flyLayout, tvImgCount, viewBg);
        // On each page change, the viewer's index and the counter follow; for newPosition 2 with 5
        // images, the counter reads 3/5.
        vpPager.addOnPageChangedListener((oldPosition, newPosition) -> {
            if (photoViewHelper != null) {
                photoViewHelper.setCurrentIndex(newPosition);
            }
            if (imgPagerAdapter != null && tvImgCount != null) {
                tvImgCount.setText(newPosition + 1 + "/" + imgPagerAdapter.getItemCount());
            }
        });
    }

    /**
     * Builds the paging parameters from pageNum and pageSize as strings, optionally shows the
     * loading dialog, and passes the parameters to the presenter. The presenter is created on
     * first use with this activity as its callback.
     */
    private void loadExplainRecords(boolean isShow) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        if (isShow) {
            DialogHelper.getInstance().showLoadingDialog(this.getActivity());
        }
        if (this.presenter == null) {
            this.presenter = new ExplainRecordPresenter(this);
        }
        presenter.loadExplainRecords(params);
    }

    /**
     * Swaps the list for the empty panel when there is no data, and sets the panel's tip text and
     * image each time.
     */
    private void updateEmptyState() {
        if (adapter.dataList == null || adapter.dataList.size() == 0) {
            srvRecord.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.common_no_data);
            tipPic.setImageResource(R.mipmap.ico_no_order_list);
        } else {
            srvRecord.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void getExplainRecordResult(ObjModeBean<List<ExplainBean>> bean) {
        DialogHelper.getInstance().dismissLoadingDialog();
        srvRecord.completeLoadMore();
        srvRecord.completeRefresh();
        // With no data, the list and the empty panel stay as they were; only the loading
        // indicators have been closed.
        if (bean == null || bean.getData() == null) {
            return;
        }
        try {
            List<ExplainBean> explainList = bean.getData();
            if (pageNum == 1) {
                adapter.dataList.clear();
            }
            if (explainList != null && explainList.size() > 0) {
                adapter.dataList.addAll(explainList);
                pageNum++;
            }
            // The last-page check applies only once more than three records are shown, so a short
            // first page such as 2 items does not set the no-more state.
            if (adapter.dataList != null && adapter.dataList.size() > 3) {
                if (explainList == null || explainList.size() < pageSize) {
                    srvRecord.setNoMore(true);
                }
            }
            adapter.notifyDataSetChanged();
            updateEmptyState();
        } catch (Exception e) {
            updateEmptyState();
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_empty:
                // Resetting to page 1 makes the result replace the list instead of appending to
                // it.
                pageNum = 1;
                this.loadExplainRecords(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestFailureWithCode(int code, String errorInfo) {
        DialogHelper.getInstance().dismissLoadingDialog();
        srvRecord.completeLoadMore();
        srvRecord.completeRefresh();
        updateEmptyState();
    }

    @Override
    public void onRefresh() {
        // Reloads from page 1 without the loading dialog, since the pull-to-refresh header shows
        // progress instead.
        pageNum = 1;
        this.loadExplainRecords(false);
    }

    @Override
    public void onLoadMore() {
        // Keeps pageNum, which the last non-empty page already advanced.
        this.loadExplainRecords(false);
    }

    @Override
    public void requestSaveImg(Bitmap bitmap) {
        pendingBitmap = bitmap;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveBitmap(bitmap);
        } else {
            // 检查读写权限
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    },
                    REQUEST_PERMISSION_CODE
            );
        }
    }

    /**
     * Writes the image on a background thread under a random UUID .jpg name in the directory from
     * AppUtils.getCameraDirectory, then posts the success or failure toast back to the UI thread.
     * A null bitmap is ignored.
     */
    private void saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        String path = AppUtils.getCameraDirectory(getActivity());
        new Thread(() -> {
            boolean success = BitmapHelper.getInstance().saveImageWithMediaStore(getActivity(), bitmap, path, UUID.randomUUID().toString() + ".jpg");
            //更新UI
            runOnUiThread(() ->
            {
                if (success) {
                    AppUtils.showShortToastText(this.getActivity(), this.getString(R.string.save_success));
                } else {
                    AppUtils.showShortToastText(this.getActivity(), this.getString(R.string.save_fail));
                }
            });
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers to REQUEST_PERMISSION_CODE act. An empty result array takes the else branch
        // and leads to the permission dialog.
        if (grantResults.length > 0 && AppUtils.isAllZero(grantResults)) {
            if (requestCode == REQUEST_PERMISSION_CODE) {
                saveBitmap(pendingBitmap);
            }
        } else {
            if (requestCode == REQUEST_PERMISSION_CODE) {
                AppUtils.showPermissionDialog(this);
            }
        }
    }

    /**
     * Forwards the image list, start position, thumbnail rects and margins to the viewer; the call
     * is ignored if the viewer has not been created.
     */
    public void showPhotoView(List<String> imgList, int startPosition, List<Rect> imgRectList, int selectIndex, int finalLeftMargin, int top) {
        if (photoViewHelper != null) {
            photoViewHelper.showWithMode(imgList, startPosition, imgRectList, selectIndex, finalLeftMargin, top);
        }
    }

    @Override
    public void hidePhotoView(int position) {
        if (photoViewHelper != null) {
            photoViewHelper.zoomOutToPosition(position);
        }
    }

    @Override
    public void onBackPressed() {
        // While the viewer container is visible, back closes the viewer instead of leaving the
        // screen.
        if (flyLayout.getVisibility() == View.VISIBLE) {
            if (photoViewHelper != null) {
                photoViewHelper.zoomOutTo(null);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached and the field nulled, so a later loadExplainRecords call would
        // build a fresh presenter.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
