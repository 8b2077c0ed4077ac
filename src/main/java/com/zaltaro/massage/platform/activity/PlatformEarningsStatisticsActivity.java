/*
 * Shows platform earnings: a total figure above a paged, pull-to-refresh list of statistics rows.
 * Setup asks a lazily created EarningsPresenter for the total and the first page. The presenter
 * answers through the EarningsView callbacks, which stop the spinners, replace or append rows in
 * the adapter's list, and switch between the list and the empty view. Refresh starts over from
 * page 1, and load-more asks for the page held in pageNum.
 */
package com.zaltaro.massage.platform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.EarningsBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.platform.adapter.PlatformEarningsStatisticsAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.earnings.presenter2.EarningsPresenter;
import app.earnings.view.EarningsView;
import app.util.AppUtils;
import app.util.DialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatformEarningsStatisticsActivity extends BaseActivity implements SuperRecyclerView.LoadingListener, EarningsView {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_total_earnings)
    public TextView tvTotalEarnings;
    @BindView(R.id.ll_title)
    public LinearLayout llTitle;
    @BindView(R.id.srv_list)
    public SuperRecyclerView srvList;
    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;

    public PlatformEarningsStatisticsAdapter adapter;
    public EarningsPresenter presenter;
    /**
     * Next page to request, starting at 1. It advances only after a page arrives with rows, so a
     * failed or empty page is asked for again on the next load.
     */
    public int pageNum = 1;
    /**
     * Rows per page sent with each request. A page shorter than this can mark the end of the list.
     */
    public final int pageSize = 20;

    public static void start(Context context) {
        AppUtils.startActivitySafely(context, new Intent(context, PlatformEarningsStatisticsActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_earnings_statistics);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Creates the presenter on first use so the total and the list share one instance. The answer
     * arrives in getTotalEarningsResult.
     */
    private void requestTotalEarnings() {
        if (presenter == null) {
            presenter = new EarningsPresenter(this);
        }
        presenter.loadTotalEarnings();
    }

    /**
     * Requests page pageNum of pageSize rows. Only the first load and the empty-view tap pass
     * true, since refresh and load-more already show the list's own spinner. Replies come back in
     * getEarningsStatisticsResult or requestFailureWithCode.
     */
    private void loadEarnings(boolean needLoading) {
        if (needLoading) {
            DialogHelper.getInstance().showLoadingDialog(getActivity());
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        if (presenter == null) {
            presenter = new EarningsPresenter(this);
        }
        presenter.loadStatistics(params);
    }

    private void initView() {
        tvTitle.setText(R.string.platform_earnings_statistics);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        srvList.setLayoutManager(linearLayoutManager);
        srvList.setRefreshEnabled(true);
        srvList.setLoadMoreEnabled(true);
        srvList.setLoadingListener(this);
        srvList.setRefreshProgressStyle(28);
        srvList.setLoadingMoreProgressStyle(23);
        // No list is passed in here; rows are filled only by getEarningsStatisticsResult.
        adapter = new PlatformEarningsStatisticsAdapter(this, null);
        srvList.setAdapter(adapter);
        requestTotalEarnings();
        loadEarnings(true);
    }

    /**
     * Hides the header and list and shows the tappable empty view when the adapter holds no rows,
     * and does the reverse otherwise.
     */
    private void updateEmptyState() {
        if (adapter.dataList == null || adapter.dataList.size() == 0) {
            llTitle.setVisibility(View.GONE);
            srvList.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llTitle.setVisibility(View.VISIBLE);
            srvList.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Releases the presenter's link to this view when the screen is destroyed.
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
            case R.id.ll_empty:
                // Retrying from the empty view reloads the total and the current pageNum behind a
                // blocking dialog.
                requestTotalEarnings();
                loadEarnings(true);
                break;
        }
    }

    @Override
    public void getEarningsStatisticsResult(ObjModeBean<List<EarningsBean>> response) {
        // The dialog and both spinners are closed first, so they stop even when the response
        // carries no data.
        DialogHelper.getInstance().dismissLoadingDialog();
        srvList.completeRefresh();
        srvList.completeLoadMore();
        if (response != null && response.getData() != null) {
            try {
                List<EarningsBean> datas = response.getData();
                // Page 1 replaces the rows, so a refresh does not append to the old list.
                if (pageNum == 1) {
                    adapter.dataList.clear();
                }
                if (datas != null && datas.size() > 0) {
                    adapter.dataList.addAll(datas);
                    pageNum++;
                }
                // The end is marked only once more than 3 rows are held and the latest page came
                // back short. For example, with pageSize 20, a second page of 12 rows after 20
                // gives 32 rows and sets no-more, while a lone first page of 2 rows does not.
                if (adapter.dataList != null && adapter.dataList.size() > 3 && (datas == null || datas.size() < pageSize)) {
                    srvList.setNoMore(true);
                }
                adapter.notifyDataSetChanged();
                updateEmptyState();
            } catch (Exception e) {
                // Any error while merging rows still leaves the list or the empty view matching
                // what the adapter now holds.
                updateEmptyState();
            }
        }
    }

    @Override
    public void getTotalEarningsResult(ObjModeBean<String> response) {
        // An empty or null total is shown as 0 in the formatted string.
        tvTotalEarnings.setText(getString(R.string.total_earnings, TextUtils.isEmpty(response.getData()) ? "0" : response.getData()));
    }

    @Override
    public void onRefresh() {
        requestTotalEarnings();
        // Reset before loading, so the reply clears the old rows instead of appending to them.
        pageNum = 1;
        loadEarnings(false);
    }

    @Override
    public void onLoadMore() {
        // Uses pageNum as left by the last page that returned rows.
        loadEarnings(false);
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        DialogHelper.getInstance().dismissLoadingDialog();
        srvList.completeRefresh();
        srvList.completeLoadMore();
        // Shows the server message, then sets the empty view from the rows already held. pageNum
        // is unchanged, so the same page is asked for again.
        AppUtils.showShortToastText(getActivity(), msg);
        updateEmptyState();
    }
}
