/*
 * Screen for requesting a payout of the user's balance to a bound Alipay account. onCreate binds
 * the views and calls initView, which fills the title and amounts from the stored user info.
 * initView then starts the Alipay account lookup and, when the massagist flag is set, a request
 * for the withdraw_multiple setting. Results come back through the AlipayCallback and SysParamView
 * methods: the account reply switches from the bind prompt to the withdraw form, and the multiple,
 * kept in withdrawMultiple, rounds the amount and drives the tips. One lazily created
 * AlipayPresenter handles lookup, binding and withdrawal, and onDestroy detaches it.
 */
package com.zaltaro.massage.mine.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.AlipayAccountBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.UserInfoBean;
import com.zaltaro.massage.bean.WithdrawSuccessEvent;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.login.activity.LoginActivity;

import app.view.SysParamView;
import app.massage.callback.AlipayCallback;
import app.util.DialogHelper;
import app.util.AppUtils;
import app.massage.presenter.AlipayPresenter;
import app.presenter.SysParamPresenter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener, AlipayCallback, SysParamView {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_withdraw_amount)
    public TextView tvWithdrawAmount;
    @BindView(R.id.tv_freeze_amount)
    public TextView tvFreezeAmount;
    @BindView(R.id.edt_amount)
    public EditText edtAmount;
    @BindView(R.id.btn_submit_apply)
    public Button btnSubmitApply;
    @BindView(R.id.ll_unbind)
    public LinearLayout llUnbind;
    @BindView(R.id.ll_withdraw)
    public LinearLayout llWithdraw;
    public String remark;
    @BindView(R.id.tv_withdraw_alipay_title)
    public TextView tvWithdrawAlipayTitle;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    public AlipayAccountBean alipayAccount;
    public AlipayPresenter presenter;
    /**
     * Stays empty until getSysParamResult stores the server value. While it is empty or not a
     * positive integer, no multiple rule applies to the amount.
     */
    public String withdrawMultiple = "";//提现倍数

    /**
     * Reuses the presenter if submitBindAlipay or submitWithdraw already created one. The loading
     * dialog is dismissed in getAlipayAccountResult or requestFailureWithCode.
     */
    private void fetchAlipayAccount() {
        if (presenter == null) {
            presenter = new AlipayPresenter(this);
        }
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        presenter.loadAlipayAccount();
    }

    /**
     * The answer arrives in getSysParamResult. A new SysParamPresenter is made for each call and
     * is neither kept nor detached.
     */
    private void requestSysParam() {
        SysParamPresenter sysParamPresenter = new SysParamPresenter(this);
        Map<String, String> param = new HashMap<>();
        param.put("configKey", "withdraw_multiple");
        sysParamPresenter.requestSysParam(param);
    }

    private void initView() {
        // Refund wording appears only when both checks pass; every other path shows the withdraw
        // title.
        if (AppUtils.isVersionSame(getActivity())) {
            if (AppUtils.isLegacyFlag()) {
                tvTitle.setText(R.string.refund);
                tvWithdrawAlipayTitle.setText("退款到支付宝");
            } else {
                tvTitle.setText(R.string.withdraw_apply);
            }
        } else {
            tvTitle.setText(R.string.withdraw_apply);
        }
        final UserInfoBean user = AppUtils.getUserInfo();
        if (user != null) {
            tvWithdrawAmount.setText(AppUtils.formatMoneyFloat(user.getTotalMoney()));
            tvFreezeAmount.setText(AppUtils.formatMoneyFloat(user.getFreezeMoney()));
            // The amount is pre-filled with the whole balance before the watcher below is added,
            // so the watcher never sees this first value.
            edtAmount.setText(AppUtils.formatMoneyFloat(user.getTotalMoney()));
        }
        // Only a case-insensitive "true" extra asks for the multiple. Otherwise withdrawMultiple
        // stays empty, and no rounding or divisibility check happens.
        String is_massagist = getIntent().getStringExtra("is_massagist");
        if (AppUtils.trimOrEmpty(is_massagist).equalsIgnoreCase("true")) {
            requestSysParam();
        }
        fetchAlipayAccount();
        edtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An amount above the balance is replaced by the balance, cut down to a multiple
                // of withdrawMultiple when that is positive. For example, balance 257.5 and
                // multiple 100 give intValue 257, then 257 / 100 * 100 = 200. The setText call
                // re-enters this watcher, and 200 no longer exceeds the balance, so the rewrite
                // stops there.
                AppUtils.formatDecimalInput(editable);
                final UserInfoBean user = AppUtils.getUserInfo();
                if (user != null) {
                    if (AppUtils.toFloat(edtAmount.getText().toString()) > AppUtils.toFloat(user.getTotalMoney())) {
                        int amount = AppUtils.toFloat(user.getTotalMoney()).intValue();
                        int withdrawMultipleInt = AppUtils.toInt(getWithdrawMultiple(WithdrawActivity.this));
                        if (withdrawMultipleInt > 0) {
                            int multipleAmount = (amount / withdrawMultipleInt) * withdrawMultipleInt;
                            edtAmount.setText(multipleAmount + "");
                        } else {
                            edtAmount.setText(AppUtils.formatMoneyFloat(user.getTotalMoney()));
                        }
                        AppUtils.focusAndMoveCursorToEnd(edtAmount);
                    }
                }
            }
        });
    }

    /**
     * The flag travels as a string and is compared case-insensitively in initView.
     */
    public static void start(Context context, String is_massagist) {
        Intent starter = new Intent(context, WithdrawActivity.class);
        starter.putExtra("is_massagist", is_massagist);
        AppUtils.startActivitySafely(context, starter);
    }

    @OnClick({R.id.iv_back, R.id.rl_freeze_amount, R.id.btn_submit_apply, R.id.btn_bind})
    @Override
    public void onClick(View v) {
        // Handles the four views wired by the binder. The submit branch checks, in order, for a
        // logged-in user, an amount of at least 1, and divisibility by a positive multiple. It
        // stops at the first failure with a toast or the login screen.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.rl_freeze_amount:
                // Tapping the frozen-amount row only offers a route to customer service; the
                // dialog's action callback opens ContactCSActivity.
                DialogHelper.getInstance().showConfirmDialog(getActivity(), getString(R.string.warning_tip),
                        getString(R.string.contact_cs_tips), getString(R.string.cancel), getString(R.string.contact_cs), null,
                        dialogView -> ContactCSActivity.start(getActivity()));
                break;

            case R.id.btn_bind:
                showBindAlipayDialog();
                break;

            case R.id.btn_submit_apply:
                // 校验后提交申请
                if (AppUtils.getUserInfo() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                if (AppUtils.toFloat(edtAmount.getText().toString()) < 1) {
                    AppUtils.showShortToastRes(getActivity(), R.string.balance_less);
                    return;
                }
                int withdrawMultipleInt = AppUtils.toInt(withdrawMultiple);
                // Example: multiple 100 and amount "250" give 250 % 100 = 50, so the warning names
                // 100 and nothing is sent.
                if (withdrawMultipleInt > 0 && AppUtils.toInt(edtAmount.getText().toString()) % withdrawMultipleInt != 0) {
                    AppUtils.showShortToastText(getActivity(), getString(R.string.withdraw_multiple_warning, withdrawMultipleInt + ""));
                    return;
                }
                submitWithdraw();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared presenter, the only one this screen keeps.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void requestFailureWithCode(int code, String error) {
        DialogHelper.getInstance().dismissLoadingDialog();
        btnSubmitApply.setOnClickListener(this);
        AppUtils.showShortToastText(getActivity(), error);
        if (code == 8001) {
            if (AppUtils.getUserInfo() != null) {
                tvTips.setText(R.string.withdraw_tips);
                edtAmount.setText(AppUtils.formatMoneyFloat(AppUtils.getUserInfo().getTotalMoney()));
            }
        }
    }

    @Override
    public void getAlipayAccountResult(ObjModeBean<AlipayAccountBean> result) {
        DialogHelper.getInstance().dismissLoadingDialog();
        // Both the real name and the account must be non-empty to count as bound; otherwise the
        // layout and alipayAccount stay as they were.
        if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getTrueName())
                && !TextUtils.isEmpty(result.getData().getRemitAccounts())) {
            this.alipayAccount = result.getData();
            llUnbind.setVisibility(View.GONE);
            llWithdraw.setVisibility(View.VISIBLE);
            btnSubmitApply.setVisibility(View.VISIBLE);
            // If the multiple arrived first, it is shown now, because getSysParamResult only
            // updates the tips once the submit button is visible.
            if (TextUtils.isEmpty(this.withdrawMultiple)) {
                tvTips.setText(R.string.withdraw_tips);
            } else if (AppUtils.toInt(this.withdrawMultiple) > 0) {
                tvTips.setText(getString(R.string.withdraw_multiple, this.withdrawMultiple));
            } else {
                tvTips.setText(R.string.withdraw_tips);
            }
        }
    }


    @Override
    public void setAlipayAccountResult(ObjModeBean<AlipayAccountBean> result) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastRes(getActivity(), R.string.bind_success);
        llUnbind.setVisibility(View.GONE);
        llWithdraw.setVisibility(View.VISIBLE);
        btnSubmitApply.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(this.withdrawMultiple)) {
            tvTips.setText(R.string.withdraw_tips);
        } else if (AppUtils.toInt(this.withdrawMultiple) > 0) {
            tvTips.setText(getString(R.string.withdraw_multiple, this.withdrawMultiple));
        } else {
            tvTips.setText(R.string.withdraw_tips);
        }
    }

    @Override
    public void withdrawResult(ObjModeBean<String> result) {
        // The event goes to EventBus's default bus so other subscribers can react. The submit
        // listener is not restored here because the dialog's only button leaves the screen.
        DialogHelper.getInstance().dismissLoadingDialog();
        WithdrawSuccessEvent event = new WithdrawSuccessEvent();
        EventBus.getDefault().post(event);
        DialogHelper.getInstance().showSingleDialogNotCancelable(getActivity(), getString(R.string.warning_tip),
                getString(R.string.withdraw_apply_success), getString(R.string.ok), v -> onBackPressed());
    }

    @Override
    public void getSysParamResult(ObjModeBean<String> result, String key) {
        if (result != null && !TextUtils.isEmpty(result.getData())) {
            this.withdrawMultiple = result.getData();
            int amount = AppUtils.toFloat(edtAmount.getText().toString()).intValue();
            int withdrawMultipleInt = AppUtils.toInt(withdrawMultiple);
            if (withdrawMultipleInt > 0) {
                int multipleAmount = (amount / withdrawMultipleInt) * withdrawMultipleInt;
                edtAmount.setText(multipleAmount + "");
            }
            // A visible submit button means the account reply already came; if not,
            // getAlipayAccountResult sets the tips later from the stored value.
            if (btnSubmitApply.getVisibility() == View.VISIBLE) {
                if (withdrawMultipleInt > 0) {
                    tvTips.setText(getString(R.string.withdraw_multiple, this.withdrawMultiple));
                } else {
                    tvTips.setText(R.string.withdraw_tips);
                }
            }

        }
    }

    /**
     * Static accessor the amount watcher uses to read the current multiple of the given activity.
     */
    public static String getWithdrawMultiple(WithdrawActivity activity) {
        return activity.withdrawMultiple;
    }

    private void submitBindAlipay(String alipayAccount, String trueName) {
        Map<String, String> param = new HashMap<>();
        param.put("remitAccounts", alipayAccount);
        param.put("trueName", trueName);
        if (presenter == null) {
            presenter = new AlipayPresenter(this);
        }
        // The loading dialog is closed by setAlipayAccountResult or, on failure, by
        // requestFailureWithCode.
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        presenter.setAlipayAccount(param);
    }

    private void showBindAlipayDialog() {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bind_alipay, null);
            final EditText edtAlipayAccount = (EditText) view.findViewById(R.id.edt_account);
            final EditText edtTrueName = (EditText) view.findViewById(R.id.edt_name);
            // Both keyboard calls use the account field as their anchor.
            final EditText finalEdtAlipayAccount = edtAlipayAccount;
            view.findViewById(R.id.btn_cancel).setOnClickListener((View v) -> {
                AppUtils.toggleKeyboard(getActivity(), finalEdtAlipayAccount, false);
                dialog.dismiss();
            });
            view.findViewById(R.id.btn_confirm).setOnClickListener((View v) -> {
                String account = edtAlipayAccount.getText().toString().trim();
                String name = edtTrueName.getText().toString().trim();
                // The account is checked before the name, and only the first empty field gets a
                // toast.
                if (TextUtils.isEmpty(account)) {
                    AppUtils.showShortToastRes(getActivity(), R.string.hint_alipay_account);
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    AppUtils.showShortToastRes(getActivity(), R.string.hint_true_name);
                    return;
                }
                AppUtils.toggleKeyboard(getActivity(), finalEdtAlipayAccount, false);
                dialog.dismiss();
                submitBindAlipay(account, name);
            });
            // The content view, cancel behaviour and window size are set after show(). The width
            // is the activity width minus 75dp, and the height wraps the content.
            dialog.show();
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            int windowWidth = app.util.DisplayHelper.getInstance().getActivityWidth(getActivity()) -
                    app.util.DisplayHelper.getInstance().dpToPx(getActivity(), 75.0F);
            params.width = windowWidth;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the dialog's text
            // fields. The 300 ms delay then opens it on the account field once the dialog is on
            // screen.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            new Handler().postDelayed(() -> AppUtils.toggleKeyboard(getActivity(), finalEdtAlipayAccount, true), 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitWithdraw() {
        Map<String, String> param = new HashMap<>();
        // The amount text is sent as typed, after the checks in onClick.
        param.put("money", edtAmount.getText().toString());
        if (presenter == null) {
            presenter = new AlipayPresenter(this);
        }
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        // Removing the listener blocks a second submit while the request runs.
        // requestFailureWithCode puts it back, and success leaves the screen.
        btnSubmitApply.setOnClickListener(null);
        presenter.withdraw(param);
    }
}
