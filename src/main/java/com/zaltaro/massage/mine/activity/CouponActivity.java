/*
 * Shows a paged list of coupons and handles the user tapping one. onCreate binds the views, and
 * initView reads the type, amount and store_id extras, sets up the pull-to-refresh list and
 * requests page 1 through a lazily created CouponPresenter. Results arrive through the
 * CouponCallback methods, which stop the spinners, replace or append adapter data and switch the
 * empty-state panel. pageNum is shared between the request builder and the result handler: refresh
 * and retry reset it to 1, and it advances only when a non-empty page arrives.
 */
package com.zaltaro.massage.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.CouponBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.main.activity.ServiceItemActivity;
import com.zaltaro.massage.mine.adapter.CouponAdapter;
import com.zaltaro.massage.store.activity.StoreDetailActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.massage.callback.CouponCallback;
import app.massage.presenter.CouponPresenter;
import app.util.AppUtils;
import app.util.DialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponActivity extends BaseActivity implements SuperRecyclerView.LoadingListener, CouponCallback {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.srv_coupon)
    public SuperRecyclerView srvCoupon;
    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;

    public CouponAdapter adapter;
    /**
     * Next page to request. It starts at 1, and getCouponResult reads it to decide whether to
     * replace the list or append to it.
     */
    public int pageNum = 1;
    public final int pageSize = 10;
    public CouponPresenter presenter;
    public String storeId;

    /**
     * 0 selects the plain list. useCoupon treats 1 as picking mode and returns the coupon to the
     * caller. loadData treats any non-zero value as the non-list request.
     */
    public int type = 0;
    /**
     * Order total that a coupon's minimum amount is compared against. It is 0 when the extra is
     * absent.
     */
    public float amount = 0;


    /**
     * Builds the paging parameters and chooses the presenter call. Type 0 loads the list.
     * Otherwise, a non-empty storeId adds shopId and calls receiveCoupon, and an empty one calls
     * loadCouponDetail. The loading flag shows the blocking dialog, which first load and retry use
     * but pull gestures, with their own spinners, do not.
     */
    private void loadData(boolean loading) {
        if (presenter == null) {
            presenter = new CouponPresenter(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", pageSize + "");
        if (loading) {
            DialogHelper.getInstance().showLoadingDialog(getActivity());
        }
        if (type == 0) {
            presenter.loadCouponList(params);
        } else {
            if (!TextUtils.isEmpty(storeId)) {
                params.put("shopId", storeId);
                presenter.receiveCoupon(params);
            } else {
                presenter.loadCouponDetail(params);
            }
        }

    }

    private void initView() {
        tvTitle.setText(R.string.coupon);
        // Extras must be read before loadData, because type and storeId choose the request.
        // Launching with start(Context) leaves type at 0 and storeId null.
        type = getIntent().getIntExtra("type",0);
        amount = getIntent().getFloatExtra("amount",0);
        storeId = getIntent().getStringExtra("store_id");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        srvCoupon.setLayoutManager(layoutManager);
        srvCoupon.setRefreshEnabled(true);
        srvCoupon.setLoadMoreEnabled(true);
        srvCoupon.setLoadingListener(this);
        srvCoupon.setRefreshProgressStyle(28);
        srvCoupon.setLoadingMoreProgressStyle(23);
        // The adapter starts without data. Rows appear once getCouponResult fills dataList.
        adapter = new CouponAdapter(this, null);
        srvCoupon.setAdapter(adapter);
        loadData(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter from this activity and drops the reference.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onLoadMore() {
        // pageNum is not reset here, so this requests whatever page getCouponResult last advanced
        // it to.
        loadData(false);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes getCouponResult clear the old rows before it adds the fresh
        // page.
        pageNum = 1;
        loadData(false);
    }

    @OnClick({R.id.iv_back, R.id.ll_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_empty:
                // Tapping the empty panel retries from page 1 and shows the loading dialog.
                pageNum = 1;
                loadData(true);
                break;
        }
    }

    /**
     * Shows the empty panel instead of the list when the adapter has no rows, including when
     * dataList is null.
     */
    private void refreshEmptyState() {
        if (adapter.dataList == null || adapter.dataList.size() == 0) {
            srvCoupon.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.common_no_data);
            tipPic.setImageResource(R.mipmap.ico_no_order_list);
        } else {
            srvCoupon.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        // Stops every loading indicator, because this one failure path serves first load, retry,
        // refresh and load-more.
        DialogHelper.getInstance().dismissLoadingDialog();
        srvCoupon.completeLoadMore();
        srvCoupon.completeRefresh();
        AppUtils.showShortToastText(getActivity(), msg);
        refreshEmptyState();
    }

    public void useCoupon(CouponBean item) {
        // type 1: pick a coupon for the given amount and hand it back to the caller
        if (type == 1) {
            // For example, with amount 100, a coupon whose minimum converts to 80 is returned and
            // the screen closes. One that needs 120 shows the limit message, and the screen stays
            // open.
            if (AppUtils.toFloat(item.getMinAmount()) <= amount) {
                Intent intent = new Intent();
                intent.putExtra("coupon",item);
                setResult(Activity.RESULT_OK,intent);
                onBackPressed();
            }else {
                AppUtils.showShortToastText(getActivity(),getString(R.string.coupon_limit,AppUtils.formatMoneyFloat(item.getMinAmount())));
            }
        } else {
            // Outside picking mode, tapping a coupon opens its shop when shopId is non-empty after
            // trimming. Otherwise it opens ServiceItemActivity.
            if(!TextUtils.isEmpty(AppUtils.trimOrEmpty(item.getShopId()))){
                StoreDetailActivity.start(getActivity(),AppUtils.trimOrEmpty(item.getShopId()));
            }else {
                ServiceItemActivity.start(getActivity());
            }
        }
    }

    /**
     * This launcher sets no store_id, so with a non-zero type loadData calls loadCouponDetail.
     */
    public static void start(Activity activity,int type,float amount, int requestCode){
        Intent intent = new Intent(activity, CouponActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("amount",amount);
        AppUtils.startActivityForResultSafely(activity,intent,requestCode);
    }

    /**
     * Passing a non-empty storeId makes loadData send it as shopId to receiveCoupon when type is
     * non-zero.
     */
    public static void start(Activity activity,int type,float amount,String storeId, int requestCode){
        Intent intent = new Intent(activity, CouponActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("amount",amount);
        intent.putExtra("store_id",storeId);
        AppUtils.startActivityForResultSafely(activity,intent,requestCode);
    }

    /**
     * Starts the screen with no extras, so type defaults to 0, the plain list.
     */
    public static void start(Context context){
        AppUtils.startActivitySafely(context,new Intent(context,CouponActivity.class));
    }

    @Override
    public void getCouponResult(ObjModeBean<List<CouponBean>> bean) {
        DialogHelper.getInstance().dismissLoadingDialog();
        srvCoupon.completeLoadMore();
        srvCoupon.completeRefresh();
        // A null body returns once the spinners stop, without touching the list or the empty
        // panel.
        if (bean == null || null == bean.getData())
            return;
        try {
            List<CouponBean> beans = bean.getData();
            // pageNum is still 1 on a first load, refresh or retry, so the page replaces the old
            // rows instead of appending to them.
            if (pageNum == 1) {
                adapter.dataList.clear();
            }

            if (beans != null && beans.size() > 0) {
                adapter.dataList.addAll(beans);
                // pageNum advances only on a non-empty page, so after an empty page the next
                // load-more asks for the same page again.
                pageNum++;
            }

            // Marks the end only when more than 5 rows are shown and the latest page has fewer
            // than 10 rows. For example, pages of 10 then 3 rows give 13 rows with a short page,
            // so loading stops. A first page of 4 rows alone does not trigger this.
            if (adapter.dataList != null && adapter.dataList.size() > 5 && (beans == null || beans.size() < 10)) {
                srvCoupon.setNoMore(true);
            }
            adapter.notifyDataSetChanged();
            refreshEmptyState();
        } catch (Exception e) {
            // If merging the data throws, the empty panel is still updated from whatever dataList
            // holds.
            refreshEmptyState();
        }
    }
}
