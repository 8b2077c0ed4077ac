/*
 * Shows the detail screen for one service item: header image, name, price, monthly order count,
 * service steps, features, notes, a two-comment preview and order notes fetched as a config value.
 * The item comes in as a Parcelable "item" extra, or as an "item_id" string only, in which case
 * the content is hidden until the detail request returns and bindItemData runs again on the full
 * item. Presenters built with this activity report back through the view callbacks, and
 * requestFailureWithCode only closes the loading dialog. An inline tab bar and a pinned copy at
 * the top are kept in step by selectTab, driven by both scrolling and taps. Images open in a zoom
 * overlay that can save a picture after storage permission is granted, and an order-success event
 * closes the screen.
 */
package com.zaltaro.massage.main.activity;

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
import com.zaltaro.massage.bean.ItemBean;
import com.zaltaro.massage.bean.ItemProgressBean;
import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.OrderSuccessEvent;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.common.adapter.ImgPagerAdapter;
import com.zaltaro.massage.main.adapter.CommentAdapter;
import com.zaltaro.massage.massagist.activity.SelectMassagistActivity;
import com.zaltaro.massage.order.activity.OrderConfirmActivity;
import com.zaltaro.massage.view.MyScrollview;
import com.zaltaro.massage.view.RecyclerViewPager;
import com.zaltaro.massage.view.SubsamplingScaleImageView;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.presenter.CommentCountPresenter;
import app.presenter.CommentListPresenter;
import app.presenter.ItemDetailPresenter;
import app.presenter.SysParamPresenter;
import app.view.CommentCountView;
import app.view.CommentListView;
import app.view.ItemDetailView;
import app.view.SysParamView;
import app.util.BitmapHelper;
import app.util.DialogHelper;
import app.util.DisplayHelper;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.ImgZoomAnimator;
import app.util.OssUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Acts as the view for five interfaces, so each presenter created here with this delivers its
 * result into one of the callback methods further down.
 */
public class ItemDetailActivity extends BaseActivity implements CommentListView, CommentCountView, ImgPagerAdapter.ImageActionListener, SysParamView, ItemDetailView {


    @BindView(R.id.fly_layout)
    public FrameLayout flyLayout;
    @BindView(R.id.tv_img_count)
    public TextView tvImgCount;
    @BindView(R.id.view_bg)
    public View viewBg;
    @BindView(R.id.vp_pager)
    public RecyclerViewPager vpPager;
    @BindView(R.id.sdv_item)
    public SimpleDraweeView sdvItem;
    @BindView(R.id.tv_item_name)
    public TextView tvItemName;
    @BindView(R.id.tv_des)
    public TextView tvDes;
    @BindView(R.id.tv_order_count)
    public TextView tvOrderCount;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.ll_user_comment)
    public LinearLayout llUserComment;
    @BindView(R.id.tv_comment_count)
    public TextView tvCommentCount;
    @BindView(R.id.rv_comment)
    public SuperRecyclerView rvComment;
    @BindView(R.id.ll_all_comments)
    public LinearLayout llAllComments;
    @BindView(R.id.ll_comment)
    public LinearLayout llComment;
    @BindView(R.id.tv_item_detail)
    public TextView tvItemDetail;
    @BindView(R.id.vw_item_detail)
    public View vwItemDetail;
    @BindView(R.id.rl_item_detail)
    public RelativeLayout rlItemDetail;
    @BindView(R.id.tv_user_comment)
    public TextView tvUserComment;
    @BindView(R.id.vw_user_comment)
    public View vwUserComment;
    @BindView(R.id.rl_user_comment)
    public RelativeLayout rlUserComment;
    @BindView(R.id.tv_buy_notes)
    public TextView tvBuyNotes;
    @BindView(R.id.vw_buy_notes)
    public View vwBuyNotes;
    @BindView(R.id.rl_buy_notes)
    public RelativeLayout rlBuyNotes;
    @BindView(R.id.ll_tab)
    public LinearLayout llTab;
    @BindView(R.id.sdv_detail)
    public SubsamplingScaleImageView sdvDetail;
    @BindView(R.id.ll_detail)
    public LinearLayout llDetail;
    @BindView(R.id.tv_order_notes)
    public TextView tvOrderNotes;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.sv_content)
    public MyScrollview svContent;
    @BindView(R.id.tv_top_item_detail)
    public TextView tvTopItemDetail;
    @BindView(R.id.vw_top_item_detail)
    public View vwTopItemDetail;
    @BindView(R.id.rl_top_item_detail)
    public RelativeLayout rlTopItemDetail;
    @BindView(R.id.tv_top_user_comment)
    public TextView tvTopUserComment;
    @BindView(R.id.vw_top_user_comment)
    public View vwTopUserComment;
    @BindView(R.id.rl_top_user_comment)
    public RelativeLayout rlTopUserComment;
    @BindView(R.id.tv_top_buy_notes)
    public TextView tvTopBuyNotes;
    @BindView(R.id.vw_top_buy_notes)
    public View vwTopBuyNotes;
    @BindView(R.id.rl_top_buy_notes)
    public RelativeLayout rlTopBuyNotes;
    @BindView(R.id.ll_top_tab)
    public LinearLayout llTopTab;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_order_notes_title)
    public TextView tvOrderNotesTitle;
    @BindView(R.id.tv_goods_supply)
    public TextView tvGoodsSupply;
    @BindView(R.id.ll_progress)
    public LinearLayout llProgress;
    @BindView(R.id.tv_characteristic)
    public TextView tvCharacteristic;
    @BindView(R.id.tv_warning)
    public TextView tvWarning;
    @BindView(R.id.tv_service_length)
    public TextView tvServiceLength;
    @BindView(R.id.tv_posture)
    public TextView tvPosture;
    @BindView(R.id.btn_select_massagist)
    public Button btnSelectMassagist;

    /**
     * Created with no data in initData; comment results are appended into its dataList later
     * rather than passed to the constructor.
     */
    public CommentAdapter commentAdapter;

    /**
     * Drives the zoomed-image overlay in flyLayout; it is null until initImagePager runs, so every
     * use below checks for null first.
     */
    public ImgZoomAnimator photoViewHelper;
    public ImgPagerAdapter imgPagerAdapter;

    /**
     * Read by all the load methods for its id and by bindItemData for display; getItemDetailResult
     * replaces it with the server copy.
     */
    public ItemBean item;
    /**
     * Pixel value of 50dp, subtracted from each section's top so that a section counts as reached,
     * and is scrolled to, 50dp before its top meets the scroll view's top edge.
     */
    public int scrollOffset;

    /**
     * Matched in onRequestPermissionsResult so that only the storage request made by
     * requestSaveImg leads to a save or a denial dialog.
     */
    public final int permissionRequestCode = 0x03E9;
    /**
     * Holds the picture between requestSaveImg and the permission result, because the save has to
     * wait for the user's answer.
     */
    public Bitmap bitmap;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_item_detail);
        // Binding has to happen before initData, which reads and changes the bound views straight
        // away.
        ButterKnife.bind(this);

        initData();
    }


    /**
     * This launcher only sets the "item" extra, so the id-only branch of initData is never reached
     * through it.
     */
    public static void start(Context context, ItemBean item) {

        Intent intent = new Intent(context, ItemDetailActivity.class);

        intent.putExtra("item", item);
        AppUtils.startActivitySafely(context, intent);
    }


    /**
     * Asks for the "order_notes" config entry; the text arrives in getSysParamResult and goes into
     * tvOrderNotes.
     */
    private void loadOrderNotes() {

        SysParamPresenter sysParamPresenter = new SysParamPresenter(this);

        Map<String, String> params = new HashMap<>();
        params.put("configKey", "order_notes");

        sysParamPresenter.requestSysParam(params);
    }


    private void initImagePager() {

        ArrayList<String> imgList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal layout makes the RecyclerViewPager page sideways through the header images.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        vpPager.setLayoutManager(layoutManager);

        imgPagerAdapter = new ImgPagerAdapter(this, imgList);
        vpPager.setAdapter(imgPagerAdapter);

        imgPagerAdapter.setActionListener(this);

        photoViewHelper = new ImgZoomAnimator();
        // The zoom helper shares the pager's adapter and gets the overlay, counter and dim
        // background views, so it can animate between the pager and the full-screen view.
        photoViewHelper.init(getActivity(), imgPagerAdapter, vpPager, flyLayout, tvImgCount, viewBg);

        // Each page change updates both the zoom helper's index and the counter, which is 1-based:
        // moving to position 2 of five images shows "3/5".
        vpPager.addOnPageChangedListener((oldPosition, newPosition) -> {

            if (photoViewHelper != null) {

                photoViewHelper.setCurrentIndex(newPosition);
            }

            if (imgPagerAdapter != null) {

                if (tvImgCount != null) {

                    tvImgCount.setText((newPosition + 1) + "/" + imgPagerAdapter.getItemCount());
                }
            }
        });
    }


    private void initData() {

        item = getIntent().getParcelableExtra("item");

        boolean loadItemDetail = false;

        String itemId = getIntent().getStringExtra("item_id");

        // An id without a Parcelable means only the id is known, so an empty ItemBean carries it
        // until the detail request fills it in.
        if (item == null && !TextUtils.isEmpty(itemId)) {

            item = new ItemBean();
            item.setId(itemId);

            // Content stays hidden so the mostly empty placeholder item isn't shown; the flag
            // makes loadItemDetail show a loading dialog.
            llContent.setVisibility(View.GONE);
            loadItemDetail = true;
        }

        // For example, on a screen with density 3 this gives 150 pixels.
        scrollOffset = DisplayHelper.getInstance().dpToPx(getActivity(), 50.0F);

        // When the check is true the comment section and both comment tabs are hidden and no
        // comment requests are sent, which also makes onScrollChanged use its two-tab branch.
        if (AppUtils.isVersionSame(getActivity())) {

            llComment.setVisibility(View.GONE);
            rlUserComment.setVisibility(View.GONE);

            rlTopUserComment.setVisibility(View.GONE);
        }
        else {

            llComment.setVisibility(View.VISIBLE);
            rlUserComment.setVisibility(View.VISIBLE);

            rlTopUserComment.setVisibility(View.VISIBLE);

            loadCommentCount();
            loadCommentList();
        }

        // Runs with whatever item holds now; in the id-only case most fields are still unset until
        // getItemDetailResult binds again.
        bindItemData();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvComment.setLayoutManager(layoutManager);

        // Refresh and paging are off because the list only shows the single preview page asked for
        // in loadCommentList.
        rvComment.setRefreshEnabled(false);
        rvComment.setLoadMoreEnabled(false);

        commentAdapter = new CommentAdapter(this, null);
        rvComment.setAdapter(commentAdapter);

        // The listener passes the vertical scroll position t, which decides tab pinning and
        // highlighting.
        svContent.setOnScrollListener((l, t) -> onScrollChanged(t));

        initImagePager();

        // The detail is requested in both cases, so a passed-in item is also refreshed from the
        // server; only the id-only case shows a loading dialog.
        loadItemDetail(loadItemDetail);
        loadOrderNotes();
    }


    /**
     * Returns early without an item, otherwise sends the item id to ItemDetailPresenter; the
     * answer comes back in getItemDetailResult.
     */
    private void loadItemDetail(boolean showLoading) {

        if (item == null) {

            return;
        }

        if (showLoading) {

            DialogHelper.getInstance().showLoadingDialog(getActivity());
        }

        ItemDetailPresenter presenter = new ItemDetailPresenter(this);

        Map<String, String> params = new HashMap<>();
        params.put("id", item.getId());

        presenter.requestItemDetail(params);
    }


    /**
     * Requests page 1 with a page size of 2, so at most two comments show here and the full list
     * opens from ll_all_comments.
     */
    private void loadCommentList() {

        if (item == null) {

            return;
        }

        CommentListPresenter presenter = new CommentListPresenter(this);

        Map<String, String> params = new HashMap<>();
        params.put("itemId", item.getId());
        params.put("pageNum", "1");
        params.put("pageSize", "2");

        presenter.requestCommentList(params);
    }


    /**
     * The count comes back in getCommentCountResult and is shown next to the comment header.
     */
    private void loadCommentCount() {

        if (item == null) {

            return;
        }

        CommentCountPresenter presenter = new CommentCountPresenter(this);

        Map<String, String> params = new HashMap<>();
        params.put("itemId", item.getId());

        presenter.requestCommentCount(params);
    }


    /**
     * Can be called more than once, first with the passed-in or placeholder item and again after
     * the detail result, so each step overwrites what the previous binding wrote.
     */
    private void bindItemData() {

        if (item == null) {

            return;
        }

        ImageLoader.displayImage(sdvItem,
                OssUploader.create().getFileUrl(item.getItemUrl()), R.mipmap.ico_default_s);

        tvPrice.setText(AppUtils.trimOrEmpty(item.getMoney()));
        tvItemName.setText(AppUtils.trimOrEmpty(item.getItemName()));
        tvDes.setText(AppUtils.trimOrEmpty(item.getRemark()));

        // The sale count goes through AppUtils.toInt and is put into the month_order_count format
        // string.
        tvOrderCount.setText(getString(R.string.month_order_count, "" + AppUtils.toInt(item.getSaleNum())));


        // Starts with the detail tab highlighted in both bars, matching the top-of-page scroll
        // position.
        tvItemDetail.setSelected(true);
        tvTopItemDetail.setSelected(true);

        // Zoom is off so the long detail image scrolls with the page instead of catching gestures.
        sdvDetail.setZoomEnabled(false);

        // Target width is the activity width minus 30dp, e.g. 1080 - 90 = 990 pixels at density 3.
        ImageLoader.loadScaleImage(getActivity(), sdvDetail,
                OssUploader.create().getFileUrl(item.getDesUrl()),
                DisplayHelper.getInstance().getActivityWidth(getActivity()) -
                        DisplayHelper.getInstance().dpToPx(getActivity(), 30.0F));


        // Clearing first keeps a second binding from adding another full set of step rows.
        llProgress.removeAllViews();

        if (item.getItemInfo() != null) {

            if (item.getItemInfo().getProList() != null) {

                // Each step becomes one inflated row showing its name and time.
                for (int i = 0; i < item.getItemInfo().getProList().size(); i++) {

                    ItemProgressBean progressBean = item.getItemInfo().getProList().get(i);

                    View view = View.inflate(getActivity(), R.layout.item_item_progress, null);

                    TextView tvProgress = view.findViewById(R.id.tv_progress);
                    tvProgress.setText(progressBean.getProName());

                    TextView tvTime = view.findViewById(R.id.tv_time);
                    tvTime.setText(progressBean.getProTime());

                    llProgress.addView(view);
                }
            }

            tvPosture.setText(AppUtils.trimOrEmpty(item.getItemInfo().getPosture()));
            tvServiceLength.setText(AppUtils.trimOrEmpty(item.getItemInfo().getDuration()));
            tvGoodsSupply.setText(AppUtils.trimOrEmpty(item.getItemInfo().getSupply()));

            if (item.getItemInfo().getFeatureList() != null) {

                // Builds a bulleted block, e.g. two features A and B give "• A\n• B".
                StringBuffer buffer = new StringBuffer();

                for (int i = 0; i < item.getItemInfo().getFeatureList().size(); i++) {

                    buffer.append("• ");
                    buffer.append(item.getItemInfo().getFeatureList().get(i).getFeatureName());

                    // A newline goes only between entries, so the text has no empty last line.
                    if (i < item.getItemInfo().getFeatureList().size() - 1) {

                        buffer.append("\n");
                    }
                }

                tvCharacteristic.setText(buffer.toString());
            }

            if (item.getItemInfo().getNoteList() != null) {

                StringBuffer buffer = new StringBuffer();

                for (int i = 0; i < item.getItemInfo().getNoteList().size(); i++) {

                    // Notes are numbered from 1 with the "、" separator, e.g. "1、X\n2、Y".
                    buffer.append((i + 1) + "、");
                    buffer.append(item.getItemInfo().getNoteList().get(i).getNoteName());

                    if (i < item.getItemInfo().getNoteList().size() - 1) {

                        buffer.append("\n");
                    }
                }

                tvWarning.setText(buffer.toString());
            }
        }
    }


    // Pins the tab bar once the detail section is scrolled past and highlights the tab of the visible section.
    private void onScrollChanged(int t) {

        // Scroll positions are in the scroll view's content coordinates, so once t passes
        // llDetail's top the inline bar has scrolled off and the top copy takes over.
        if (t > llDetail.getTop()) {

            // INVISIBLE rather than GONE keeps the inline bar's space, so the content below
            // doesn't jump when the top bar appears.
            llTab.setVisibility(View.INVISIBLE);
            llTopTab.setVisibility(View.VISIBLE);
        }
        else {

            llTab.setVisibility(View.VISIBLE);
            llTopTab.setVisibility(View.GONE);
        }

        // Child tops are relative to llDetail, so adding llDetail's top gives scroll coordinates;
        // e.g. 800 + 600 - 150 = 1250 for comments, and t = 1000 then selects tab 0.
        int commentTop = llDetail.getTop() + llComment.getTop() - scrollOffset;
        int buyNotesTop = llDetail.getTop() + tvOrderNotesTitle.getTop() - scrollOffset;

        // With comments shown there are three ranges, split at commentTop and buyNotesTop; with
        // comments hidden only detail and buy notes remain, split at buyNotesTop.
        if (llComment.getVisibility() == View.VISIBLE) {

            if (t < commentTop) {

                selectTab(0);
            }
            else if (t >= buyNotesTop) {

                selectTab(2);
            }
            else {

                selectTab(1);
            }
        }
        else {

            if (t < buyNotesTop) {

                selectTab(0);
            }
            else {

                selectTab(2);
            }
        }
    }


    /**
     * Clears the selected state and the indicator of every tab in both bars, then sets the pair
     * for position 0, 1 or 2; any other value leaves all tabs cleared.
     */
    private void selectTab(int position) {

        tvItemDetail.setSelected(false);
        tvTopItemDetail.setSelected(false);
        vwItemDetail.setVisibility(View.INVISIBLE);
        vwTopItemDetail.setVisibility(View.INVISIBLE);

        tvUserComment.setSelected(false);
        tvTopUserComment.setSelected(false);
        vwUserComment.setVisibility(View.INVISIBLE);
        vwTopUserComment.setVisibility(View.INVISIBLE);

        tvBuyNotes.setSelected(false);
        tvTopBuyNotes.setSelected(false);
        vwBuyNotes.setVisibility(View.INVISIBLE);
        vwTopBuyNotes.setVisibility(View.INVISIBLE);

        switch (position) {

            case 0:

                tvItemDetail.setSelected(true);
                tvTopItemDetail.setSelected(true);
                vwItemDetail.setVisibility(View.VISIBLE);
                vwTopItemDetail.setVisibility(View.VISIBLE);
                break;

            case 1:

                tvUserComment.setSelected(true);
                tvTopUserComment.setSelected(true);
                vwUserComment.setVisibility(View.VISIBLE);
                vwTopUserComment.setVisibility(View.VISIBLE);
                break;

            case 2:

                tvBuyNotes.setSelected(true);
                tvTopBuyNotes.setSelected(true);
                vwBuyNotes.setVisibility(View.VISIBLE);
                vwTopBuyNotes.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Inline and top tab tabs share cases, so both bars behave the same.
     */
    @OnClick({R.id.iv_back, R.id.rl_item_detail, R.id.rl_user_comment, R.id.rl_buy_notes,
            R.id.ll_all_comments, R.id.ll_user_comment, R.id.rl_top_item_detail, R.id.rl_top_user_comment, R.id.rl_top_buy_notes, R.id.btn_select_massagist})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.iv_back:

                onBackPressed();
                break;

            case R.id.btn_select_massagist:

                SelectMassagistActivity.start(getActivity(), item);
                break;

            case R.id.rl_item_detail:
            case R.id.rl_top_item_detail:

                // Scroll targets are the same values onScrollChanged uses as thresholds, so each
                // jump lands at the start of that tab's range.
                svContent.scrollTo(0, 0);
                selectTab(0);
                break;

            case R.id.rl_top_user_comment:
            case R.id.rl_user_comment:

                svContent.scrollTo(0, llDetail.getTop() + llComment.getTop() - scrollOffset);
                selectTab(1);
                break;

            case R.id.rl_buy_notes:
            case R.id.rl_top_buy_notes:

                svContent.scrollTo(0, llDetail.getTop() + tvOrderNotesTitle.getTop() - scrollOffset);
                selectTab(2);
                break;

            case R.id.ll_all_comments:
            case R.id.ll_user_comment:

                AllCommentActivity.start(getActivity(), item);
                break;
        }
    }


    @Override
    public void getCommentListResult(ObjModeBean<List<CommentBean>> data) {

        try {

            List<CommentBean> commentList = data.getData();

            if (commentList != null && commentList.size() > 0) {

                commentAdapter.dataList.addAll(commentList);
                commentAdapter.notifyDataSetChanged();
            }
        }
        catch (Exception e) {

        }
    }


    @Override
    public void getCommentCountResult(ObjModeBean<String> data) {

        // Shown in brackets, e.g. a count of 12 becomes "(12)".
        tvCommentCount.setText("(" + AppUtils.toInt(data.getData()) + ")");
    }


    /**
     * Called by the image adapter to close the zoom view, animating back to the given page's
     * position.
     */
    @Override
    public void hidePhotoView(int positon) {

        if (photoViewHelper != null) {

            photoViewHelper.zoomOutToPosition(positon);
        }
    }


    @Override
    public void onBackPressed() {

        // Back first closes the zoom overlay when it is showing; only when it is hidden does it
        // leave the screen.
        if (flyLayout.getVisibility() == View.VISIBLE) {

            if (photoViewHelper != null) {

                photoViewHelper.zoomOutTo(null);
            }
        }
        else {

            super.onBackPressed();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // PERMISSION_GRANTED is 0, so all zeros means every requested permission was granted; an
        // empty result array, as when the request is interrupted, goes to the else branch.
        if (grantResults.length > 0 && AppUtils.isAllZero(grantResults)) {

            if (requestCode == permissionRequestCode) {

                saveBitmap(bitmap);
            }
        }
        else {

            if (requestCode == permissionRequestCode) {

                AppUtils.showPermissionDialog(this);
            }
        }
    }


    @Override
    public void requestSaveImg(Bitmap bitmap) {

        this.bitmap = bitmap;

        // Both storage permissions must already be granted to save right away; otherwise both are
        // requested together under permissionRequestCode.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            saveBitmap(bitmap);
        }
        else {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
        }
    }


    /**
     * A null bitmap does nothing. Otherwise the file gets a random UUID name ending in .jpg in the
     * camera directory, is written on a new thread, and the result toast is posted back on the UI
     * thread.
     */
    private void saveBitmap(Bitmap bitmap) {

        if (bitmap == null) {

            return;
        }

        String localPath = AppUtils.getCameraDirectory(getActivity());

        new Thread(() -> {

            boolean result = BitmapHelper.getInstance().saveImageWithMediaStore(getActivity(), bitmap, localPath, UUID.randomUUID().toString() + ".jpg");
            runOnUiThread(() -> {

                if (result) {

                    AppUtils.showShortToastText(getActivity(), getString(R.string.save_success));
                }
                else {

                    AppUtils.showShortToastText(getActivity(), getString(R.string.save_fail));
                }
            });
        }).start();
    }


    /**
     * Forwards the image list, start position and source rectangles to the zoom helper so it can
     * animate from where each thumbnail sits on screen.
     */
    public void showPhotoView(List<String> imgUrls, int position, List<Rect> rectList,
                              int screenWidth, int activityTop, int scrollBarSize) {

        if (photoViewHelper != null) {

            photoViewHelper.showWithMode(imgUrls, position, rectList, screenWidth, activityTop, scrollBarSize);
        }
    }


    /**
     * Any failed request only dismisses the loading dialog; in the id-only case llContent then
     * stays hidden.
     */
    @Override
    public void requestFailureWithCode(int requestCode, String message) {

        DialogHelper.getInstance().dismissLoadingDialog();
    }


    @Override
    public void getItemDetailResult(ObjModeBean<ItemBean> data) {

        // The dialog is dismissed whether or not the result holds an item.
        DialogHelper.getInstance().dismissLoadingDialog();

        if (data != null && data.getData() != null) {

            // The server copy replaces the whole item, then the content is shown and every field
            // is bound again from it.
            item = data.getData();

            llContent.setVisibility(View.VISIBLE);

            bindItemData();
        }
    }


    @Override
    public void getSysParamResult(ObjModeBean<String> data, String configKey) {

        if (data != null && !TextUtils.isEmpty(data.getData())) {

            // unescapeJava turns escape sequences held as text, such as a backslash followed by n,
            // into the real characters before display.
            tvOrderNotes.setText(StringEscapeUtils.unescapeJava(data.getData()));
        }
    }


    /**
     * Handler for the order-success event; it closes this screen so it is not left behind the
     * completed order.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onOrderSuccess(OrderSuccessEvent orderSuccessEvent) {

        if (orderSuccessEvent != null) {

            finish();
        }
    }


    /**
     * Takes the chosen massagist and opens order confirmation with the current item; nothing
     * happens if no item is set.
     */
    public void selectMassagist(MassagistBean massagist) {

        if (item == null) {

            return;
        }

        OrderConfirmActivity.start(getActivity(), massagist, item);
    }

}
