/*
 * Shows a paged list of service items with pull-to-refresh and load-more, asking ItemListPresenter
 * for pages and taking the results through the ItemListView callbacks. The page field holds the
 * next page to request. A refresh resets it to 1, and it goes up only when a non-empty page comes
 * back. A response for page 1 replaces the adapter's rows, and later pages are appended to them.
 * When the list is empty, an empty view is shown instead, and tapping it reloads. The presenter is
 * created on the first load and detached in onDestroy.
 */
package com.zaltaro.massage.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ItemBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.OrderSuccessEvent;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.main.adapter.ItemAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.presenter.ItemListPresenter;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.view.ItemListView;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceItemActivity extends BaseActivity implements SuperRecyclerView.LoadingListener, ItemListView {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.srv_item)
    public SuperRecyclerView srvItem;
    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;

    /**
     * Owns the dataList that getItemListResult fills and that updateEmptyView reads to choose
     * between the list and the empty view.
     */
    public ItemAdapter adapter;
    /**
     * Created on demand by loadItems. onDestroy detaches it and sets it to null, so any later load
     * would build a new one.
     */
    public ItemListPresenter presenter;

    /**
     * Sent as pageNum on the next request. onRefresh resets it to 1, and getItemListResult
     * increments it only after a non-empty page, so a failed or empty response leaves the same
     * page to be requested again.
     */
    public int page = 1;
    /**
     * Rows asked for per request. A response with fewer rows than this is read as the last page in
     * getItemListResult.
     */
    public final int pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_item);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // Tapping the empty view reloads from page 1 without the loading dialog.
            case R.id.ll_empty:
                onRefresh();
                break;
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        tvTitle.setText(R.string.service_item);
        //创建recyclerview的layoutmanager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        srvItem.setLayoutManager(linearLayoutManager);
        srvItem.setRefreshEnabled(true);
        srvItem.setLoadMoreEnabled(true);
        srvItem.setLoadingListener(this);
        srvItem.setRefreshProgressStyle(28);
        srvItem.setLoadingMoreProgressStyle(23);
        // The adapter starts with no data; rows are added only by getItemListResult.
        adapter = new ItemAdapter(this, null);
        srvItem.setAdapter(adapter);
        // Only this first load shows the blocking dialog; refresh and load-more rely on the list's
        // own indicators.
        loadItems(true);
    }

    /**
     * 根据列表数据切换空视图
     */
    private void updateEmptyView() {
        if (adapter.dataList == null || adapter.dataList.size() == 0) {
            srvItem.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.common_no_data);
            tipPic.setImageResource(R.mipmap.ico_no_order_list);
        } else {
            srvItem.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * 启动当前Activity
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        AppUtils.startActivitySafely(context, new Intent(context, ServiceItemActivity.class));
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // With page back at 1, the next response clears the old rows instead of appending to them.
        page = 1;
        loadItems(false);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Page is not changed here because it already points at the next unloaded page, having
        // been incremented after the last non-empty result.
        loadItems(false);
    }

    /**
     * 请求项目列表
     *
     * @param isLoading 是否显示加载框
     */
    private void loadItems(boolean isLoading) {
        Map<String, String> params = new HashMap<>();
        // Values are sent as strings; for example, on the second page the map holds pageNum "2"
        // and pageSize "10".
        params.put("pageNum", "" + page);
        params.put("pageSize", "" + pageSize);
        if (presenter == null) {
            presenter = new ItemListPresenter(this);
        }
        if (isLoading) {
            DialogHelper.getInstance().showLoadingDialog(this.getActivity());
        }
        // The presenter reports back through getItemListResult or requestFailureWithCode, and both
        // of them dismiss the dialog.
        presenter.requestItemList(params);
    }


    /**
     * 订单提交成功事件处理
     *
     * @param event 订单成功事件
     */
    @Subscribe
    public void onOrderSuccess(OrderSuccessEvent event) {
        // Closes this list once an order-success event is delivered to this subscriber.
        if (event != null) {
            finish();
        }
    }

    @Override
    public void requestFailureWithCode(int errCode, String errMsg) {
        // On failure, both indicators are stopped and the existing rows are kept, with page
        // unchanged; the empty view shows only if nothing was loaded before.
        DialogHelper.getInstance().dismissLoadingDialog();
        srvItem.completeLoadMore();
        srvItem.completeRefresh();
        updateEmptyView();
    }

    @Override
    public void getItemListResult(ObjModeBean<List<ItemBean>> data) {
        DialogHelper.getInstance().dismissLoadingDialog();
        // Both indicators are completed because the callback does not know whether a refresh or a
        // load-more started the request.
        srvItem.completeLoadMore();
        srvItem.completeRefresh();
        // A missing payload returns early without calling updateEmptyView, so the visibility stays
        // as it was.
        if (data == null || data.getData() == null) {
            return;
        }
        try {
            List<ItemBean> itemBeans = data.getData();
            // Page 1 means a first load or refresh, so the old rows are dropped before the new
            // ones are added.
            if (page == 1) {
                adapter.dataList.clear();
            }
            if (itemBeans != null && itemBeans.size() > 0) {
                adapter.dataList.addAll(itemBeans);
                // Advancing only on a non-empty page means an empty reply does not skip a page on
                // the next load-more.
                page++;
            }
            // End of data is flagged when the latest page is shorter than pageSize and more than 3
            // rows are held. Example: page 1 brings 10 rows (no flag), then page 2 brings 4,
            // giving 14 rows and 4 < 10, so the flag is set. A single first page of 3 rows never
            // sets it.
            if (adapter.dataList != null && adapter.dataList.size() > 3 && (itemBeans == null || itemBeans.size() < pageSize)) {
                srvItem.setNoMore(true);
            }
            adapter.notifyDataSetChanged();
            updateEmptyView();
        } catch (Exception e) {
            // Any exception while merging still leaves the screen showing either the list or the
            // empty view.
            updateEmptyView();
        }
    }
}
