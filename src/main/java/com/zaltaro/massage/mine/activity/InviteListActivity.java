/*
 * Shows the invite list as a pull-to-refresh, load-more list that is fetched page by page.
 * onCreate binds the views and configures the list, which fires the first request behind a loading
 * dialog. The lazily created presenter answers through getInviteListResult or
 * requestFailureWithCode. Both first close the dialog and stop the refresh and load-more
 * indicators, then switch between the list and the empty layout. pageNum is the state shared by
 * every path: refresh resets it to 1, and it advances only when a page returns items.
 */
package com.zaltaro.massage.mine.activity;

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
import com.zaltaro.massage.bean.InviteInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.mine.adapter.InviteListAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.massage.callback.InviteListCallback;
import app.massage.presenter.InvitePresenter;
import app.util.AppUtils;
import app.util.DialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteListActivity extends BaseActivity implements
        SuperRecyclerView.LoadingListener,
        InviteListCallback {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.srv_invite_list)
    public SuperRecyclerView srvInviteList;
    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;
    @BindView(R.id.ll_title)
    public LinearLayout llTitle;

    /**
     * Next page to request. It starts at 1 and moves on only after a non-empty page arrives, so a
     * failed or empty load asks for the same page again.
     */
    public int pageNum = 1;
    public final int pageSize = 20;
    public InviteListAdapter adapter;
    public InvitePresenter presenter;


    public static void start(Context context) {
        Intent intent = new Intent(context, InviteListActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_list);
        ButterKnife.bind(this);
        setupRecyclerView();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the result handler clear the old items before adding fresh
        // ones. No dialog is shown here because the list shows its own refresh indicator.
        pageNum = 1;
        loadInviteList(false);
    }

    @Override
    public void onLoadMore() {
        // Reuses pageNum as it stands, which already points past the last page that returned
        // items.
        loadInviteList(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter exists only after the first load, hence the null check before detaching
        // it.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void getInviteListResult(ObjModeBean<List<InviteInfoBean>> inviteListBean) {
        DialogHelper.getInstance().dismissLoadingDialog();
        srvInviteList.completeRefresh();
        srvInviteList.completeLoadMore();
        if (inviteListBean != null && inviteListBean.getData() != null) {
            try {
                List<InviteInfoBean> beans = inviteListBean.getData();
                // Page 1 means this response answers the initial load, a refresh or a retry, so it
                // replaces the current items instead of appending to them.
                if (pageNum == 1) {
                    adapter.dataList.clear();
                }
                if (beans != null && beans.size() > 0) {
                    adapter.dataList.addAll(beans);
                    pageNum++;
                }
                // No-more is set only when more than 6 items are held and the page was short.
                // Example: 20 items held plus a page of 5 gives 25 items, and 5 < 20, so no-more
                // is set. With 6 or fewer items it is never set.
                if (adapter.dataList != null && adapter.dataList.size() > 6) {
                    if (beans == null || beans.size() < pageSize) {
                        srvInviteList.setNoMore(true);
                    }
                }
                adapter.notifyDataSetChanged();
                updateEmptyState();
            } catch (Exception e) {
                updateEmptyState();
            }
        }

    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        DialogHelper.getInstance().dismissLoadingDialog();
        srvInviteList.completeRefresh();
        srvInviteList.completeLoadMore();
        // pageNum is left unchanged, so the next refresh, load-more or empty-layout tap repeats
        // the page that failed.
        AppUtils.showShortToastText(getActivity(), msg);
        updateEmptyState();
    }

    private void setupRecyclerView() {
        tvTitle.setText(R.string.invite_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        srvInviteList.setLayoutManager(linearLayoutManager);
        srvInviteList.setRefreshEnabled(true);
        srvInviteList.setLoadMoreEnabled(true);
        srvInviteList.setLoadingListener(this);
        srvInviteList.setRefreshProgressStyle(28);
        srvInviteList.setLoadingMoreProgressStyle(23);
        adapter = new InviteListAdapter(this, null);
        srvInviteList.setAdapter(adapter);
        // Runs after the adapter is attached, because the result handler writes into
        // adapter.dataList.
        loadInviteList(true);
    }

    private void loadInviteList(boolean needShowLoading) {
        if (needShowLoading) {
            DialogHelper.getInstance().showLoadingDialog(getActivity());
        }
        Map<String, String> map = new HashMap<>();
        // Both paging values are sent as strings in the request map.
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        if (presenter == null) {
            presenter = new InvitePresenter(this);
        }
        presenter.loadInviteList(map);
    }

    private void updateEmptyState() {
        // An empty list hides the title bar along with the list, leaving only the empty layout,
        // which reloads when tapped.
        if (adapter.dataList == null || adapter.dataList.size() == 0) {
            llTitle.setVisibility(View.GONE);
            srvInviteList.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llTitle.setVisibility(View.VISIBLE);
            srvInviteList.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_empty:
                // Retries with the loading dialog, using the current pageNum.
                loadInviteList(true);
                break;
            default:
                break;
        }
    }
}
