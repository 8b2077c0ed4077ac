/*
 * Shows one store's detail screen: a banner, the rating, price and address, label tags,
 * technicians, coupon tags, service items filtered by category, a two-comment preview, and a
 * full-screen image viewer. A start overload opens it with either a parcelled StoreBean or a bare
 * id. initData works out storeId, sets up the lists and the image pager, and draws any store that
 * was passed in straight away. It then sends six presenter requests, and their callbacks (the
 * view-interface methods below) fill in each section as its answer arrives, in any order. store
 * and storeItems hold the latest server data that later clicks and category filtering read;
 * EventBus handlers react to image taps, login, logout and a finished order.
 */
package com.zaltaro.massage.store.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.CommentBean;
import com.zaltaro.massage.bean.CouponBean;
import com.zaltaro.massage.bean.ImgClickEvent;
import com.zaltaro.massage.bean.ItemCategoryBean;
import com.zaltaro.massage.bean.LabelBean;
import com.zaltaro.massage.bean.LoginEvent;
import com.zaltaro.massage.bean.LogoutEvent;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.StoreBean;
import com.zaltaro.massage.bean.StoreCollectEvent;
import com.zaltaro.massage.bean.StoreItemBean;
import com.zaltaro.massage.bean.StoreOrderSuccessEvent;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.common.adapter.ImgPagerAdapter;
import com.zaltaro.massage.login.activity.LoginActivity;
import com.zaltaro.massage.store.adapter.ItemCategoryAdapter;
import com.zaltaro.massage.store.adapter.StoreCommentAdapter;
import com.zaltaro.massage.store.adapter.StoreCouponAdapter;
import com.zaltaro.massage.store.adapter.StoreItemAdapter;
import com.zaltaro.massage.store.adapter.StoreMassagistAdapter;
import com.zaltaro.massage.view.Banner.ConvenientBanner;
import com.zaltaro.massage.view.FlowLayout;
import com.zaltaro.massage.view.MyScrollview;
import com.zaltaro.massage.view.RecyclerViewPager;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.DisplayHelper;
import app.util.ImgZoomAnimator;
import app.util.OssUploader;

import app.merchant.view.CategoryView;
import app.mvp.massagist.view.CollectView;
import app.view.CommentCountView;
import app.view.CommentListView;
import app.merchant.view.CouponView;
import app.merchant.view.StoreView;
import f.f.a.o.presenter.CategoryPresenter;
import f.f.a.o.presenter.CollectPresenter;
import f.f.a.o.presenter.CommentCountPresenter;
import f.f.a.o.presenter.CommentListPresenter;
import f.f.a.o.presenter.CouponPresenter;
import f.f.a.o.presenter.StorePresenter;
import app.widget.BannerHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Besides the pager's image callbacks, this activity is the view for six presenters; each
 * get...Result or collectResult method is the callback for one of the load or request methods
 * further down.
 */
public class StoreDetailActivity extends BaseActivity implements ImgPagerAdapter.ImageActionListener,
        StoreView, CategoryView, CouponView, CommentListView, CollectView, CommentCountView {

    /**
     * Sized to the screen width in initData and filled by updateBanner; onImgClick also uses its
     * on-screen bounds as the start rectangle for the zoom animation.
     */
    @BindView(R.id.cb_banner)
    public ConvenientBanner cbBanner;
    @BindView(R.id.iv_collect)
    public ImageView ivCollect;
    @BindView(R.id.tv_store_name)
    public TextView tvStoreName;
    @BindView(R.id.rb_score)
    public RatingBar rbScore;
    @BindView(R.id.tv_score)
    public TextView tvScore;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_collect_count)
    public TextView tvCollectCount;
    @BindView(R.id.tv_distance)
    public TextView tvDistance;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    /**
     * Receives one small tag per coupon from addCouponTags.
     */
    @BindView(R.id.fl_coupon)
    public FlowLayout flCoupon;
    @BindView(R.id.ll_get_coupon)
    public LinearLayout llGetCoupon;
    @BindView(R.id.ll_address)
    public LinearLayout llAddress;
    @BindView(R.id.ll_massagist)
    public LinearLayout llMassagist;
    @BindView(R.id.tv_massagist_count)
    public TextView tvMassagistCount;
    @BindView(R.id.tv_comment_count)
    public TextView tvCommentCount;
    @BindView(R.id.rv_category)
    public RecyclerView rvCategory;
    @BindView(R.id.rv_massagist)
    public RecyclerView rvMassagist;
    @BindView(R.id.rv_comment)
    public SuperRecyclerView rvComment;
    @BindView(R.id.sdv_apply)
    public SimpleDraweeView sdvApply;
    /**
     * Made visible by refreshStoreInfo once a store is known.
     */
    @BindView(R.id.sv_content)
    public MyScrollview svContent;
    @BindView(R.id.tv_tel)
    public TextView tvTel;
    @BindView(R.id.fl_installation)
    public FlowLayout flInstallation;
    @BindView(R.id.tv_des)
    public TextView tvDes;
    @BindView(R.id.tv_navigate)
    public TextView tvNavigate;
    /**
     * Its height is set in code to rows × 105dp, so the number of visible rows depends on the
     * height chosen, not on scrolling.
     */
    @BindView(R.id.srv_item)
    public SuperRecyclerView srvItem;
    @BindView(R.id.ll_comment)
    public LinearLayout llComment;
    /**
     * Its text also serves as the expand state: when it equals the hide_more string the list is
     * expanded, and when it shows the "more" count the list is collapsed.
     */
    @BindView(R.id.tv_more_item)
    public TextView tvMoreItem;
    @BindView(R.id.ll_certificate)
    public LinearLayout llCertificate;
    @BindView(R.id.tv_no_data)
    public TextView tvNoData;
    /**
     * Full-screen pager for the zoomed images, driven by photoViewer together with flyLayout,
     * tvImgCount and viewBg.
     */
    @BindView(R.id.vp_pager)
    public RecyclerViewPager vpPager;
    @BindView(R.id.tv_img_count)
    public TextView tvImgCount;
    /**
     * Overlay that holds the image viewer; onBackPressed checks whether it is visible to decide
     * whether Back closes the viewer or the screen.
     */
    @BindView(R.id.fly_layout)
    public FrameLayout flyLayout;
    @BindView(R.id.view_bg)
    public View viewBg;

    /**
     * Call popup: the PopupWindow is created again on every showCallPopup, but its content view
     * and root are inflated only once and then reused.
     */
    public PopupWindow callPopup;
    public View callPopupView;
    public RelativeLayout callPopupRoot;

    /**
     * Coupon popup: built like the call popup, plus a list and adapter that are reused and
     * refilled with fresh coupons on later openings.
     */
    public PopupWindow couponPopup;
    public View couponPopupView;
    public RelativeLayout couponPopupRoot;
    public SuperRecyclerView couponRecyclerView;
    public StoreCouponAdapter couponAdapter;

    /**
     * Latest store data: first the parcelled bean from the intent (if there is one), then replaced
     * by getStoreResult; most click handlers and refreshStoreInfo return early or skip their work
     * while it is null.
     */
    public StoreBean store;
    /**
     * Store key sent as "shopId" (or "id" for the store request) with each request this screen
     * makes.
     */
    public String storeId;
    /**
     * Taken from the "cert_url" extra passed by the three-argument start overload.
     */
    public String certUrl;

    public ItemCategoryAdapter categoryAdapter;
    public StoreMassagistAdapter massagistAdapter;
    public StoreCommentAdapter commentAdapter;

    /**
     * Every coupon of the store, as returned by getAllStoreCouponListResult and drawn as tags by
     * addCouponTags.
     */
    public List<CouponBean> coupons;
    /**
     * Created lazily and shared by loadAllCoupons, loadStoreCoupons and claimCoupons, then
     * detached in onDestroy.
     */
    public CouponPresenter couponPresenter;

    public ImgPagerAdapter imagePagerAdapter;
    public StoreItemAdapter itemAdapter;
    /**
     * Full, unfiltered item list from getItemListResult; selectCategory always filters from this
     * copy rather than from the adapter's current contents.
     */
    public List<StoreItemBean> storeItems;

    /**
     * Zoom animator set up in initImagePager; the show, hide and back-press paths all go through
     * it and do nothing while it is null.
     */
    public ImgZoomAnimator photoViewer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        // Views must be bound before initData, because initData measures cbBanner and sets up the
        // bound lists.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Fills the banner from the store's image URLs, or hides it when there are none.
     */
    private void updateBanner(List<String> imageList) {
        if (cbBanner == null) return;

        // Handle null or empty list
        if (imageList == null || imageList.size() == 0) {
            cbBanner.setVisibility(View.GONE);
            return;
        }

        cbBanner.setVisibility(View.VISIBLE);
        cbBanner.setManualPageable(true);
        cbBanner.setPageIndicator(new int[]{R.drawable.white_point, R.drawable.blue_point});

        cbBanner.setTag(imageList);

        // With two or more images the indicator dots show and the banner loops, turning by itself
        // every 4000 ms; a single image stays still with no dots.
        if (imageList.size() > 1) {
            cbBanner.setPointViewVisible(true);
            cbBanner.setCanLoop(true);
            cbBanner.startTurning(4000);
        } else {
            cbBanner.setPointViewVisible(false);
            cbBanner.setCanLoop(false);
        }

        // BannerHolder::new is the factory that makes one page holder for each URL.
        cbBanner.setPages(BannerHolder::new, imageList)
              .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * Adds one white, 9dp-text tag per coupon, each 16dp high with 5dp side padding and 3dp top
     * and bottom margins, and shows the "get coupon" row; with a null or empty list the row is
     * hidden instead.
     */
    private void addCouponTags() {
        if (coupons != null && coupons.size() > 0) {
            llGetCoupon.setVisibility(View.VISIBLE);
            LayoutParams params;
            TextView tagView;
            int marginSize = DisplayHelper.getInstance().dpToPx(getActivity(), 3);
            int padding = DisplayHelper.getInstance().dpToPx(getActivity(), 5);
            int tagHeight = DisplayHelper.getInstance().dpToPx(getActivity(), 16);
            CouponBean couponBean;
            for (int i = 0; i < coupons.size(); i++) {
                couponBean = coupons.get(i);
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, tagHeight);
                tagView = new TextView(getActivity());
                tagView.setPadding(padding, 0, padding, 0);
                tagView.setGravity(Gravity.CENTER_VERTICAL);
                params.setMargins(0, marginSize, padding, marginSize);
                tagView.setText(AppUtils.trimOrEmpty(couponBean.getName()));
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                AppUtils.setTextViewColor(getActivity(), tagView, R.color.white);
                tagView.setBackgroundResource(R.drawable.bg_flag_shape);
                flCoupon.addView(tagView, params);
            }
        } else {
            llGetCoupon.setVisibility(View.GONE);
        }
    }

    /**
     * Copies every field of store into the header, tags, technician list and section visibility;
     * it is called once from initData with the intent's bean (possibly null) and again whenever
     * getStoreResult arrives.
     */
    private void refreshStoreInfo() {
        if (store == null) return;
        svContent.setVisibility(View.VISIBLE);

        // Only switches to the highlighted icon; for any other value the current image stays as it
        // is.
        if (AppUtils.trimOrEmpty(store.getIsCollect()).equals("1")) {
            ivCollect.setImageResource(R.mipmap.ico_collect2hl);
        }

        updateBanner(store.getImageList());

        tvStoreName.setText(AppUtils.trimOrEmpty(store.getName()));
        // The server score is on a ten-times scale: a userScore of 45 gives a 4.5-star rating and
        // the text "4.5", while zero or a negative score hides both the bar and the text.
        if (AppUtils.toFloat(store.getUserScore()) <= 0) {
            rbScore.setVisibility(View.GONE);
            tvScore.setVisibility(View.GONE);
        } else {
            rbScore.setRating(AppUtils.toFloat(store.getUserScore()) / 10);
            rbScore.setIsIndicator(true);
            tvScore.setText(getString(R.string.massagist_comment_score, "" + AppUtils.toFloat(store.getUserScore()) / 10));
        }
        if (AppUtils.toFloat(store.getAvgPrice()) <= 0) {
            // INVISIBLE rather than GONE, so the price keeps its space in the layout.
            tvPrice.setVisibility(View.INVISIBLE);
        } else {
            tvPrice.setText(getString(R.string.person_price, AppUtils.formatMoneyFloat(store.getAvgPrice())));
        }
        tvCollectCount.setText(getString(R.string.collect_count, "" + AppUtils.toInt(store.getLikeNum())));
        tvDes.setText(AppUtils.trimOrEmpty(store.getCityName()) + " | " + AppUtils.trimOrEmpty(store.getDes()));
        tvAddress.setText(AppUtils.trimOrEmpty(store.getAddr()));
        // Filled only when still empty, so a later refresh does not overwrite a distance already
        // shown.
        if (TextUtils.isEmpty(tvDistance.getText().toString())) {
            tvDistance.setText(getString(R.string.store_distance, AppUtils.trimOrEmpty(store.getDistanceForm())));
        }
        tvTime.setText(AppUtils.trimOrEmpty(store.getWorkTime()));

        // Cleared first so that calling this method again (initial bean, then server result) does
        // not repeat the label tags.
        flInstallation.removeAllViews();
        if (store.getLabels() != null) {
            LayoutParams params;
            TextView tagView;
            LabelBean labelBean;
            int padding = DisplayHelper.getInstance().dpToPx(getActivity(), 5);
            int tagHeight = DisplayHelper.getInstance().dpToPx(getActivity(), 16);
            for (int i = 0; i < store.getLabels().size(); i++) {
                labelBean = store.getLabels().get(i);
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, tagHeight);
                tagView = new TextView(getActivity());
                tagView.setPadding(padding, 0, padding, 0);
                tagView.setGravity(Gravity.CENTER_VERTICAL);
                params.setMargins(0, padding, padding, 0);
                tagView.setText(AppUtils.trimOrEmpty(labelBean.getLabel()));
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                AppUtils.setTextViewColor(getActivity(), tagView, R.color.color_a2b3e2);
                tagView.setBackgroundResource(R.drawable.bg_333f62_shape);
                flInstallation.addView(tagView, params);
            }
        }

        // With no technicians the section's visibility is left as it is; otherwise the adapter's
        // list is replaced, not appended to.
        if (store.getTechs() != null && store.getTechs().size() > 0) {
            llMassagist.setVisibility(View.VISIBLE);
            tvMassagistCount.setText(getString(R.string.massagist_count, "" + store.getTechs().size()));
            massagistAdapter.dataList.clear();
            massagistAdapter.dataList.addAll(store.getTechs());
            massagistAdapter.notifyDataSetChanged();
        }

        // Set only if empty, because getCommentCountResult may have already written the server
        // count before the store arrives.
        if (TextUtils.isEmpty(tvCommentCount.getText().toString().trim())) {
            tvCommentCount.setText(getString(R.string.comment_count, "" + AppUtils.toInt(store.getCommentNum())));
        }

        // When AppUtils.isVersionSame reports true, both the comment header and the preview list
        // are hidden.
        if (AppUtils.isVersionSame(getActivity())) {
            llComment.setVisibility(View.GONE);
            rvComment.setVisibility(View.GONE);
        } else {
            llComment.setVisibility(View.VISIBLE);
            rvComment.setVisibility(View.VISIBLE);
        }

        // The certificate row appears only when the store has a cert URL; tapping it opens that
        // image through ll_certificate in onViewClicked.
        if (!TextUtils.isEmpty(store.getCertUrl())) {
            llCertificate.setVisibility(View.VISIBLE);
        } else {
            llCertificate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // While the image viewer overlay is shown, Back zooms the image out instead of leaving the
        // screen.
        if (flyLayout.getVisibility() == View.VISIBLE) {
            if (photoViewer != null) {
                photoViewer.zoomOutTo(null);
            }
        } else {
            // The popups are not focusable, so Back reaches the activity; each open popup is
            // closed first, one per press, before the screen itself is finished.
            try {
                if (callPopup != null && callPopup.isShowing()) {
                    callPopup.dismiss();
                    return;
                }

                if (couponPopup != null && couponPopup.isShowing()) {
                    couponPopup.dismiss();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onBackPressed();
        }
    }

    /**
     * Callers must make sure store is non-null (the tv_tel click checks this). Because the content
     * view is built only on the first call, the numbers and their visibility are taken from the
     * store as it was at that first opening.
     */
    private void showCallPopup() {
        if (callPopup != null && callPopup.isShowing()) {
            callPopup.dismiss();
        }

        callPopup = new PopupWindow(getActivity());
        if (callPopupView == null) {
            callPopupView = View.inflate(getActivity(), R.layout.pop_call_merchant, null);
            // Tapping the dimmed area around the sheet closes the popup.
            callPopupView.setOnClickListener(v -> callPopup.dismiss());
            callPopupRoot = (RelativeLayout) callPopupView.findViewById(R.id.rl_root);
            callPopupView.findViewById(R.id.btn_cancel).setOnClickListener(v1 -> callPopup.dismiss());
            View line = callPopupView.findViewById(R.id.vw_line);
            TextView tv1 = (TextView) callPopupView.findViewById(R.id.tv_tel);
            tv1.setText(store.getTel());
            tv1.setOnClickListener(v1 -> {
                callPopup.dismiss();
                AppUtils.dialPhone(getActivity(), store.getTel());
            });
            TextView tv2 = (TextView) callPopupView.findViewById(R.id.tv_mobile);
            tv2.setText(store.getMobile());
            tv2.setOnClickListener(v1 -> {
                callPopup.dismiss();
                AppUtils.dialPhone(getActivity(), store.getMobile());
            });
            // No tel hides the tel row and the divider; a tel with no mobile hides the mobile row
            // and the divider; when both are present, both rows and the divider stay.
            if (TextUtils.isEmpty(store.getTel())) {
                tv1.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(store.getMobile())) {
                    tv2.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }
            }
        }
        // The whole view fades in while the root panel slides up from the bottom, each time the
        // popup is shown.
        Animation fadeIn = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in);
        Animation pushBottomIn = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_bottom_in);
        callPopupView.startAnimation(fadeIn);
        callPopupRoot.startAnimation(pushBottomIn);

        callPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        callPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A translucent black backdrop fills the whole screen behind the sheet, as the popup is
        // MATCH_PARENT in both directions.
        ColorDrawable dw = new ColorDrawable(0x66000000);
        callPopup.setBackgroundDrawable(dw);
        callPopup.setFocusable(false);
        callPopup.setOutsideTouchable(true);
        callPopup.setContentView(callPopupView);

        // The anchor view only supplies the window token; the popup is placed at the bottom of the
        // screen.
        callPopup.showAtLocation(ivCollect, Gravity.BOTTOM, 0, 0);
        callPopup.update();
    }

    /**
     * Opens the claim sheet for the coupons the user can still take; the claim button passes them
     * to claimCoupons.
     */
    private void showCouponPopup(List<CouponBean> coupons) {
        if (couponPopup != null && couponPopup.isShowing()) {
            couponPopup.dismiss();
        }

        couponPopup = new PopupWindow(getActivity());
        // The view, list and adapter are rebuilt together if any of them is missing; otherwise the
        // existing adapter is refilled.
        if (couponPopupView == null || couponAdapter == null || couponRecyclerView == null) {
            couponPopupView = View.inflate(getActivity(), R.layout.pop_get_coupon, null);
            couponPopupView.setOnClickListener(v -> couponPopup.dismiss());
            couponPopupRoot = (RelativeLayout) couponPopupView.findViewById(R.id.rl_root);
            couponPopupView.findViewById(R.id.iv_close).setOnClickListener(view -> couponPopup.dismiss());
            couponPopupView.findViewById(R.id.btn_get_coupon).setOnClickListener(view -> {
                couponPopup.dismiss();
                claimCoupons(coupons);
            });

            couponRecyclerView = (SuperRecyclerView) couponPopupView.findViewById(R.id.srv_coupon);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            couponRecyclerView.setLayoutManager(linearLayoutManager);
            couponAdapter = new StoreCouponAdapter(this, coupons);
            ViewGroup.LayoutParams layoutParams = couponRecyclerView.getLayoutParams();
            // The list height follows the count: up to three coupons take 115dp each (two gives
            // 230dp), and four or more are capped at 400dp, with the list scrolling.
            if (coupons.size() <= 3) {
                layoutParams.height = coupons.size() * DisplayHelper.getInstance().dpToPx(getActivity(), 115);
            } else {
                layoutParams.height = DisplayHelper.getInstance().dpToPx(getActivity(), 400);
            }
            couponRecyclerView.setLayoutParams(layoutParams);
            couponRecyclerView.setAdapter(couponAdapter);
            couponRecyclerView.setLoadMoreEnabled(false);
            couponRecyclerView.setRefreshEnabled(false);
        } else {
            ViewGroup.LayoutParams layoutParams = couponRecyclerView.getLayoutParams();
            if (coupons.size() <= 3) {
                layoutParams.height = coupons.size() * DisplayHelper.getInstance().dpToPx(getActivity(), 115);
            } else {
                layoutParams.height = DisplayHelper.getInstance().dpToPx(getActivity(), 400);
            }
            couponAdapter.dataList.clear();
            couponAdapter.dataList.addAll(coupons);
            couponAdapter.notifyDataSetChanged();
        }

        Animation fadeIn = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in);
        Animation pushBottomIn = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_bottom_in);
        couponPopupView.startAnimation(fadeIn);
        couponPopupRoot.startAnimation(pushBottomIn);

        couponPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        couponPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(0x66000000);
        couponPopup.setBackgroundDrawable(dw);
        couponPopup.setFocusable(false);
        couponPopup.setOutsideTouchable(true);
        couponPopup.setContentView(couponPopupView);

        couponPopup.showAtLocation(ivCollect, Gravity.BOTTOM, 0, 0);
        couponPopup.update();
    }

    /**
     * Sends one claim request for every coupon, joining their ids with commas (ids 7 and 9 give
     * "7,9"); a null or empty list returns before the loading dialog is shown.
     */
    private void claimCoupons(List<CouponBean> coupons) {
        if (coupons == null || coupons.size() == 0) return;
        if (couponPresenter == null) {
            couponPresenter = new CouponPresenter(this);
        }
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        Map<String, String> params = new HashMap<>();
        StringBuffer couponBuffer = new StringBuffer();
        for (int i = 0; i < coupons.size(); i++) {
            couponBuffer.append(coupons.get(i).getId());
            if (i != coupons.size() - 1) {
                couponBuffer.append(",");
            }
        }
        params.put("shopCouponIds", couponBuffer.toString());
        couponPresenter.requestClaimCoupon(params);
    }

    @OnClick({2131296534, 2131296541, 2131296569, 2131296591, 2131297025, 2131296607, 2131296958, 2131296752,
            2131296616, 2131296605})
    public void onViewClicked(View view) {
        // Handles the bound click targets; collect, get-coupon and apply first send a logged-out
        // user to LoginActivity and stop there.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_collect:
                if (AppUtils.getUserInfo() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                collectStore();
                break;
            case R.id.ll_address:
                // Passes the store's coordinates to the navigation chooser; this branch reads
                // store without a null check.
                AppUtils.showNavigationDialog(getActivity(), store.getLat(), store.getLon());
                break;
            case R.id.ll_certificate:
                if (store != null) {
                    List<String> certs = new ArrayList<>();
                    // Builds a one-image list from the resolved file URL with an image-processing
                    // query appended, and zooms it from the certificate row's bounds.
                    certs.add(OssUploader.create().getFileUrl(store.getCertUrl()) + "?x-oss-process=style/watermark_test");
                    List<View> rectList = new ArrayList<>();
                    rectList.add(llCertificate);
                    showHeadView(certs, 0, AppUtils.getVisibleRects(rectList), 1);
                }
                break;
            case R.id.ll_comment:
                AllStoreCommentActivity.start(getActivity(), storeId);
                break;
            case R.id.ll_get_coupon:
                if (AppUtils.getUserInfo() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                loadStoreCoupons();
                break;
            case R.id.sdv_apply:
                if (AppUtils.getUserInfo() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                StoreApplyActivity.start(getActivity());
                break;
            case R.id.tv_more_item:
                // Toggles between four rows and every row. With 9 items, expanding sets 9 × 105dp
                // and the text hide_more; collapsing sets 4 × 105dp and the text "more" with 9 − 4
                // = 5, and the arrow icon flips.
                if (tvMoreItem.getText().toString().equals(getString(R.string.hide_more))) {
                    ViewGroup.LayoutParams layoutParams = srvItem.getLayoutParams();
                    layoutParams.height = DisplayHelper.getInstance().dpToPx(getActivity(), 105) * 4;
                    srvItem.setLayoutParams(layoutParams);
                    tvMoreItem.setText(getString(R.string.more_item, "" + (itemAdapter.dataList.size() - 4)));
                    tvMoreItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ico_arrow, 0);
                } else {
                    ViewGroup.LayoutParams layoutParams = srvItem.getLayoutParams();
                    layoutParams.height = itemAdapter.dataList.size() * DisplayHelper.getInstance().dpToPx(getActivity(), 105);
                    srvItem.setLayoutParams(layoutParams);
                    tvMoreItem.setText(R.string.hide_more);
                    tvMoreItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ico_arrow_up, 0);
                }
                break;
            case R.id.tv_tel:
                if (store != null) {
                    showCallPopup();
                }
                break;
        }
    }

    /**
     * The same request is sent for both collecting and un-collecting; collectResult decides the
     * new state by flipping the local isCollect flag.
     */
    private void collectStore() {
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        CollectPresenter collectPresenter = new CollectPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("shopId", storeId);
        collectPresenter.requestCollect(params, 0);
    }

    /**
     * Loads the store's full coupon list without a loading dialog; the result only draws tags,
     * through getAllStoreCouponListResult.
     */
    private void loadAllCoupons() {
        if (couponPresenter == null) {
            couponPresenter = new CouponPresenter(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("shopId", storeId);
        couponPresenter.requestAllStoreCoupons(params);
    }

    /**
     * Categories are not keyed by store; getCategoryListResult puts an "all" entry in front of the
     * server list.
     */
    private void loadCategoryList() {
        CategoryPresenter categoryPresenter = new CategoryPresenter(this);
        categoryPresenter.requestCategories();
    }

    private void loadCommentCount() {
        CommentCountPresenter commentCountPresenter = new CommentCountPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("shopId", storeId);
        commentCountPresenter.requestCommentSummary(params);
    }

    /**
     * Asks for page 1 with a page size of 2, so only a two-comment preview is loaded; the full
     * list is on AllStoreCommentActivity.
     */
    private void loadComments() {
        CommentListPresenter commentListPresenter = new CommentListPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("shopId", storeId);
        params.put("pageNum", "1");
        params.put("pageSize", "2");
        commentListPresenter.requestCommentList(params);
    }

    /**
     * The items go to getItemListResult, which keeps them in storeItems for category filtering.
     */
    private void loadItemList() {
        CategoryPresenter categoryPresenter = new CategoryPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("shopId", storeId);
        categoryPresenter.requestItems(params);
    }

    /**
     * Shows a loading dialog and asks for the coupons this user can claim; the result opens the
     * coupon popup or shows a toast when none are left.
     */
    private void loadStoreCoupons() {
        if (couponPresenter == null) {
            couponPresenter = new CouponPresenter(this);
        }
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("shopId", storeId);
        couponPresenter.requestStoreCoupons(params);
    }

    /**
     * Opens the screen with a full StoreBean, so the page is drawn at once and then refreshed by
     * loadStore.
     */
    public static void start(Context context, StoreBean store) {
        Intent intent = new Intent(context, StoreDetailActivity.class);
        intent.putExtra("store", store);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * The loading dialog is shown only when there is no store to display yet; with a parcelled
     * bean the page is already drawn and is refreshed quietly.
     */
    private void loadStore() {
        StorePresenter storePresenter = new StorePresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("id", storeId);
        if (store == null) {
            DialogHelper.getInstance().showLoadingDialog(getActivity());
        }
        storePresenter.requestStore(params);
    }

    /**
     * Same as the bean overload but also passes "cert_url", which initData reads into certUrl.
     */
    public static void start(Context context, StoreBean store, String certUrl) {
        Intent intent = new Intent(context, StoreDetailActivity.class);
        intent.putExtra("store", store);
        intent.putExtra("cert_url", certUrl);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * Opens the screen with only an id: store stays null until getStoreResult arrives.
     */
    public static void start(Context context, String storeId) {
        Intent intent = new Intent(context, StoreDetailActivity.class);
        intent.putExtra("store_id", storeId);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * The pager starts with an empty list; photoViewer.show and showWithMode provide the URLs when
     * the viewer opens.
     */
    private void initImagePager() {
        // Setup RecyclerViewPager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        vpPager.setLayoutManager(layoutManager);

        // Pager starts with an empty image list
        List<String> imageList = new ArrayList<>();

        imagePagerAdapter = new ImgPagerAdapter(this, imageList);
        imagePagerAdapter.setLongPressSaveEnabled(false);
        vpPager.setAdapter(imagePagerAdapter);
        imagePagerAdapter.setActionListener(this);

        // Initialize photo viewer animator
        photoViewer = new ImgZoomAnimator();
        photoViewer.init(getActivity(), imagePagerAdapter, vpPager, flyLayout, tvImgCount, viewBg);

        // Update page indicator when the page changes
        vpPager.addOnPageChangedListener((oldPosition, newPosition) -> {
            if (photoViewer != null) {
                photoViewer.setCurrentIndex(newPosition);
            }
            if (imagePagerAdapter != null && tvImgCount != null) {
                tvImgCount.setText((newPosition + 1) + "/" + imagePagerAdapter.getItemCount());
            }
        });
    }

    /**
     * Sets up four lists: horizontal categories and technicians, and vertical items and comments.
     * The vertical lists have refresh and load-more turned off, because their heights are fixed in
     * code.
     */
    private void initRecyclerViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCategory.setLayoutManager(linearLayoutManager);
        categoryAdapter = new ItemCategoryAdapter(this, null);
        rvCategory.setAdapter(categoryAdapter);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        srvItem.setLayoutManager(linearLayoutManager);
        srvItem.setRefreshEnabled(false);
        srvItem.setLoadMoreEnabled(false);
        itemAdapter = new StoreItemAdapter(this, null);
        srvItem.setAdapter(itemAdapter);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMassagist.setLayoutManager(linearLayoutManager);
        massagistAdapter = new StoreMassagistAdapter(this, null);
        rvMassagist.setAdapter(massagistAdapter);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvComment.setLayoutManager(linearLayoutManager);
        rvComment.setRefreshEnabled(false);
        rvComment.setLoadMoreEnabled(false);
        commentAdapter = new StoreCommentAdapter(this, null);
        rvComment.setAdapter(commentAdapter);
    }

    /**
     * Runs once from onCreate: it sizes the banner, works out the store and id from the intent,
     * prepares the views and starts every request.
     */
    private void initData() {
        // Banner spans the screen width with a 375:210 aspect ratio
        ViewGroup.LayoutParams layoutParams = cbBanner.getLayoutParams();
        int screenWidth = DisplayHelper.getInstance().getActivityWidth(getActivity());
        layoutParams.width = screenWidth;
        // Keeps a 375:210 aspect ratio with integer division: a width of 1080 px gives 1080 × 210
        // / 375 = 604 px.
        layoutParams.height = screenWidth * 210 / 375;
        cbBanner.setLayoutParams(layoutParams);

        // A parcelled store wins, and its id is used; only without one is the "store_id" extra
        // read.
        store = getIntent().getParcelableExtra("store");
        certUrl = getIntent().getStringExtra("cert_url");
        if (store != null) {
            storeId = store.getId();
        } else {
            storeId = getIntent().getStringExtra("store_id");
        }

        // The adapters and pager must exist before refreshStoreInfo fills massagistAdapter and
        // before any result callback fires.
        initRecyclerViews();
        initImagePager();
        refreshStoreInfo();

        // The six requests run independently, so the result callbacks may come back in any order.
        loadStore();
        loadAllCoupons();
        loadCategoryList();
        loadItemList();
        loadComments();
        loadCommentCount();
    }

    /**
     * Opens the viewer on the store's images at the tapped URL; when the same URL appears more
     * than once the last match wins, and an unknown URL falls back to index 0.
     */
    @Subscribe
    public void onImgClick(ImgClickEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getUrl())) {
            String currentUrl = event.getUrl();
            if (store != null && store.getImageList() != null && store.getImageList().size() > 0) {
                List<String> imageList = new ArrayList<>();
                imageList.addAll(store.getImageList());
                List<View> rectList = new ArrayList<>();
                int currentIndex = 0;
                for (int i = 0; i < store.getImageList().size(); i++) {
                    if (AppUtils.trimOrEmpty(store.getImageList().get(i)).equals(currentUrl)) {
                        currentIndex = i;
                    }
                    // One start rectangle is added per image, all taken from the banner, so each
                    // image zooms out of the banner's area.
                    rectList.add(cbBanner);
                }
                showHeadView(imageList, currentIndex, AppUtils.getVisibleRects(rectList), 1);
            }
        }
    }

    /**
     * Show photo viewer
     */
    public void showPhotoView(List<String> urlList, int currentIndex, List<Rect> sourceRects, int placeDrawableId,
            int width, int height) {
        // Forwards to the animator with the image's width and height; it does nothing until
        // initImagePager has run.
        if (photoViewer != null) {
            photoViewer.showWithMode(urlList, currentIndex, sourceRects, placeDrawableId, width, height);
        }
    }

    /**
     * Show head view
     */
    public void showHeadView(List<String> urlList, int currentIndex, List<Rect> sourceRects, int placeDrawableId) {
        // Same as showPhotoView but without sizes; both the banner tap and the certificate row
        // open the viewer this way.
        if (photoViewer != null) {
            photoViewer.show(urlList, currentIndex, sourceRects, placeDrawableId);
        }
    }

    /**
     * Hide photo viewer
     */
    @Override
    public void hidePhotoView(int currentPosition) {
        // Zooms the viewer back to the start rectangle for the page the user is on.
        if (photoViewer != null) {
            photoViewer.zoomOutToPosition(currentPosition);
        }
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        // Reloads the store after login so that user-specific fields such as isCollect are fetched
        // again.
        if (event != null && event.isLogin()) {
            loadStore();
        }
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        // Resets the icon to the not-collected image once the user has logged out.
        if (event != null && event.isLogout()) {
            ivCollect.setImageResource(R.mipmap.ico_collect2);
        }
    }

    @Subscribe
    public void onOrderSuccess(StoreOrderSuccessEvent event) {
        // A completed store order closes this screen.
        if (event != null) {
            finish();
        }
    }

    @Override
    public void getStoreResult(ObjModeBean<StoreBean> result) {
        // The dialog is dismissed even when no data comes back; store is replaced, and the page
        // redrawn, only when data is present.
        DialogHelper.getInstance().dismissLoadingDialog();
        if (result.getData() != null) {
            store = result.getData();
            refreshStoreInfo();
        }
    }

    @Override
    public void getCategoryListResult(ObjModeBean<List<ItemCategoryBean>> result) {
        // An entry with id "-1" is added before the server categories; selectCategory treats "-1"
        // as showing every item.
        ItemCategoryBean bean = new ItemCategoryBean();
        bean.setId("-1");
        bean.setName("全部");
        categoryAdapter.dataList.add(bean);
        if (result.getData() != null && result.getData().size() > 0) {
            categoryAdapter.dataList.addAll(result.getData());
        }
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Filters storeItems by kindId ("-1" keeps all) and resizes the list. For example, 6 matches
     * gives 4 × 105dp and the text "more" with 2, 3 matches gives 3 × 105dp with the button
     * hidden, and no matches shows tvNoData. Nothing happens before items have loaded.
     */
    public void selectCategory(String categoryId) {
        if (storeItems != null && storeItems.size() > 0) {
            List<StoreItemBean> list = new ArrayList<>();
            if (AppUtils.trimOrEmpty(categoryId).equals("-1")) {
                list.addAll(storeItems);
            } else {
                for (StoreItemBean bean : storeItems) {
                    if (AppUtils.trimOrEmpty(bean.getKindId()).equals(categoryId)) {
                        list.add(bean);
                    }
                }
            }
            if (list.size() > 0) {
                srvItem.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = srvItem.getLayoutParams();
                if (list.size() > 4) {
                    layoutParams.height = DisplayHelper.getInstance().dpToPx(getActivity(), 105) * 4;
                    tvMoreItem.setVisibility(View.VISIBLE);
                    tvMoreItem.setText(getString(R.string.more_item, "" + (list.size() - 4)));
                    tvMoreItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ico_arrow, 0);
                } else {
                    layoutParams.height = list.size() * DisplayHelper.getInstance().dpToPx(getActivity(), 105);
                    tvMoreItem.setVisibility(View.GONE);
                }
                srvItem.setLayoutParams(layoutParams);
                itemAdapter.dataList.clear();
                itemAdapter.dataList.addAll(list);
                itemAdapter.notifyDataSetChanged();
            } else {
                srvItem.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
                tvMoreItem.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getAllStoreCouponListResult(ObjModeBean<List<CouponBean>> result) {
        // A null payload leaves coupons and the tags as they are.
        if (result.getData() != null) {
            coupons = result.getData();
            addCouponTags();
        }
    }

    @Override
    public void getStoreCouponListResult(ObjModeBean<List<CouponBean>> result) {
        DialogHelper.getInstance().dismissLoadingDialog();
        // A non-empty list opens the claim popup; an empty or missing list shows a fixed toast
        // instead.
        if (result.getData() != null && result.getData().size() > 0) {
            showCouponPopup(result.getData());
        } else {
            AppUtils.showShortToastText(getActivity(), "您已经领取过了");
        }
    }

    @Override
    public void getItemListResult(ObjModeBean<List<StoreItemBean>> result) {
        // Keeps a copy for filtering and shows at most four rows at first: 7 items gives 4 × 105dp
        // and the text "more" with 3, and an empty result hides the list and shows tvNoData.
        if (result.getData() != null && result.getData().size() > 0) {
            storeItems = new ArrayList<>();
            storeItems.addAll(result.getData());
            ViewGroup.LayoutParams layoutParams = srvItem.getLayoutParams();
            if (result.getData().size() > 4) {
                layoutParams.height = DisplayHelper.getInstance().dpToPx(getActivity(), 105) * 4;
                tvMoreItem.setVisibility(View.VISIBLE);
                tvMoreItem.setText(getString(R.string.more_item, "" + (result.getData().size() - 4)));
            } else {
                layoutParams.height = result.getData().size() * DisplayHelper.getInstance().dpToPx(getActivity(), 105);
            }
            srvItem.setLayoutParams(layoutParams);
            itemAdapter.dataList.addAll(result.getData());
            itemAdapter.notifyDataSetChanged();
        } else {
            srvItem.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getCommentListResult(ObjModeBean<List<CommentBean>> result) {
        try {
            // Appends the preview comments to the adapter; a missing payload or any exception
            // leaves the list unchanged.
            List<CommentBean> list = result.getData();
            if (list != null && list.size() > 0) {
                commentAdapter.dataList.addAll(list);
                commentAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void getCommentCountResult(ObjModeBean<String> result) {
        // Writes the server count, which refreshStoreInfo will not overwrite afterwards.
        tvCommentCount.setText(getString(R.string.comment_count, "" + AppUtils.toInt(result.getData())));
    }

    @Override
    public void collectResult(ObjModeBean<String> result, int position) {
        // Any success response flips the local flag and icon, shows the matching toast and posts
        // StoreCollectEvent for other subscribers.
        DialogHelper.getInstance().dismissLoadingDialog();
        if (store != null) {
            if (AppUtils.trimOrEmpty(store.getIsCollect()).equals("1")) {
                store.setIsCollect("0");
                ivCollect.setImageResource(R.mipmap.ico_collect2);
                AppUtils.showShortToastRes(getActivity(), R.string.cancel_collect_success);
            } else {
                store.setIsCollect("1");
                ivCollect.setImageResource(R.mipmap.ico_collect2hl);
                AppUtils.showShortToastRes(getActivity(), R.string.collect_success);
            }
        }
        StoreCollectEvent event = new StoreCollectEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    public void claimStoreCouponResult(ObjModeBean<String> result) {
        // Claim success only closes the dialog and shows a fixed toast; the coupon tags are not
        // reloaded.
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastText(getActivity(), "优惠券领取成功");
    }

    /**
     * Shared failure callback for every presenter: it closes any loading dialog and shows the
     * server message.
     */
    @Override
    public void requestFailureWithCode(int code, String message) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastText(getActivity(), message);
    }

    @Override
    public void onDestroy() {
        // couponPresenter is the only presenter kept in a field, so it is the one detached and
        // cleared here.
        super.onDestroy();
        if (couponPresenter != null) {
            couponPresenter.detachView();
            couponPresenter = null;
        }
    }

    /**
     * Opens order confirmation for an item with the current store's id; it does nothing while
     * store or item is null.
     */
    public void orderConfirm(StoreItemBean item) {
        if (store != null && item != null) {
            StoreOrderConfirmActivity.start(getActivity(), store.getId(), item);
        }
    }

    /**
     * Starts group purchase with the whole store bean and the chosen item; it does nothing while
     * either is null.
     */
    public void groupPurchase(StoreItemBean item) {
        if (store != null && item != null) {
            GroupPurchaseActivity.start(getActivity(), store, item);
        }
    }

    @Override
    public void requestSaveImg(Bitmap bitmap) {
    }
}
