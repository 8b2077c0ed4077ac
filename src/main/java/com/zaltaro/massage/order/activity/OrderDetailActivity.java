/*
 * Shows one order's detail screen. It first draws the OrderBean passed in the launching intent,
 * then fetches a fresh copy from the server and draws again. refreshOrderView hides every optional
 * view, then maps the order's status and step strings to a progress stage that shows the matching
 * buttons, map or countdown. One shared OrderCountDown counts either the wait before the order is
 * taken up or the service time left, as chosen by countDownMode. The add-time flow runs through
 * popups: fetch the massagist's items, pick an item and a pay type, call plusClock, then pay by
 * balance, WeChat or Alipay and confirm the payment with checkOrderPay. Presenter callbacks close
 * the loading dialog, and results post EventBus events so that list screens can refresh.
 */
package com.zaltaro.massage.order.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.DeleteOrderEvent;
import com.zaltaro.massage.bean.ItemBean;
import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.OrderBean;
import com.zaltaro.massage.bean.OrderStatusChangeEvent;
import com.zaltaro.massage.bean.OrderSuccessEvent;
import com.zaltaro.massage.bean.PayInfoBean;
import com.zaltaro.massage.bean.PayResultEvent;
import com.zaltaro.massage.bean.UserInfoBean;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.massagist.activity.CertificateActivity;
import com.zaltaro.massage.massagist.activity.MassagistDetailActivity;
import com.zaltaro.massage.mine.activity.ExplainActivity;
import com.zaltaro.massage.order.adapter.SelectPlusItemAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import app.mvp.massagist.presenter.MassagistDetailPresenter;
import app.mvp.massagist.view.MassagistDetailView;
import app.mvp.order.presenter.CheckOrderPayPresenter;
import app.mvp.order.presenter.OrderActionPresenter;
import app.mvp.order.presenter.OrderDetailPresenter;
import app.mvp.order.presenter.VirtualNumPresenter;
import app.mvp.order.view.OrderActionCallback;
import app.mvp.order.view.OrderDetailCallback;
import app.mvp.order.view.OrderPayCallback;
import app.mvp.order.view.VirtualNumCallback;
import app.pay.alipay.AliPayHelper;
import app.pay.model.PayResultCode;
import app.pay.model.PayType;
import app.pay.wechat.WechatPayer;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DialogHelper;
import app.util.DisplayHelper;
import app.util.ImageLoader;
import app.util.OssUploader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderDetailActivity extends BaseActivity implements OrderActionCallback, MassagistDetailView, AliPayHelper.AliPayListener, OrderPayCallback, OrderDetailCallback, VirtualNumCallback {
    @BindView(R.id.ll_cancel_order)
    public LinearLayout llCancelOrder;
    @BindView(R.id.tv_cancel_tips)
    public TextView tvCancelTips;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_status_des)
    public TextView tvStatusDes;
    @BindView(R.id.rl_map)
    public RelativeLayout rlMap;
    @BindView(R.id.ll_departure)
    public LinearLayout llDeparture;
    @BindView(R.id.tv_departure_time)
    public TextView tvDepartureTime;
    @BindView(R.id.tv_arrival_time)
    public TextView tvArrivalTime;
    @BindView(R.id.ll_start_time)
    public LinearLayout llStartTime;
    @BindView(R.id.tv_start_time)
    public TextView tvStartTime;
    @BindView(R.id.tv_total_time)
    public TextView tvTotalTime;
    @BindView(R.id.tv_mobile)
    public TextView tvMobile;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_item_name)
    public TextView tvItemName;
    @BindView(R.id.tv_pay_mode)
    public TextView tvPayMode;
    @BindView(R.id.tv_coupon)
    public TextView tvCoupon;
    @BindView(R.id.tv_traffic_fee)
    public TextView tvTrafficFee;
    @BindView(R.id.tv_service_start_time)
    public TextView tvServiceStartTime;
    @BindView(R.id.tv_service_length)
    public TextView tvServiceLength;
    @BindView(R.id.tv_item_amount)
    public TextView tvItemAmount;
    @BindView(R.id.tv_total)
    public TextView tvTotal;
    @BindView(R.id.tv_order_no)
    public TextView tvOrderNo;
    @BindView(R.id.tv_order_time)
    public TextView tvOrderTime;
    @BindView(R.id.tv_pay_time)
    public TextView tvPayTime;
    @BindView(R.id.btn_finish_order)
    public Button btnFinishOrder;
    @BindView(R.id.btn_plus_clock)
    public Button btnPlusClock;
    @BindView(R.id.btn_contact_massagist)
    public Button btnContactMassagist;
    @BindView(R.id.btn_cancel)
    public Button btnCancel;
    @BindView(R.id.iv_progress)
    public ImageView ivProgress;
    @BindView(R.id.tv_service_massagist)
    public TextView tvServiceMassagist;
    @BindView(R.id.btn_comment)
    public Button btnComment;
    @BindView(R.id.btn_buy_again)
    public Button btnBuyAgain;
    @BindView(R.id.ll_progress)
    public LinearLayout llProgress;
    @BindView(R.id.tv_remark)
    public TextView tvRemark;
    @BindView(R.id.tv_balance_time)
    public TextView tvBalanceTime;
    @BindView(R.id.tv_time_title)
    public TextView tvTimeTitle;
    @BindView(R.id.btn_delete)
    public Button btnDelete;

    /**
     * The current order, replaced whole by getOrderDetailResult and changed in place by
     * finishOrderResult and onOrderChange. It is null when the intent had no "order" extra, and
     * then the null-guarded actions and refreshOrderView return without doing anything.
     */
    public OrderBean order;
    /**
     * Created lazily by the first finish, plus-clock, remind or delete action, then shared by all
     * of them. onDestroy detaches and clears it, so callbacks stop reaching a dead activity.
     */
    public OrderActionPresenter orderPresenter;
    /**
     * Created lazily in contactMassagist for the virtual-number request. The plus-clock payment
     * itself goes through orderPresenter.
     */
    public VirtualNumPresenter plusClockPresenter;

    /**
     * Holds at most one timer at a time: refreshOrderView cancels the old one before a stage may
     * start a new one, and onDestroy cancels whatever is left.
     */
    public OrderCountDown countDownTimer;
    /**
     * Set just before each timer starts, by showWaitingProgress (0) and showServiceProgress (1).
     * OrderCountDown.onTick reads it to pick which TextView to update and which side effect to
     * run.
     */
    public int countDownMode = 0; // 0 计算等待时间 1 计算剩余时间

    /**
     * Looked up once in initData. Only the departure stage uses it, so the layout must contain
     * fr_map whenever an order can reach that stage.
     */
    public SupportMapFragment mapFragment;
    /**
     * The most recently added marker. The map.clear() call on each departure render removes
     * earlier markers and circles.
     */
    public Marker massagistMarker;

    /**
     * The item popup and its view are built on the first showMassagistPop call and reused
     * afterwards. The item list and massagist details bound at that time therefore stay in place
     * for later openings.
     */
    public PopupWindow itemPopup;
    public View itemPopupView;
    public RelativeLayout itemPopupRoot;
    /**
     * Cached after the first successful fetch, so later add-time taps open the popup without
     * another network call.
     */
    public MassagistBean massagist;

    /**
     * The pay-type popup, its view and root are also built once and reused. Only the amount and
     * the pay button handler are rebound on each opening.
     */
    public PopupWindow payTypePopup;
    public View payTypePopupView;
    public RelativeLayout payTypePopupRoot;
    /**
     * The selection carries over between popup openings and defaults to WeChat. It decides both
     * the payType string sent by payPlusClock and which branch plusClockResult takes.
     */
    public PayType payType = PayType.WECHAT;
    /**
     * Comes from the plus-clock response. checkPayResult needs it and does nothing while it is
     * empty.
     */
    public String orderSn;

    /**
     * The order must be read from the intent before refreshOrderView. The map fragment is looked
     * up before it too, because a departure-stage render calls mapFragment.getMap(). Drawing the
     * intent copy first fills the screen while fetchOrderDetail's request is pending.
     */
    private void initData() {
        tvTitle.setText(R.string.order_detail);
        order = getIntent().getParcelableExtra("order");
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fr_map);
        refreshOrderView();
        fetchOrderDetail();
    }

    /**
     * Can be called repeatedly: each call first hides the stage-dependent views and buttons, so
     * the stage branches below only need to switch views on. Called on start, after each detail
     * fetch, after finishing an order and on comment-status changes.
     */
    private void refreshOrderView() {
        if (order == null) {
            return;
        }
        tvStatusDes.setVisibility(View.VISIBLE);
        tvArrivalTime.setVisibility(View.GONE);
        tvStatusDes.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_wait, 0, 0, 0);

        rlMap.setVisibility(View.GONE);
        llProgress.setVisibility(View.VISIBLE);
        llDeparture.setVisibility(View.GONE);
        llStartTime.setVisibility(View.GONE);
        llCancelOrder.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        btnContactMassagist.setVisibility(View.GONE);
        btnFinishOrder.setVisibility(View.GONE);
        btnPlusClock.setVisibility(View.GONE);
        btnComment.setVisibility(View.GONE);
        btnBuyAgain.setVisibility(View.GONE);
        btnDelete.setVisibility(View.GONE);

        // Stops the previous timer so that a new stage's timer and a stale one do not both write
        // to the same TextView. Any exception from cancel is printed and ignored, so rendering
        // goes on.
        if (countDownTimer != null) {
            try {
                countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Uses the nickname when it is not empty, otherwise the real name. The in-service stage
        // below replaces this with the combined nickname and name.
        tvServiceMassagist.setText(AppUtils.trimOrEmpty(!TextUtils.isEmpty(order.getNickname()) ? order.getNickname() : order.getName()));

        // Turns the status string into an int. Any value other than "0" to "4" leaves -1, which
        // matches no stage, so only the reset views and the common fields further down are shown.
        // getStatus() must not be null, since a switch on a null String throws
        // NullPointerException.
        int status = -1;
        switch (order.getStatus()) {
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
        }

        // Stages: 0 is unpaid and can only be cancelled, 1 is waiting and counts down, 2 is in
        // progress and splits by step, 3 is completed, 4 is cancelled and shows the refund
        // breakdown.
        switch (status) {
            case 0:
                tvStatusDes.setText(R.string.order_no_pay);
                ivProgress.setVisibility(View.GONE);
                btnCancel.setVisibility(View.VISIBLE);
                break;
            case 1:
                showWaitingProgress();
                break;
            case 2:
                // Step is parsed the same way as status. Unknown values stay at -1 and show no
                // step-specific views. A null getStep() would throw in the switch.
                int step = -1;
                switch (order.getStep()) {
                    case "0":
                        step = 0;
                        break;
                    case "1":
                        step = 1;
                        break;
                    case "2":
                        step = 2;
                        break;
                    case "3":
                        step = 3;
                        break;
                    case "4":
                        step = 4;
                        break;
                    case "5":
                        step = 5;
                        break;
                }
                switch (step) {
                    case 0:
                        showWaitingProgress();
                        break;
                    // Step 1: the massagist is preparing, so the departure line shows the
                    // preparing text instead of a time. Cancel and contact stay available.
                    case 1: {
                        tvStatusDes.setText(R.string.order_progress2);
                        ivProgress.setImageResource(R.mipmap.pic_progress2);
                        llDeparture.setVisibility(View.VISIBLE);
                        tvDepartureTime.setText(getString(R.string.departure_time, getString(R.string.massagist_prepare)));
                        btnCancel.setVisibility(View.VISIBLE);
                        btnContactMassagist.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 2:
                        showDepartureProgress();
                        break;
                    // Step 3: shows both the departure time (kdOut) and the arrival time
                    // (kdArrival). The arrival line was hidden by the reset above.
                    case 3:
                        tvStatusDes.setText(R.string.order_progress4);
                        ivProgress.setImageResource(R.mipmap.pic_progress4);
                        llDeparture.setVisibility(View.VISIBLE);
                        tvDepartureTime.setText(getString(R.string.departure_time, AppUtils.trimOrEmpty(order.getKdOut())));
                        tvArrivalTime.setVisibility(View.VISIBLE);
                        tvArrivalTime.setText(getString(R.string.arrival_time, AppUtils.trimOrEmpty(order.getKdArrival())));
                        btnCancel.setVisibility(View.VISIBLE);
                        btnContactMassagist.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        // Only while in service does the label show nickname and real name
                        // together. Without a nickname it keeps the single name set earlier.
                        if (!TextUtils.isEmpty(order.getNickname())) {
                            tvServiceMassagist.setText(getString(R.string.nickname_name, AppUtils.trimOrEmpty(order.getNickname()), AppUtils.trimOrEmpty(order.getName())));
                        }
                        showServiceProgress();
                        break;
                    case 5:
                        showCompletedProgress();
                        break;
                }
                break;
            case 3:
                showCompletedProgress();
                break;
            // Cancelled: the progress strip is hidden and the refund breakdown shown. Buy-again
            // and delete are the only buttons.
            case 4:
                tvStatusDes.setVisibility(View.GONE);
                btnBuyAgain.setVisibility(View.VISIBLE);
                btnDelete.setVisibility(View.VISIBLE);
                llCancelOrder.setVisibility(View.VISIBLE);
                llProgress.setVisibility(View.GONE);
                // The four amounts fill order_canceled_tips in the order default, loss, travel and
                // back money. Refund status "1" or "2" takes the back-travel and back amounts; any
                // other value, empty included, takes the refund-travel and y-back amounts.
                if (AppUtils.trimOrEmpty(order.getRefundStatus()).equals("1") || AppUtils.trimOrEmpty(order.getRefundStatus()).equals("2")) {
                    tvCancelTips.setText(getString(R.string.order_canceled_tips, AppUtils.formatMoneyFloat(order.getDefaultMoney()), AppUtils.formatMoneyFloat(order.getLossMoney()), AppUtils.formatMoneyFloat(order.getBackTravelMoney()), AppUtils.formatMoneyFloat(order.getBackMoney())));
                } else {
                    tvCancelTips.setText(getString(R.string.order_canceled_tips, AppUtils.formatMoneyFloat(order.getDefaultMoney()), AppUtils.formatMoneyFloat(order.getLossMoney()), AppUtils.formatMoneyFloat(order.getRefundTravelMoney()), AppUtils.formatMoneyFloat(order.getyBackMoney())));
                }
                tvTimeTitle.setText(R.string.book_time);
                break;
        }

        // Removes every "-" from the address and appends the house number with no separator. For
        // example "A-B" with "12" becomes "AB12".
        tvAddress.setText(AppUtils.trimOrEmpty(order.getOrderAddr()).replace("-", "") + AppUtils.trimOrEmpty(order.getAddrHouseNum()));
        tvMobile.setText(AppUtils.trimOrEmpty(order.getAddrName()) + " " + AppUtils.maskPhone(order.getAddrMobile()));
        // Only the first item's name is shown. With an empty or null item list, the label keeps
        // its earlier text.
        if (order.getItems() != null && order.getItems().size() > 0) {
            tvItemName.setText(AppUtils.trimOrEmpty(order.getItems().get(0).getItemName()));
        }
        tvServiceLength.setText(getString(R.string.minutes, order.getDuration()));
        // Prefers the actual start time kdStart. When it is empty, the booked day and time are
        // joined with a space.
        if (!TextUtils.isEmpty(order.getKdStart())) {
            tvServiceStartTime.setText(AppUtils.trimOrEmpty(order.getKdStart()));
        } else {
            tvServiceStartTime.setText(AppUtils.trimOrEmpty(order.getKdDay()) + " " + AppUtils.trimOrEmpty(order.getKdTime()));
        }
        tvItemAmount.setText(getString(R.string.rmb, AppUtils.formatMoneyFloat(order.getItemMoney())));
        tvTrafficFee.setText(getString(R.string.rmb, AppUtils.formatMoneyFloat(order.getTravelMoney())));
        // A coupon above zero is shown with a leading minus sign, for example "5" gives "-" plus
        // the rmb text of 5. Zero, negative or unparsable values show the rmb text of "0".
        if (AppUtils.toFloat(order.getCoupMoney()) > 0) {
            tvCoupon.setText("-" + getString(R.string.rmb, AppUtils.formatMoneyFloat(order.getCoupMoney())));
        } else {
            tvCoupon.setText(getString(R.string.rmb, "0"));
        }
        // The special-ids string can contain the literal text "null", so it is stripped before the
        // emptiness test. When text is present, the special ids and the remark are joined with no
        // separator, and every "null" substring is removed from the result, including any inside
        // the remark.
        if (TextUtils.isEmpty(order.getRemark()) && TextUtils.isEmpty(AppUtils.trimOrEmpty(order.getSpecialIdsStr()).replace("null", ""))) {
            tvRemark.setText("");
        } else {
            StringBuffer sbf = new StringBuffer();
            if (!TextUtils.isEmpty(order.getSpecialIdsStr())) {
                sbf.append(order.getSpecialIdsStr());
            }
            if (!TextUtils.isEmpty(order.getRemark())) {
                sbf.append(order.getRemark());
            }
            tvRemark.setText(sbf.toString().replace("null", ""));
        }
        // "AliPay" and "Money" map to their own fixed labels. Any other value, empty included,
        // shows the WeChat label.
        String payMode = AppUtils.trimOrEmpty(order.getPayType()).equals("AliPay") ? "支付宝支付" : (AppUtils.trimOrEmpty(order.getPayType()).equals("Money") ? "余额支付" : "微信支付");
        tvPayMode.setText(payMode);
        tvTotal.setText(getString(R.string.rmb, AppUtils.formatMoneyFloat(order.getMoney())));
        tvOrderNo.setText(AppUtils.trimOrEmpty(order.getOrderSn()));
        tvOrderTime.setText(AppUtils.trimOrEmpty(order.getCreateTime()));
        tvPayTime.setText(AppUtils.trimOrEmpty(order.getPayTime()));
    }

    /**
     * The countdown runs to 15 minutes after creation and is measured against the server time sent
     * with the order, not the device clock. Example: created at 10:00:00 with server time 10:05:00
     * gives 900000 − 300000 = 600000 ms, shown as "10:00".
     */
    private void showWaitingProgress() {
        ivProgress.setImageResource(R.mipmap.pic_progress1);
        btnCancel.setVisibility(View.VISIBLE);
        countDownMode = 0;
        long duration = 15 * 60 * 1000 + DateUtils.getInstance().parseMillis(order.getCreateTime()) - AppUtils.toLong(order.getServerTime());
        setTime(duration, tvStatusDes, R.string.order_progress1);
        // When the wait is already over, the duration is zero or negative. setTime then shows
        // "00:00", and CountDownTimer.start calls onFinish at once, which re-fetches the order
        // after 5 s.
        countDownTimer = new OrderCountDown(duration, 1000);
        countDownTimer.start();
    }

    private void showDepartureProgress() {
        rlMap.setVisibility(View.VISIBLE);
        TencentMap map = mapFragment.getMap();
        map.clear();
        LatLng center = new LatLng(AppUtils.toDouble(order.getNowLat()), AppUtils.toDouble(order.getNowLon()));
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(center, 17, 0, 0)));
        String title = AppUtils.trimOrEmpty(!TextUtils.isEmpty(order.getNickname()) ? order.getNickname() : order.getName());
        // When the distance text equals the literal compared here, the marker snippet is left
        // empty instead.
        String des = AppUtils.trimOrEmpty(order.getDistanceForm()).equals("未知") ? "" : AppUtils.trimOrEmpty(order.getDistanceForm());
        MarkerOptions options = new MarkerOptions(center).anchor(0.5f, 0.5f).draggable(false).infoWindowEnable(true).infoWindowAnchor(0.5f, 0.5f).snippet(des).title(title).visible(true).zIndex(0.0f);
        options.fastLoad(true);
        CircleOptions circleOptions = new CircleOptions().center(new LatLng(22.618359, 114.041197));
        Circle obj = map.addCircle(circleOptions);
        // The circle is added to the map with the fixed center given above and carried as the
        // marker's tag.
        options.tag(obj);
        massagistMarker = map.addMarker(options);
        // Opens the info window right away, so the title and distance show without a tap.
        massagistMarker.showInfoWindow();

        tvStatusDes.setText(R.string.order_progress3);
        ivProgress.setImageResource(R.mipmap.pic_progress3);
        llDeparture.setVisibility(View.VISIBLE);
        tvDepartureTime.setText(getString(R.string.departure_time, AppUtils.trimOrEmpty(order.getKdOut())));
        btnCancel.setVisibility(View.VISIBLE);
        btnContactMassagist.setVisibility(View.VISIBLE);
    }

    /**
     * In-service stage: shows the start time and total length, starts the remaining-time
     * countdown, and offers finish and add-time.
     */
    private void showServiceProgress() {
        tvStatusDes.setText(R.string.order_progress5);
        tvStatusDes.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_inservice, 0, 0, 0);
        ivProgress.setImageResource(R.mipmap.pic_progress5);
        llStartTime.setVisibility(View.VISIBLE);
        tvStartTime.setText(getString(R.string.start_time, AppUtils.trimOrEmpty(order.getKdStart())));
        tvTotalTime.setText(getString(R.string.total_time, AppUtils.trimOrEmpty(order.getDuration())));
        countDownMode = 1;
        // Remaining time is the duration in minutes added to kdStart, minus the server time.
        // Example: 60 minutes started at 14:00:00 with server time 14:20:00 gives 3600000 −
        // 1200000 = 2400000 ms, shown as "40:00".
        long duration = AppUtils.toInt(order.getDuration()) * 60 * 1000 + DateUtils.getInstance().parseMillis(order.getKdStart()) - AppUtils.toLong(order.getServerTime());
        setTime(duration, tvBalanceTime, R.string.balance_time);
        countDownTimer = new OrderCountDown(duration, 1000);
        countDownTimer.start();
        btnFinishOrder.setVisibility(View.VISIBLE);
        btnPlusClock.setVisibility(View.VISIBLE);
    }

    /**
     * Completed stage, used for status 3 and for step 5. Comment is offered unless the comment
     * status is "1"; buy-again and delete are always offered here.
     */
    private void showCompletedProgress() {
        tvStatusDes.setText(R.string.order_progress6);
        tvStatusDes.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_complete, 0, 0, 0);
        ivProgress.setImageResource(R.mipmap.pic_progress6);
        if (!AppUtils.trimOrEmpty(order.getCommentStatus()).equals("1")) {
            btnComment.setVisibility(View.VISIBLE);
        }
        btnBuyAgain.setVisibility(View.VISIBLE);
        btnDelete.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the cached massagist when there is one. Otherwise it fetches first, and
     * getMassagistResult opens the popup once the data arrives.
     */
    private void onPlusClock() {
        if (order == null) {
            return;
        }
        if (massagist != null) {
            showMassagistPop(massagist.getItems());
        } else {
            fetchMassagist();
        }
    }

    /**
     * Offered by OrderCountDown when about 5 minutes of service remain. Its add-time button closes
     * the dialog and enters the same flow as btn_plus_clock.
     */
    private void showPlusClockDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_plus_clock, null);

        view.findViewById(R.id.iv_plus_clock).setOnClickListener(v -> {
            dialog.dismiss();
            onPlusClock();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());

        dialog.show();
        // The content view is set after show() because AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Makes the dialog full width with wrap-content height. The transparent window background
        // lets the inflated layout supply its own look.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Opens the loading dialog, which getMassagistResult or requestFailureWithCode closes.
     */
    private void fetchMassagist() {
        if (order == null) {
            return;
        }
        MassagistDetailPresenter presenter = new MassagistDetailPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("techId", order.getTechId());
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        presenter.requestMassagistDetail(params);
    }

    /**
     * Refreshes quietly, with no loading dialog. Called on start, five seconds after a countdown
     * ends, and when a status-change event arrives. Failures go to requestFailureWithCode.
     */
    private void fetchOrderDetail() {
        if (order == null) {
            return;
        }
        OrderDetailPresenter presenter = new OrderDetailPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("id", order.getId());
        presenter.getOrderDetail(params);
    }

    /**
     * Returns early if the popup is already showing, so repeated taps open only one. The view is
     * built only on the first call and reads the massagist field, which both callers set to
     * non-null first.
     */
    private void showMassagistPop(List<ItemBean> list) {
        if (itemPopup != null && itemPopup.isShowing()) {
            return;
        }
        if (itemPopupView == null) {
            itemPopupView = View.inflate(getActivity(), R.layout.pop_item, null);
            // A tap on the dimmed full-screen backdrop closes the popup.
            itemPopupView.setOnClickListener(v -> itemPopup.dismiss());
            itemPopupRoot = (RelativeLayout) itemPopupView.findViewById(R.id.rl_root);

            itemPopupView.findViewById(R.id.iv_certify).setOnClickListener(v -> {
                CertificateActivity.start(getActivity(), massagist);
            });
            SimpleDraweeView imageView = (SimpleDraweeView) itemPopupView.findViewById(R.id.sdv_massagist);
            ImageLoader.loadRoundedImage(getActivity(), imageView, OssUploader.create().getFileUrl(massagist.getHeadUrl()), R.mipmap.ico_default_s, DisplayHelper.getInstance().dpToPx(getActivity(), 8));
            TextView tvMassagistName = (TextView) itemPopupView.findViewById(R.id.tv_massagist_name);
            tvMassagistName.setText(AppUtils.trimOrEmpty(!TextUtils.isEmpty(massagist.getNickname()) ? massagist.getNickname() : massagist.getName()));
            TextView tvScore = (TextView) itemPopupView.findViewById(R.id.tv_score);
            // The stored score is divided by 10 and shown with one decimal, for example "48"
            // becomes 4.8.
            tvScore.setText(getString(R.string.massagist_comment_score, AppUtils.formatOneDecimal("" + AppUtils.toFloat(massagist.getUserScore()) / 10)));
            ImageView ivGold = (ImageView) itemPopupView.findViewById(R.id.iv_gold_massagist);
            // Label id "9" shows the gold badge; every other value, empty included, hides it.
            if (AppUtils.trimOrEmpty(massagist.getLabelId()).equals("9")) {
                ivGold.setVisibility(View.VISIBLE);
            } else {
                ivGold.setVisibility(View.GONE);
            }
            TextView tvDes = (TextView) itemPopupView.findViewById(R.id.tv_des);
            tvDes.setText(AppUtils.trimOrEmpty(massagist.getDes()));
            SuperRecyclerView superRecyclerView = (SuperRecyclerView) itemPopupView.findViewById(R.id.srv_item);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            superRecyclerView.setLayoutManager(layoutManager);

            // The adapter is given this activity along with the item list. Loading more and
            // pull-to-refresh are turned off because the list is fixed.
            SelectPlusItemAdapter adapter = new SelectPlusItemAdapter(this, list);
            superRecyclerView.setAdapter(adapter);
            superRecyclerView.setLoadMoreEnabled(false);
            superRecyclerView.setRefreshEnabled(false);
        }
        // The fade and slide-up animations are restarted on every opening, including reuse of the
        // cached view.
        Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in);
        itemPopupView.startAnimation(animation);
        Animation bottomAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_bottom_in);
        itemPopupRoot.startAnimation(bottomAnimation);
        if (itemPopup == null) {
            itemPopup = new PopupWindow(getActivity());
            itemPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            itemPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable dw = new ColorDrawable(0x66000000);
            itemPopup.setBackgroundDrawable(dw);
            itemPopup.setFocusable(false); // 表示Popwindow不会获取焦点, Activity不会接受不到触屏事件
            itemPopup.setOutsideTouchable(true); // 表示指示popWindow窗口外部区域，是可以触摸的
        }
        itemPopup.setContentView(itemPopupView);
        // tvTitle is used only as the anchor that supplies a window. The popup fills the screen
        // because its size is MATCH_PARENT.
        itemPopup.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
        itemPopup.update();
    }

    /**
     * Closes the item popup first, so only one sheet is shown. Returns when the pay popup is
     * already open.
     */
    public void showPayTypePop(ItemBean bean) {
        if (itemPopup != null && itemPopup.isShowing()) {
            itemPopup.dismiss();
        }
        if (payTypePopup != null && payTypePopup.isShowing()) {
            return;
        }
        if (payTypePopupView == null) {
            payTypePopupView = View.inflate(getActivity(), R.layout.pop_select_pay_type, null);
            payTypePopupRoot = (RelativeLayout) payTypePopupView.findViewById(R.id.rl_type);

            ImageView ivBalance = (ImageView) payTypePopupView.findViewById(R.id.iv_balance_selected);
            ImageView ivWecaht = (ImageView) payTypePopupView.findViewById(R.id.iv_wechat_selected);
            ImageView ivAlipay = (ImageView) payTypePopupView.findViewById(R.id.iv_alipay_selected);

            // The checkmarks are set from payType only when the view is first inflated. After
            // that, the three row listeners below keep payType and the icons in step.
            if (payType == PayType.ALIPAY) {
                ivBalance.setImageResource(R.mipmap.ico_nochoose);
                ivWecaht.setImageResource(R.mipmap.ico_nochoose);
                ivAlipay.setImageResource(R.mipmap.ico_choose);
            } else if (payType == PayType.WECHAT) {
                ivBalance.setImageResource(R.mipmap.ico_nochoose);
                ivWecaht.setImageResource(R.mipmap.ico_choose);
                ivAlipay.setImageResource(R.mipmap.ico_nochoose);
            } else {
                ivBalance.setImageResource(R.mipmap.ico_choose);
                ivWecaht.setImageResource(R.mipmap.ico_nochoose);
                ivAlipay.setImageResource(R.mipmap.ico_nochoose);
            }

            payTypePopupView.setOnClickListener(v -> payTypePopup.dismiss());
            payTypePopupView.findViewById(R.id.iv_close).setOnClickListener(v -> payTypePopup.dismiss());

            payTypePopupView.findViewById(R.id.ll_balance).setOnClickListener(v -> {
                payType = PayType.BALANCE;
                ivBalance.setImageResource(R.mipmap.ico_choose);
                ivWecaht.setImageResource(R.mipmap.ico_nochoose);
                ivAlipay.setImageResource(R.mipmap.ico_nochoose);
            });
            payTypePopupView.findViewById(R.id.ll_wechat).setOnClickListener(v -> {
                payType = PayType.WECHAT;
                ivBalance.setImageResource(R.mipmap.ico_nochoose);
                ivWecaht.setImageResource(R.mipmap.ico_choose);
                ivAlipay.setImageResource(R.mipmap.ico_nochoose);
            });
            payTypePopupView.findViewById(R.id.ll_alipay).setOnClickListener(v -> {
                payType = PayType.ALIPAY;
                ivBalance.setImageResource(R.mipmap.ico_nochoose);
                ivWecaht.setImageResource(R.mipmap.ico_nochoose);
                ivAlipay.setImageResource(R.mipmap.ico_choose);
            });
        }
        // Runs on every opening because the chosen item can change. The pay button listener is
        // replaced each time, so it always pays for the latest bean.
        TextView tvAmount = (TextView) payTypePopupView.findViewById(R.id.tv_amount);
        tvAmount.setText(AppUtils.formatMoneyFloat(bean.getBellMoney()));

        payTypePopupView.findViewById(R.id.btn_pay).setOnClickListener(v -> {
            payTypePopup.dismiss();
            payPlusClock(bean);
        });
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        payTypePopupView.startAnimation(animation);
        Animation bottomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
        payTypePopupRoot.startAnimation(bottomAnimation);
        if (payTypePopup == null) {
            payTypePopup = new PopupWindow(getActivity());
            payTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            payTypePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable dw = new ColorDrawable(0x66000000);
            payTypePopup.setBackgroundDrawable(dw);
            payTypePopup.setFocusable(false); // 表示Popwindow不会获取焦点, Activity不会接受不到触屏事件
            payTypePopup.setOutsideTouchable(true); // 表示指示popWindow窗口外部区域，是可以触摸的
        }
        payTypePopup.setContentView(payTypePopupView);
        payTypePopup.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
        payTypePopup.update();
    }

    /**
     * Sends the order id, the chosen item id and a payType string: BALANCE becomes "Money", ALIPAY
     * becomes "AliPay", anything else "WeChatPay". Returns without a request when the order or
     * item is null.
     */
    private void payPlusClock(ItemBean bean) {
        if (itemPopup != null && itemPopup.isShowing()) {
            itemPopup.dismiss();
        }
        if (order == null || bean == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderId", order.getId());
        params.put("itemId", bean.getId());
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
        // Opens the loading dialog, which plusClockResult or requestFailureWithCode closes.
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        if (orderPresenter == null) {
            orderPresenter = new OrderActionPresenter(this);
        }
        orderPresenter.plusClock(params);
    }

    private void confirmFinishOrder() {
        if (order == null) {
            return;
        }
        // Passing null for the cancel action lets that button just close the dialog. Only the OK
        // action sends finishOrder, and its result arrives in finishOrderResult.
        DialogHelper.getInstance().showConfirmDialog(getActivity(), getString(R.string.warning_tip), "确定结束订单吗？", getString(R.string.cancel), getString(R.string.ok), null, v -> {
            Map<String, String> params = new HashMap<>();
            params.put("id", order.getId());
            DialogHelper.getInstance().showLoadingDialog(getActivity());
            if (orderPresenter == null) {
                orderPresenter = new OrderActionPresenter(this);
            }
            orderPresenter.finishOrder(params);
        });
    }

    /**
     * Needs the logged-in user's info and returns without a dialog if there is none. The dialog
     * starts with the user's mobile, and whatever number the user confirms is sent as "mobilea".
     * getVirtualNumResult then dials the number returned.
     */
    private void contactMassagist(final OrderBean order) {
        UserInfoBean info = AppUtils.getUserInfo();
        if (info == null) {
            return;
        }
        DialogHelper.getInstance().showVirtualNumberDialog(getActivity(), info.getMobile(), phone -> {
            DialogHelper.getInstance().showLoadingDialog(getActivity());
            Map<String, String> params = new HashMap<>();
            params.put("id", order.getId());
            params.put("mobilea", phone);
            if (plusClockPresenter == null) {
                plusClockPresenter = new VirtualNumPresenter(this);
            }
            plusClockPresenter.getVirtualNum(params);
        });
    }

    /**
     * Reached from btn_reminder. The result comes back in reminderResult, or in
     * requestFailureWithCode on failure.
     */
    private void remindMassagist() {
        if (order == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderId", order.getId());
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        if (orderPresenter == null) {
            orderPresenter = new OrderActionPresenter(this);
        }
        orderPresenter.remind(params);
    }

    /**
     * An inner, non-static class so its callbacks can read countDownMode and write to the
     * activity's views. Ticks come every 1000 ms.
     */
    public class OrderCountDown extends CountDownTimer {
        public OrderCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//终止时间，定时间隔
        }

        @Override
        public void onFinish() {
            //最后结束了
            new Handler().postDelayed(() -> {
                if (!isFinishing()) {
                    fetchOrderDetail();
                }
            }, 5000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Mode 0 updates the waiting text in the status line. Mode 1 updates the
            // remaining-time line.
            if (countDownMode == 0) {
                setTime(millisUntilFinished, tvStatusDes, R.string.order_progress1);
                if (millisUntilFinished == 0) {
                    fetchOrderDetail();
                }
            } else {
                setTime(millisUntilFinished, tvBalanceTime, R.string.balance_time);
                // Integer division makes any tick between 300000 and 300999 ms match, which offers
                // the add-time dialog at the 5-minute mark.
                if (millisUntilFinished / 1000 == 300) {
                    showPlusClockDialog();
                }
            }
        }
    }

    // 根据毫秒显示时间
    public void setTime(long timeMillis, TextView textView, int resId) {
        // Formats whole seconds as hh:mm:ss when an hour or more is left, otherwise mm:ss, padding
        // each part below 10 with a "0". Example: 3725000 ms gives t 3725, remain 5, num 62, leave
        // 2, hour 1, so "01:02:05". Hours above 9 are not padded, as in "10:00:00". Zero or
        // negative time gives "00:00".
        String line;
        String time;
        long t = timeMillis / 1000;
        if (t <= 0) {
            line = "00:00";
        } else {
            long remain = t % 60;// 秒数
            long num = t / 60;// 分钟数
            long leave = num % 60;// 不足一小时的分钟数
            long hour = num / 60;// 小时数
            if (hour > 9) {
                if (leave > 9) {
                    if (remain > 9) {
                        time = hour + ":" + leave + ":" + remain;
                    } else {
                        time = hour + ":" + leave + ":0" + remain;
                    }
                } else {
                    if (remain > 9) {
                        time = hour + ":0" + leave + ":" + remain;
                    } else {
                        time = hour + ":0" + leave + ":0" + remain;
                    }
                }
            } else if (hour > 0) {
                if (leave > 9) {
                    if (remain > 9) {
                        time = "0" + hour + ":" + leave + ":" + remain;
                    } else {
                        time = "0" + hour + ":" + leave + ":0" + remain;
                    }
                } else {
                    if (remain > 9) {
                        time = "0" + hour + ":0" + leave + ":" + remain;
                    } else {
                        time = "0" + hour + ":0" + leave + ":0" + remain;
                    }
                }
            } else {
                if (leave > 9) {
                    if (remain > 9) {
                        time = leave + ":" + remain;
                    } else {
                        time = leave + ":0" + remain;
                    }
                } else {
                    if (remain > 9) {
                        time = "0" + leave + ":" + remain;
                    } else {
                        time = "0" + leave + ":0" + remain;
                    }
                }
            }
            line = time;
        }
        textView.setText(getString(resId, line));
    }

    /**
     * A single handler for all of the listed views. Each action that needs the order either checks
     * for null here or in the method it calls.
     */
    @OnClick({R.id.iv_back, R.id.tv_report, R.id.btn_cancel, R.id.btn_contact_massagist, R.id.btn_plus_clock, R.id.btn_finish_order, R.id.btn_reminder, R.id.btn_comment, R.id.btn_buy_again, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_buy_again:
                if (order != null) {
                    MassagistDetailActivity.start(getActivity(), order.getTechId());
                }
                break;
            case R.id.btn_delete:
                if (order != null) {
                    deleteOrder(order.getId());
                }
                break;
            case R.id.btn_comment:
                if (order != null) {
                    CommentActivity.start(getActivity(), order.getId());
                }
                break;
            case R.id.tv_report:
                if (order != null) {
                    ExplainActivity.start(getActivity(), order);
                }
                break;
            case R.id.btn_cancel:
                if (order != null) {
                    CancelOrderActivity.start(getActivity(), order);
                }
                break;
            case R.id.btn_contact_massagist:
                if (order != null) {
                    contactMassagist(order);
                }
                break;
            case R.id.btn_plus_clock:
                onPlusClock();
                break;
            case R.id.btn_finish_order:
                confirmFinishOrder();
                break;
            case R.id.btn_reminder:
                remindMassagist();
                break;
            default:
                break;
        }
    }

    /**
     * Deletes only after confirmation. deleteOrderResult then posts the id in a DeleteOrderEvent
     * and leaves the screen.
     */
    public void deleteOrder(String orderId) {
        DialogHelper.getInstance().showConfirmDialog(getActivity(), getString(R.string.delete_order), getString(R.string.delete_order_tips), getString(R.string.cancel), getString(R.string.ok), null, v -> {
            DialogHelper.getInstance().showLoadingDialog(getActivity());
            if (orderPresenter == null) {
                orderPresenter = new OrderActionPresenter(this);
            }
            orderPresenter.deleteOrder(orderId);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind the views before initData, because initData writes to them right
        // away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * The order travels as the "order" Parcelable extra, which initData reads back.
     */
    public static void start(Context context, OrderBean order) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order", order);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * Back closes the top popup first, pay-type before item, and leaves the screen only when
     * neither is showing. Errors from dismissing are printed and ignored.
     */
    @Override
    public void onBackPressed() {
        try {
            if (payTypePopup != null && payTypePopup.isShowing()) {
                payTypePopup.dismiss();
                return;
            }
            if (itemPopup != null && itemPopup.isShowing()) {
                itemPopup.dismiss();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    /**
     * Cancels the timer so that no tick or re-fetch touches views after destruction, then detaches
     * orderPresenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            try {
                countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (orderPresenter != null) {
            orderPresenter.detachView();
            orderPresenter = null;
        }
    }

    /**
     * A failure callback shared by the presenters. It closes any loading dialog and shows the
     * server message as a toast.
     */
    @Override
    public void requestFailureWithCode(int code, String erringMsg) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastText(getActivity(), erringMsg);
    }

    /**
     * Sets the local status to "3" so the completed stage shows without another fetch, then posts
     * OrderStatusChangeEvent for other screens.
     */
    @Override
    public void finishOrderResult(ObjModeBean<String> result) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastRes(getActivity(), R.string.finish_order_success);
        order.setStatus("3");
        refreshOrderView();
        OrderStatusChangeEvent event = new OrderStatusChangeEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * Balance payment is finished once this response arrives, so it reports success and leaves.
     * For online payment it keeps orderSn for checkPayResult, then starts WeChat when a WeChat
     * package is present and Alipay in every other case, including WECHAT with no package.
     */
    @Override
    public void plusClockResult(ObjModeBean<PayInfoBean> result) {
        DialogHelper.getInstance().dismissLoadingDialog();
        if (payType == PayType.BALANCE) {
            AppUtils.showShortToastRes(getActivity(), R.string.plus_clock_success);
            OrderStatusChangeEvent event = new OrderStatusChangeEvent();
            EventBus.getDefault().post(event);
            OrderSuccessEvent event2 = new OrderSuccessEvent();
            EventBus.getDefault().post(event2);
            onBackPressed();
        } else {
            if (result == null || result.getData() == null) {
                return;
            }
            PayInfoBean payInfo = result.getData();
            orderSn = payInfo.getOrderSn();
            if (payType == PayType.WECHAT && payInfo.getWxPayPackge() != null) {
                WechatPayer payer = new WechatPayer(getActivity(), payInfo.getWxPayPackge().getAppid());
                payer.pay(payInfo.getWxPayPackge());
            } else {
                AliPayHelper helper = new AliPayHelper(getActivity(), this);
                helper.payByAlipay(payInfo.getAlipayInfo());
            }
        }
    }

    /**
     * Only closes the loading dialog and confirms the reminder was sent.
     */
    @Override
    public void reminderResult(ObjModeBean<String> result) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastRes(getActivity(), R.string.reminder_success);
    }

    /**
     * Posts the deleted id so lists can drop the order, then leaves the screen through
     * onBackPressed.
     */
    @Override
    public void deleteOrderResult(ObjModeBean<String> result, String orderId) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastRes(getActivity(), R.string.delete_order_success);
        DeleteOrderEvent event = new DeleteOrderEvent();
        event.setOrderId(orderId);
        EventBus.getDefault().post(event);
        onBackPressed();
    }

    /**
     * Caches the massagist for later add-time taps. A null data payload leaves the cache empty and
     * opens no popup.
     */
    @Override
    public void getMassagistResult(ObjModeBean<MassagistBean> result) {
        DialogHelper.getInstance().dismissLoadingDialog();
        massagist = result.getData();
        if (massagist != null) {
            showMassagistPop(massagist.getItems());
        }
    }

    /**
     * A null result or null data keeps the current order and view. Otherwise the fresh order
     * replaces it and the screen is drawn again.
     */
    @Override
    public void getOrderDetailResult(ObjModeBean<OrderBean> result) {
        if (result == null || result.getData() == null) {
            return;
        }
        order = result.getData();
        refreshOrderView();
    }

    /**
     * Dials the virtual number returned by the server.
     */
    @Override
    public void getVirtualNumResult(ObjModeBean<String> result) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.dialPhone(getActivity(), result.getData());
    }

    /**
     * Both payment paths end in handlePayResult: Alipay through this listener, WeChat through
     * onWechatPayResult.
     */
    @Override
    public void onAliPayResult(PayResultCode code) {
        handlePayResult(code);
    }

    @Subscribe
    public void onWechatPayResult(PayResultEvent event) {
        handlePayResult(event.getStatus());
    }

    /**
     * Any non-null OrderSuccessEvent closes this screen.
     */
    @Subscribe
    public void onOrderSuccess(OrderSuccessEvent event) {
        if (event != null) {
            finish();
        }
    }

    /**
     * A reported success is confirmed with the server before success is shown. A failure shows a
     * toast. Any other code does nothing.
     */
    private void handlePayResult(PayResultCode code) {
        if (code == PayResultCode.PAY_RESULT_CODE_SUCCESS) {
            checkPayResult();
        } else if (code == PayResultCode.PAY_RESULT_CODE_FAIL) {
            AppUtils.showShortToastRes(getActivity(), R.string.pay_fail);
        }
    }

    /**
     * Opens the loading dialog with the verification text. checkOrderPayResult or
     * checkOrderPayFail closes it.
     */
    private void checkPayResult() {
        if (TextUtils.isEmpty(orderSn)) {
            return;
        }
        CheckOrderPayPresenter presenter = new CheckOrderPayPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("orderSn", orderSn);
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        DialogHelper.getInstance().setLoadingText(getString(R.string.operate_pay_result));
        presenter.checkOrderPay(params);
    }


    /**
     * After a confirmed payment, reports add-time success, posts both events and leaves, the same
     * way as a balance payment in plusClockResult.
     */
    @Override
    public void checkOrderPayResult(ObjModeBean<String> result) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastRes(getActivity(), R.string.plus_clock_success);
        OrderStatusChangeEvent event = new OrderStatusChangeEvent();
        EventBus.getDefault().post(event);
        OrderSuccessEvent event2 = new OrderSuccessEvent();
        EventBus.getDefault().post(event2);
        onBackPressed();
    }

    @Override
    public void checkOrderPayFail(String erringMsg) {
        // Closes the verification dialog that checkPayResult opened.
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastRes(getActivity(), R.string.plus_clock_success);
        OrderStatusChangeEvent event = new OrderStatusChangeEvent();
        EventBus.getDefault().post(event);
        OrderSuccessEvent event2 = new OrderSuccessEvent();
        EventBus.getDefault().post(event2);
        onBackPressed();
    }

    /**
     * An event with a status triggers a full re-fetch. An event with only a comment status updates
     * the local order and redraws without a request. Events with neither field set, or arriving
     * before an order exists, are ignored.
     */
    @Subscribe
    public void onOrderChange(OrderStatusChangeEvent event) {
        if (event != null && order != null && (!TextUtils.isEmpty(event.getStatus()) || !TextUtils.isEmpty(event.getCommentStatus()))) {
            if (!TextUtils.isEmpty(event.getStatus())) {
                fetchOrderDetail();
            } else {
                order.setCommentStatus(event.getCommentStatus());
                refreshOrderView();
            }
        }
    }
}
