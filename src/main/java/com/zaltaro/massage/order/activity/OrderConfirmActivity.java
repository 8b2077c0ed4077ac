/*
 * Runs the order confirmation screen for one service item booked with one massagist: it loads
 * bookable times, the user's addresses, coupons, special-request options and a subway distance
 * limit, then creates the order and starts payment. initData reads the intent extras and starts
 * the loads, and each presenter answers through one of the *Result callbacks. Time slots flow
 * through buildOrderTimes into loadTripFee, whose answer is cached and shown by refreshTripFee,
 * which then calls refreshCoupon and updateTotalAmount. The pay button leads through
 * checkOrderInputs and showPayPopup to submitOrder and createOrderResult, then to WeChat or
 * Alipay, handlePayResult, queryPayResult and finally onOrderSuccess. All steps share the fields
 * address, selectedTime, travelType, tripFee, selectedCoupon and payAmount.
 */
package com.zaltaro.massage.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.AddressBean;
import com.zaltaro.massage.bean.AddressRefreshEvent;
import com.zaltaro.massage.bean.CouponBean;
import com.zaltaro.massage.bean.DictBean;
import com.zaltaro.massage.bean.ItemBean;
import com.zaltaro.massage.bean.LoginEvent;
import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.bean.MassagistOrderTimeBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.OrderSuccessEvent;
import com.zaltaro.massage.bean.OrderTimeBean;
import com.zaltaro.massage.bean.PayInfoBean;
import com.zaltaro.massage.bean.PayResultEvent;
import com.zaltaro.massage.bean.TripFeeBean;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.login.activity.LoginActivity;
import com.zaltaro.massage.mine.activity.AddressManageActivity;
import com.zaltaro.massage.mine.activity.CouponActivity;
import com.zaltaro.massage.order.adapter.OrderTimeAdapter;
import com.zaltaro.massage.view.FlowLayout;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.presenter.SysParamPresenter;
import app.view.SysParamView;
import app.massage.presenter.AddressPresenter;
import app.massage.presenter.CouponPresenter;
import app.massage.callback.AddressListCallback;
import app.massage.callback.CouponCallback;
import app.mvp.order.presenter.CheckOrderPayPresenter;
import app.mvp.order.presenter.DictPresenter;
import app.mvp.order.presenter.OrderCreatePresenter;
import app.mvp.order.presenter.TripFeePresenter;
import app.mvp.order.view.CreateOrderCallback;
import app.mvp.order.view.DictCallback;
import app.mvp.order.view.OrderPayCallback;
import app.mvp.order.view.TripFeeCallback;
import app.pay.alipay.AliPayHelper;
import app.pay.model.PayResultCode;
import app.pay.model.PayType;
import app.pay.wechat.WechatPayer;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DialogHelper;
import app.util.DisplayHelper;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The activity is its own listener for the presenters it creates. Address, coupon, dict,
 * order-time, trip-fee, order-creation and pay-check results all come back to the callback methods
 * below. Failures from those presenters share requestFailureWithCode.
 */
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener, AddressListCallback,
    TripFeeCallback, CouponCallback, DictCallback, CreateOrderCallback, AliPayHelper.AliPayListener,
    OrderPayCallback, SysParamView {

  /**
   * Request codes passed to AddressManageActivity and CouponActivity and matched again in
   * onActivityResult. Both must stay distinct.
   */
  public static final int REQUEST_CODE_ADDRESS = 1001;
  public static final int REQUEST_CODE_COUPON = 1002;

  public MassagistBean massagist;
  public ItemBean item;
  public AddressBean address;
  public TripFeeBean tripFee;
  /**
   * -1 means no mode has been chosen yet. loadTripFee replaces -1 with 2 before it sends a
   * request, and checkOrderInputs refuses to go on while the value is still -1.
   */
  public int travelType = -1;
  /**
   * Set by buildOrderTimes to the first free slot, or by the time popup's book button. Fee lookups
   * and the order parameters kdDay and kdTime depend on it.
   */
  public OrderTimeBean selectedTime = null;
  /**
   * Keys join address id, travel type and slot time with "|". For example, address 12 by taxi at
   * 14:00 gives "12|2|14:00". The map is cleared when a new time is booked and when an
   * AddressRefreshEvent arrives.
   */
  public ConcurrentHashMap<String, TripFeeBean> tripFeeCache;
  /**
   * Holds the last non-empty coupon list from getCouponResult. refreshCoupon picks automatically
   * from it.
   */
  public List<CouponBean> coupons;
  public CouponBean selectedCoupon;

  /**
   * Starts as WeChat. It decides which checkmark the pay popup shows when first built, and which
   * payType string submitOrder sends.
   */
  public PayType payType = PayType.WECHAT;
  /**
   * Filled from the create-order response and sent by queryPayResult to check the payment.
   */
  public String orderSn;
  /**
   * Formatted amount string. It is shown in the total label and in the pay popup each time the
   * popup opens.
   */
  public String payAmount = "0";

  /**
   * Raw per-day slot lists from the server. Index 0 is treated as today, 1 as tomorrow and 2 as
   * the day after. Later days are ignored.
   */
  public List<MassagistOrderTimeBean> massagistOrderTimes;
  /**
   * After buildOrderTimes the map always holds the three keys "today", "tomorrow" and
   * "afterTomorrow", possibly with empty lists. selectDay and showTimePopup rely on this when they
   * call requireNonNull.
   */
  public ConcurrentHashMap<String, List<OrderTimeBean>> orderTimeMap;//把用户可选的时间分类，如今天，明天，后天
  /**
   * The pay popup and its view are built once, on first show, and reused after that.
   */
  public PopupWindow payTypePopup;
  public View payTypeView;
  public RelativeLayout rlType;

  /**
   * The time popup's views below stay null until showTimePopup runs for the first time, so
   * selectDay returns early before then.
   */
  public PopupWindow timePopup;
  public View timeView;
  public RelativeLayout rlRoot;
  public TextView tvToday;
  public TextView tvTodayWeek;
  public TextView tvTomorrow;
  public TextView tvTomorrowWeek;
  public TextView tvAfterTomorrow;
  public TextView tvAfterTomorrowWeek;
  public View vwToday;
  public View vwTomorrow;
  public View vwAfterTomorrow;
  public TextView tvNoOrderTime;//没有时间时进行提示
  public SuperRecyclerView srvTime;
  public OrderTimeAdapter timeAdapter;
  /**
   * Kilometres. The default of 5 is replaced only by a positive value from the subway_distance
   * system parameter.
   */
  public int maxSubwayDistance = 5;

  public TripFeePresenter tripFeePresenter;
  /**
   * Shared by loadMassagistOrderTimes and submitOrder, created lazily by whichever runs first, and
   * detached in onDestroy.
   */
  public OrderCreatePresenter createOrderPresenter;

  @BindView(R.id.sdv_item)
  public SimpleDraweeView sdvItem;
  @BindView(R.id.tv_item_name)
  public TextView tvItemName;
  @BindView(R.id.tv_price)
  public TextView tvPrice;
  @BindView(R.id.tv_massagist)
  public TextView tvMassagist;
  @BindView(R.id.tv_address)
  public TextView tvAddress;
  @BindView(R.id.tv_mobile)
  public TextView tvMobile;
  @BindView(R.id.tv_trip_fee)
  public TextView tvTripFee;
  @BindView(R.id.tv_coupon)
  public TextView tvCoupon;
  @BindView(R.id.tv_amount)
  public TextView tvAmount;
  @BindView(R.id.btn_pay)
  public Button btnPay;
  @BindView(R.id.tv_title)
  public TextView tvTitle;
  @BindView(R.id.ll_address)
  public LinearLayout llAddress;
  @BindView(R.id.tv_select_address)
  public TextView tvSelectAddress;
  @BindView(R.id.ll_address_info)
  public LinearLayout llAddressInfo;
  @BindView(R.id.tv_taxi)
  public TextView tvTaxi;
  @BindView(R.id.tv_subway)
  public TextView tvSubway;
  @BindView(R.id.tv_fee_des)
  public TextView tvFeeDes;
  /**
   * The quantity is kept only as this label's text. It is parsed back to a number by
   * refreshCoupon, updateTotalAmount and the coupon click, and changed by the minus and plus
   * buttons, never below 1.
   */
  @BindView(R.id.tv_count)
  public TextView tvCount;
  @BindView(R.id.tv_service_time)
  public TextView tvServiceTime;
  /**
   * Filled by showDicts with toggle chips. submitOrder reads each chip's selected state and its
   * DictBean tag.
   */
  @BindView(R.id.fl_dict)
  public FlowLayout flDict;
  @BindView(R.id.edt_remark)
  public EditText edtRemark;

  /**
   * Posts OrderSuccessEvent on the default EventBus so other screens can react, then leaves
   * through onBackPressed. That call closes the activity unless a popup is still showing.
   */
  private void onOrderSuccess() {
    AppUtils.showShortToastRes(OrderConfirmActivity.this, R.string.order_success);
    OrderSuccessEvent event = new OrderSuccessEvent();
    org.greenrobot.eventbus.EventBus.getDefault().post(event);
    onBackPressed();
  }

  /**
   * A success code from the payment SDK is not taken as final: the server is asked through
   * queryPayResult. Failure shows a toast, and any other code does nothing.
   */
  private void handlePayResult(PayResultCode code) {
    if (code == PayResultCode.PAY_RESULT_CODE_SUCCESS) {
      queryPayResult();
    } else if (code == PayResultCode.PAY_RESULT_CODE_FAIL) {
      AppUtils.showShortToastRes(OrderConfirmActivity.this, R.string.pay_fail);
    }
  }

  /**
   * The fee label is reset to zero first, so a stale fee from the other mode is not shown while
   * refreshTripFee looks in the cache or loads a new fee.
   */
  private void selectTravelType(int selectedType) {
    if (selectedType == 1) {
      tvTaxi.setSelected(false);
      tvSubway.setSelected(true);
    } else {
      tvTaxi.setSelected(true);
      tvSubway.setSelected(false);
    }
    tvTripFee.setText(getString(R.string.rmb, "0"));
    travelType = selectedType;
    refreshTripFee(true);
  }

  /**
   * The address line drops every "-" from the address and appends the house number. For example,
   * "A-B" with "3" shows "AB3". A newly shown address switches the mode back to taxi. Subway can
   * be chosen again only through the tv_subway checks against the new fee's distance.
   */
  private void showAddress() {
    if (address == null) {
      return;
    }
    llAddressInfo.setVisibility(View.VISIBLE);
    tvSelectAddress.setVisibility(View.GONE);
    tvAddress.setText(
        AppUtils.trimOrEmpty(address.getAddr()).replace("-", "") + AppUtils.trimOrEmpty(
            address.getHouseNum()));
    tvMobile.setText(
        AppUtils.trimOrEmpty(address.getName()) + "  " + AppUtils.trimOrEmpty(address.getMobile()));

    if (travelType != 2) {
      travelType = 2;
      tvTaxi.setSelected(true);
      tvSubway.setSelected(false);
    }
    refreshTripFee(true);
  }

  /**
   * Does nothing unless both intent extras were present. payAmount here is just the unit price.
   * updateTotalAmount replaces it later, once count, fee and coupon are known.
   */
  private void showItemInfo() {
    if (massagist == null) {
      return;
    }
    if (item == null) {
      return;
    }

    ImageLoader.loadRoundedImage(getActivity(), sdvItem, item.getItemUrl(), R.mipmap.ico_default_s,
        DisplayHelper.getInstance().dpToPx(getActivity(), 8.0F));
    tvItemName.setText(AppUtils.trimOrEmpty(item.getItemName()));
    tvPrice.setText(
        getString(R.string.rmb, AppUtils.formatMoneyFloat(item.getMoney())));
    tvMassagist.setText(AppUtils.trimOrEmpty(!TextUtils.isEmpty(massagist.getNickname())
        ? massagist.getNickname() : massagist.getName()));
    payAmount = AppUtils.formatMoneyFloat(item.getMoney());
    tvAmount.setText(getString(R.string.total_amount, payAmount));
  }

  /**
   * Picks the coupon with the largest amount among those whose minimum is no more than price times
   * count. Ties keep the earlier one. For example, price 100 and count 2 give 200. From (min 150,
   * 20), (min 300, 50) and (min 0, 10), the 20 coupon wins. The trip fee is not part of the
   * threshold. Because selectedCoupon is reset first, a coupon chosen by hand in CouponActivity is
   * replaced the next time this runs.
   */
  private void refreshCoupon() {
    selectedCoupon = null;
    if (coupons != null && coupons.size() > 0 && item != null) {
      float total = AppUtils.toFloat(item.getMoney())
          * AppUtils.toFloat(tvCount.getText().toString());
      for (CouponBean coupon : coupons) {
        if (AppUtils.toFloat(coupon.getMinAmount()) <= total) {
          if (selectedCoupon == null) {
            selectedCoupon = coupon;
          } else {
            if (AppUtils.toFloat(coupon.getAmount()) > AppUtils.toFloat(
                selectedCoupon.getAmount())) {
              selectedCoupon = coupon;
            }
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

  /**
   * Each dict entry becomes a tappable chip. The DictBean is stored as the view tag, and the
   * selected state together with the text color marks whether it is chosen. Height and margins are
   * converted from dp so chips size the same across screen densities.
   */
  private void showDicts(List<DictBean> dicts) {
    if (dicts == null || dicts.size() <= 0) {
      return;
    }
    int rightMargin = DisplayHelper.getInstance().dpToPx(getActivity(), 5.0F);
    int leftMargin = DisplayHelper.getInstance().dpToPx(getActivity(), 10.0F);
    int height = DisplayHelper.getInstance().dpToPx(getActivity(), 24.0F);

    for (DictBean dict : dicts) {
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, height);
      TextView textView = new TextView(getActivity());
      textView.setText(dict.getDictLabel());
      textView.setTag(dict);
      AppUtils.setTextViewColor(getActivity(), textView, R.color.color_787d8b);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
      textView.setPadding(leftMargin, 0, leftMargin, 0);
      textView.setGravity(Gravity.CENTER);
      textView.setBackgroundResource(R.drawable.screen_selector);
      layoutParams.rightMargin = rightMargin;
      // Tapping toggles the selected state. The white text color pairs with the screen_selector
      // background for the selected look.
      textView.setOnClickListener(view -> {
        TextView tv = (TextView) view;
        if (tv.isSelected()) {
          tv.setSelected(false);
          AppUtils.setTextViewColor(getActivity(), textView, R.color.color_787d8b);
        } else {
          tv.setSelected(true);
          AppUtils.setTextViewColor(getActivity(), textView, R.color.white);
        }
      });
      flDict.addView(textView, layoutParams);
    }
  }

  /**
   * Flattens the first three server days into OrderTimeBean lists labelled today, tomorrow and the
   * day after. It then picks as the default the earliest slot whose status is "1", searching in
   * that day order.
   */
  private void buildOrderTimes() {
    orderTimeMap = new ConcurrentHashMap<>();
    List<OrderTimeBean> todayList = new ArrayList<>();
    List<OrderTimeBean> tomorrowList = new ArrayList<>();
    List<OrderTimeBean> afterTomorrowList = new ArrayList<>();
    // A null server list simply yields three empty lists, because the null check sits in the loop
    // condition.
    for (int i = 0; massagistOrderTimes != null && i < massagistOrderTimes.size(); i++) {
      MassagistOrderTimeBean dateItem = massagistOrderTimes.get(i);
      for (int j = 0;
          dateItem.getItems() != null && j < dateItem.getItems().size(); j++) {
        OrderTimeBean orderTime = new OrderTimeBean();
        orderTime.setDate(dateItem.getYmd());
        orderTime.setTime(dateItem.getItems().get(j).getTime());
        orderTime.setStatus(dateItem.getItems().get(j).getStatus());
        if (i == 0) {
          orderTime.setDes(getString(R.string.today));
          todayList.add(orderTime);
        } else if (i == 1) {
          orderTime.setDes(getString(R.string.tomorrow));
          tomorrowList.add(orderTime);
        } else if (i == 2) {
          orderTime.setDes(getString(R.string.after_tomorrow));
          afterTomorrowList.add(orderTime);
        }
      }
    }
    orderTimeMap.put("today", todayList);
    orderTimeMap.put("tomorrow", tomorrowList);
    orderTimeMap.put("afterTomorrow", afterTomorrowList);

    List<OrderTimeBean> orderTimeList = new ArrayList<>();
    orderTimeList.addAll(todayList);
    orderTimeList.addAll(tomorrowList);
    orderTimeList.addAll(afterTomorrowList);
    // Only status "1" counts as bookable here. If no slot qualifies, the label shows stop_order
    // and selectedTime is not assigned in this call.
    for (OrderTimeBean time : orderTimeList) {
      if (AppUtils.trimOrEmpty(time.getStatus()).equals("1")) {
        selectedTime = time;
        break;
      }
    }
    if (selectedTime != null) {
      tvServiceTime.setText("(" + selectedTime.getDes() + ")" + selectedTime.getTime());
    } else {
      tvServiceTime.setText(R.string.stop_order);
    }
    // Requests the fee for the default slot. loadTripFee itself returns early while the address or
    // the time is still missing.
    loadTripFee();
  }

  /**
   * type is 1, 2 or 3 for the three day tabs. Any other value clears every tab and shows the
   * empty-slot message.
   */
  private void selectDay(int type) {
    if (tvToday == null) {
      return;
    }
    if (timeAdapter == null) {
      return;
    }
    if (orderTimeMap == null) {
      return;
    }
    tvToday.setSelected(false);
    tvTodayWeek.setSelected(false);
    tvTomorrow.setSelected(false);
    tvTomorrowWeek.setSelected(false);
    tvAfterTomorrow.setSelected(false);
    tvAfterTomorrowWeek.setSelected(false);
    vwToday.setVisibility(View.INVISIBLE);
    vwTomorrow.setVisibility(View.INVISIBLE);
    vwAfterTomorrow.setVisibility(View.INVISIBLE);
    // The adapter's list is cleared and refilled in place rather than replaced. The adapter keeps
    // the same list object that was handed to it when the popup was built.
    timeAdapter.dataList.clear();
    switch (type) {
      case 1:
        tvToday.setSelected(true);
        tvTodayWeek.setSelected(true);
        vwToday.setVisibility(View.VISIBLE);
        timeAdapter.dataList.addAll(Objects.requireNonNull(orderTimeMap.get("today")));
        break;
      case 2:
        tvTomorrow.setSelected(true);
        tvTomorrowWeek.setSelected(true);
        vwTomorrow.setVisibility(View.VISIBLE);
        timeAdapter.dataList.addAll(Objects.requireNonNull(orderTimeMap.get("tomorrow")));
        break;
      case 3:
        tvAfterTomorrow.setSelected(true);
        tvAfterTomorrowWeek.setSelected(true);
        vwAfterTomorrow.setVisibility(View.VISIBLE);
        timeAdapter.dataList.addAll(Objects.requireNonNull(orderTimeMap.get("afterTomorrow")));
        break;
      default:
        break;
    }
    if (timeAdapter.dataList.size() == 0) {
      srvTime.setVisibility(View.GONE);
      tvNoOrderTime.setVisibility(View.VISIBLE);
    } else {
      srvTime.setVisibility(View.VISIBLE);
      tvNoOrderTime.setVisibility(View.GONE);
    }
    timeAdapter.notifyDataSetChanged();
  }

  /**
   * total = price × count + trip fee − coupon. For example, 98 × 2 + 15 − 20 gives 191, formatted
   * by formatTwoDecimals. Parts whose bean is still null are left out of the sum.
   */
  private void updateTotalAmount() {
    float total = 0;
    if (item != null) {
      total += AppUtils.toFloat(item.getMoney()) * AppUtils
          .toFloat(tvCount.getText().toString());
    }
    if (tripFee != null) {
      total += AppUtils.toFloat(tripFee.getTravelMoney());
    }
    if (selectedCoupon != null) {
      total -= AppUtils.toFloat(selectedCoupon.getAmount());
    }
    payAmount = AppUtils.formatTwoDecimals(total);
    tvAmount.setText(getString(R.string.total_amount, payAmount));
  }

  /**
   * Shows the cached fee for the current address, mode and time. On a miss, or when required state
   * is null, it requests a fee only if callIfNoTripFee is true.
   */
  private void refreshTripFee(boolean callIfNoTripFee) {
    if (tripFeeCache == null || address == null || selectedTime == null
        || tripFeeCache.get(address.getId() + "|" + travelType + "|" + selectedTime.getTime()) == null
        || massagist == null) {
      if (callIfNoTripFee) {
        loadTripFee();
      }
      return;
    }
    tripFee = tripFeeCache.get(address.getId() + "|" + travelType + "|" + selectedTime.getTime());
    tvTripFee.setText(getString(R.string.rmb, AppUtils.formatMoneyFloat(tripFee.getTravelMoney())));
    tvFeeDes.setVisibility(View.VISIBLE);

    // The distance value is divided by 1000 to get kilometres, so 3500 becomes 3.5. The free limit
    // is read as an int, and a distance within it gets the no-fee text whatever the mode.
    float distanceKm = AppUtils.toFloat(tripFee.getDistance()) / 1000.0f;
    if (distanceKm <= AppUtils.toInt(massagist.getFreeLimit())) {
      tvFeeDes.setText(
          getString(R.string.trip_no_fee_tips, AppUtils.formatTwoDecimals(distanceKm),
              AppUtils.trimOrEmpty(massagist.getFreeLimit())));
    } else {
      // Subway beyond the free limit gets one of two texts: within busTravelLimit it is the no-fee
      // subway text, otherwise the text with the travel money.
      if (travelType == 1) {
        if (distanceKm <= AppUtils.toFloat(tripFee.getBusTravelLimit())) {
          tvFeeDes.setText(getString(R.string.subway_trip_no_fee_tips,
              AppUtils.formatTwoDecimals(
                  distanceKm), AppUtils.trimOrEmpty(tripFee.getBusTravelLimit())));
        } else {
          tvFeeDes.setText(getString(R.string.subway_trip_fee_tips,
              AppUtils.formatTwoDecimals(
                  distanceKm), AppUtils.formatMoneyFloat(tripFee.getTravelMoney())));
        }
      } else {
        // The taxi text shows taxTravelMoney and taxTravelAdd each divided by 2. For example, 20
        // is shown as 10.00, next to startDistance.
        tvFeeDes.setText(getString(R.string.taxi_trip_fee_tips,
            AppUtils.formatTwoDecimals(
                distanceKm), AppUtils.formatTwoDecimals(
                AppUtils.toFloat(tripFee.getTaxTravelMoney()) / 2.0f),
            AppUtils.trimOrEmpty(tripFee.getStartDistance()),
            AppUtils.formatTwoDecimals(
                AppUtils.toFloat(tripFee.getTaxTravelAdd()) / 2.0f)));
      }
    }
    // Recomputing the coupon also recomputes the total, so the new fee reaches payAmount.
    refreshCoupon();
  }

  /**
   * The view, adapter and listeners are built on the first call only. Later calls reuse them, so
   * the chosen tab and grid contents carry over between openings. orderTimeMap must already be
   * built. onClick opens this popup only after massagistOrderTimes has loaded, and buildOrderTimes
   * has then filled the map.
   */
  private void showTimePopup() {
    if (timePopup != null && timePopup.isShowing()) {
      return;
    }
    if (timeView == null) {
      timeView = View.inflate(getActivity(), R.layout.pop_order_time, null);
      timeView.setOnClickListener(v -> {
        timePopup.dismiss();
      });
      rlRoot = timeView.findViewById(R.id.rl_root);
      timeView.findViewById(R.id.iv_close).setOnClickListener(v -> {
        timePopup.dismiss();
      });

      tvToday = timeView.findViewById(R.id.tv_today);
      tvToday.setSelected(true);
      tvTodayWeek = timeView.findViewById(R.id.tv_today_week);
      tvTodayWeek.setSelected(true);
      // Each weekday label comes from the date of the first slot of that day. A day with no slots
      // keeps the layout's default text.
      if (orderTimeMap.get("today") != null && orderTimeMap.get("today").size() > 0) {
        tvTodayWeek.setText(
            DateUtils.getInstance().getWeekDay(orderTimeMap.get("today").get(0).getDate()));
      }
      vwToday = timeView.findViewById(R.id.vw_today);
      tvTomorrow = timeView.findViewById(R.id.tv_tomorrow);
      tvTomorrowWeek = timeView.findViewById(R.id.tv_tomorrow_week);
      if (orderTimeMap.get("tomorrow") != null && orderTimeMap.get("tomorrow").size() > 0) {
        tvTomorrowWeek.setText(
            DateUtils.getInstance().getWeekDay(orderTimeMap.get("tomorrow").get(0).getDate()));
      }
      vwTomorrow = timeView.findViewById(R.id.vw_tomorrow);
      tvAfterTomorrow = timeView.findViewById(R.id.tv_after_tomorrow);
      tvAfterTomorrowWeek = timeView.findViewById(R.id.tv_after_tomorrow_week);
      if (orderTimeMap.get("afterTomorrow") != null && orderTimeMap.get("afterTomorrow").size()
          > 0) {
        tvAfterTomorrowWeek.setText(
            DateUtils.getInstance().getWeekDay(orderTimeMap.get("afterTomorrow").get(0).getDate()));
      }
      vwAfterTomorrow = timeView.findViewById(R.id.vw_after_tomorrow);
      tvNoOrderTime = timeView.findViewById(R.id.tv_no_order_time);
      srvTime = timeView.findViewById(R.id.srv_time);
      GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
      srvTime.setLayoutManager(gridLayoutManager);
      // A four-column grid whose list starts as today's slots, matching the today tab selected
      // above. Paging and pull-to-refresh are turned off because all slots come at once.
      timeAdapter = new OrderTimeAdapter(OrderConfirmActivity.this, null);
      timeAdapter.dataList.addAll(Objects.requireNonNull(orderTimeMap.get("today")));
      srvTime.setAdapter(timeAdapter);
      srvTime.setLoadMoreEnabled(false);
      srvTime.setRefreshEnabled(false);
      if (timeAdapter.dataList.size() == 0) {
        srvTime.setVisibility(View.GONE);
        tvNoOrderTime.setVisibility(View.VISIBLE);
      }

      timeView.findViewById(R.id.ll_today).setOnClickListener(v -> {
        selectDay(1);
      });
      timeView.findViewById(R.id.ll_tomorrow).setOnClickListener(v -> {
        selectDay(2);
      });
      timeView.findViewById(R.id.ll_after_tomorrow).setOnClickListener(v -> {
        selectDay(3);
      });
      timeView.findViewById(R.id.btn_book).setOnClickListener(v -> {
        OrderTimeBean time = timeAdapter.getSelectedTime();
        if (time == null) {
          AppUtils.showShortToastRes(getActivity(), R.string.select_service_time);
        } else {
          // A booked slot replaces the default time, clears the fee cache and reloads the fee. The
          // fee screen and the total therefore follow the new time.
          selectedTime = time;
          tvServiceTime.setText("(" + selectedTime.getDes() + ")" + selectedTime.getTime());
          if (tripFeeCache != null) {
            tripFeeCache.clear();
          }
          loadTripFee();
          timePopup.dismiss();
        }
      });
    }

    // The fade and slide-in animations run on every show, not only on the first.
    timeView.startAnimation(
        AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in));
    rlRoot.startAnimation(AnimationUtils
        .loadAnimation(getActivity().getApplicationContext(), R.anim.push_bottom_in));
    if (timePopup == null) {
      timePopup = new PopupWindow(getActivity());
      timePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      timePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
      // Full-screen popup with a semi-transparent black backdrop, shown at the bottom of the
      // window that holds tvTitle. It is not focusable, and outside touches can dismiss it.
      ColorDrawable colorDrawable = new ColorDrawable(0x66000000);
      timePopup.setBackgroundDrawable(colorDrawable);
      timePopup.setFocusable(false);
      timePopup.setOutsideTouchable(true);
    }
    timePopup.setContentView(timeView);
    timePopup.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
    timePopup.update();
  }

  /**
   * Like the time popup, the view is built once. The checkmarks match payType only at that first
   * build, and after that the row clicks keep them and payType in step.
   */
  private void showPayPopup() {
    if (payTypePopup != null && payTypePopup.isShowing()) {
      return;
    }
    if (payTypeView == null) {
      payTypeView = View.inflate(this, R.layout.pop_select_pay_type, null);
      rlType = payTypeView.findViewById(R.id.rl_type);
      ImageView ivBalance = payTypeView.findViewById(R.id.iv_balance_selected);
      ImageView ivWechat = payTypeView.findViewById(R.id.iv_wechat_selected);
      ImageView ivAlipay = payTypeView.findViewById(R.id.iv_alipay_selected);
      if (payType == PayType.ALIPAY) {
        ivBalance.setImageResource(R.mipmap.ico_nochoose);
        ivWechat.setImageResource(R.mipmap.ico_nochoose);
        ivAlipay.setImageResource(R.mipmap.ico_choose);
      } else if (payType == PayType.WECHAT) {
        ivBalance.setImageResource(R.mipmap.ico_nochoose);
        ivWechat.setImageResource(R.mipmap.ico_choose);
        ivAlipay.setImageResource(R.mipmap.ico_nochoose);
      } else {
        ivBalance.setImageResource(R.mipmap.ico_choose);
        ivWechat.setImageResource(R.mipmap.ico_nochoose);
        ivAlipay.setImageResource(R.mipmap.ico_nochoose);
      }
      payTypeView.setOnClickListener((view -> {
        payTypePopup.dismiss();
      }));
      payTypeView.findViewById(R.id.iv_close).setOnClickListener((view -> {
        payTypePopup.dismiss();
      }));
      payTypeView.findViewById(R.id.ll_balance).setOnClickListener((view -> {
        this.payType = PayType.BALANCE;
        ivBalance.setImageResource(R.mipmap.ico_choose);
        ivWechat.setImageResource(R.mipmap.ico_nochoose);
        ivAlipay.setImageResource(R.mipmap.ico_nochoose);
      }));
      payTypeView.findViewById(R.id.ll_wechat).setOnClickListener((view -> {
        this.payType = PayType.WECHAT;
        ivBalance.setImageResource(R.mipmap.ico_nochoose);
        ivWechat.setImageResource(R.mipmap.ico_choose);
        ivAlipay.setImageResource(R.mipmap.ico_nochoose);
      }));
      payTypeView.findViewById(R.id.ll_alipay).setOnClickListener((view -> {
        this.payType = PayType.ALIPAY;
        ivBalance.setImageResource(R.mipmap.ico_nochoose);
        ivWechat.setImageResource(R.mipmap.ico_nochoose);
        ivAlipay.setImageResource(R.mipmap.ico_choose);
      }));
    }

    // The amount and the pay button listener are set again on every show, because payAmount can
    // change between openings.
    TextView tvAmount = payTypeView.findViewById(R.id.tv_amount);
    tvAmount.setText(payAmount);
    // The popup is dismissed before submitOrder, so when the order succeeds, onBackPressed closes
    // the activity instead of just the popup.
    payTypeView.findViewById(R.id.btn_pay).setOnClickListener((view -> {
      payTypePopup.dismiss();
      submitOrder();
    }));

    payTypeView.startAnimation(
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
    rlType.startAnimation(AnimationUtils
        .loadAnimation(getApplicationContext(), R.anim.push_bottom_in));
    if (payTypePopup == null) {
      payTypePopup = new PopupWindow(this);
      payTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      payTypePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
      ColorDrawable colorDrawable = new ColorDrawable(0x66000000);
      payTypePopup.setBackgroundDrawable(colorDrawable);
      payTypePopup.setFocusable(false);
      payTypePopup.setOutsideTouchable(true);
    }
    payTypePopup.setContentView(payTypeView);
    payTypePopup.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
    payTypePopup.update();
  }

  /**
   * Builds the create-order request. It returns silently if any required bean is missing,
   * including tripFee, which checkOrderInputs does not check.
   */
  private void submitOrder() {
    if (item == null) {
      return;
    }
    if (massagist == null) {
      return;
    }
    if (address == null) {
      return;
    }
    if (selectedTime == null) {
      return;
    }
    if (tripFee == null) {
      return;
    }
    if (createOrderPresenter == null) {
      createOrderPresenter = new OrderCreatePresenter(OrderConfirmActivity.this);
    }

    Map<String, String> params = new HashMap<>();
    params.put("orderType", "1");
    params.put("techId", massagist.getId());
    params.put("addrId", address.getId());
    // WeChat is the fallback for any value other than balance or Alipay.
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
    if (selectedCoupon != null) {
      params.put("coupBillId", selectedCoupon.getId());
      params.put("coupMoney", selectedCoupon.getAmount());
    }
    params.put("travelType", "" + travelType);
    params.put("travelMoney", tripFee.getTravelMoney());
    params.put("kdDay", selectedTime.getDate());
    params.put("kdTime", selectedTime.getTime());
    params.put("itemId", item.getId());
    // Selected chips give a comma-joined list of dict values. For example, values 2 and 5 build
    // "2,5," and the last comma is cut, which gives "2,5". The parameter is left out when nothing
    // is selected.
    StringBuffer dictStringBuffer = new StringBuffer();
    for (int i = 0; i < flDict.getChildCount(); i++) {
      if (flDict.getChildAt(i) instanceof TextView) {
        TextView tv = (TextView) flDict.getChildAt(i);
        if (tv.isSelected() && tv.getTag() instanceof DictBean) {
          DictBean dictBean = (DictBean) tv.getTag();
          if (dictBean != null) {
            dictStringBuffer.append(dictBean.getDictValue());
            dictStringBuffer.append(",");
          }
        }
      }
    }
    if (dictStringBuffer.toString().length() > 0) {
      params.put("specialIds", dictStringBuffer
          .toString()
          .substring(0, dictStringBuffer.toString().length() - 1));
    }
    if (edtRemark.getText().toString().length() > 0) {
      params.put("remark", edtRemark.getText().toString());
    }

    // The pay button stops responding until createOrderResult or requestFailureWithCode puts the
    // listener back, so repeated taps cannot send a second request in the meantime.
    btnPay.setOnClickListener(null);
    DialogHelper.getInstance().showLoadingDialog(getActivity());
    createOrderPresenter.createOrder(params);
  }

  /**
   * Asks the server about the order stored in orderSn. The loading dialog's text is switched so
   * the user sees the check in progress.
   */
  private void queryPayResult() {
    CheckOrderPayPresenter presenter = new CheckOrderPayPresenter(
        OrderConfirmActivity.this);

    Map<String, String> params = new HashMap<>();
    params.put("orderSn", orderSn);
    DialogHelper.getInstance().showLoadingDialog(getActivity());
    DialogHelper.getInstance().setLoadingText(getString(R.string.operate_pay_result));
    presenter.checkOrderPay(params);
  }

  /**
   * The order already exists at this point, so a failed check still ends in the success path.
   */
  @Override
  public void checkOrderPayFail(String msg) {
    DialogHelper.getInstance().dismissLoadingDialog();
    onOrderSuccess();
  }

  /**
   * The check's response body is not inspected. Any answer finishes the order flow.
   */
  @Override
  public void checkOrderPayResult(ObjModeBean<String> bean) {
    DialogHelper.getInstance().dismissLoadingDialog();
    onOrderSuccess();
  }

  /**
   * Balance payment needs no client SDK, so success follows at once. For the other types the
   * response must carry pay data. WeChat is used only when its package is present, and every other
   * case goes to Alipay. The WeChat result comes back through onWechatPayResult on EventBus, and
   * the Alipay result through onAliPayResult.
   */
  @Override
  public void createOrderResult(ObjModeBean<PayInfoBean> bean) {
    DialogHelper.getInstance().dismissLoadingDialog();
    btnPay.setOnClickListener(OrderConfirmActivity.this);
    if (payType == PayType.BALANCE) {
      onOrderSuccess();
      return;
    }
    if (bean == null) {
      return;
    }
    if (bean.getData() == null) {
      return;
    }

    PayInfoBean payInfo = bean.getData();
    orderSn = payInfo.getOrderSn();
    if (payType == PayType.WECHAT && payInfo.getWxPayPackge() != null) {
      WechatPayer wechatPayer = new WechatPayer(OrderConfirmActivity.this,
          payInfo.getWxPayPackge().getAppid());
      wechatPayer.pay(payInfo.getWxPayPackge());
    } else {
      AliPayHelper aliPayHelper = new AliPayHelper(this, this);
      aliPayHelper.payByAlipay(payInfo.getAlipayInfo());
    }
  }

  /**
   * The first entry flagged with default "1" wins. Without one, the first entry in the list is
   * used.
   */
  @Override
  public void getAddressListResult(ObjModeBean<List<AddressBean>> bean) {
    List<AddressBean> data = bean.getData();
    if (null == data || data.size() <= 0) {
      return;
    }

    address = data.get(0);
    for (AddressBean addressBean : data) {
      if (AppUtils.trimOrEmpty(addressBean.getDefaultFlag()).equals("1")) {
        address = addressBean;
        break;
      }
    }
    showAddress();
  }

  /**
   * An empty or missing result leaves any earlier coupon list in place.
   */
  @Override
  public void getCouponResult(ObjModeBean<List<CouponBean>> bean) {
    if (bean == null || bean.getData() == null || bean.getData().size() <= 0) {
      return;
    }
    coupons = bean.getData();
    refreshCoupon();
  }

  @Override
  public void getDictResult(ObjModeBean<List<DictBean>> bean) {
    if (bean == null) {
      return;
    }
    if (bean.getData() == null) {
      return;
    }
    if (bean.getData().size() <= 0) {
      return;
    }
    showDicts(bean.getData());
  }

  /**
   * A null data list is allowed, because buildOrderTimes treats it as no slots.
   */
  @Override
  public void getMassagistOrderTimeResult(ObjModeBean<List<MassagistOrderTimeBean>> bean) {
    massagistOrderTimes = bean.getData();
    buildOrderTimes();
  }

  /**
   * The key is ignored because only one parameter, subway_distance, is ever requested. Zero,
   * negative or unparsable values keep the current limit.
   */
  @Override
  public void getSysParamResult(ObjModeBean<String> data, String key) {
    if (AppUtils.toInt(data.getData()) > 0) {
      maxSubwayDistance = AppUtils.toInt(data.getData());
    }
  }

  /**
   * The fee is cached under the current address, mode and time, then shown. Since it was just
   * stored under that same key, refreshTripFee finds it and sends no further request. tripFee is
   * assigned before the null checks, so a null answer clears the held fee.
   */
  @Override
  public void getTripFeeResult(ObjModeBean<TripFeeBean> bean) {
    DialogHelper.getInstance().dismissLoadingDialog();
    tripFee = bean.getData();
    if (tripFee == null) {
      return;
    }
    if (address == null) {
      return;
    }
    if (tripFeeCache == null) {
      tripFeeCache = new ConcurrentHashMap<>();
    }
    if (address != null && selectedTime != null) {
      tripFeeCache.put(address.getId() + "|" + travelType + "|" + selectedTime.getTime(), tripFee);
    }
    refreshTripFee(true);
  }

  /**
   * Only RESULT_OK results are handled. A picked address goes through showAddress, which forces
   * taxi and reloads the fee. A coupon picked by hand is shown and the total updated without
   * refreshCoupon. A later refreshCoupon call, from a count change or a fee refresh, replaces it
   * with the automatic pick.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case REQUEST_CODE_ADDRESS:
        address = data.getParcelableExtra("address");
        showAddress();
        break;
      case REQUEST_CODE_COUPON:
        selectedCoupon = data.getParcelableExtra("coupon");
        if (selectedCoupon != null) {
          tvCoupon.setText("-" + getString(R.string.rmb,
              AppUtils.formatMoneyFloat(selectedCoupon.getAmount())));
        } else {
          tvCoupon.setText("");
          tvCoupon.setHint(R.string.no_coupon);
        }
        updateTotalAmount();
        break;
    }
  }

  /**
   * Clears the current address, fee and cache and shows the select-address prompt again. The user
   * has to pick an address before the fee can be loaded.
   */
  @org.greenrobot.eventbus.Subscribe
  public void onAddressRefresh(AddressRefreshEvent event) {
    if (event == null) {
      return;
    }
    address = null;
    llAddressInfo.setVisibility(View.GONE);
    tvSelectAddress.setVisibility(View.VISIBLE);
    tvAddress.setText("");
    tvMobile.setText("");
    tripFee = null;
    if (tripFeeCache != null) {
      tripFeeCache.clear();
    }
    tvTripFee.setText(getString(R.string.rmb, "0"));
    tvFeeDes.setVisibility(View.GONE);
  }


  @Override
  public void onAliPayResult(PayResultCode code) {
    handlePayResult(code);
  }

  /**
   * Back first closes an open pay popup, then an open time popup, and only then leaves the screen.
   * An exception while dismissing is printed and then leaving goes ahead.
   */
  @Override
  public void onBackPressed() {
    try {
      if (payTypePopup != null && payTypePopup.isShowing()) {
        payTypePopup.dismiss();
        return;
      }
      if (timePopup != null && timePopup.isShowing()) {
        timePopup.dismiss();
        return;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    super.onBackPressed();
  }

  @OnClick({R.id.ll_address, R.id.btn_pay, R.id.tv_taxi, R.id.tv_subway, R.id.ll_service_time,
      R.id.tv_coupon, R.id.iv_back, R.id.iv_reduce, R.id.iv_add})
  @Override
  public void onClick(View view) {
    // Address, pay and coupon actions send a guest to the login screen first.
    switch (view.getId()) {
      case R.id.ll_address:
        if (AppUtils.getUserInfo() == null) {
          LoginActivity.start(getActivity());
          return;
        }
        AddressManageActivity.start(getActivity(), 1,
            REQUEST_CODE_ADDRESS);
        break;
      case R.id.btn_pay:
        if (AppUtils.getUserInfo() == null) {
          LoginActivity.start(getActivity());
          return;
        }
        if (!checkOrderInputs()) {
          return;
        }
        // checkOrderInputs has already made sure selectedTime is set. When getTimeDiff returns
        // less than 120, the pay popup opens directly. Otherwise a dialog first asks the user to
        // confirm the chosen service time.
        if (DateUtils.getInstance().getTimeDiff(selectedTime.getDate() + " " + selectedTime.getTime(),
            DateUtils.getInstance().getCurrentTime("yyyy-MM-dd HH:mm")) < 120) {
          setSoftInputVisible(false);
          showPayPopup();
          return;
        }

        DialogHelper.getInstance().showConfirmDialog(getActivity(),
            getString(R.string.warning_tip),
            getString(R.string.time_confirm_tips, tvServiceTime.getText().toString()),
            getString(R.string.cancel),
            getString(R.string.ok),
            null,
            view1 -> {
              setSoftInputVisible(false);
              showPayPopup();
            });
        break;
      case R.id.tv_taxi:
        if (address == null) {
          AppUtils.showShortToastRes(getActivity(), R.string.select_address_tips);
          AddressManageActivity
              .start(getActivity(), 1, REQUEST_CODE_ADDRESS);
          return;
        } else if (selectedTime == null) {
          AppUtils.showShortToastRes(getActivity(), R.string.select_service_time);
          return;
        }
        selectTravelType(2);
        break;
      case R.id.tv_subway:
        // The subway checks need tripFee as well, because its distance is compared below. Without
        // a fee, the user is sent to pick an address.
        if (address == null || tripFee == null) {
          AppUtils.showShortToastRes(getActivity(), R.string.select_address_tips);
          AddressManageActivity
              .start(getActivity(), 1, REQUEST_CODE_ADDRESS);
          return;
        } else if (selectedTime == null) {
          AppUtils.showShortToastRes(getActivity(), R.string.select_service_time);
          return;
        }
        // The slot time is read as a number in HHmm form, so "19:30" becomes 1930. Subway is
        // allowed from 800 to 2000 inclusive, which means "20:30" (2030) is refused.
        int targetTime = AppUtils
            .toInt(AppUtils.trimOrEmpty(selectedTime.getTime()).replace(":", ""));
        if (targetTime < 800 || targetTime > 2000) {
          AppUtils.showShortToastRes(getActivity(), R.string.limit_subway);
          return;
        }
        // For example, 6200 gives 6.2 km, which is more than the default 5, so subway is refused
        // with the limit in the message.
        float distanceKm = AppUtils.toFloat(tripFee.getDistance()) / 1000.0f;
        if (distanceKm > maxSubwayDistance) {
          AppUtils.showShortToastText(getActivity(),
              getString(R.string.limit_subway_distance, "" + maxSubwayDistance));
          return;
        }
        selectTravelType(1);
        break;
      case R.id.ll_service_time:
        // When the slots have not loaded yet, the tap only starts the request. The popup can be
        // opened with a later tap, after getMassagistOrderTimeResult.
        if (massagistOrderTimes == null || massagistOrderTimes.size() == 0) {
          loadMassagistOrderTimes();
          return;
        }
        showTimePopup();
        break;
      case R.id.tv_coupon:
        if (AppUtils.getUserInfo() == null) {
          LoginActivity.start(getActivity());
          return;
        }
        // CouponActivity receives price × count, without the trip fee, so it can check coupon
        // minimums.
        float total = 0;
        if (item != null) {
          total = AppUtils.toFloat(item.getMoney()) * AppUtils
              .toFloat(tvCount.getText().toString());
        }
        CouponActivity
            .start(getActivity(), 1, total, REQUEST_CODE_COUPON);
        break;
      case R.id.iv_back:
        onBackPressed();
        break;
      case R.id.iv_reduce:
        // The count never goes below 1. The plus button has no upper bound, and both buttons
        // recompute coupon and total.
        int count = AppUtils.toInt(tvCount.getText().toString());
        if (count > 1) {
          count -= 1;
          tvCount.setText("" + count);
          refreshCoupon();
        }
        break;
      case R.id.iv_add:
        count = AppUtils.toInt(tvCount.getText().toString());
        count += 1;
        tvCount.setText("" + count);
        refreshCoupon();
        break;
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_confirm);
    // Views must be bound before initData, because initData writes to them straight away.
    ButterKnife.bind(this);

    initData();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Detaches this activity from the shared order presenter and drops the reference.
    if (createOrderPresenter != null) {
      createOrderPresenter.detachView();
      createOrderPresenter = null;
    }
  }

  /**
   * After a login the coupon list is loaded. Addresses are not reloaded here.
   */
  @org.greenrobot.eventbus.Subscribe
  public void onLogin(LoginEvent event) {
    if (event == null) {
      return;
    }
    loadCoupons();
  }

  /**
   * WeChat payment results arrive as events. They go through the same handling as Alipay results.
   */
  @org.greenrobot.eventbus.Subscribe
  public void onWechatPayResult(PayResultEvent event) {
    PayResultCode code = event.getStatus();
    handlePayResult(code);
  }

  /**
   * Shared failure path for every presenter created here. It closes any loading dialog, shows the
   * server message and gives the pay button its listener back.
   */
  @Override
  public void requestFailureWithCode(int code, String msg) {
    DialogHelper.getInstance().dismissLoadingDialog();
    AppUtils.showShortToastText(getActivity(), msg);
    btnPay.setOnClickListener(OrderConfirmActivity.this);
  }

  private void loadAddress() {
    AddressPresenter addressPresenter = new AddressPresenter(this);
    addressPresenter.loadAddressList();
  }

  /**
   * Coupons are fetched as a single page of at most 100 entries.
   */
  private void loadCoupons() {
    CouponPresenter presenter = new CouponPresenter(this);
    Map<String, String> params = new HashMap<>();
    params.put("pageNum", "1");
    params.put("pageSize", "100");
    presenter.loadCouponDetail(params);
  }

  /**
   * Loads the order_special dictionary, whose entries become the special-request chips.
   */
  private void loadDicts() {
    Map<String, String> params = new HashMap<>();
    params.put("dictType", "order_special");
    DictPresenter dictPresenter = new DictPresenter(this);
    dictPresenter.getDict(params);
  }

  private void loadMassagistOrderTimes() {
    if (massagist == null) {
      return;
    }
    if (createOrderPresenter == null) {
      createOrderPresenter = new OrderCreatePresenter(this);
    }
    Map<String, String> params = new HashMap<>();
    params.put("techId", massagist.getId());
    createOrderPresenter.getMassagistOrderTime(params);
  }

  private void loadSysParam() {
    Map<String, String> params = new HashMap<>();
    params.put("configKey", "subway_distance");
    SysParamPresenter sysParamPresenter = new SysParamPresenter(this);
    sysParamPresenter.requestSysParam(params);
  }

  /**
   * Needs massagist, address and time, and returns quietly if any is missing. An unset mode, or
   * subway for a slot outside 08:00–20:00, falls back to taxi before the request. For example,
   * subway at "21:00" (2100) becomes mode 2. The loading dialog is closed by getTripFeeResult or
   * requestFailureWithCode.
   */
  private void loadTripFee() {
    if (massagist == null) {
      return;
    }
    if (address == null) {
      return;
    }
    if (selectedTime == null) {
      return;
    }
    if (travelType == -1 || travelType == 1) {
      int selectedStartTime = AppUtils
          .toInt(AppUtils.trimOrEmpty(selectedTime.getTime()).replace(":", ""));
      if (travelType == -1 || selectedStartTime < 800 || selectedStartTime > 2000) {
        travelType = 2;
        tvTaxi.setSelected(true);
        tvSubway.setSelected(false);
      }
    }

    Map<String, String> params = new HashMap<>();
    params.put("techId", massagist.getId());
    params.put("travelType", "" + travelType);//地铁1 打车2
    params.put("kdTime", selectedTime.getTime());
    params.put("lon", address.getLon());
    params.put("lat", address.getLat());
    params.put("addrId", address.getId());
    DialogHelper.getInstance().showLoadingDialog(getActivity());
    if (tripFeePresenter == null) {
      tripFeePresenter = new TripFeePresenter(this);
    }
    tripFeePresenter.getTripFee(params);
  }

  /**
   * The extra keys must match those written by start. Coupons and addresses are loaded only for a
   * logged-in user, and onLogin fills coupons in later.
   */
  private void initData() {
    tvTitle.setText(R.string.order_confirm);
    massagist = getIntent().getParcelableExtra("massagist");
    item = getIntent().getParcelableExtra("item");

    showItemInfo();
    loadMassagistOrderTimes();
    loadDicts();
    loadSysParam();
    if (AppUtils.getUserInfo() != null) {//已登录时查询优惠券
      loadCoupons();
      loadAddress();
    }
  }

  /**
   * Packs the massagist and item under the keys that initData reads, and launches the screen
   * through AppUtils.startActivitySafely.
   */
  public static void start(Context context, MassagistBean massagist, ItemBean item) {
    Intent intent = new Intent(context, OrderConfirmActivity.class);
    intent.putExtra("massagist", massagist);
    intent.putExtra("item", item);
    AppUtils.startActivitySafely(context, intent);
  }

  /**
   * Checks run in the order address, time, mode, and each failure shows its own toast. A missing
   * address also opens the address screen.
   */
  private boolean checkOrderInputs() {
    if (address == null) {
      AppUtils.showShortToastRes(getActivity(), R.string.select_address_tips);
      AddressManageActivity
          .start(getActivity(), 1, REQUEST_CODE_ADDRESS);
      return false;
    }
    if (selectedTime == null) {
      AppUtils.showShortToastRes(getActivity(), R.string.select_service_time);
      return false;
    }
    if (travelType == -1) {
      AppUtils.showShortToastRes(getActivity(), R.string.select_trip_mode);
      return false;
    }

    return true;
  }
}
