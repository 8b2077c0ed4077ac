/*
 * Shows one store order's details and lets the user pay, cancel, delete, refund, rebuy, review or
 * call the merchant, depending on its status. The order from the launching intent is drawn first,
 * then replaced by a server copy that getOrderDetailResult delivers. Every status change, whether
 * from a server reply, a local success handler or a StoreOrderChangeEvent, flows through
 * refreshOrderView, which redraws the screen from the shared orderBean. Paying runs in a fixed
 * order: a popup picks payType, pay asks the server for pay info, orderPayAgainResult starts the
 * WeChat or Alipay SDK, and a success code triggers a server check through orderSn before
 * handlePaySuccess.
 */
package com.zaltaro.massage.store.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.PayInfoBean;
import com.zaltaro.massage.bean.PayResultEvent;
import com.zaltaro.massage.bean.StoreItemBean;
import com.zaltaro.massage.bean.StoreOrderBean;
import com.zaltaro.massage.bean.StoreOrderChangeEvent;
import com.zaltaro.massage.bean.StoreOrderSuccessEvent;
import com.zaltaro.massage.bean.UserInfoBean;
import com.zaltaro.massage.common.activity.BaseActivity;

import f.f.a.o.presenter.OrderActionPresenter;
import f.f.a.o.presenter.OrderDetailPresenter;
import app.merchant.view.OrderActionView;
import app.merchant.view.OrderDetailView;
import app.pay.alipay.AliPayHelper;
import app.pay.model.PayResultCode;
import app.pay.model.PayType;
import app.pay.wechat.WechatPayer;
import app.mvp.order.presenter.CheckOrderPayPresenter;
import app.mvp.order.view.OrderPayCallback;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DialogHelper;
import app.util.DisplayHelper;
import app.util.ImageLoader;
import app.util.OssUploader;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view for both the detail and order-action presenters and as the callback for Alipay
 * and the pay check, so server replies and SDK results all land in this activity's methods.
 */
public class StoreOrderDetailActivity extends BaseActivity implements OrderDetailView, OrderActionView, AliPayHelper.AliPayListener, OrderPayCallback {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.sdv_item)
    public SimpleDraweeView sdvItem;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.tv_store_name)
    public TextView tvStoreName;
    @BindView(R.id.tv_item_name)
    public TextView tvItemName;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_coupon)
    public TextView tvCoupon;
    @BindView(R.id.tv_goods_price)
    public TextView tvGoodsPrice;
    @BindView(R.id.tv_pay_mode)
    public TextView tvPayMode;
    @BindView(R.id.tv_total_amount)
    public TextView tvTotalAmount;
    @BindView(R.id.tv_order_no)
    public TextView tvOrderNo;
    @BindView(R.id.tv_order_time)
    public TextView tvOrderTime;
    @BindView(R.id.tv_mobile)
    public TextView tvMobile;
    @BindView(R.id.btn_cancel)
    public Button btnCancel;
    @BindView(R.id.btn_pay)
    public Button btnPay;
    @BindView(R.id.btn_buy_again)
    public Button btnBuyAgain;
    @BindView(R.id.btn_apply_refund)
    public Button btnApplyRefund;
    @BindView(R.id.btn_delete_order)
    public Button btnDeleteOrder;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.tv_amount)
    public TextView tvAmount;
    @BindView(R.id.iv_qr_code)
    public ImageView ivQrCode;
    @BindView(R.id.ll_qr_code)
    public LinearLayout llQrCode;
    @BindView(R.id.btn_comment)
    public Button btnComment;
    @BindView(R.id.iv_status)
    public ImageView ivStatus;
    @BindView(R.id.tv_refund_tips)
    public TextView tvRefundTips;
    @BindView(R.id.ll_contact)
    public LinearLayout llContact;

    /**
     * Each popup keeps its inflated content view and root in the fields below so the view can be
     * reused; the root is the part that slides in from the bottom.
     */
    public PopupWindow payTypePopup, callMerchantPopup;
    public View payTypeView, callMerchantView;
    public RelativeLayout payTypeRoot, callMerchantRoot;
    /**
     * Payment method chosen in the pay popup; it starts as WeChat and lasts for the life of the
     * activity, so a later popup opens with the last choice marked.
     */
    public PayType payType = PayType.WECHAT;
    /**
     * Created only when a cancel or delete is confirmed, and detached in onDestroy.
     */
    public OrderActionPresenter orderPresenter;
    /**
     * The order the whole screen is drawn from; it is replaced when fresh detail arrives and its
     * status is changed locally after cancel or payment.
     */
    public StoreOrderBean orderBean;
    /**
     * Only exists while the order is in the unpaid state; refreshOrderView cancels and clears it
     * before each redraw so a stale countdown cannot keep writing to tvStatus.
     */
    public PayCountDownTimer payCountDownTimer;
    /**
     * Screen brightness read at startup, written back in onDestroy after the unused-order state
     * raised it for QR scanning.
     */
    public float originalBrightness;
    /**
     * Order number from the latest pay info reply; checkPayResult sends it, so it is only
     * meaningful after orderPayAgainResult has run.
     */
    public String orderSn;

    /**
     * Passes the order as the "order" extra, which initData reads back with getParcelableExtra.
     */
    public static void start(Context context, StoreOrderBean storeOrderBean) {
        Intent intent = new Intent(context, StoreOrderDetailActivity.class);
        intent.putExtra("order", storeOrderBean);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_order_detail);
        // Views must be bound before initData, since refreshOrderView writes to them straight
        // away.
        ButterKnife.bind(this);
        initData();
        // The intent copy is shown at once; this request then fetches the current server copy,
        // which redraws the screen when it arrives.
        loadOrderDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The timer is cancelled so its ticks stop touching views of a destroyed activity.
        if (payCountDownTimer != null) {
            try {
                payCountDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Undoes the full brightness that the unused-order state sets.
        AppUtils.setScreenBrightness(getActivity(), originalBrightness);

        if (orderPresenter != null) {
            orderPresenter.detachView();
            orderPresenter = null;
        }
    }

    @Subscribe
    public void onStoreOrderChange(StoreOrderChangeEvent storeOrderChangeEvent) {
        if (storeOrderChangeEvent == null)
            return;

        if (!TextUtils.isEmpty(storeOrderChangeEvent.getStatus()) && orderBean != null) {
            orderBean.setStatus(storeOrderChangeEvent.getStatus());
            refreshOrderView();
            loadOrderDetail();
        }
    }

    @Subscribe
    public void onOrderSuccess(StoreOrderSuccessEvent storeOrderSuccessEvent) {
        if (storeOrderSuccessEvent == null)
            return;

        finish();
    }

    @Subscribe
    public void onWechatPayResult(PayResultEvent payResultEvent) {
        handlePayResult(payResultEvent.getStatus());
    }

    @Override
    public void onAliPayResult(PayResultCode payResultCode) {
        handlePayResult(payResultCode);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_pay, R.id.btn_buy_again, R.id.btn_apply_refund, R.id.btn_delete_order, R.id.iv_back, R.id.ll_order, R.id.btn_contact, R.id.btn_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the order row copies the order number to the clipboard; any exception while
            // doing so shows the copy-failed toast instead.
            case R.id.ll_order:
                try {
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cmb != null) {
                        ClipData clipData = ClipData.newPlainText(null, orderBean.getOrderSn());
                        cmb.setPrimaryClip(clipData);
                        AppUtils.showShortToastRes(getActivity(), R.string.copy_success);
                    }
                } catch (Exception e) {
                    AppUtils.showShortToastRes(getActivity(), R.string.copy_fail);
                }
                break;
            case R.id.btn_apply_refund:
                if (orderBean != null) {
                    ApplyRefundActivity.start(getActivity(), orderBean);
                }
                break;
            case R.id.btn_buy_again:
                // Builds a minimal item from the order's project id, name and item price so the
                // confirm screen can place the same item again at the same shop.
                if (orderBean != null) {
                    StoreItemBean storeItemBean = new StoreItemBean();
                    storeItemBean.setId(orderBean.getProjectId());
                    storeItemBean.setItemName(orderBean.getItemName());
                    storeItemBean.setMoney(orderBean.getItemMoney());
                    StoreOrderConfirmActivity.startFromOrder(getActivity(), orderBean.getShopId(), storeItemBean);
                }
                break;
            // Cancel, pay and delete pass orderBean straight on; each of those methods returns
            // early when it is null.
            case R.id.btn_cancel:
                confirmCancelOrder(orderBean);
                break;
            case R.id.btn_pay:
                showPayTypePopup(orderBean);
                break;
            case R.id.btn_delete_order:
                confirmDeleteOrder(orderBean);
                break;
            case R.id.btn_comment:
                if (orderBean != null)
                    StoreCommentActivity.start(getActivity(), orderBean);
                break;
            case R.id.btn_contact:
                showCallMerchantPopup();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the intent order and the current brightness, then draws the screen once before any
     * network reply.
     */
    private void initData() {
        tvTitle.setText(R.string.order_detail);
        orderBean = getIntent().getParcelableExtra("order");
        originalBrightness = AppUtils.getScreenBrightness(getActivity());
        refreshOrderView();
    }

    /**
     * Sends the order id to a new detail presenter; the reply comes back through
     * getOrderDetailResult or requestFailureWithCode. Nothing is requested when there is no order.
     */
    private void loadOrderDetail() {
        if (orderBean == null) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("id", orderBean.getId());

        OrderDetailPresenter orderDetailPresenter = new OrderDetailPresenter(this);
        orderDetailPresenter.requestOrderDetail(map);
    }

    /**
     * Redraws the whole screen from orderBean: it resets the action views, turns the status string
     * into a state, shows the buttons and status text for that state, then fills the fields that
     * all states share.
     */
    private void refreshOrderView() {
        if (orderBean == null) {
            return;
        }

        // Any running countdown is stopped first; only the unpaid branch below creates a new one.
        if (payCountDownTimer != null) {
            try {
                payCountDownTimer.cancel();
                payCountDownTimer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // All action buttons, the contact row and the QR code are hidden first, so each status
        // branch only has to show what it needs.
        btnCancel.setVisibility(View.GONE);
        btnPay.setVisibility(View.GONE);
        btnApplyRefund.setVisibility(View.GONE);
        btnBuyAgain.setVisibility(View.GONE);
        btnDeleteOrder.setVisibility(View.GONE);
        btnComment.setVisibility(View.GONE);
        llContact.setVisibility(View.GONE);

        llQrCode.setVisibility(View.GONE);

        int status;
        // Status strings "0" to "5" become the matching number; any other string becomes -1 and
        // falls into the default branch, which leaves all actions hidden.
        switch (orderBean.getStatus()) {
            case "0":
                status = 0;
                break;
            case "1":
                status = 1;
                break;
            case "2":
                status = 2;
                break;
            case "3":
                status = 3;
                break;
            case "4":
                status = 4;
                break;
            case "5":
                status = 5;
                break;
            default:
                status = -1;
                break;
        }

        switch (status) {
            // Unpaid: the order expires 10 minutes after creation, measured against the server's
            // clock rather than the device's. For example createTime 1,000,000 and serverTime
            // 1,300,000 give a deadline of 1,600,000 and delta 300,000 ms, shown as 05:00 and then
            // counted down each second.
            case 0:
                long createTime = AppUtils.toLong(orderBean.getCreateTime());
                createTime += 10 * 60 * 1000;
                long serverTime = AppUtils.toLong(orderBean.getServerTime());
                long delta = createTime - serverTime;
                setTime(delta, tvStatus, R.string.pending_pay);
                payCountDownTimer = new PayCountDownTimer(delta, 1000);
                payCountDownTimer.start();

                btnCancel.setVisibility(View.VISIBLE);
                btnPay.setVisibility(View.VISIBLE);
                break;
            // Paid but not used: the screen goes to full brightness and a QR code is shown for the
            // store to scan, with refund and contact available.
            case 1:
                AppUtils.setScreenBrightness(getActivity(), 255f);
                tvStatus.setText(R.string.pending_consume);
                llContact.setVisibility(View.VISIBLE);

                llQrCode.setVisibility(View.VISIBLE);
                // The QR content is the text "orderSn=" plus the order number, Base64-encoded and
                // drawn as a 150dp bitmap.
                String content = "orderSn=" + orderBean.getOrderSn();

                content = AppUtils.encodeBase64(content);

                Bitmap bitmap = AppUtils.createQrCode(content, DisplayHelper.getInstance().dpToPx(getActivity(), 150));
                ivQrCode.setImageBitmap(bitmap);

                btnApplyRefund.setVisibility(View.VISIBLE);
                break;
            // Waiting for a review: offers reviewing, buying again and deleting.
            case 2:
                ivStatus.setImageResource(R.mipmap.ico_pending_comment);
                tvStatus.setText(R.string.pending_comment);
                AppUtils.setTextViewColor(getActivity(), tvStatus, R.color.white);
                btnBuyAgain.setVisibility(View.VISIBLE);
                btnDeleteOrder.setVisibility(View.VISIBLE);

                btnComment.setVisibility(View.VISIBLE);
                break;
            // States 3, 4 and 5 share one branch: "3" shows finished, while 4 and 5 both show
            // canceled.
            case 3:
            case 4:
            case 5:
                if (orderBean.getStatus().equals("3")) {
                    ivStatus.setImageResource(R.mipmap.ico_finish);
                    tvStatus.setText(R.string.finished);
                } else {
                    ivStatus.setImageResource(R.mipmap.ico_canceled);
                    tvStatus.setText(R.string.canceled);

                    // A canceled order that has a pay time was paid, so the refund tip with the
                    // paid amount is shown.
                    if (!TextUtils.isEmpty(orderBean.getPayTime())) {
                        tvRefundTips.setVisibility(View.VISIBLE);
                        tvRefundTips.setText(getString(R.string.refund_tips, AppUtils.trimOrEmpty(orderBean.getMoney())));
                    }
                }
                AppUtils.setTextViewColor(getActivity(), tvStatus, R.color.white);
                btnBuyAgain.setVisibility(View.VISIBLE);
                btnDeleteOrder.setVisibility(View.VISIBLE);
                break;
            default:
                //do nothing
                break;
        }

        tvStoreName.setText(AppUtils.trimOrEmpty(orderBean.getShopName()));

        // The item image is requested from OSS resized to 70dp and drawn with 8dp rounded corners,
        // with a default icon as placeholder.
        int size = DisplayHelper.getInstance().dpToPx(getActivity(), 70);
        int corner = DisplayHelper.getInstance().dpToPx(getActivity(), 8);
        String imageUrl = AppUtils.appendOssJpgResize(OssUploader.create().getFileUrl(orderBean.getItemHeadUrl()), size);
        ImageLoader.loadRoundedImage(getActivity(), sdvItem, imageUrl, R.mipmap.ico_default_s, corner);

        tvItemName.setText(AppUtils.trimOrEmpty(orderBean.getItemName()));
        tvPrice.setText(getString(R.string.rmb, AppUtils.formatMoneyFloat(orderBean.getItemMoney())));
        tvAmount.setText(getString(R.string.rmb, AppUtils.formatMoneyFloat(orderBean.getMoney())));

        // A positive coupon amount is shown with a leading minus sign; zero, negative or
        // unparsable amounts are shown as zero.
        if (AppUtils.toFloat(orderBean.getCoupMoney()) > 0) {
            tvCoupon.setText("-" + getString(R.string.rmb, AppUtils.formatMoneyFloat(orderBean.getCoupMoney())));
        } else {
            tvCoupon.setText(getString(R.string.rmb, "0"));
        }

        tvGoodsPrice.setText(getString(R.string.rmb, AppUtils.formatMoneyFloat(orderBean.getItemMoney())));
        // Maps the stored pay type to a label: "AliPay" is Alipay, "Money" is balance, any other
        // non-empty value is WeChat, and an empty value leaves the label blank.
        String payMode = "";
        if (!TextUtils.isEmpty(orderBean.getPayType())) {
            if (AppUtils.trimOrEmpty(orderBean.getPayType()).equals("AliPay")) {
                payMode = "支付宝支付";
            } else if (AppUtils.trimOrEmpty(orderBean.getPayType()).equals("Money")) {
                payMode = "余额支付";
            } else {
                payMode = "微信支付";
            }
        }

        tvPayMode.setText(payMode);

        tvTotalAmount.setText(getString(R.string.rmb, AppUtils.formatMoneyFloat(orderBean.getMoney())));

        tvOrderNo.setText(AppUtils.trimOrEmpty(orderBean.getOrderSn()));
        tvOrderTime.setText(DateUtils.getInstance().formatDateTime(AppUtils.toLong(orderBean.getCreateTime())));

        // The phone shown is the signed-in user's, not the merchant's; it stays unchanged when no
        // user info is stored.
        UserInfoBean userInfo = AppUtils.getUserInfo();
        if (userInfo != null) {
            tvMobile.setText(AppUtils.trimOrEmpty(userInfo.getMobile()));
        }
    }

    /**
     * 支付倒计时
     */
    public class PayCountDownTimer extends CountDownTimer {

        /**
         * Ticks are driven by CountDownTimer on the calling thread's looper, so onTick can write
         * to tvStatus directly.
         */
        public PayCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            //do nothing
        }

        @Override
        public void onTick(long l) {
            setTime(l, tvStatus, R.string.pending_pay);
        }
    }

    /**
     * 将剩余毫秒数格式化为 hh:mm:ss（不足一小时为 mm:ss），按 resId 的格式显示到 tvTime
     *
     * @param time 剩余毫秒数
     */
    public void setTime(long time, TextView tvTime, int resId) {
        // Milliseconds are truncated to whole seconds; zero or less shows "00:00". Otherwise each
        // part under 10 gets a leading zero, and hours are shown only when at least one remains.
        // For example 3,725,000 ms is 3,725 s, giving hour 1, minute 2, second 5 and "01:02:05";
        // 59,000 ms gives "00:59".
        long timeSecond = time / 1000;
        String sTime;

        if (timeSecond <= 0) {
            sTime = "00:00";
        } else {
            long second = timeSecond % 60;
            long minute = timeSecond / 60 % 60;
            long hour = timeSecond / 60 / 60;

            // Hours above 9 are written without padding, so 36,000 s gives "10:00:00".
            if (hour > 9) {
                if (minute > 9) {
                    if (second > 9) {
                        sTime = hour + ":" + minute + ":" + second;
                    } else {
                        sTime = hour + ":" + minute + ":0" + second;
                    }
                } else {
                    if (second > 9) {
                        sTime = hour + ":0" + minute + ":" + second;
                    } else {
                        sTime = hour + ":0" + minute + ":0" + second;
                    }
                }
            } else if (hour > 0) {
                if (minute > 9) {
                    if (second > 9) {
                        sTime = "0" + hour + ":" + minute + ":" + second;
                    } else {
                        sTime = "0" + hour + ":" + minute + ":0" + second;
                    }
                } else {
                    if (second > 9) {
                        sTime = "0" + hour + ":0" + minute + ":" + second;
                    } else {
                        sTime = "0" + hour + ":0" + minute + ":0" + second;
                    }
                }
            } else {
                if (minute > 9) {
                    if (second > 9) {
                        sTime = minute + ":" + second;
                    } else {
                        sTime = minute + ":0" + second;
                    }
                } else {
                    if (second > 9) {
                        sTime = "0" + minute + ":" + second;
                    } else {
                        sTime = "0" + minute + ":0" + second;
                    }
                }
            }
        }

        tvTime.setText(getString(resId, sTime));
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastText(getActivity(), msg);
    }

    /**
     * The popup content is inflated and its choice listeners wired once; later calls only refresh
     * the amount, the pay button and the animations.
     */
    private void showPayTypePopup(final StoreOrderBean orderBean) {
        if (orderBean == null)
            return;

        // A second tap while the popup is open is ignored.
        if (payTypePopup != null && payTypePopup.isShowing()) {
            return;
        }

        if (payTypeView == null) {
            payTypeView = View.inflate(getActivity(), R.layout.pop_select_pay_type, null);
            payTypeRoot = (RelativeLayout) payTypeView.findViewById(R.id.rl_type);

            final ImageView ivBalanceSelected = (ImageView) payTypeView.findViewById(R.id.iv_balance_selected);
            final ImageView ivWechatSelected = (ImageView) payTypeView.findViewById(R.id.iv_wechat_selected);
            final ImageView ivAlipaySelected = (ImageView) payTypeView.findViewById(R.id.iv_alipay_selected);

            // The initial check marks follow the current payType; anything other than Alipay or
            // WeChat marks balance.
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

            // Tapping the dimmed area around the sheet closes the popup.
            payTypeView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    payTypePopup.dismiss();
                }
            });

            payTypeView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    payTypePopup.dismiss();
                }
            });

            // Each option sets payType and moves the check mark to itself; the request is only
            // sent when the pay button is pressed.
            payTypeView.findViewById(R.id.ll_balance).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    payType = PayType.BALANCE;
                    ivBalanceSelected.setImageResource(R.mipmap.ico_choose);
                    ivWechatSelected.setImageResource(R.mipmap.ico_nochoose);
                    ivAlipaySelected.setImageResource(R.mipmap.ico_nochoose);
                }
            });

            payTypeView.findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    payType = PayType.WECHAT;
                    ivBalanceSelected.setImageResource(R.mipmap.ico_nochoose);
                    ivWechatSelected.setImageResource(R.mipmap.ico_choose);
                    ivAlipaySelected.setImageResource(R.mipmap.ico_nochoose);
                }
            });

            payTypeView.findViewById(R.id.ll_alipay).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    payType = PayType.ALIPAY;
                    ivBalanceSelected.setImageResource(R.mipmap.ico_nochoose);
                    ivWechatSelected.setImageResource(R.mipmap.ico_nochoose);
                    ivAlipaySelected.setImageResource(R.mipmap.ico_choose);
                }
            });
        }

        // The amount and the pay button listener are set on every showing, because the listener
        // captures the order passed to this call.
        TextView textView = (TextView) payTypeView.findViewById(R.id.tv_amount);
        textView.setText(AppUtils.formatMoneyFloat(orderBean.getMoney()));

        View btnPay = payTypeView.findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                payTypePopup.dismiss();
                pay(orderBean);
            }
        });

        // The whole view fades in while the sheet itself slides up from the bottom.
        Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in);
        payTypeView.startAnimation(animation);

        Animation bottomInAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_bottom_in);
        payTypeRoot.startAnimation(bottomInAnimation);

        // The popup window itself is also created once and reused.
        if (payTypePopup == null) {
            payTypePopup = new PopupWindow(getActivity());
            payTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            payTypePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable dw = new ColorDrawable(0x66000000);
            payTypePopup.setBackgroundDrawable(dw);
            // The popup does not take focus, so back presses reach onBackPressed, which closes it
            // first.
            payTypePopup.setFocusable(false);
            payTypePopup.setOutsideTouchable(true);
        }

        payTypePopup.setContentView(payTypeView);

        // 显示PopupWindow
        payTypePopup.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
        // Applies the size and flags set above to the window now on screen.
        payTypePopup.update();
    }

    /**
     * Shows a loading dialog and asks the server to pay this order again with the chosen method;
     * the reply arrives in orderPayAgainResult.
     */
    private void pay(StoreOrderBean orderBean) {
        if (orderBean == null)
            return;

        DialogHelper.getInstance().showLoadingDialog(getActivity());

        Map<String, String> addMap = new HashMap<>();
        addMap.put("id", orderBean.getId());

        // Alipay sends "AliPay", balance sends "Money", and the default, which covers WeChat,
        // sends "WeChatPay".
        switch (payType) {
            case ALIPAY:
                addMap.put("payType", "AliPay");
                break;
            default:
                addMap.put("payType", "WeChatPay");
                break;
            case BALANCE:
                addMap.put("payType", "Money");
                break;
        }

        OrderActionPresenter orderPresenter = new OrderActionPresenter(this);
        orderPresenter.requestPayAgain(addMap);
    }

    @Override
    public void orderPayAgainResult(ObjModeBean<PayInfoBean> objModeBean) {
        DialogHelper.getInstance().dismissLoadingDialog();

        if (payType == PayType.BALANCE) {
            handlePaySuccess();
        } else if (objModeBean != null && objModeBean.getData() != null) {
            PayInfoBean payInfoBean = objModeBean.getData();

            orderSn = payInfoBean.getOrderSn();

            if (payType == PayType.WECHAT && payInfoBean.getWxPayPackge() != null) {
                WechatPayer wechatPayer = new WechatPayer(getActivity(), payInfoBean.getWxPayPackge().getAppid());
                wechatPayer.pay(payInfoBean.getWxPayPackge());
            } else {
                AliPayHelper aliPayHelper = new AliPayHelper(getActivity(), this);
                aliPayHelper.payByAlipay(payInfoBean.getAlipayInfo());
            }
        }
    }

    @Override
    public void checkOrderPayResult(ObjModeBean<String> objModeBean) {
        DialogHelper.getInstance().dismissLoadingDialog();
        //检查成功后
        handlePaySuccess();
    }

    @Override
    public void checkOrderPayFail(String msg) {
        DialogHelper.getInstance().dismissLoadingDialog();
        //给用户展示的是成功
        handlePaySuccess();
    }

    @Override
    public void cancelOrderResult(ObjModeBean<String> objModeBean) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastRes(getActivity(), R.string.cancel_order_success);

        StoreOrderChangeEvent storeOrderChangeEvent = new StoreOrderChangeEvent();
        EventBus.getDefault().post(storeOrderChangeEvent);

        if (orderBean != null) {
            orderBean.setStatus("4");
            refreshOrderView();
        }
    }

    @Override
    public void deleteOrderResult(ObjModeBean<String> objModeBean) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastRes(getActivity(), R.string.delete_order_success);

        StoreOrderChangeEvent storeOrderChangeEvent = new StoreOrderChangeEvent();
        EventBus.getDefault().post(storeOrderChangeEvent);
        onBackPressed();
    }

    @Override
    public void getOrderDetailResult(ObjModeBean<StoreOrderBean> objModeBean) {
        if (objModeBean == null || objModeBean.getData() == null) {
            return;
        }

        orderBean = objModeBean.getData();
        refreshOrderView();
    }

    /**
     * Asks for confirmation first; only the confirm button sends the delete request, reusing one
     * presenter for cancel and delete.
     */
    private void confirmDeleteOrder(final StoreOrderBean storeOrderBean) {
        if (storeOrderBean == null)
            return;

        DialogHelper.getInstance().showConfirmDialog(getActivity(), getString(R.string.warning_tip),
                "确定删除订单吗？",
                getString(R.string.cancel), getString(R.string.ok), null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> addMap = new HashMap<>();
                        addMap.put("id", storeOrderBean.getId());

                        DialogHelper.getInstance().showLoadingDialog(getActivity());

                        if (orderPresenter == null) {
                            orderPresenter = new OrderActionPresenter(StoreOrderDetailActivity.this);
                        }

                        orderPresenter.requestDeleteOrder(addMap);
                    }
                });
    }

    /**
     * 确认取消订单
     */
    private void confirmCancelOrder(final StoreOrderBean storeOrderBean) {
        if (storeOrderBean == null)
            return;

        DialogHelper.getInstance().showConfirmDialog(getActivity(), getString(R.string.warning_tip),
                "确定取消订单吗？",
                getString(R.string.cancel), getString(R.string.ok), null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> addMap = new HashMap<>();
                        addMap.put("id", storeOrderBean.getId());

                        DialogHelper.getInstance().showLoadingDialog(getActivity());

                        if (orderPresenter == null) {
                            orderPresenter = new OrderActionPresenter(StoreOrderDetailActivity.this);
                        }

                        orderPresenter.requestCancelOrder(addMap);
                    }
                });
    }

    /**
     * Notifies other screens, moves the order to the paid-unused state so the QR code appears at
     * once, then reloads the server copy to get the real data.
     */
    private void handlePaySuccess() {
        AppUtils.showShortToastRes(getActivity(), R.string.pay_success);

        StoreOrderChangeEvent storeOrderChangeEvent = new StoreOrderChangeEvent();
        EventBus.getDefault().post(storeOrderChangeEvent);

        if (orderBean != null) {
            orderBean.setStatus("1");
            refreshOrderView();
        }

        loadOrderDetail();
    }

    /**
     * Only success and failure codes are acted on; any other result code is ignored.
     */
    private void handlePayResult(PayResultCode payResultCode) {
        if (payResultCode == PayResultCode.PAY_RESULT_CODE_SUCCESS) {
            checkPayResult();
        } else if (payResultCode == PayResultCode.PAY_RESULT_CODE_FAIL) {
            AppUtils.showShortToastRes(getActivity(), R.string.pay_fail);
        }
    }

    /**
     * Asks the server to confirm the payment using the orderSn from the pay info reply; the answer
     * comes back through checkOrderPayResult or checkOrderPayFail.
     */
    private void checkPayResult() {
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        DialogHelper.getInstance().setLoadingText(getString(R.string.operate_pay_result));
        CheckOrderPayPresenter checkOrderPayPresenter = new CheckOrderPayPresenter(this);
        Map<String, String> addMap = new HashMap<>();
        addMap.put("orderSn", orderSn);
        checkOrderPayPresenter.checkOrderPay(addMap);
    }

    /**
     * A new window is created on every call, but the content view is inflated only once, so the
     * phone numbers and their visibility come from the order shown at the first call. orderBean
     * must not be null at that first call.
     */
    private void showCallMerchantPopup() {
        if (callMerchantPopup != null && callMerchantPopup.isShowing()) {
            callMerchantPopup.dismiss();
        }

        // The older window is closed before its field is replaced, so the new one holds the field.
        callMerchantPopup = new PopupWindow(getActivity());

        if (callMerchantView == null) {
            callMerchantView = View.inflate(getActivity(), R.layout.pop_call_merchant, null);
            callMerchantView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    callMerchantPopup.dismiss();
                }
            });

            callMerchantRoot = (RelativeLayout) callMerchantView.findViewById(R.id.rl_root);

            callMerchantView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    callMerchantPopup.dismiss();
                }
            });

            View vwLine = callMerchantView.findViewById(R.id.vw_line);

            TextView tvTel = (TextView) callMerchantView.findViewById(R.id.tv_tel);
            tvTel.setText(orderBean.getTel());
            tvTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callMerchantPopup.dismiss();
                    AppUtils.dialPhone(getActivity(), orderBean.getTel());
                }
            });

            TextView tvMobile = (TextView) callMerchantView.findViewById(R.id.tv_mobile);
            tvMobile.setText(orderBean.getMobile());
            tvMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callMerchantPopup.dismiss();
                    AppUtils.dialPhone(getActivity(), orderBean.getMobile());
                }
            });

            // When the landline is empty it and the divider are hidden; otherwise, when the mobile
            // is empty, it and the divider are hidden. When both are present both stay visible.
            if (TextUtils.isEmpty(orderBean.getTel())) {
                tvTel.setVisibility(View.GONE);
                vwLine.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(orderBean.getMobile())) {
                tvMobile.setVisibility(View.GONE);
                vwLine.setVisibility(View.GONE);
            }
        }

        Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in);
        callMerchantView.startAnimation(animation);

        Animation bottomInAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_bottom_in);
        callMerchantRoot.startAnimation(bottomInAnimation);

        // Unlike the pay popup, the window settings are applied on every call because the window
        // is new each time.
        callMerchantPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        callMerchantPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(0x66000000);
        callMerchantPopup.setBackgroundDrawable(dw);
        callMerchantPopup.setFocusable(false);
        callMerchantPopup.setOutsideTouchable(true);
        callMerchantPopup.setContentView(callMerchantView);

        // 显示PopupWindow
        callMerchantPopup.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
        callMerchantPopup.update();
    }

    @Override
    public void onBackPressed() {
        try {
            if (payTypePopup != null && payTypePopup.isShowing()) {
                payTypePopup.dismiss();
                return;
            }

            if (callMerchantPopup != null && callMerchantPopup.isShowing()) {
                callMerchantPopup.dismiss();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onBackPressed();
    }
}
