/*
 * Shows a paged, pull-to-refresh list of store orders and lets the user cancel, delete or pay
 * again for an order. Pages are requested through OrderListPresenter using pageNum and pageSize
 * and are merged into the adapter's dataList. Cancel and delete sit behind confirm dialogs, and
 * paying again sits behind a pay-type popup; all three go through OrderActionPresenter. Each
 * finished action posts a StoreOrderChangeEvent, which this registered fragment receives and
 * answers by reloading from page 1. WeChat results arrive over EventBus and Alipay results through
 * a listener; both meet in handlePayResult, which checks the payment by orderSn before reporting
 * success.
 */
package com.zaltaro.massage.store.fragment;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.PayInfoBean;
import com.zaltaro.massage.bean.PayResultEvent;
import com.zaltaro.massage.bean.StoreOrderBean;
import com.zaltaro.massage.bean.StoreOrderChangeEvent;
import com.zaltaro.massage.bean.StoreOrderSuccessEvent;
import com.zaltaro.massage.common.fragment.BaseFragment;
import com.zaltaro.massage.store.adapter.StoreOrderAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.mvp.order.presenter.CheckOrderPayPresenter;
import app.mvp.order.view.OrderPayCallback;
import f.f.a.o.presenter.OrderActionPresenter;
import f.f.a.o.presenter.OrderListPresenter;
import app.merchant.view.OrderActionView;
import app.merchant.view.OrderListView;
import app.pay.alipay.AliPayHelper;
import app.pay.model.PayResultCode;
import app.pay.model.PayType;
import app.pay.wechat.WechatPayer;
import app.util.AppUtils;
import app.util.DialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view for the list, action and pay-check presenters and as the Alipay listener, so
 * every network and payment result comes back through one of its callback methods.
 */
public class StoreOrderListFragment extends BaseFragment implements SuperRecyclerView.LoadingListener, OrderListView,
        OrderActionView, OrderPayCallback, AliPayHelper.AliPayListener {

    @BindView(R.id.srv_order)
    public SuperRecyclerView srvOrder;
    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;

    @BindView(R.id.fr_loading)
    public FrameLayout frLoading;

    public Unbinder unbinder;

    public OrderListPresenter listPresenter;
    public OrderActionPresenter operatePresenter;

    public StoreOrderAdapter adapter;

    public PopupWindow payTypePopup;

    /**
     * Status filter taken from the fragment arguments; a negative value, including the -1 default,
     * means no status parameter is sent.
     */
    public int status;

    /**
     * Next page to request; it starts at 1, returns to 1 on every refresh or reload, and advances
     * only after a non-empty page arrives.
     */
    public int pageNum = 1;
    public final int pageSize = 10;

    /**
     * Order number from the last pay-again response; checkOrderPay needs it to verify a WeChat or
     * Alipay result.
     */
    public String orderSn;
    public View popupView;
    public RelativeLayout typeLayout;

    /**
     * Chosen payment method; it persists across popup openings and decides both the payType
     * request value and how orderPayAgainResult continues.
     */
    public PayType payType = PayType.WECHAT;


    public StoreOrderListFragment() {
    }

    public static StoreOrderListFragment newInstance() {
        StoreOrderListFragment fragment = new StoreOrderListFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;

    }

    @Override
    public void bindViews(View rootView) {

        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    public void loadData() {
        // Reads the status filter before the first load, because loadOrders puts it in every
        // request.
        status = getArguments().getInt("status", -1);
        initRecyclerView();

        // Registers for the order-change, order-success and WeChat pay-result events handled
        // below.
        EventBus.getDefault().register(this);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        srvOrder.setLayoutManager(manager);
        srvOrder.setRefreshEnabled(true);
        srvOrder.setLoadMoreEnabled(true);
        srvOrder.setLoadingListener(this);
        srvOrder.setRefreshProgressStyle(28);
        srvOrder.setLoadingMoreProgressStyle(23);
        // The adapter starts with no list; later code fills and clears adapter.dataList directly
        // and then calls notifyDataSetChanged.
        adapter = new StoreOrderAdapter(this, null);
        srvOrder.setAdapter(adapter);
        loadOrders(true);
    }

    @OnClick(R.id.ll_empty)
    public void onViewClicked() {
        // Tapping the empty view retries from the first page with the loading overlay shown.
        pageNum = 1;
        loadOrders(true);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The dismiss is wrapped in try so an exception there does not stop the presenter from
        // being detached.
        try {
            if (payTypePopup != null && payTypePopup.isShowing()) {
                payTypePopup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listPresenter != null) {
            listPresenter.detachView();
            listPresenter = null;
        }
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        // Pull-to-refresh passes false because the recycler shows its own refresh indicator
        // instead of the full overlay.
        loadOrders(false);
    }

    @Override
    public void onLoadMore() {
        // pageNum is left unchanged here; getOrderListResult already advanced it after the last
        // non-empty page.
        loadOrders(false);
    }

    private void loadOrders(boolean showLoading) {

        Map<String, String> map = new HashMap<>();
        // The status key is left out entirely when no filter applies, for example a status of -1.
        if (status >= 0) {
            map.put("status", status + "");
        }
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        if (showLoading) {
            frLoading.setVisibility(View.VISIBLE);
        }
        // Created lazily and reused; onDestroy detaches it and sets it to null.
        if (listPresenter == null) {
            listPresenter = new OrderListPresenter(this);
        }
        listPresenter.requestOrderList(map);
    }

    @Override
    public void getOrderListResult(ObjModeBean<List<StoreOrderBean>> data) {

        // Both recycler indicators are stopped whatever triggered the load, since this one
        // callback serves first load, refresh and load-more.
        frLoading.setVisibility(View.GONE);
        srvOrder.completeLoadMore();
        srvOrder.completeRefresh();
        if (data != null && data.getData() != null) {
            try {
                List<StoreOrderBean> listData = data.getData();
                // Page 1 replaces the list; later pages append to it, and items the list already
                // contains are skipped.
                if (pageNum == 1) {
                    adapter.dataList.clear();
                }
                if (null != listData && listData.size() > 0) {
                    for (StoreOrderBean item : listData) {
                        if (adapter.dataList != null && !adapter.dataList.contains(item)) {
                            adapter.dataList.add(item);
                        }
                    }
                    // Advancing only on a non-empty page means an empty reply leaves pageNum where
                    // it is, so the next load-more asks for the same page again.
                    pageNum++;
                }
                // The end of the list is marked only when more than 3 orders are shown and the
                // last page held fewer than 10. For example, 23 orders arrive as pages of 10, 10
                // and 3; after the third page the size is 23 and 3 < 10, so no more loads are
                // offered.
                if (adapter.dataList != null && adapter.dataList.size() > 3) {
                    if (listData == null || listData.size() < 10) {
                        srvOrder.setNoMore(true);
                    }
                }
                adapter.notifyDataSetChanged();
                updateEmptyState();
            } catch (Exception e) {
                updateEmptyState();
            }
        }
    }

    /**
     * Failure still refreshes the empty state, so an empty list shows the no-data view and an
     * already filled list stays visible, with the server message toasted.
     */
    @Override
    public void requestFailureWithCode(int status, String msg) {
        frLoading.setVisibility(View.GONE);
        srvOrder.completeLoadMore();
        srvOrder.completeRefresh();
        updateEmptyState();
        AppUtils.showShortToastText(getActivity(), msg);
    }

    /**
     * Switches between the recycler and the empty placeholder based on whether adapter.dataList is
     * null or empty.
     */
    private void updateEmptyState() {
        List<StoreOrderBean> list = adapter.dataList;
        if (list == null || list.size() == 0) {
            srvOrder.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.common_no_data);
            tipPic.setImageResource(R.mipmap.ico_no_order_list);
        } else {
            srvOrder.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onStoreOrderChange(StoreOrderChangeEvent event) {
        // Any change event, including those this fragment posts after cancel, delete or pay,
        // reloads the list from page 1 with the overlay.
        if (event != null) {
            pageNum = 1;
            loadOrders(true);
        }
    }

    @Subscribe
    public void onOrderSuccess(StoreOrderSuccessEvent event) {
        if (event != null) {
            pageNum = 1;
            loadOrders(true);
        }
    }

    /**
     * Does nothing for a null order; otherwise the cancel request is sent only when the dialog's
     * confirm button is tapped.
     */
    public void confirmCancelOrder(final StoreOrderBean orderBean) {
        if (null == orderBean) {
            return;
        }
        DialogHelper.getInstance().showConfirmDialog(getActivity(), getString(R.string.warning_tip), "确定取消订单吗？",
                getString(R.string.cancel), getString(R.string.ok), null, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Map<String, String> map = new HashMap<>();
                        map.put("id", orderBean.getId());
                        frLoading.setVisibility(View.VISIBLE);
                        // The action presenter is created on first use and shared by cancel and
                        // delete.
                        if (operatePresenter == null) {
                            operatePresenter = new OrderActionPresenter(StoreOrderListFragment.this);
                        }
                        operatePresenter.requestCancelOrder(map);
                    }
                });
    }

    @Override
    public void cancelOrderResult(ObjModeBean<String> data) {
        frLoading.setVisibility(View.GONE);
        AppUtils.showShortToastRes(getActivity(), R.string.cancel_order_success);

        // Does not edit the local list; the posted event makes the list, and any other registered
        // subscriber, reload.
        StoreOrderChangeEvent event = new StoreOrderChangeEvent();
        EventBus.getDefault().post(event);
    }

    public void confirmDeleteOrder(final StoreOrderBean orderBean) {
        if (null == orderBean) {
            return;
        }
        DialogHelper.getInstance().showConfirmDialog(getActivity(), getString(R.string.warning_tip), "确定删除订单吗？",
                getString(R.string.cancel), getString(R.string.ok), null, v -> {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", orderBean.getId());
                    frLoading.setVisibility(View.VISIBLE);
                    if (operatePresenter == null) {
                        operatePresenter = new OrderActionPresenter(StoreOrderListFragment.this);
                    }
                    operatePresenter.requestDeleteOrder(map);
                });
    }

    @Override
    public void deleteOrderResult(ObjModeBean<String> data) {
        frLoading.setVisibility(View.GONE);
        AppUtils.showShortToastRes(getActivity(), R.string.delete_order_success);

        StoreOrderChangeEvent event = new StoreOrderChangeEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * Returns early for a null order or while the popup is already showing, so it cannot be opened
     * twice.
     */
    public void showPayPopup(StoreOrderBean orderBean) {
        if (null == orderBean) {
            return;
        }
        if (null != payTypePopup && payTypePopup.isShowing()) {
            return;
        }
        // The popup view is inflated and its pay-type listeners are wired only once. The selection
        // icons are set from the current payType at that moment and are kept in step afterwards by
        // the option clicks.
        if (popupView == null) {
            popupView = View.inflate(getActivity(), R.layout.pop_select_pay_type, null);
            typeLayout = (RelativeLayout) popupView.findViewById(R.id.rl_type);
            // 选择支付方式
            final ImageView ivBalance = (ImageView) popupView.findViewById(R.id.iv_balance_selected);
            final ImageView ivWx = (ImageView) popupView.findViewById(R.id.iv_wechat_selected);
            final ImageView ivAlipay = (ImageView) popupView.findViewById(R.id.iv_alipay_selected);
            if (payType == PayType.ALIPAY) {
                ivBalance.setImageResource(R.mipmap.ico_nochoose);
                ivWx.setImageResource(R.mipmap.ico_nochoose);
                ivAlipay.setImageResource(R.mipmap.ico_choose);
            } else if (payType == PayType.WECHAT) {
                ivBalance.setImageResource(R.mipmap.ico_nochoose);
                ivWx.setImageResource(R.mipmap.ico_choose);
                ivAlipay.setImageResource(R.mipmap.ico_nochoose);
            } else {
                ivBalance.setImageResource(R.mipmap.ico_choose);
                ivWx.setImageResource(R.mipmap.ico_nochoose);
                ivAlipay.setImageResource(R.mipmap.ico_nochoose);
            }

            popupView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // payTypePopup is still null at this point in the first call, but it is
                    // assigned further down before the popup is shown, so it exists by the time a
                    // click can arrive.
                    payTypePopup.dismiss();
                }
            });

            popupView.findViewById(R.id.iv_close).setOnClickListener(v -> payTypePopup.dismiss());

            // 余额支付
            popupView.findViewById(R.id.ll_balance).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    payType = PayType.BALANCE;
                    ivBalance.setImageResource(R.mipmap.ico_choose);
                    ivWx.setImageResource(R.mipmap.ico_nochoose);
                    ivAlipay.setImageResource(R.mipmap.ico_nochoose);
                }
            });

            // 微信支付
            popupView.findViewById(R.id.ll_wechat).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    payType = PayType.WECHAT;
                    ivBalance.setImageResource(R.mipmap.ico_nochoose);
                    ivWx.setImageResource(R.mipmap.ico_choose);
                    ivAlipay.setImageResource(R.mipmap.ico_nochoose);
                }
            });

            popupView.findViewById(R.id.ll_alipay).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    payType = PayType.ALIPAY;
                    ivBalance.setImageResource(R.mipmap.ico_nochoose);
                    ivWx.setImageResource(R.mipmap.ico_nochoose);
                    ivAlipay.setImageResource(R.mipmap.ico_choose);
                }
            });
        }

        // The amount and the pay button are rebound on every call so they use the order passed
        // this time rather than the one from the first opening.
        TextView tvAmount = (TextView) popupView.findViewById(R.id.tv_amount);
        tvAmount.setText(AppUtils.formatMoneyFloat(orderBean.getMoney()));

        //  支付
        popupView.findViewById(R.id.btn_pay).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                payTypePopup.dismiss();
                requestPay(orderBean);
            }
        });

        // 设置动画效果
        Animation appearAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        popupView.startAnimation(appearAnim);
        Animation modeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
        typeLayout.startAnimation(modeAnim);

        // The PopupWindow is built once and reused; it is full screen, not focusable, and closes
        // on outside touches.
        if (payTypePopup == null) {
            payTypePopup = new PopupWindow(getActivity());
            payTypePopup.setWidth(LayoutParams.MATCH_PARENT);
            payTypePopup.setHeight(LayoutParams.MATCH_PARENT);
            ColorDrawable dw = new ColorDrawable(0x66000000);
            payTypePopup.setBackgroundDrawable(dw);
            payTypePopup.setFocusable(false);
            payTypePopup.setOutsideTouchable(true);
        }

        payTypePopup.setContentView(popupView);
        payTypePopup.showAtLocation(srvOrder, Gravity.BOTTOM, 0, 0);
        payTypePopup.update();
    }

    /**
     * Sends the order id plus a payType value mapped from the payType field; WECHAT and any other
     * value fall through to WeChatPay. A new OrderActionPresenter is created for the request, and
     * its reply arrives in orderPayAgainResult.
     */
    private void requestPay(StoreOrderBean orderBean) {
        frLoading.setVisibility(View.VISIBLE);

        Map<String, String> map = new HashMap<>();
        map.put("id", orderBean.getId());
        if (payType == PayType.BALANCE) {
            map.put("payType", "Money");
        } else if (payType == PayType.ALIPAY) {
            map.put("payType", "AliPay");
        } else {
            map.put("payType", "WeChatPay");
        }
        new OrderActionPresenter(this).requestPayAgain(map);
    }

    @Override
    public void orderPayAgainResult(ObjModeBean<PayInfoBean> data) {
        frLoading.setVisibility(View.GONE);

        // A balance payment counts as done as soon as the server replies, with no client-side pay
        // step and no later check.
        if (payType == PayType.BALANCE) {
            showPaySuccess();
            return;
        }

        if (data != null && data.getData() != null) {
            PayInfoBean payInfo = data.getData();
            // orderSn is saved before handing off to the payment SDK, because checkOrderPay reads
            // it when the result comes back.
            orderSn = payInfo.getOrderSn();
            // WeChat is used only when a WeChat package is present; any other case passes the
            // Alipay info to AliPayHelper, which reports back through onAliPayResult.
            if (payType == PayType.WECHAT && payInfo.getWxPayPackge() != null) {
                WechatPayer pay = new WechatPayer(getActivity(), payInfo.getWxPayPackge().getAppid());
                pay.pay(payInfo.getWxPayPackge());
            } else {
                // 支付宝支付
                AliPayHelper aliPayHelper = new AliPayHelper(getActivity(), StoreOrderListFragment.this);
                aliPayHelper.payByAlipay(payInfo.getAlipayInfo());
            }
        }
    }

    @Subscribe
    public void onWechatPayResult(PayResultEvent event) {
        // WeChat results arrive as an EventBus event rather than a direct callback, and they share
        // the same handling as Alipay.
        handlePayResult(event.getStatus());
    }

    @Override
    public void onAliPayResult(PayResultCode resultCode) {
        handlePayResult(resultCode);
    }

    /**
     * Success leads to a server-side check, failure shows a toast, and any other result code is
     * ignored without feedback.
     */
    private void handlePayResult(PayResultCode status) {
        if (status == PayResultCode.PAY_RESULT_CODE_SUCCESS) {
            checkOrderPay();
        } else if (status == PayResultCode.PAY_RESULT_CODE_FAIL) {
            AppUtils.showShortToastRes(getActivity(), R.string.pay_fail);
        }
    }

    private void checkOrderPay() {
        // With no saved order number there is nothing to check, so the call returns and no success
        // message is shown.
        if (TextUtils.isEmpty(orderSn)) {
            return;
        }
        CheckOrderPayPresenter checkPresenter = new CheckOrderPayPresenter(StoreOrderListFragment.this);
        Map<String, String> map = new HashMap<>();
        map.put("orderSn", orderSn);
        frLoading.setVisibility(View.VISIBLE);
        checkPresenter.checkOrderPay(map);
    }

    @Override
    public void checkOrderPayResult(ObjModeBean<String> data) {
        frLoading.setVisibility(View.GONE);
        showPaySuccess();
    }

    @Override
    public void checkOrderPayFail(String msg) {
        frLoading.setVisibility(View.GONE);
        showPaySuccess();
    }

    /**
     * Reports success and posts a change event, which reloads this list from page 1.
     */
    private void showPaySuccess() {
        AppUtils.showShortToastRes(getActivity(), R.string.pay_success);

        StoreOrderChangeEvent event = new StoreOrderChangeEvent();
        EventBus.getDefault().post(event);
    }
}
