/*
 * Shows one tab of a paged order list and runs the actions started from its rows: deleting and
 * finishing orders, calling through a virtual number, and adding time to an order (plus clock)
 * with a chosen payment method. The fragment passes itself as the callback to each presenter, so
 * answers return to the matching result method and every failure lands in requestFailureWithCode.
 * Paging lives in pageNum, which refresh paths reset to 1 before loadOrders and getOrderListResult
 * advances after a non-empty page. A plus-clock purchase runs selectOrder, loadMassagist,
 * showMassagistPopup, showPayTypePopup, pay, plusClockResult, the WeChat or AliPay outcome,
 * handlePayResult and checkOrderPay. Results that change orders post EventBus events, which every
 * registered subscriber, this fragment included, receives to reload or drop rows.
 */
package com.zaltaro.massage.order.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.DeleteOrderEvent;
import com.zaltaro.massage.bean.ItemBean;
import com.zaltaro.massage.bean.LoginEvent;
import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.OrderBean;
import com.zaltaro.massage.bean.OrderStatusChangeEvent;
import com.zaltaro.massage.bean.OrderSuccessEvent;
import com.zaltaro.massage.bean.PayInfoBean;
import com.zaltaro.massage.bean.PayResultEvent;
import com.zaltaro.massage.bean.UserInfoBean;
import com.zaltaro.massage.common.fragment.BaseFragment;
import com.zaltaro.massage.massagist.activity.CertificateActivity;
import com.zaltaro.massage.order.adapter.OrderAdapter;
import com.zaltaro.massage.order.adapter.SelectPlusItemAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.mvp.massagist.presenter.MassagistDetailPresenter;
import app.mvp.massagist.view.MassagistDetailView;
import app.mvp.order.presenter.CheckOrderPayPresenter;
import app.mvp.order.presenter.OrderActionPresenter;
import app.mvp.order.presenter.OrderListPresenter;
import app.mvp.order.presenter.VirtualNumPresenter;
import app.mvp.order.view.OrderActionCallback;
import app.mvp.order.view.OrderListCallback;
import app.mvp.order.view.OrderPayCallback;
import app.mvp.order.view.VirtualNumCallback;
import app.pay.alipay.AliPayHelper;
import app.pay.model.PayResultCode;
import app.pay.model.PayType;
import app.pay.wechat.WechatPayer;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.DisplayHelper;
import app.util.ImageLoader;
import app.util.OssUploader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderListFragment extends BaseFragment implements SuperRecyclerView.LoadingListener,
        OrderListCallback, OrderActionCallback, MassagistDetailView, AliPayHelper.AliPayListener, OrderPayCallback, VirtualNumCallback {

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

    /**
     * Both popups are created on first show, reused afterwards, and dismissed in onDestroy if
     * still open.
     */
    public PopupWindow massagistPopup;
    public PopupWindow payTypePopup;
    /**
     * Next page to request, starting at 1; reset to 1 for a fresh load and advanced by
     * getOrderListResult only when a page brings rows.
     */
    public int pageNum = 1;
    public final int pageSize = 10;
    /**
     * Status filter sent with every list request, derived from the tab index in loadData.
     */
    public int orderStatus;
    public OrderAdapter orderAdapter;
    /**
     * Order whose technician was last picked; pay reads its id and loadMassagist its tech id.
     */
    public OrderBean selectedOrder;
    public MassagistBean selectedMassagist;
    /**
     * Chosen payment method, WeChat until the user picks another in the pay-type popup; it
     * persists across popups and drives both the request value in pay and the branch in
     * plusClockResult.
     */
    public PayType payType = PayType.WECHAT;
    /**
     * Serial returned by the plus-clock request; checkOrderPay does nothing while it is empty.
     */
    public String orderSn;
    /**
     * Content of the massagist popup, built for one massagist; selectOrder nulls it to force a
     * rebuild for a different technician.
     */
    public View massagistView;

    public OrderListPresenter orderListPresenter;
    public OrderActionPresenter orderOperatePresenter;
    public VirtualNumPresenter virtualNumPresenter;

    public RelativeLayout payTypeRoot;
    public RelativeLayout massagistRoot;
    public View payTypeView;

    public static OrderListFragment newInstance() {
        OrderListFragment fragment = new OrderListFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void loadData() {
        // Tab index 1 and 2 swap: index 1 filters status 2, index 2 filters status 1, and any
        // other index is used as the status itself.
        int index = getArguments().getInt("index", 0);
        if (index == 1) {
            orderStatus = 2;
        } else if (index == 2) {
            orderStatus = 1;
        } else {
            orderStatus = index;
        }
        // The list and adapter are ready before registering, so the event handlers that check
        // orderAdapter find it set.
        initList();

        EventBus.getDefault().register(this);
    }

    @Override
    public void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * Tapping the empty-state area retries from page 1 with the full-screen loading overlay.
     */
    @OnClick(R.id.ll_empty)
    public void onViewClicked() {
        pageNum = 1;
        loadOrders(true);
    }

    /**
     * Shared by the WeChat event and the AliPay callback: success asks the server to confirm
     * payment by orderSn, failure shows a toast, and any other code is ignored.
     */
    private void handlePayResult(PayResultCode resultCode) {
        if (resultCode == PayResultCode.PAY_RESULT_CODE_SUCCESS) {
            checkOrderPay();
        } else if (resultCode == PayResultCode.PAY_RESULT_CODE_FAIL) {
            AppUtils.showShortToastRes(getActivity(), R.string.pay_fail);
        }
    }

    /**
     * Sends the plus-clock request for the selected order and chosen item; returns early if either
     * is missing. The answer arrives in plusClockResult.
     */
    private void pay(ItemBean itemBean) {
        if (selectedOrder == null || itemBean == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("orderId", selectedOrder.getId());
        params.put("itemId", itemBean.getId());
        switch (payType) {
            case WECHAT:
                params.put("payType", "WeChatPay");
                break;
            case ALIPAY:
                params.put("payType", "AliPay");
                break;
            case BALANCE:
                params.put("payType", "Money");
                break;
            // Any type not listed above is sent as WeChatPay.
            default:
                params.put("payType", "WeChatPay");
                break;
        }

        frLoading.setVisibility(View.VISIBLE);
        // Created on first use and shared with the delete and finish actions, so onDestroy
        // detaches a single instance.
        if (orderOperatePresenter == null) {
            orderOperatePresenter = new OrderActionPresenter(this);
        }
        orderOperatePresenter.plusClock(params);
    }

    /**
     * WeChat's outcome arrives as an EventBus event rather than a direct callback, then follows
     * the same handling as AliPay.
     */
    @Subscribe
    public void onWechatPayResult(PayResultEvent event) {
        handlePayResult(event.getStatus());
    }

    /**
     * Pull-to-refresh restarts from page 1 without the overlay; the list's own refresh state is
     * ended in getOrderListResult or requestFailureWithCode.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        loadOrders(false);
    }

    /**
     * pageNum is not reset, so this asks for the page after the last one that brought rows.
     */
    @Override
    public void onLoadMore() {
        loadOrders(false);
    }

    /**
     * A null or empty adapter list hides the list and shows the no-orders tip; otherwise the list
     * is shown.
     */
    private void updateEmptyView() {
        if (orderAdapter.dataList == null || orderAdapter.dataList.size() == 0) {
            srvOrder.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.common_no_data);
            tipPic.setImageResource(R.mipmap.ico_no_order_list);
        } else {
            srvOrder.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing while the popup is already open. The content view is built only when
     * massagistView is null, from selectedMassagist, with the offered items in a list that neither
     * refreshes nor loads more.
     */
    private void showMassagistPopup(List<ItemBean> items) {
        if (massagistPopup != null && massagistPopup.isShowing()) {
            return;
        }

        if (massagistView == null) {
            massagistView = View.inflate(getActivity(), R.layout.pop_item, null);
            // A tap on the content view that no child handles closes the popup.
            massagistView.setOnClickListener(v -> massagistPopup.dismiss());
            massagistRoot = massagistView.findViewById(R.id.rl_root);
            massagistView.findViewById(R.id.iv_certify).setOnClickListener(v -> {
                CertificateActivity.start(getActivity(), selectedMassagist);
            });
            SimpleDraweeView sdvMassagist = massagistView.findViewById(R.id.sdv_massagist);
            ImageLoader.loadRoundedImage(getActivity(), sdvMassagist,
                    OssUploader.create().getFileUrl(selectedMassagist.getHeadUrl()),
                    R.mipmap.ico_default_s,
                    DisplayHelper.getInstance().dpToPx(getActivity(), 8.0F));

            TextView tvMassagistName = massagistView.findViewById(R.id.tv_massagist_name);
            // The nickname is preferred; the real name is used when the nickname is empty.
            String massagistName = !TextUtils.isEmpty(selectedMassagist.getNickname()) ? selectedMassagist.getNickname() :
                    selectedMassagist.getName();
            tvMassagistName.setText(AppUtils.trimOrEmpty(massagistName));
            TextView tvScore = massagistView.findViewById(R.id.tv_score);
            float score = AppUtils.toFloat(selectedMassagist.getUserScore());
            // Divided by ten for display, so a parsed 45 becomes 4.5 before one-decimal
            // formatting.
            score = score / 10;
            tvScore.setText(getString(R.string.massagist_comment_score, AppUtils.formatOneDecimal("" + score)));
            ImageView ivGoldMassagist = massagistView.findViewById(R.id.iv_gold_massagist);
            if (AppUtils.trimOrEmpty(selectedMassagist.getLabelId()).equals("9")) {
                ivGoldMassagist.setVisibility(View.VISIBLE);
            } else {
                ivGoldMassagist.setVisibility(View.GONE);
            }

            TextView tvDes = massagistView.findViewById(R.id.tv_des);
            tvDes.setText(AppUtils.trimOrEmpty(selectedMassagist.getDes()));

            SuperRecyclerView srvItem = massagistView.findViewById(R.id.srv_item);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            srvItem.setLayoutManager(layoutManager);
            srvItem.setAdapter(new SelectPlusItemAdapter(this, items));
            srvItem.setLoadMoreEnabled(false);
            srvItem.setRefreshEnabled(false);
        }

        // Animations run on every show, cached view included: the whole view fades in while the
        // panel slides up from the bottom.
        Animation fadeIn = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in);
        massagistView.startAnimation(fadeIn);
        Animation pushBottomIn = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                R.anim.push_bottom_in);
        massagistRoot.startAnimation(pushBottomIn);

        // Made once: full-screen, semi-transparent black backdrop, not focusable, and closable by
        // touches outside it.
        if (massagistPopup == null) {
            massagistPopup = new PopupWindow(getActivity());
            massagistPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            massagistPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

            ColorDrawable colorDrawable = new ColorDrawable(Color.argb(0x66, 0, 0, 0));
            massagistPopup.setBackgroundDrawable(colorDrawable);
            massagistPopup.setFocusable(false);
            massagistPopup.setOutsideTouchable(true);
        }
        // Content is set on every show because selectOrder may have replaced massagistView since
        // the popup was made.
        massagistPopup.setContentView(massagistView);
        // tvTip only supplies the window to attach to; the full-screen popup is placed at the
        // bottom.
        massagistPopup.showAtLocation(tvTip, Gravity.BOTTOM, 0, 0);
        massagistPopup.update();
    }

    /**
     * Confirms a WeChat or AliPay plus-clock payment on the server by order serial; both outcomes
     * post OrderStatusChangeEvent so the list reloads.
     */
    private void checkOrderPay() {
        if (TextUtils.isEmpty(orderSn)) {
            return;
        }
        CheckOrderPayPresenter presenter = new CheckOrderPayPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("orderSn", orderSn);
        frLoading.setVisibility(View.VISIBLE);
        presenter.checkOrderPay(params);
    }

    /**
     * Needs selectedOrder, which selectOrder sets first; the answer arrives in getMassagistResult,
     * which opens the popup.
     */
    private void loadMassagist() {
        MassagistDetailPresenter massagistDetailPresenter = new MassagistDetailPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("techId", selectedOrder.getTechId());
        frLoading.setVisibility(View.VISIBLE);
        massagistDetailPresenter.requestMassagistDetail(params);
    }

    /**
     * Requests page pageNum for orderStatus; showLoading decides whether the full-screen overlay
     * covers the list. Answers come back in getOrderListResult or requestFailureWithCode.
     */
    private void loadOrders(boolean showLoading) {
        Map<String, String> params = new HashMap<>();
        params.put("orderSatus", "" + orderStatus);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        if (showLoading) {
            frLoading.setVisibility(View.VISIBLE);
        }
        if (orderListPresenter == null) {
            orderListPresenter = new OrderListPresenter(this);
        }
        orderListPresenter.getOrderList(params);
    }

    /**
     * Sets up a vertical list with refresh and load-more feeding this fragment, starts the adapter
     * with no data, and loads the first page with the overlay.
     */
    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        srvOrder.setLayoutManager(layoutManager);
        srvOrder.setRefreshEnabled(true);
        srvOrder.setLoadMoreEnabled(true);
        srvOrder.setLoadingListener(this);
        srvOrder.setRefreshProgressStyle(28);
        srvOrder.setLoadingMoreProgressStyle(23);
        orderAdapter = new OrderAdapter(this, null);
        srvOrder.setAdapter(orderAdapter);

        loadOrders(true);
    }

    @Override
    public void getOrderListResult(ObjModeBean<List<OrderBean>> orderModeBean) {
        // Every loading state ends first, so the overlay and both list indicators stop even when
        // the response carries no data.
        frLoading.setVisibility(View.GONE);
        srvOrder.completeLoadMore();
        srvOrder.completeRefresh();

        if (orderModeBean == null || orderModeBean.getData() == null) {
            return;
        }

        try {
            List<OrderBean> data = orderModeBean.getData();
            // Page 1 replaces the rows instead of appending to them.
            if (pageNum == 1) {
                orderAdapter.dataList.clear();
            }
            if (data != null && data.size() > 0) {
                // Rows already present by contains are skipped, so reloading an overlapping page
                // does not duplicate them.
                for (OrderBean item : data) {
                    if (orderAdapter.dataList != null && !orderAdapter.dataList.contains(item)) {
                        orderAdapter.dataList.add(item);
                    }
                }
                // Advances only after a page that brought rows; an empty page leaves pageNum
                // unchanged, so the next load-more asks for the same page again.
                pageNum++;
            }
            // Stops load-more when the list holds more than 3 rows (pageSize - 7) and the last
            // page was short. Example: 13 rows after a page of 3 sets no-more; 2 rows after a page
            // of 2 leaves load-more on.
            if (orderAdapter.dataList != null && orderAdapter.dataList.size() > pageSize - 7 && (data == null || data.size() < pageSize)) {
                srvOrder.setNoMore(true);
            }
            orderAdapter.notifyDataSetChanged();
            updateEmptyView();
        } catch (Exception e) {
            updateEmptyView();
        }
    }

    /**
     * The row is not removed here; the posted event reaches onDeleteOrder, which removes it.
     */
    @Override
    public void deleteOrderResult(ObjModeBean<String> orderModeBean, String orderId) {
        frLoading.setVisibility(View.GONE);
        AppUtils.showShortToastRes(getActivity(), R.string.delete_order_success);
        DeleteOrderEvent event = new DeleteOrderEvent();
        event.setOrderId(orderId);
        EventBus.getDefault().post(event);
    }

    /**
     * The posted event reaches onOrderChange, which reloads page 1 with the overlay.
     */
    @Override
    public void finishOrderResult(ObjModeBean<String> orderModeBean) {
        frLoading.setVisibility(View.GONE);
        AppUtils.showShortToastRes(getActivity(), R.string.finish_order_success);
        OrderStatusChangeEvent event = new OrderStatusChangeEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    public void reminderResult(ObjModeBean<String> orderModeBean) {

    }

    /**
     * The massagist is cached so selectOrder can reopen the popup for the same technician without
     * another request.
     */
    @Override
    public void getMassagistResult(ObjModeBean<MassagistBean> massagistModeBean) {
        frLoading.setVisibility(View.GONE);
        selectedMassagist = massagistModeBean.getData();
        if (selectedMassagist != null) {
            showMassagistPopup(selectedMassagist.getItems());
        }
    }

    @Override
    public void getVirtualNumResult(ObjModeBean<String> objModeBean) {
        frLoading.setVisibility(View.GONE);
        AppUtils.dialPhone(getActivity(), objModeBean.getData());
    }

    /**
     * A failed check still posts the change event, so the list reloads page 1.
     */
    @Override
    public void checkOrderPayFail(String errorInfo) {
        frLoading.setVisibility(View.GONE);
        AppUtils.showShortToastRes(getActivity(), R.string.pay_fail);
        OrderStatusChangeEvent event = new OrderStatusChangeEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    public void checkOrderPayResult(ObjModeBean<String> objModeBean) {
        frLoading.setVisibility(View.GONE);
        AppUtils.showShortToastRes(getActivity(), R.string.plus_clock_success);
        OrderStatusChangeEvent event = new OrderStatusChangeEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * With balance the request alone completes the plus clock and the list is refreshed; other
     * types need the returned pay info, whose orderSn is kept for checkOrderPay once the payment
     * result comes back.
     */
    @Override
    public void plusClockResult(ObjModeBean<PayInfoBean> objModeBean) {
        frLoading.setVisibility(View.GONE);
        if (payType == PayType.BALANCE) {
            AppUtils.showShortToastRes(getActivity(), R.string.plus_clock_success);
            OrderStatusChangeEvent event = new OrderStatusChangeEvent();
            EventBus.getDefault().post(event);
        } else {
            if (objModeBean == null || objModeBean.getData() == null) {
                return;
            }
            PayInfoBean payInfoBean = objModeBean.getData();
            orderSn = payInfoBean.getOrderSn();
            // WeChat is used only when payType is WECHAT and a WeChat package came back; every
            // other case goes to AliPay with the returned AliPay info.
            if (payType == PayType.WECHAT && payInfoBean.getWxPayPackge() != null) {
                WechatPayer wechatPayer = new WechatPayer(getActivity(), payInfoBean.getWxPayPackge().getAppid());
                wechatPayer.pay(payInfoBean.getWxPayPackge());
            } else {
                AliPayHelper payHelper = new AliPayHelper(getActivity(), this);
                payHelper.payByAlipay(payInfoBean.getAlipayInfo());
            }
        }
    }

    @Override
    public void onAliPayResult(PayResultCode resultCode) {
        handlePayResult(resultCode);
    }

    /**
     * Failure path for every presenter this fragment is attached to: clears the overlay, ends
     * refresh and load-more, redraws the empty state, and shows the server's message.
     */
    @Override
    public void requestFailureWithCode(int code, String errorInfo) {
        frLoading.setVisibility(View.GONE);
        srvOrder.completeLoadMore();
        srvOrder.completeRefresh();
        updateEmptyView();
        AppUtils.showLongToastText(getActivity(), errorInfo);
    }

    /**
     * If the new order has the same tech id as the previous one and a massagist is cached, the
     * existing popup is shown again; otherwise the view is dropped and the massagist is fetched.
     * Example: two orders from one technician fetch once; switching to a second technician fetches
     * again.
     */
    public void selectOrder(OrderBean orderBean) {
        boolean sameTech = selectedOrder != null
                && TextUtils.equals(selectedOrder.getTechId(), orderBean.getTechId());
        selectedOrder = orderBean;
        if (selectedMassagist != null && sameTech) {
            showMassagistPopup(selectedMassagist.getItems());
        } else {
            // Nulling the view makes showMassagistPopup rebuild it from the newly fetched
            // massagist.
            massagistView = null;
            loadMassagist();
        }
    }

    /**
     * Closes the massagist popup and opens the payment chooser for the given item; returns early
     * if the chooser is already open.
     */
    public void showPayTypePopup(ItemBean item) {
        if (massagistPopup != null && massagistPopup.isShowing()) {
            massagistPopup.dismiss();
        }
        if (payTypePopup != null && payTypePopup.isShowing()) {
            return;
        }

        // Built once; the selection icons are set from payType only here, and the row handlers
        // below change the icons together with payType.
        if (payTypeView == null) {
            payTypeView = View.inflate(getActivity(), R.layout.pop_select_pay_type, null);
            payTypeRoot = payTypeView.findViewById(R.id.rl_type);
            ImageView ivBalanceSelected = payTypeView.findViewById(R.id.iv_balance_selected);
            ImageView ivWechatSelected = payTypeView.findViewById(R.id.iv_wechat_selected);
            ImageView ivAlipaySelected = payTypeView.findViewById(R.id.iv_alipay_selected);
            if (payType == PayType.ALIPAY) {
                ivBalanceSelected.setImageResource(R.mipmap.ico_nochoose);
                ivWechatSelected.setImageResource(R.mipmap.ico_nochoose);
                ivAlipaySelected.setImageResource(R.mipmap.ico_choose);
            } else if (payType == PayType.WECHAT) {
                ivBalanceSelected.setImageResource(R.mipmap.ico_nochoose);
                ivWechatSelected.setImageResource(R.mipmap.ico_choose);
                ivAlipaySelected.setImageResource(R.mipmap.ico_nochoose);
            } else {
                ivBalanceSelected.setImageResource(R.mipmap.ico_choose);
                ivWechatSelected.setImageResource(R.mipmap.ico_nochoose);
                ivAlipaySelected.setImageResource(R.mipmap.ico_nochoose);
            }

            payTypeView.setOnClickListener(v -> payTypePopup.dismiss());
            payTypeView.findViewById(R.id.iv_close).setOnClickListener(v -> payTypePopup.dismiss());
            payTypeView.findViewById(R.id.ll_balance).setOnClickListener(v -> {
                payType = PayType.BALANCE;
                ivBalanceSelected.setImageResource(R.mipmap.ico_choose);
                ivWechatSelected.setImageResource(R.mipmap.ico_nochoose);
                ivAlipaySelected.setImageResource(R.mipmap.ico_nochoose);
            });
            payTypeView.findViewById(R.id.ll_wechat).setOnClickListener(v -> {
                payType = PayType.WECHAT;
                ivBalanceSelected.setImageResource(R.mipmap.ico_nochoose);
                ivWechatSelected.setImageResource(R.mipmap.ico_choose);
                ivAlipaySelected.setImageResource(R.mipmap.ico_nochoose);
            });
            payTypeView.findViewById(R.id.ll_alipay).setOnClickListener(v -> {
                payType = PayType.ALIPAY;
                ivBalanceSelected.setImageResource(R.mipmap.ico_nochoose);
                ivWechatSelected.setImageResource(R.mipmap.ico_nochoose);
                ivAlipaySelected.setImageResource(R.mipmap.ico_choose);
            });
        }
        // The amount and pay button are rebound on every show, since the item differs between
        // calls while the view is reused.
        TextView tvAmount = payTypeView.findViewById(R.id.tv_amount);
        tvAmount.setText(AppUtils.formatMoneyFloat(item.getBellMoney()));

        // Closes first, then pays with whichever payType is current in this popup.
        payTypeView.findViewById(R.id.btn_pay).setOnClickListener(v -> {
            payTypePopup.dismiss();
            pay(item);
        });
        Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        payTypeView.startAnimation(fadeIn);
        Animation pushBottomIn = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
        payTypeRoot.startAnimation(pushBottomIn);

        if (payTypePopup == null) {
            payTypePopup = new PopupWindow(getActivity());
            payTypePopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            payTypePopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

            ColorDrawable colorDrawable = new ColorDrawable(Color.argb(0x66, 0, 0, 0));
            payTypePopup.setBackgroundDrawable(colorDrawable);
            payTypePopup.setFocusable(false);
            payTypePopup.setOutsideTouchable(true);
        }
        payTypePopup.setContentView(payTypeView);
        payTypePopup.showAtLocation(tvTip, Gravity.BOTTOM, 0, 0);
        payTypePopup.update();
    }

    /**
     * The delete request is sent only after the user confirms; success goes to deleteOrderResult.
     */
    public void confirmDeleteOrder(String orderId) {
        DialogHelper.getInstance().showConfirmDialog(getActivity(),
                getString(R.string.delete_order),
                getString(R.string.delete_order_tips),
                getString(R.string.cancel),
                getString(R.string.ok), null, v -> {
                    frLoading.setVisibility(View.VISIBLE);
                    if (orderOperatePresenter == null) {
                        orderOperatePresenter = new OrderActionPresenter(this);
                    }
                    orderOperatePresenter.deleteOrder(orderId);
                });
    }

    /**
     * Ends the order by id only after confirmation; success goes to finishOrderResult.
     */
    public void confirmFinishOrder(OrderBean order) {
        DialogHelper.getInstance().showConfirmDialog(getActivity(), getString(R.string.warning_tip), "确定结束订单吗？",
                getString(R.string.cancel),
                getString(R.string.ok), null, v -> {
                    Map<String, String> params = new HashMap<>();
                    params.put("id", order.getId());
                    frLoading.setVisibility(View.VISIBLE);
                    if (orderOperatePresenter == null) {
                        orderOperatePresenter = new OrderActionPresenter(this);
                    }
                    orderOperatePresenter.finishOrder(params);
                });
    }

    /**
     * Nothing happens without stored user info; otherwise the dialog starts from the user's
     * mobile, and the number it returns is sent as mobilea with the order id.
     */
    public void requestVirtualNumber(OrderBean orderBean) {
        UserInfoBean userInfoBean = AppUtils.getUserInfo();
        if (userInfoBean == null) {
            return;
        }
        DialogHelper.getInstance().showVirtualNumberDialog(getActivity(), userInfoBean.getMobile(), num -> {
            frLoading.setVisibility(View.VISIBLE);
            Map<String, String> params = new HashMap<>();
            params.put("id", orderBean.getId());
            params.put("mobilea", num);

            if (virtualNumPresenter == null) {
                virtualNumPresenter = new VirtualNumPresenter(this);
            }
            virtualNumPresenter.getVirtualNum(params);
        });
    }

    /**
     * Any order change reloads page 1 with the overlay; the orderAdapter check drops events that
     * arrive before initList.
     */
    @Subscribe
    public void onOrderChange(OrderStatusChangeEvent event) {
        if (event == null || orderAdapter == null) {
            return;
        }
        pageNum = 1;
        loadOrders(true);
    }

    /**
     * Only a login, not a logout, reloads page 1, and without the overlay.
     */
    @Subscribe
    public void onLogin(LoginEvent event) {
        if (event == null || !event.isLogin() || orderAdapter == null) {
            return;
        }
        pageNum = 1;
        loadOrders(false);
    }

    @Subscribe
    public void onOrderSuccess(OrderSuccessEvent event) {
        if (event == null || orderAdapter == null) {
            return;
        }
        pageNum = 1;
        loadOrders(true);
    }

    /**
     * Returns early on a missing id or an empty list; otherwise removes only the first row whose
     * trimmed id equals the event's id, then refreshes the list and the empty state.
     */
    @Subscribe
    public void onDeleteOrder(DeleteOrderEvent event) {
        if (event == null || TextUtils.isEmpty(event.getOrderId()) || orderAdapter == null
                || orderAdapter.dataList == null || orderAdapter.dataList.size() <= 0) {
            return;
        }

        for (int i = 0; i < orderAdapter.dataList.size(); i++) {
            if (AppUtils.trimOrEmpty(orderAdapter.dataList.get(i).getId()).equals(event.getOrderId())) {
                orderAdapter.dataList.remove(i);
                break;
            }
        }
        orderAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissal sits inside try so that a failure there does not stop the presenters below
        // from being detached.
        try {
            if (payTypePopup != null && payTypePopup.isShowing()) {
                payTypePopup.dismiss();
            }
            if (massagistPopup != null && massagistPopup.isShowing()) {
                massagistPopup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (orderListPresenter != null) {
            orderListPresenter.detachView();
            orderListPresenter = null;
        }
        if (orderOperatePresenter != null) {
            orderOperatePresenter.detachView();
            orderOperatePresenter = null;
        }
    }
}
