/*
 * Shows one month of consumption bills as a paged list, plus a total for that month. Setup fills
 * the month label with the current month, then fires two presenter requests keyed on that label's
 * text, one paged and one unpaged. The presenter answers through the BillCallback methods, which
 * fill either the list or the total label. The page counter is shared state: it grows after each
 * non-empty page and is reset to 1 on a month change, a tap on the empty view or a refresh. After
 * a reset, the next list result replaces the rows instead of appending to them.
 */
package com.zaltaro.massage.mine.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.BillBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.common.fragment.BaseFragment;
import com.zaltaro.massage.mine.adapter.ConsumeBillAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.massage.callback.BillCallback;
import app.massage.presenter.BillPresenter;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账单
 */
public class ConsumeBillFragment extends BaseFragment implements BillCallback, SuperRecyclerView.LoadingListener {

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
    public Unbinder unbinder;
    /**
     * Created lazily by either request and dropped in onDestroy, so any later request builds a new
     * one.
     */
    public BillPresenter presenter;
    public ConsumeBillAdapter adapter;
    /**
     * Next page to ask for, starting at 1; only billListResult advances it.
     */
    public int pageNum = 1;
    public final int pageSize = 10;

    /**
     * Sends bill type 2, the month exactly as the label shows it, and the current page number and
     * size. showLoading is false when called from onLoadMore or onRefresh.
     */
    private void requestBills(boolean showLoading) {
        Map<String, String> orderParams = new HashMap<>();
        orderParams.put("billType", "2");
        orderParams.put("yearMon", tvMonth.getText().toString());
        orderParams.put("pageNum", pageNum + "");
        orderParams.put("pageSize", "" + pageSize);
        if (showLoading) {
            frLoading.setVisibility(View.VISIBLE);
        }
        if (presenter == null) {
            presenter = new BillPresenter(this);
        }
        presenter.requestBillSummary(orderParams);
    }

    /**
     * Asks for the month figure with no paging parameters and always shows the loading overlay.
     */
    private void requestTotal() {
        Map<String, String> orderParams = new HashMap<>();
        orderParams.put("billType", "2");
        orderParams.put("yearMon", tvMonth.getText().toString());
        frLoading.setVisibility(View.VISIBLE);
        if (presenter == null) {
            presenter = new BillPresenter(this);
        }
        presenter.loadBillList(orderParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bill;
    }

    @Override
    public void bindViews(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    public void loadData() {
        setupViews();
    }

    public static ConsumeBillFragment newInstance() {
        return new ConsumeBillFragment();
    }


    private void setupViews() {
        tvBillAmount.setText(getString(R.string.total_consume_amount, "0"));
        tvMonth.setText(DateUtils.getInstance().formatYearMonth(System.currentTimeMillis()));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        srvBill.setLayoutManager(manager);
        // Pull-to-refresh is off, so the list only grows through load-more.
        srvBill.setRefreshEnabled(false);
        srvBill.setLoadMoreEnabled(true);
        srvBill.setLoadingListener(this);
        srvBill.setRefreshProgressStyle(28);
        srvBill.setLoadingMoreProgressStyle(23);
        adapter = new ConsumeBillAdapter(getActivity(), null);
        srvBill.setAdapter(adapter);
        // Both requests go out together; the overlay is hidden by whichever response arrives
        // first.
        requestBills(true);
        requestTotal();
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
    public void billListResult(ObjModeBean<List<BillBean>> objModeBean) {
        frLoading.setVisibility(View.GONE);
        srvBill.completeLoadMore();
        srvBill.completeRefresh();
        if (objModeBean != null && objModeBean.getData() != null) {
            try {
                List<BillBean> source = objModeBean.getData();
                // On page 1 the old rows are cleared first, so a month change or retry replaces
                // the list.
                if (pageNum == 1) {
                    adapter.dataList.clear();
                }
                if (source != null && source.size() > 0) {
                    adapter.dataList.addAll(source);
                    pageNum = pageNum + 1;
                }
                // No-more is set only once more than 3 rows are held and the last page was shorter
                // than pageSize. With 13 rows after a page of 3, load-more stops, but a first page
                // of 3 rows leaves it on.
                if (adapter.dataList != null && adapter.dataList.size() > 3) {
                    if (source == null || source.size() < pageSize) {
                        srvBill.setNoMore(true);
                    }
                }
                adapter.notifyDataSetChanged();
                updateEmptyView();
            } catch (Exception e) {
                updateEmptyView();
            }
        }
    }

    @Override
    public void billActionResult(ObjModeBean<String> objModeBean) {
        frLoading.setVisibility(View.GONE);
        // The sign is dropped before formatting, so a result of -58.5 becomes 58.5, goes through
        // formatTwoDecimals and then into the total template.
        tvBillAmount.setText(getString(R.string.total_consume_amount, AppUtils.formatTwoDecimals(Math.abs(AppUtils.toFloat(objModeBean.getData()).floatValue()))));
    }

    @Override
    public void requestFailureWithCode(int code, String message) {
        // Ends both progress states so the list can ask again, and shows the empty view if no rows
        // are held.
        frLoading.setVisibility(View.GONE);
        srvBill.completeLoadMore();
        srvBill.completeRefresh();
        updateEmptyView();
    }

    /*
     *@Description 更新UI
     */
    private void updateEmptyView() {
        // A null or empty row list swaps the list for the empty view with its no-data text and
        // picture.
        if (adapter.dataList == null || adapter.dataList.size() == 0) {
            srvBill.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.common_no_data);
            tipPic.setImageResource(R.mipmap.ico_no_order_list);
        } else {
            srvBill.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        requestBills(false);
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        requestBills(false);
    }

    @OnClick({R.id.tv_month, R.id.ll_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_month:
                // The picker opens preset to the label's month. A chosen month replaces the label,
                // resets paging and reloads both the list and the total.
                DialogHelper.getInstance().showMonthPickerDialog(getActivity(), tvMonth.getText().toString(), choosedTime -> {
                    tvMonth.setText(choosedTime);
                    pageNum = 1;
                    requestBills(true);
                    requestTotal();
                });
                break;
            case R.id.ll_empty:
                pageNum = 1;
                requestBills(true);
                requestTotal();
                break;
        }
    }
}
