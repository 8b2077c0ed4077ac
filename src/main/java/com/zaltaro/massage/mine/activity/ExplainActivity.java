/*
 * Reuses the whole feedback form and upload flow of FeedbackActivity, overriding only its hooks:
 * the layout, the texts and type list, where the record button leads and how the form is sent. The
 * order arrives as a parcelable extra. send adds its id to the parameters and submits through a
 * separate presenter. That presenter's result is handed to the parent's feedbackResult, so success
 * is handled the same way as for feedback.
 */
package com.zaltaro.massage.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.OrderBean;

import app.massage.callback.ExplainCallback;
import app.massage.presenter.ExplainPresenter;
import app.util.AppUtils;

import java.util.Map;

/**
 * 投诉订单：投诉类型、内容和图片，右上角进入投诉记录（表单与图片上传同意见反馈）
 */
public class ExplainActivity extends FeedbackActivity implements ExplainCallback {

    @BindView(R.id.tv_order_sn)
    public TextView tvOrderSn;

    public OrderBean order;
    public ExplainPresenter explainPresenter;

    public static void start(Context context, OrderBean order) {
        Intent intent = new Intent(context, ExplainActivity.class);
        intent.putExtra("order", order);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (explainPresenter != null) {
            explainPresenter.detachView();
            explainPresenter = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_explain;
    }

    @Override
    public void initTexts() {
        tvTitle.setText(R.string.explain);
        tvRight.setText(R.string.explain_record);
        types = getResources().getStringArray(R.array.explain_type);
        selectTypeTip = R.string.select_explain_type;
        contentTip = R.string.hint_explain_content;

        // The order extra is required: its number is read right away here, and send later reads
        // its id.
        order = getIntent().getParcelableExtra("order");
        tvOrderSn.setText(getString(R.string.order_sn, AppUtils.trimOrEmpty(order.getOrderSn())));
    }

    @Override
    public void openRecords() {
        ExplainRecordActivity.start(getActivity());
    }

    @Override
    public void send(Map<String, String> params) {
        params.put("orderId", order.getId());
        if (explainPresenter == null) {
            explainPresenter = new ExplainPresenter(this);
        }
        // Stays disabled until a response comes back; the parent's requestFailureWithCode enables
        // it again on failure.
        btnSubmit.setEnabled(false);
        explainPresenter.loadExplain(params);
    }

    @Override
    public void explainResult(ObjModeBean<String> objModeBean) {
        feedbackResult(objModeBean);
    }
}
