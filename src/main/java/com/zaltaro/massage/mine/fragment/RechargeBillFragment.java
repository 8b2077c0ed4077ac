/*
 * Shows one month's recharge bills as a paged list with a total for that month. It asks
 * BillPresenter for both and receives the answers through the BillCallback methods. After the
 * views are bound, loadData runs initView, which sets the month label, builds the list and sends
 * the first page request and the total request; both read the month from tvMonth. pageNum is the
 * shared paging cursor: it moves forward only when a page comes back non-empty, and picking a
 * month or tapping the empty view resets it to 1.
 */
package com.zaltaro.massage.mine.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.BillBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.common.fragment.BaseFragment;
import com.zaltaro.massage.mine.adapter.RechargeBillAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.massage.presenter.BillPresenter;
import app.massage.callback.BillCallback;
import app.util.DateUtils;
import app.util.AppUtils;
import app.util.DialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeBillFragment extends BaseFragment implements BillCallback, SuperRecyclerView.LoadingListener {
    public Unbinder unbinder;

    /**
     * Page to request next. billListResult clears the rows when it answers page 1 and increments
     * this only after a non-empty page, so an empty reply leaves the next load-more asking for the
     * same page.
     */
    public int pageNum = 1;
    public final int pageSize = 10;

    public RechargeBillAdapter adapter;
    public BillPresenter presenter;

    @BindView(R.id.tv_bill_amount)
    public TextView tvBillAmount;
    @BindView(R.id.tv_month)
    public TextView tvMonth;
    @BindView(R.id.srv_bill)
    public SuperRecyclerView srvBill;

    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;
    @BindView(R.id.fr_loading)
    public FrameLayout frLoading;

    public RechargeBillFragment() {
    }

    public static RechargeBillFragment newInstance() {
        RechargeBillFragment fragment = new RechargeBillFragment();
        return fragment;
    }

    /**
     * Runs from loadData. tvMonth must be set before the two requests because both copy its text
     * into the yearMon parameter.
     */
    private void initView() {
        tvBillAmount.setText(getString(R.string.total_recharge_amount, "0"));
        tvMonth.setText(DateUtils.getInstance().formatYearMonth(System.currentTimeMillis()));

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        srvBill.setLayoutManager(manager);
        srvBill.setRefreshEnabled(false);
        srvBill.setLoadMoreEnabled(true);
        srvBill.setLoadingListener(this);
        srvBill.setRefreshProgressStyle(28);
        srvBill.setLoadingMoreProgressStyle(23);

        // The adapter starts with no data; rows arrive only through billListResult filling
        // adapter.dataList.
        adapter = new RechargeBillAdapter(getActivity(), null);
        srvBill.setAdapter(adapter);
        requestBillPage(true);
        requestTotalAmount();

    }

    /**
     * Shows the list when the adapter holds at least one row. A null or empty list shows the
     * no-data placeholder instead, and tapping that placeholder reloads through onViewClicked.
     */
    private void updateEmptyView() {
        if (adapter.dataList != null && adapter.dataList.size() != 0) {
            srvBill.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        } else {
            srvBill.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.common_no_data);

            tipPic.setImageResource(R.mipmap.ico_no_order_list);

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bill;
    }

    @Override
    public void loadData() {
        initView();
    }

    @Override
    public void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * Detaches the presenter from this callback and clears the field, so any later request would
     * build a new presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * Stops both the load-more and refresh indicators before anything else, so a reply never
     * leaves the list spinning. A null response or null data changes no rows.
     */
    @Override
    public void billListResult(ObjModeBean<List<BillBean>> data) {
        frLoading.setVisibility(View.GONE);

        srvBill.completeLoadMore();
        srvBill.completeRefresh();
        if (data != null && data.getData() != null) {
            try {

                List<BillBean> pageDataBeans = data.getData();
                int pageSize = 10;
                // A page-1 reply replaces the rows; later pages append to them.
                if (pageNum == 1) {
                    adapter.dataList.clear();
                }

                if (pageDataBeans != null && pageDataBeans.size() > 0) {
                    adapter.dataList.addAll(pageDataBeans);
                    pageNum++;
                }
                // Marks the end of the list only when more than three rows are held and this page
                // had fewer than 10. For example, 14 rows with a 4-row last page sets no-more,
                // while a month with 3 rows in total never does.
                if ((adapter.dataList != null && adapter.dataList.size() > 3) && (pageDataBeans == null || pageDataBeans.size() < pageSize)) {
                    srvBill.setNoMore(true);
                }
                adapter.notifyDataSetChanged();
                updateEmptyView();
            } catch (Exception e) {

                updateEmptyView();
            }
        }
    }

    /**
     * The total arrives as text. It is parsed to a float and its absolute value is passed to
     * AppUtils.formatTwoDecimals, so a value of -120.5 is formatted from 120.5.
     */
    @Override
    public void billActionResult(ObjModeBean<String> data) {
        frLoading.setVisibility(View.GONE);
        tvBillAmount.setText(getString(R.string.total_recharge_amount, AppUtils.formatTwoDecimals(Math.abs(AppUtils.toFloat(data.getData()).floatValue()))));
    }

    /**
     * Queries the current month and pageNum with billType "1". The overlay is shown only when the
     * caller asks, not during scroll load-more. The presenter is created lazily and shared with
     * requestTotalAmount.
     */
    private void requestBillPage(boolean showloading) {
        Map<String, String> params = new HashMap<>();
        params.put("billType", "1");
        params.put("yearMon", tvMonth.getText().toString());
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");

        if (showloading) {
            frLoading.setVisibility(View.VISIBLE);
        }

        if (presenter == null) {
            presenter = new BillPresenter(this);
        }

        presenter.loadBillList(params);

    }

    /**
     * Always shows the overlay and asks for the month total, with no paging fields.
     */
    private void requestTotalAmount() {

        Map<String, String> params = new HashMap<>();
        params.put("billType", "1");
        params.put("yearMon", tvMonth.getText().toString());

        frLoading.setVisibility(View.VISIBLE);
        if (presenter == null) {
            presenter = new BillPresenter(this);
        }

        presenter.requestBillSummary(params);
    }

    /**
     * Picking a month updates the label before the requests because both read it from tvMonth.
     * Tapping the empty view reloads the same month from page 1.
     */
    @OnClick({R.id.tv_month, R.id.ll_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_month:
                DialogHelper.getInstance().showMonthPickerDialog(getActivity(), tvMonth.getText().toString(), month -> {
                    tvMonth.setText(month);
                    pageNum = 1;
                    requestBillPage(true);
                    requestTotalAmount();
                });
                break;
            case R.id.ll_empty:
                pageNum = 1;
                requestBillPage(true);
                requestTotalAmount();
                break;
        }
    }

    /**
     * Called when the list scrolls to its end. It requests pageNum as it stands, which
     * billListResult has already advanced.
     */
    @Override
    public void onLoadMore() {
        requestBillPage(false);
    }

    /**
     * Restarts at page 1 without the overlay, so the reply replaces the rows.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        requestBillPage(false);
    }

    /**
     * On failure, stops the indicators and chooses the list or empty view from the rows already
     * held. pageNum stays unchanged, so the next load asks for the same page again.
     */
    @Override
    public void requestFailureWithCode(int code, String errorMsg) {
        frLoading.setVisibility(View.GONE);
        srvBill.completeLoadMore();
        srvBill.completeRefresh();
        updateEmptyView();
    }
}
