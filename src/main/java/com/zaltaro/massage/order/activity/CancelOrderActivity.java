/*
 * Shows a refund request screen for one order and submits its cancellation. The order arrives as a
 * parcelable extra set by start, and initViews fills the header from it. initViews then fires
 * three independent requests: the cancel info, the default-fee percentage and the list of cancel
 * reasons. Each answer comes back through a callback that updates the shared fields orderBean,
 * orderItems and techDefaultScale, or that adds reason rows to llReason. Pressing apply collects
 * the selected reasons plus any free text, asks for confirmation, and calls submitCancel.
 * submitCancel detaches the button's listener until the failure callback restores it or success
 * closes the screen.
 */
package com.zaltaro.massage.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.DictBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.OrderBean;
import com.zaltaro.massage.bean.OrderItemBean;
import com.zaltaro.massage.bean.OrderStatusChangeEvent;
import com.zaltaro.massage.common.activity.BaseActivity;

import app.mvp.order.presenter.CancelOrderPresenter;
import app.mvp.order.presenter.DictPresenter;
import app.presenter.SysParamPresenter;
import app.view.SysParamView;
import app.mvp.order.view.CancelOrderCallback;
import app.mvp.order.view.DictCallback;
import app.util.DialogHelper;
import app.util.OssUploader;
import app.util.DisplayHelper;
import app.util.AppUtils;
import app.util.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 申请退款页面
 */

public class CancelOrderActivity extends BaseActivity implements CancelOrderCallback, SysParamView, DictCallback, View.OnClickListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.sdv_item)
    public SimpleDraweeView sdvItem;
    @BindView(R.id.tv_item_name)
    public TextView tvItemName;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_refund_amount)
    public TextView tvRefundAmount;
    @BindView(R.id.tv_default_title)
    public TextView tvDefaultTitle;
    @BindView(R.id.tv_default_fee)
    public TextView tvDefaultFee;
    @BindView(R.id.tv_massagist_lost_wages)
    public TextView tvMassagistLostWages;
    @BindView(R.id.tv_round_trip_traffic_fee)
    public TextView tvRoundTripTrafficFee;
    @BindView(R.id.tv_total_amount)
    public TextView tvTotalAmount;
    @BindView(R.id.edt_reason)
    public EditText edtReason;
    @BindView(R.id.btn_apply)
    public Button btnApply;
    @BindView(R.id.ll_reason)
    public LinearLayout llReason;

    /**
     * Starts as the intent extra and is then replaced by the cancel-info response. loadCancelInfo
     * and submitCancel return early while it is null.
     */
    public OrderBean orderBean;//订单详情
    public List<OrderItemBean> orderItems;//项目详情

    /**
     * Percentage shown in the default-fee tip. It stays 12 unless the tech_default_scale parameter
     * arrives non-empty.
     */
    public int techDefaultScale = 12;//默认违约金比例

    public CancelOrderPresenter cancelPresenter;//取消订单接口

    /**
     * <p>
     * 提交取消订单申请
     */
    private void submitCancel(String reason) {
        if (orderBean == null) {
            return;
        }
        // Removing the listener blocks a second submission while this request is pending.
        // requestFailureWithCode puts it back, while success closes the screen instead.
        btnApply.setOnClickListener(null);
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderBean.getId());
        params.put("refundReason", reason);
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        // Created lazily and shared with loadCancelInfo, so both requests report to this activity
        // through the one presenter that onDestroy detaches.
        if (cancelPresenter == null) {
            cancelPresenter = new CancelOrderPresenter(this);
        }
        cancelPresenter.cancelOrder(params);
    }

    /**
     * <p>
     * 取消订单数据信息
     */
    private void loadCancelInfo() {
        if (orderBean == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", orderBean.getId());
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        if (cancelPresenter == null) {
            cancelPresenter = new CancelOrderPresenter(this);
        }
        cancelPresenter.getCancelInfo(params);
    }

    /**
     * <p>
     * 获取取消原因列表
     */
    private void loadCancelReasons() {
        Map<String, String> options = new HashMap<>();
        // Each dictionary entry returned for this type becomes one toggleable reason row in
        // addReasonViews.
        options.put("dictType", "cancel_reason");
        DictPresenter dictPresenter = new DictPresenter(this);
        dictPresenter.getDict(options);
    }

    /**
     * <p>
     * 获取默认违约金比例配置
     */
    private void loadDefaultScale() {
        SysParamPresenter sysParamPresenter = new SysParamPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("configKey", "tech_default_scale");
        sysParamPresenter.requestSysParam(params);
    }

    /**
     * <p>
     * 初始化界面数据
     */
    private void initViews() {
        tvTitle.setText(R.string.cancel_order);
        // The extra key must match the one written in start.
        orderBean = getIntent().getParcelableExtra("order");
        if (orderBean != null) {
            orderItems = orderBean.getItems();
            // Only the first item is shown. With no items, the image and the name are left
            // untouched.
            if (orderItems != null && orderItems.size() > 0) {
                ImageLoader.loadRoundedImage(getActivity(), sdvItem,
                        OssUploader.create().getFileUrl(orderItems.get(0).getItemUrl()), R.mipmap.ico_default_s,
                        DisplayHelper.getInstance().dpToPx(getActivity(), 8.0F));
                tvItemName.setText(AppUtils.trimOrEmpty(orderItems.get(0).getItemName()));
            }
            tvTime.setText(getString(R.string.minutes, AppUtils.trimOrEmpty(orderBean.getDuration())));
            tvPrice.setText(getString(R.string.rmb, AppUtils.formatMoneyFloat(orderBean.getMoney())));
        }
        // The three loads have no ordering between their callbacks. Only loadCancelInfo shows the
        // loading dialog, which its result or the failure callback dismisses.
        loadCancelInfo();
        loadDefaultScale();
        loadCancelReasons();
    }

    /**
     * <p>
     * 绑定订单数据
     */
    private void bindOrderInfo() {
        if (orderBean == null) {
            return;
        }
        // orderItems may still hold the intent's items when the server reply had none; see
        // getCancelInfoResult.
        if (orderItems != null && orderItems.size() > 0) {
            ImageLoader.loadRoundedImage(getActivity(), sdvItem,
                    OssUploader.create().getFileUrl(orderItems.get(0).getItemUrl()), R.mipmap.ico_default_s,
                    DisplayHelper.getInstance().dpToPx(getActivity(), 8.0F));
            tvItemName.setText(AppUtils.trimOrEmpty(orderItems.get(0).getItemName()));
        }
        tvTime.setText(getString(R.string.minutes, AppUtils.trimOrEmpty(orderBean.getDuration())));
        tvPrice.setText(getString(R.string.rmb, AppUtils.formatMoneyFloat(orderBean.getMoney())));

        tvRefundAmount.setText(getString(R.string.rmb, AppUtils.formatMoneyFloat(orderBean.getyBackMoney())));
        tvDefaultFee.setText(getString(R.string.rmb, AppUtils.formatMoneyFloat(orderBean.getDefaultMoney())));
        tvMassagistLostWages.setText(getString(R.string.rmb, AppUtils.formatMoneyFloat(orderBean.getLossMoney())));
        String refundTravelMoney = orderBean.getRefundTravelMoney();
        // When the server gives no travel refund, it is derived as total refund minus default fee
        // minus lost wages, floored at zero. For example, a refund of 100 with a default fee of 12
        // and lost wages of 30 gives 58.
        if (TextUtils.isEmpty(refundTravelMoney)) {
            //往返费用已退金额
            float refundMoney = AppUtils.toFloat(orderBean.getRefundMoney()) - AppUtils.toFloat(orderBean.getDefaultMoney()) -
                    AppUtils.toFloat(orderBean.getLossMoney());
            if (refundMoney < 0) {
                refundMoney = 0;
            }
            // Float concatenation gives text such as "58.0", so this path is not passed through
            // formatMoneyFloat like the other amounts.
            refundTravelMoney = refundMoney + "";
        }
        tvRoundTripTrafficFee.setText(getString(R.string.rmb, refundTravelMoney));

        tvTotalAmount.setText(getString(R.string.rmb, AppUtils.formatMoneyFloat(orderBean.getRefundMoney())));
    }

    /**
     * <p>
     * 跳转到页面
     */
    public static void start(Context context, OrderBean orderBean) {
        Intent intent = new Intent(context, CancelOrderActivity.class);
        intent.putExtra("order", orderBean);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * <p>
     * 增加动态的原因列表
     */
    private void addReasonViews(List<DictBean> data) {
        // Each row keeps its choice in the view's selected state, which onClick later reads back
        // to build the reason text. The icon is swapped to match that state.
        if (data != null && data.size() > 0) {
            int padding = DisplayHelper.getInstance().dpToPx(getActivity(), 10.0F);
            for (DictBean item : data) {
                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The same 10dp value spaces the rows apart and separates each icon from its text.
                imageParams.topMargin = padding;
                final TextView tvItem = new TextView(getActivity());
                tvItem.setText(item.getDictLabel());
                AppUtils.setTextViewColor(getActivity(), tvItem, R.color.color_cbcdd4);
                tvItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                tvItem.setGravity(Gravity.CENTER_VERTICAL);
                tvItem.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_unselect, 0, 0, 0);
                tvItem.setCompoundDrawablePadding(padding);
                tvItem.setOnClickListener(tv -> {
                    TextView tvSelect = (TextView) tv;
                    if (tvSelect.isSelected()) {
                        tvSelect.setSelected(false);
                        tvItem.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_unselect, 0, 0, 0);
                    } else {
                        tvSelect.setSelected(true);
                        tvItem.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_selected, 0, 0, 0);
                    }
                });
                // Rows are appended to whatever llReason already holds, and onClick scans every
                // TextView child of it.
                llReason.addView(tvItem, imageParams);
            }
        }
    }

    @Override
    public void cancelOrderResult(ObjModeBean<String> objModeBean) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastRes(getActivity(), R.string.cancel_order_success);

        //发出状态变更通知消息
        OrderStatusChangeEvent event = new OrderStatusChangeEvent();
        // Listeners on the default EventBus are told the order moved to status "4" before this
        // screen closes.
        event.setStatus("4");
        EventBus.getDefault().post(event);

        onBackPressed();
    }

    @Override
    public void getCancelInfoResult(ObjModeBean<OrderBean> objModeBean) {
        DialogHelper.getInstance().dismissLoadingDialog();
        // The server copy replaces the intent copy entirely. orderItems, however, is replaced only
        // when the reply carries items, so the first item's image and name survive a reply that
        // has none.
        orderBean = objModeBean.getData();
        if (orderBean != null && orderBean.getItems() != null && orderBean.getItems().size() > 0) {
            orderItems = orderBean.getItems();
        }
        bindOrderInfo();
    }

    @Override
    public void getDictResult(ObjModeBean<List<DictBean>> objModeBean) {
        if (objModeBean != null && objModeBean.getData() != null && objModeBean.getData().size() > 0) {
            addReasonViews(objModeBean.getData());
        }
    }

    @Override
    public void getSysParamResult(ObjModeBean<String> objModeBean, String key) {
        if (objModeBean != null && !TextUtils.isEmpty(objModeBean.getData())) {
            // The new value is read the next time the default-fee tip is opened. A value that
            // arrives while the dialog is showing does not change it.
            techDefaultScale = AppUtils.toInt(objModeBean.getData());
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_default_title, R.id.btn_apply})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_default_title:
                // The percentage is formatted into the tip as, for example, "12%".
                DialogHelper.getInstance().showSingleDialog(getActivity(), getString(R.string.default_fee),
                        getActivity().getString(R.string.default_fee_tips, techDefaultScale + "%"),
                        getString(R.string.i_know), null);
                break;
            case R.id.btn_apply:
                //提交取消申请
                StringBuffer reasonBuffer = new StringBuffer();
                // Each selected reason row adds its label followed by ";". Non-blank free text is
                // then added untrimmed with its own ";". For example, choosing "Late" and typing
                // "busy" yields "Late;busy;".
                for (int i = 0; i < llReason.getChildCount(); i++) {
                    if (llReason.getChildAt(i) instanceof TextView) {
                        TextView tvReason = (TextView) llReason.getChildAt(i);
                        if (tvReason.isSelected()) {
                            reasonBuffer.append(tvReason.getText().toString());
                            reasonBuffer.append(";");
                        }
                    }
                }
                if (edtReason.getText().toString().trim().length() > 0) {
                    reasonBuffer.append(edtReason.getText().toString());
                    reasonBuffer.append(";");
                }
                String reason = reasonBuffer.toString();
                // With no selected row and only blank text, the reason is empty, so the user is
                // prompted and nothing is sent. Otherwise only the confirm dialog's positive
                // action calls submitCancel with this reason.
                if (TextUtils.isEmpty(reason)) {
                    AppUtils.showShortToastRes(getActivity(), R.string.select_cancel_reason);
                    return;
                }

                //提交取消申请
                DialogHelper.getInstance().showConfirmDialog(getActivity(), getString(R.string.warning_tip),
                        getString(R.string.order_cancel_tips),
                        getString(R.string.cancel), getString(R.string.ok), null, (v) -> submitCancel(reason));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        // Binding must follow setContentView so the required views exist, and must come before
        // initViews, which writes to them.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dictionary and parameter presenters are not kept in fields, so this presenter is the
        // only one released here.
        if (cancelPresenter != null) {
            cancelPresenter.detachView();
            cancelPresenter = null;
        }
    }

    @Override
    public void requestFailureWithCode(int code, String message) {
        // Dismissing here balances the loading dialog shown by loadCancelInfo or submitCancel.
        // Setting the activity back as the apply listener lets the user submit again after
        // submitCancel cleared it.
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastText(getActivity(), message);
        btnApply.setOnClickListener(this);
    }

}
