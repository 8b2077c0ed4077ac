/*
 * Shows a paged list of invite statistics. onCreate binds the views and requests the first page
 * through an InvitePresenter that is created on first use. Results arrive in
 * getInviteStatisticsResult, which replaces or extends the adapter's rows, advances pageNum and
 * switches between the list and an empty-state layout. Pull-to-refresh restarts from page 1,
 * load-more asks for the current pageNum, and tapping the empty layout retries with a loading
 * dialog. onDestroy detaches and drops the presenter.
 */
package com.zaltaro.massage.distribution.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.zaltaro.massage.agent.adapter.InviteStatisticsAdapter;
import com.zaltaro.massage.bean.InviteStatisticsBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.earnings.presenter.InvitePresenter;
import app.earnings.view.InviteView;
import app.util.AppUtils;
import app.util.DialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistributionInviteStatisticsActivity extends BaseActivity implements SuperRecyclerView.LoadingListener, InviteView {
    /**
     * Page to request next. It moves forward only when a page returns rows, so an empty or failed
     * response leaves the same page to be asked for again.
     */
    public int pageNum = 1;

    public InviteStatisticsAdapter adapter;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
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

    /**
     * Only the first load and the empty-layout retry pass true and show the blocking dialog.
     * Refresh and load-more pass false, and the list shows its own indicator for them.
     */
    private void loadData(boolean needShowLoading) {
        if (needShowLoading) {
            DialogHelper.getInstance().showLoadingDialog(getActivity());
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        if (presenter == null) {
            presenter = new InvitePresenter(this);
        }
        presenter.requestInviteStatistics(params);
    }

    public final int pageSize = 20;

    public InvitePresenter presenter;


    private void initViews() {
        tvTitle.setText(R.string.invite_statistics);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        srvList.setLayoutManager(mLayoutManager);
        srvList.setRefreshEnabled(true);
        srvList.setLoadMoreEnabled(true);
        srvList.setLoadingListener(this);
        srvList.setRefreshProgressStyle(28);
        srvList.setLoadingMoreProgressStyle(23);

        adapter = new InviteStatisticsAdapter(this, null);
        srvList.setAdapter(adapter);

        loadData(true);
    }

    /**
     * An empty or null row list hides the header and list and shows the empty layout. Any rows
     * reverse this, so the two states never show at once.
     */
    private void updateEmptyView() {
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

    public static void start(Context context) {
        Intent intent = new Intent(context, DistributionInviteStatisticsActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    public DistributionInviteStatisticsActivity() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_invite_statistics);
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next result clear the existing rows before it adds new ones.
        pageNum = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        loadData(false);
    }

    @OnClick({R.id.iv_back, R.id.ll_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: //返回
                onBackPressed();

                break;

            case R.id.ll_empty:
                // pageNum is not reset here. When the list is empty it is normally still 1,
                // because rows are cleared only on a first-page result.
                loadData(true);
                break;
        }
    }

    @Override
    public void getInviteStatisticsResult(ObjModeBean<List<InviteStatisticsBean>> beans) {
        DialogHelper.getInstance().dismissLoadingDialog();
        srvList.completeRefresh();
        srvList.completeLoadMore();
        // A null response or null data skips every update except clearing the dialog and
        // indicators, so the empty view is not refreshed.
        if (beans != null && beans.getData() != null) {
            try {
                List<InviteStatisticsBean> data = beans.getData();
                // A value of 1 means this answers a first-page or refresh request, because pageNum
                // advances only after rows are added.
                if (pageNum == 1) {
                    adapter.dataList.clear();
                }
                if (data != null && data.size() > 0) {
                    adapter.dataList.addAll(data);
                    pageNum = pageNum + 1;
                }

                // Load-more stops once the list holds more than 6 rows and this page came back
                // short of pageSize. For example, pages of 20 and 5 give 25 rows with a short
                // page, so loading stops. A single page of 5 rows keeps it enabled.
                if (adapter.dataList != null && adapter.dataList.size() > 6 && (data == null || data.size() < pageSize)) {
                    srvList.setNoMore(true);
                }
                adapter.notifyDataSetChanged();
                updateEmptyView();
            } catch (Exception e) {
                // Any failure while merging keeps whatever rows were already added and only
                // updates the empty-state visibility.
                updateEmptyView();
            }

        }
    }

    @Override
    public void requestFailureWithCode(int code, String message) {
        DialogHelper.getInstance().dismissLoadingDialog();
        srvList.completeRefresh();
        srvList.completeLoadMore();
        // The server message is shown. The rows and pageNum stay as they were, so a later load
        // retries the same page.
        AppUtils.showShortToastText(getActivity(), message);
        updateEmptyView();
    }

}
