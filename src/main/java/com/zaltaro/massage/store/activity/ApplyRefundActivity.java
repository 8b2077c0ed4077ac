/*
 * Shows one store order's item name and refund amount, and lets the user request a refund with an
 * optional reason. The order arrives as a Parcelable extra under "order", which start puts in. The
 * apply button first opens a confirmation dialog, and its confirm action calls submitRefund.
 * submitRefund blocks the button, shows a loading dialog and sends the order id through a
 * RefundPresenter that is created once and reused. The RefundView callbacks end the request:
 * applyRefundResult posts a StoreOrderChangeEvent and leaves the screen, while
 * requestFailureWithCode shows the error and makes the button active again.
 */
package com.zaltaro.massage.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.StoreOrderBean;
import com.zaltaro.massage.bean.StoreOrderChangeEvent;
import com.zaltaro.massage.common.activity.BaseActivity;

import app.util.AppUtils;
import app.util.DialogHelper;
import app.merchant.view.RefundView;
import f.f.a.o.presenter.RefundPresenter;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>description：申请退款</p>
 */
public class ApplyRefundActivity extends BaseActivity implements RefundView, View.OnClickListener {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_item_name)
    public TextView tvItemName;
    @BindView(R.id.tv_refund_amount)
    public TextView tvRefundAmount;
    @BindView(R.id.edt_reason)
    public EditText edtReason;
    @BindView(R.id.btn_apply)
    public Button btnApply;

    /**
     * This is null when the activity starts without an "order" extra, and then showOrderInfo and
     * submitRefund do nothing.
     */
    public StoreOrderBean order;
    public RefundPresenter refundPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_refund);
        // Binding must follow setContentView, because it looks views up in the inflated layout,
        // and initData then uses the bound fields.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refundPresenter != null) {
            refundPresenter.detachView();
            refundPresenter = null;
        }
    }

    private void initData() {
        tvTitle.setText(R.string.apply_refund);
        order = getIntent().getParcelableExtra("order");
        showOrderInfo();
    }

    private void showOrderInfo() {
        if (order == null) {
            return;
        }
        tvItemName.setText(AppUtils.trimOrEmpty(order.getItemName()));
        // The money value goes through formatMoneyFloat and is then placed into the rmb string
        // resource as its format argument.
        tvRefundAmount.setText(getString(R.string.rmb, AppUtils.formatMoneyFloat(order.getMoney())));
    }

    public static void start(Context context, StoreOrderBean order) {
        Intent intent = new Intent(context, ApplyRefundActivity.class);
        intent.putExtra("order", order);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void applyRefundResult(ObjModeBean<String> result) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastRes(getActivity(), R.string.apply_refund_success);
        StoreOrderChangeEvent event = new StoreOrderChangeEvent();
        event.setStatus("4");
        EventBus.getDefault().post(event);
        // On success the screen closes, so the button's cleared listener never needs restoring.
        onBackPressed();
    }

    @Override
    public void requestFailureWithCode(int errCode, String errDesc) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastText(getActivity(), errDesc);
        // re-enable the apply button so the user can retry
        btnApply.setOnClickListener(this);
    }

    @OnClick({R.id.btn_apply,R.id.iv_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
                // The refund request is sent only from the confirm callback of this dialog.
                DialogHelper.getInstance().showConfirmDialog(
                        getActivity(), getString(R.string.warning_tip),
                        getString(R.string.apply_refund_tips), getString(R.string.cancel), getString(R.string.ok), null,
                        dialog -> submitRefund()
                );
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    private void submitRefund() {
        if (order == null) {
            return;
        }
        // disable the apply button while the request is running
        btnApply.setOnClickListener(null);
        Map<String, String> params = new HashMap<>();
        params.put("id", order.getId());
        // The reason is trimmed, so input made only of spaces leaves out the refundReason key,
        // while "  late  " is sent as "late".
        if (edtReason.getText().toString().trim().length() > 0) {
            params.put("refundReason", edtReason.getText().toString().trim());
        }
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        if (refundPresenter == null) {
            // The presenter is kept across retries, and onDestroy detaches it and drops the
            // reference.
            refundPresenter = new RefundPresenter(this);
        }
        refundPresenter.requestRefund(params);
    }
}
