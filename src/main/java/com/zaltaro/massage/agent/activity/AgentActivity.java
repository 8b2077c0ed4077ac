/*
 * Agent centre screen with three paged statistics tabs (member rebates, invites, member orders)
 * and a total earnings header. initViews builds one adapter per tab and the AgentPresenter,
 * requests the total, then selects the earnings tab. selectTab swaps in that tab's adapter, resets
 * pageNum and calls loadData, which picks the presenter request by tab. The presenter answers
 * through the AgentView methods. Each one closes the loading indicators and hands its page to
 * showPage only while its tab is still current. pageNum is shared by all tabs and is reset on
 * every tab switch, refresh and retry.
 */
package com.zaltaro.massage.agent.activity;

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
import com.zaltaro.massage.agent.adapter.EarningsStatisticsAdapter;
import com.zaltaro.massage.agent.adapter.InviteOrderStatisticsAdapter;
import com.zaltaro.massage.agent.adapter.InviteStatisticsAdapter;
import com.zaltaro.massage.bean.EarningsBean;
import com.zaltaro.massage.bean.InviteOrderStatisticsBean;
import com.zaltaro.massage.bean.InviteStatisticsBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.earnings.presenter.AgentPresenter;
import app.earnings.view.AgentView;
import app.util.AppUtils;
import app.util.DialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 代理中心：会员返利、邀请统计、会员成交
 */
public class AgentActivity extends BaseActivity implements SuperRecyclerView.LoadingListener, AgentView {

    /**
     * Values are used only by currentAdapter and loadData. Any other value gets the earnings
     * adapter but sends no request.
     */
    public static final int TAB_EARNINGS = 0;
    public static final int TAB_INVITE = 1;
    public static final int TAB_INVITE_ORDER = 2;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_total_earnings)
    public TextView tvTotalEarnings;
    @BindView(R.id.tv_tab_earnings)
    public TextView tvTabEarnings;
    @BindView(R.id.tv_tab_invite)
    public TextView tvTabInvite;
    @BindView(R.id.tv_tab_invite_order)
    public TextView tvTabInviteOrder;
    @BindView(R.id.ll_earnings_title)
    public LinearLayout llEarningsTitle;
    @BindView(R.id.ll_invite_title)
    public LinearLayout llInviteTitle;
    @BindView(R.id.ll_invite_order_title)
    public LinearLayout llInviteOrderTitle;
    @BindView(R.id.srv_list)
    public SuperRecyclerView srvList;
    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;

    public AgentPresenter presenter;

    public EarningsStatisticsAdapter earningsAdapter;
    public InviteStatisticsAdapter inviteAdapter;
    public InviteOrderStatisticsAdapter inviteOrderAdapter;

    /**
     * Current tab, checked by every result callback so that pages for a tab no longer shown are
     * dropped.
     */
    public int tab = TAB_EARNINGS;
    /**
     * Next page to request, starting at 1. showPage advances it only when a page brings rows, so
     * an empty page leaves the same number for the next load.
     */
    public int pageNum = 1;
    /**
     * A page with fewer rows than this marks the list as having no more data.
     */
    public final int pageSize = 20;

    public static void start(Context context) {
        Intent intent = new Intent(context, AgentActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent);
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching stops the presenter from calling back into a destroyed view.
            presenter.detachView();
            presenter = null;
        }
    }

    private void initViews() {
        tvTitle.setText(R.string.agent_center);
        // The header shows a total of "0" until getTotalEarningsResult arrives.
        tvTotalEarnings.setText(getString(R.string.total_earnings, "0"));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        srvList.setLayoutManager(layoutManager);
        srvList.setRefreshEnabled(true);
        srvList.setLoadMoreEnabled(true);
        srvList.setLoadingListener(this);
        srvList.setRefreshProgressStyle(28);
        srvList.setLoadingMoreProgressStyle(23);

        // All three adapters are kept for the screen's life. Returning to a tab shows its old rows
        // until the new first page clears them.
        earningsAdapter = new EarningsStatisticsAdapter(this, null);
        inviteAdapter = new InviteStatisticsAdapter(this, null);
        inviteOrderAdapter = new InviteOrderStatisticsAdapter(this, null);

        presenter = new AgentPresenter(this);
        // The total is requested once here and again on each pull-to-refresh, independent of the
        // tab.
        presenter.requestTotalEarnings();

        selectTab(TAB_EARNINGS);
    }

    // 切换统计类型
    private void selectTab(int position) {
        tab = position;
        tvTabEarnings.setSelected(position == TAB_EARNINGS);
        tvTabInvite.setSelected(position == TAB_INVITE);
        tvTabInviteOrder.setSelected(position == TAB_INVITE_ORDER);
        llEarningsTitle.setVisibility(position == TAB_EARNINGS ? View.VISIBLE : View.GONE);
        llInviteTitle.setVisibility(position == TAB_INVITE ? View.VISIBLE : View.GONE);
        llInviteOrderTitle.setVisibility(position == TAB_INVITE_ORDER ? View.VISIBLE : View.GONE);

        // The adapter is swapped before the request, so showPage and updateEmptyView see the new
        // tab's adapter.
        srvList.setAdapter(currentAdapter());
        // Page 1 makes showPage clear the old rows when the reply comes.
        pageNum = 1;
        loadData(true);
    }

    private SuperBaseAdapter<?> currentAdapter() {
        switch (tab) {
            case TAB_INVITE:
                return inviteAdapter;
            case TAB_INVITE_ORDER:
                return inviteOrderAdapter;
            default:
                return earningsAdapter;
        }
    }

    private void loadData(boolean showLoading) {
        if (showLoading) {
            // The dialog is used only for tab switches, the first load and retries; refresh and
            // load-more rely on the list's own indicators.
            DialogHelper.getInstance().showLoadingDialog(getActivity());
        }
        Map<String, String> params = new HashMap<>();
        // The map is String to String, so numbers are sent as text; the first page sends pageNum
        // "1" and pageSize "20".
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        switch (tab) {
            case TAB_EARNINGS:
                presenter.requestEarningsStatistics(params);
                break;
            case TAB_INVITE:
                presenter.requestInviteStatistics(params);
                break;
            case TAB_INVITE_ORDER:
                presenter.requestInviteOrderStatistics(params);
                break;
        }
    }

    // 显示一页数据
    private <T> void showPage(SuperBaseAdapter<T> adapter, ObjModeBean<List<T>> result) {
        // A null result or null data leaves rows and pageNum untouched and only updates the empty
        // state.
        if (result == null || result.getData() == null) {
            updateEmptyView();
            return;
        }
        List<T> data = result.getData();
        // Trace: the first page has 20 rows, so the list is cleared, 20 rows are added, pageNum
        // becomes 2 and noMore is false. The next page has 5 rows, giving 25 in all, pageNum 3 and
        // noMore true. An empty page adds nothing and sets noMore true.
        if (pageNum == 1) {
            adapter.dataList.clear();
        }
        if (data.size() > 0) {
            adapter.dataList.addAll(data);
            pageNum++;
        }
        srvList.setNoMore(data.size() < pageSize);
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    private void updateEmptyView() {
        SuperBaseAdapter<?> adapter = currentAdapter();
        // The empty view is decided by the current tab's rows, so it also shows after a failed
        // first load.
        if (adapter.dataList == null || adapter.dataList.size() == 0) {
            srvList.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.common_no_data);
            tipPic.setImageResource(R.mipmap.ico_no_order_list);
        } else {
            srvList.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * All three indicators are ended at once, because callers do not track which one was started.
     */
    private void completeLoading() {
        DialogHelper.getInstance().dismissLoadingDialog();
        srvList.completeRefresh();
        srvList.completeLoadMore();
    }

    @Override
    public void getEarningsStatisticsResult(ObjModeBean<List<EarningsBean>> responseBean) {
        // Indicators close before the tab check, so a reply for any tab ends them.
        completeLoading();
        // pageNum now belongs to the current tab, so applying an old tab's page would advance it
        // wrongly.
        if (tab == TAB_EARNINGS) {
            showPage(earningsAdapter, responseBean);
        }
    }

    @Override
    public void getTotalEarningsResult(ObjModeBean<String> responseBean) {
        if (responseBean != null) {
            // The header changes only for a non-null response; the data string is formatted by
            // AppUtils.formatMoneyFloat.
            tvTotalEarnings.setText(getString(R.string.total_earnings, AppUtils.formatMoneyFloat(responseBean.getData())));
        }
    }

    @Override
    public void getInviteStatisticsResult(ObjModeBean<List<InviteStatisticsBean>> responseBean) {
        completeLoading();
        if (tab == TAB_INVITE) {
            showPage(inviteAdapter, responseBean);
        }
    }

    @Override
    public void getInviteOrderStatisticsResult(ObjModeBean<List<InviteOrderStatisticsBean>> responseBean) {
        completeLoading();
        if (tab == TAB_INVITE_ORDER) {
            showPage(inviteOrderAdapter, responseBean);
        }
    }

    @Override
    public void requestFailureWithCode(int code, String message) {
        // On failure the rows and pageNum are left as they were, so the next load asks for the
        // same page again.
        completeLoading();
        AppUtils.showShortToastText(getActivity(), message);
        // Shows the empty view only if the current tab has no rows yet.
        updateEmptyView();
    }

    @Override
    public void onRefresh() {
        presenter.requestTotalEarnings();
        // A refresh restarts paging so the first reply replaces the list.
        pageNum = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        // Continues from the pageNum that the last showPage left.
        loadData(false);
    }

    @OnClick({R.id.iv_back, R.id.tv_tab_earnings, R.id.tv_tab_invite, R.id.tv_tab_invite_order, R.id.ll_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_tab_earnings:
                selectTab(TAB_EARNINGS);
                break;
            case R.id.tv_tab_invite:
                selectTab(TAB_INVITE);
                break;
            case R.id.tv_tab_invite_order:
                selectTab(TAB_INVITE_ORDER);
                break;
            case R.id.ll_empty:
                // Tapping the empty view retries from page 1 with the loading dialog.
                pageNum = 1;
                loadData(true);
                break;
        }
    }
}
