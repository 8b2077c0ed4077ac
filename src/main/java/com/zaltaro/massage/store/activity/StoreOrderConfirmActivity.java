/*
 * Shows one store item as an order to confirm, applies a coupon and runs payment by balance,
 * WeChat or Alipay. Startup reads the item from the intent and loads the purchase notes; for a
 * logged-in user it also loads coupons and picks the best fit, which the user can replace through
 * CouponActivity. Pay opens a bottom sheet for the payment method, then submitOrder creates the
 * order through OrderPresenter. The reply either closes the screen for balance or starts the
 * WeChat or Alipay SDK. The SDK result returns through EventBus or a listener and, on success,
 * triggers a server check before the screen closes.
 */
package com.zaltaro.massage.store.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.CouponBean;
import com.zaltaro.massage.bean.LoginEvent;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.PayInfoBean;
import com.zaltaro.massage.bean.PayResultEvent;
import com.zaltaro.massage.bean.StoreItemBean;
import com.zaltaro.massage.bean.StoreOrderSuccessEvent;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.login.activity.LoginActivity;
import com.zaltaro.massage.mine.activity.CouponActivity;

import app.view.SysParamView;
import app.mvp.order.view.OrderPayCallback;
import app.pay.alipay.AliPayHelper;
import app.pay.model.PayResultCode;
import app.pay.model.PayType;
import app.pay.wechat.WechatPayer;
import app.merchant.view.OrderView;
import app.mvp.order.presenter.CheckOrderPayPresenter;
import app.presenter.SysParamPresenter;
import f.f.a.o.presenter.OrderPresenter;
import app.util.DialogHelper;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.apache.commons.lang3.StringEscapeUtils;

public class StoreOrderConfirmActivity extends BaseActivity implements SysParamView, View.OnClickListener,
        AliPayHelper.AliPayListener, OrderView, OrderPayCallback {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_item_name)
    public TextView tvItemName;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_coupon)
    public TextView tvCoupon;
    @BindView(R.id.tv_amount)
    public TextView tvAmount;
    @BindView(R.id.tv_buy_notes)
    public TextView tvBuyNotes;
    @BindView(R.id.tv_total_amount)
    public TextView tvTotalAmount;
    @BindView(R.id.btn_pay)
    public Button btnPay;

    /**
     * Created on the first pay tap and reused afterwards, together with popupView and popupLayout.
     */
    public PopupWindow payTypePopup;
    public View popupView;
    public RelativeLayout popupLayout;

    public String storeId;
    public StoreItemBean storeItem;
    public CouponBean selectedCoupon;
    /**
     * Chosen in the pay-type sheet and read by submitOrder and createOrderResult; WeChat is
     * preselected.
     */
    public PayType payType = PayType.WECHAT;
    /**
     * Formatted amount to pay, shown in the sheet; set from the item price, then reduced by any
     * coupon in updateTotalAmount.
     */
    public String payAmount = "0";
    /**
     * Order number from createOrderResult, which queryPayResult needs to check a WeChat or Alipay
     * payment.
     */
    public String orderSn;
    /**
     * 1 when opened through start and 2 through startFromOrder; only 1 opens the order list after
     * a successful order.
     */
    public int source = 1;

    public OrderPresenter presenter;

    public static final int COUPON_REQUEST_CODE = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_order_confirm);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared order presenter; the null check covers a screen closed before any
        // order or coupon request created it.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // A back press first closes an open pay-type sheet, and only a second one leaves the
            // screen.
            if (payTypePopup != null && payTypePopup.isShowing()) {
                payTypePopup.dismiss();
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.tv_coupon, R.id.btn_pay})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_coupon:
                // Coupons and payment both need a logged-in user; otherwise the login screen opens
                // and the tap does nothing else.
                if (AppUtils.getUserInfo() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                // The item price, parsed to a float, is passed to CouponActivity, and a missing
                // item sends 0. Its pick comes back in onActivityResult under COUPON_REQUEST_CODE.
                float money = 0;
                if (storeItem != null) {
                    money = AppUtils.toFloat(storeItem.getMoney());
                }
                CouponActivity.start(getActivity(), 1, money, storeId, COUPON_REQUEST_CODE);
                break;
            case R.id.btn_pay:
                if (AppUtils.getUserInfo() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                showPayTypePopup();
                break;
        }
    }

    private void showPayTypePopup() {
        // A second tap while the sheet is open does nothing.
        if (payTypePopup != null && payTypePopup.isShowing()) {
            return;
        }

        // The sheet's view is inflated and wired once. The check marks are set from payType only
        // here; afterwards they follow the taps made inside the sheet, and those stay between
        // showings.
        if (popupView == null) {
            popupView = View.inflate(this, R.layout.pop_select_pay_type, null);
            popupLayout = popupView.findViewById(R.id.rl_type);
            final ImageView ivBalance = popupView.findViewById(R.id.iv_balance_selected);
            final ImageView ivWeChat = popupView.findViewById(R.id.iv_wechat_selected);
            final ImageView ivAlipay = popupView.findViewById(R.id.iv_alipay_selected);

            if (payType == PayType.ALIPAY) {
                ivBalance.setImageResource(R.mipmap.ico_nochoose);
                ivWeChat.setImageResource(R.mipmap.ico_nochoose);
                ivAlipay.setImageResource(R.mipmap.ico_choose);
            } else if (payType == PayType.WECHAT) {
                ivBalance.setImageResource(R.mipmap.ico_nochoose);
                ivWeChat.setImageResource(R.mipmap.ico_choose);
                ivAlipay.setImageResource(R.mipmap.ico_nochoose);
            } else {
                ivBalance.setImageResource(R.mipmap.ico_choose);
                ivWeChat.setImageResource(R.mipmap.ico_nochoose);
                ivAlipay.setImageResource(R.mipmap.ico_nochoose);
            }

            // Tapping the sheet's root view or the close icon dismisses it without paying.
            popupView.setOnClickListener(v -> payTypePopup.dismiss());
            popupView.findViewById(R.id.iv_close).setOnClickListener(v -> payTypePopup.dismiss());

            popupView.findViewById(R.id.ll_balance).setOnClickListener(
                    v -> {
                        payType = PayType.BALANCE;
                        ivBalance.setImageResource(R.mipmap.ico_choose);
                        ivWeChat.setImageResource(R.mipmap.ico_nochoose);
                        ivAlipay.setImageResource(R.mipmap.ico_nochoose);
                    });
            popupView.findViewById(R.id.ll_wechat).setOnClickListener(
                    v -> {
                        payType = PayType.WECHAT;
                        ivBalance.setImageResource(R.mipmap.ico_nochoose);
                        ivWeChat.setImageResource(R.mipmap.ico_choose);
                        ivAlipay.setImageResource(R.mipmap.ico_nochoose);
                    });
            popupView.findViewById(R.id.ll_alipay).setOnClickListener(
                    v -> {
                        payType = PayType.ALIPAY;
                        ivBalance.setImageResource(R.mipmap.ico_nochoose);
                        ivWeChat.setImageResource(R.mipmap.ico_nochoose);
                        ivAlipay.setImageResource(R.mipmap.ico_choose);
                    });
        }

        // The amount and the confirm listener are refreshed on every showing, because payAmount
        // changes when a coupon is chosen after the sheet was built.
        TextView tvAmount = popupView.findViewById(R.id.tv_amount);
        tvAmount.setText(payAmount);
        // Confirm closes the sheet before submitOrder shows its loading dialog.
        popupView.findViewById(R.id.btn_pay).setOnClickListener(view -> {
            payTypePopup.dismiss();
            submitOrder();
        });

        popupView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        popupLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in));

        // The window is full-screen, non-focusable and has a semi-transparent background.
        // showAtLocation needs a view of this window as its anchor, here tvTitle.
        if (payTypePopup == null) {
            payTypePopup = new PopupWindow(this);
            payTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            payTypePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable dw = new ColorDrawable(0x66000000);
            payTypePopup.setBackgroundDrawable(dw);
            payTypePopup.setFocusable(false);
            payTypePopup.setOutsideTouchable(true);
        }
        payTypePopup.setContentView(popupView);
        payTypePopup.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
        payTypePopup.update();
    }

    private void submitOrder() {
        // Without an item there is nothing to order, so no request is sent.
        if (storeItem == null) {
            return;
        }

        if (presenter == null) {
            presenter = new OrderPresenter(this);
        }

        Map<String, String> params = new HashMap<>();
        params.put("shopId", storeId);
        params.put("projectId", storeItem.getId());
        // Maps the chosen method to the server's payType value; WECHAT falls to the default
        // branch.
        switch (payType) {
            case BALANCE:
                params.put("payType", "Money");
                break;
            case ALIPAY:
                params.put("payType", "AliPay");
                break;
            default:
                params.put("payType", "WeChatPay");
                break;
        }
        // coupBillId is sent only when a coupon is selected.
        if (selectedCoupon != null) {
            params.put("coupBillId", selectedCoupon.getId());
        }
        // The pay button's listener is removed to block a second submission while the request
        // runs. createOrderResult and requestFailureWithCode attach this activity again.
        btnPay.setOnClickListener(null);
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        presenter.requestCreateOrder(params);
    }

    @Override
    public void onAliPayResult(PayResultCode payResultCode) {
        handlePayResult(payResultCode);
    }

    @Subscribe
    public void onWechatPayResult(PayResultEvent event) {
        handlePayResult(event.getStatus());
    }

    private void queryPayResult() {
        // Asks the server about orderSn after the SDK reports success; the answer arrives in
        // checkOrderPayResult or checkOrderPayFail.
        CheckOrderPayPresenter checkOrderPayPresenter = new CheckOrderPayPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("orderSn", orderSn);
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        DialogHelper.getInstance().setLoadingText(getString(R.string.operate_pay_result));
        checkOrderPayPresenter.checkOrderPay(params);
    }

    private void loadCoupons() {
        // Shares the lazily created presenter with submitOrder. Only the first page of up to 100
        // coupons for this store is requested, and the reply goes to getCouponResult.
        if (presenter == null) {
            presenter = new OrderPresenter(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", "1");
        params.put("pageSize", "100");
        params.put("shopId", storeId);
        presenter.requestCoupons(params);
    }

    private void loadOrderNotes() {
        // This local presenter hides the field of the same name; its reply goes to
        // getSysParamResult.
        SysParamPresenter presenter = new SysParamPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("configKey", "store_order_notes");
        presenter.requestSysParam(params);
    }

    private void initData() {
        tvTitle.setText(R.string.submit_order_title);

        // source defaults to 1 when the extra is absent, as it is with start.
        storeId = getIntent().getStringExtra("store_id");
        storeItem = getIntent().getParcelableExtra("store_item");
        source = getIntent().getIntExtra("source", 1);
        showItemInfo();

        loadOrderNotes();

        // Without a logged-in user, coupons wait for the LoginEvent handled in onLogin.
        if (AppUtils.getUserInfo() != null) {
            loadCoupons();
        }
    }

    /**
     * Leaves source unset, so the screen counts as source 1.
     */
    public static void start(Context context, String storeId, StoreItemBean item) {
        Intent intent = new Intent(context, StoreOrderConfirmActivity.class);
        intent.putExtra("store_id", storeId);
        intent.putExtra("store_item", item);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * Marks source 2, so success closes this screen without opening the order list.
     */
    public static void startFromOrder(Context context, String storeId, StoreItemBean item) {
        Intent intent = new Intent(context, StoreOrderConfirmActivity.class);
        intent.putExtra("store_id", storeId);
        intent.putExtra("store_item", item);
        intent.putExtra("source", 2);
        AppUtils.startActivitySafely(context, intent);
    }

    private void showSuccessAndFinish() {
        AppUtils.showShortToastRes(this, R.string.order_success);
        // Opens the order list only for source 1, then posts StoreOrderSuccessEvent to EventBus
        // subscribers before finish closes this screen.
        if (source == 1) {
            StoreOrderActivity.start(getActivity());
        }
        StoreOrderSuccessEvent event = new StoreOrderSuccessEvent();
        EventBus.getDefault().post(event);
        finish();
    }

    private void handlePayResult(PayResultCode payResultCode) {
        // SDK success is not final, because the server check in queryPayResult runs first. Failure
        // only shows a toast and keeps the screen open for another attempt. Any other code takes
        // the same exit as showSuccessAndFinish, but without its toast.
        if (payResultCode == PayResultCode.PAY_RESULT_CODE_SUCCESS) {
            queryPayResult();
        } else if (payResultCode == PayResultCode.PAY_RESULT_CODE_FAIL) {
            AppUtils.showShortToastRes(this, R.string.pay_fail);
        } else {
            if (source == 1) {
                StoreOrderActivity.start(getActivity());
            }
            StoreOrderSuccessEvent event = new StoreOrderSuccessEvent();
            EventBus.getDefault().post(event);
            finish();
        }
    }

    @Subscribe
    public void onLogin(LoginEvent loginEvent) {
        // Loads coupons once a login completes, covering a user who tapped coupon or pay while
        // logged out.
        if (loginEvent != null) {
            loadCoupons();
        }
    }

    @Override
    public void getSysParamResult(ObjModeBean<String> objModeBean, String cacheKey) {
        // unescapeJava turns escapes in the stored text, such as a backslash followed by n, into
        // real characters. Empty or missing data leaves the notes unchanged.
        if (objModeBean != null && !TextUtils.isEmpty(objModeBean.getData())) {
            tvBuyNotes.setText(StringEscapeUtils.unescapeJava(objModeBean.getData()));
        }
    }

    @Override
    public void getCouponResult(ObjModeBean<List<CouponBean>> objModeBean) {
        // An empty or missing list keeps the coupon already shown, since selectBestCoupon is not
        // called.
        if (objModeBean != null && objModeBean.getData() != null && objModeBean.getData().size() > 0) {
            selectBestCoupon(objModeBean.getData());
        }
    }

    // Picks the largest coupon whose minimum amount the item price reaches.
    private void selectBestCoupon(List<CouponBean> coupons) {
        // The selection is reset first, so a list with no usable coupon clears an earlier choice.
        // Example: with a price of 100 and coupons (min 50, amount 10), (min 80, amount 20) and
        // (min 150, amount 30), the third is skipped and the second wins. On equal amounts the
        // strict comparison keeps the first in list order.
        selectedCoupon = null;
        if (coupons != null && coupons.size() > 0 && storeItem != null) {
            float price = AppUtils.toFloat(storeItem.getMoney());
            for (CouponBean coupon : coupons) {
                if (AppUtils.toFloat(coupon.getMinAmount()) <= price) {
                    if (selectedCoupon == null || AppUtils.toFloat(coupon.getAmount()) > AppUtils.toFloat(selectedCoupon.getAmount())) {
                        selectedCoupon = coupon;
                    }
                }
            }
        }
        if (selectedCoupon != null) {
            tvCoupon.setText("-" + getString(R.string.rmb, AppUtils.formatMoneyFloat(selectedCoupon.getAmount())));
        } else {
            tvCoupon.setText("");
            tvCoupon.setHint(R.string.no_coupon);
        }
        updateTotalAmount();
    }

    @Override
    public void checkOrderPayResult(ObjModeBean<String> resp) {
        // Closes the loading dialog opened by queryPayResult.
        DialogHelper.getInstance().dismissLoadingDialog();
        showSuccessAndFinish();
    }

    @Override
    public void checkOrderPayFail(String msg) {
        DialogHelper.getInstance().dismissLoadingDialog();
        showSuccessAndFinish();
    }

    @Override
    public void createOrderResult(ObjModeBean<PayInfoBean> resp) {
        // The loading dialog and the removed pay listener both come from submitOrder.
        DialogHelper.getInstance().dismissLoadingDialog();
        btnPay.setOnClickListener(this);
        // Balance payment needs no SDK, so the order counts as done at once, with no server check.
        if (payType == PayType.BALANCE) {
            showSuccessAndFinish();
        } else {
            if (resp != null && resp.getData() != null) {
                PayInfoBean payInfo = resp.getData();
                orderSn = payInfo.getOrderSn();
                // WeChat is used only when the reply carries its package. Otherwise the Alipay
                // path runs with the Alipay info, including for WECHAT without a package. A null
                // reply or data does nothing further.
                if (payType == PayType.WECHAT && payInfo.getWxPayPackge() != null) {
                    WechatPayer wechatPayer =  new WechatPayer(this, payInfo.getWxPayPackge().getAppid());
                    wechatPayer.pay(payInfo.getWxPayPackge());
                } else {
                    AliPayHelper aliPayHelper = new AliPayHelper(this, this);
                    aliPayHelper.payByAlipay(payInfo.getAlipayInfo());
                }
            }
        }
    }

    @Override
    public void requestFailureWithCode(int errorCode, String msg) {
        // Undoes the blocking done in submitOrder, so the user can try again after reading the
        // message.
        DialogHelper.getInstance().dismissLoadingDialog();
        btnPay.setOnClickListener(this);
        AppUtils.showShortToastText(getActivity(), msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A coupon picked in CouponActivity replaces the automatic choice; a result without one
        // clears it and shows the no-coupon hint.
        if (resultCode == RESULT_OK && requestCode == COUPON_REQUEST_CODE) {
            selectedCoupon = data.getParcelableExtra("coupon");
            if (selectedCoupon != null) {
                tvCoupon.setText("-" + getString(R.string.rmb, AppUtils.formatMoneyFloat(selectedCoupon.getAmount())));
            } else {
                tvCoupon.setText("");
                tvCoupon.setHint(R.string.no_coupon);
            }
            updateTotalAmount();
        }
    }

    private void showItemInfo() {
        if (storeItem == null) {
            return;
        }
        // tvTotalAmount shows the bare number, while the price and amount labels use the currency
        // string.
        tvItemName.setText(AppUtils.trimOrEmpty(storeItem.getItemName()));
        payAmount = AppUtils.formatMoneyFloat(storeItem.getMoney());
        tvPrice.setText(getString(R.string.rmb, payAmount));
        tvAmount.setText(getString(R.string.rmb, payAmount));
        tvTotalAmount.setText(payAmount);
    }

    private void updateTotalAmount() {
        // The total is recomputed from the item price each time, so a coupon change never stacks
        // on an earlier one. Example: a price of 100 and a coupon of 20 give 80, which is
        // formatted into payAmount for the sheet and both labels.
        float totalAmount = 0;
        if (storeItem != null) {
            totalAmount += AppUtils.toFloat(storeItem.getMoney());
        }
        if (selectedCoupon != null) {
            totalAmount = totalAmount - AppUtils.toFloat(selectedCoupon.getAmount());
        }
        payAmount = AppUtils.formatTwoDecimals(totalAmount);
        tvAmount.setText(getString(R.string.rmb, payAmount));
        tvTotalAmount.setText(payAmount);
    }
}
