/*
 * Runs the wallet recharge screen: it shows the balance and a two-column grid of amounts, lets the
 * user pick an amount and a pay method in a bottom popup, asks the server for a pay order, hands
 * that order to WeChat or Alipay, and then has the server confirm it. Server replies come back
 * through the callback interfaces the class implements, while the WeChat result and withdraw
 * completion arrive as EventBus events. The chosen pay method and the order number returned by the
 * server live in fields that later steps read. The calls therefore run in order: submitRecharge,
 * rechargeResult, a pay result, then queryPayResult.
 */
package com.zaltaro.massage.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.PayInfoBean;
import com.zaltaro.massage.bean.PayResultEvent;
import com.zaltaro.massage.bean.RechargeAmountBean;
import com.zaltaro.massage.bean.RechargeSuccessEvent;
import com.zaltaro.massage.bean.UserInfoBean;
import com.zaltaro.massage.bean.WithdrawSuccessEvent;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.mine.adapter.RechargeAmountAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.massage.callback.RechargeCallback;
import app.massage.callback.UserInfoCallback;
import app.massage.presenter.RechargePresenter;
import app.massage.presenter.UserInfoPresenter;
import app.mvp.order.presenter.CheckOrderPayPresenter;
import app.mvp.order.view.OrderPayCallback;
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

import org.litepal.crud.DataSupport;

public class RechargeActivity extends BaseActivity implements UserInfoCallback, RechargeCallback, AliPayHelper.AliPayListener, OrderPayCallback {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_balance)
    public TextView tvBalance;
    @BindView(R.id.btn_bill)
    public Button btnBill;
    @BindView(R.id.srv_amount)
    public SuperRecyclerView srvAmount;
    @BindView(R.id.btn_recharge)
    public Button btnRecharge;
    @BindView(R.id.btn_withdraw)
    public Button btnWithdraw;

    public RechargeAmountAdapter amountAdapter;
    /**
     * Created lazily by whichever of the load or submit methods runs first and then shared by
     * every request; onDestroy detaches it and clears it.
     */
    public RechargePresenter payPresenter;
    /**
     * The popup window, its inflated view and the sliding panel are built on the first
     * showPayTypePopup call and reused on later ones.
     */
    public PopupWindow popupWindow;
    public View popupView;
    public RelativeLayout typeLayout;
    /**
     * Defaults to WeChat and changes only through the popup rows; submitRecharge sends it to the
     * server and rechargeResult uses it to pick the payment SDK.
     */
    public PayType payType=PayType.WECHAT;
    /**
     * Set from the adapter when the recharge button is pressed; submitRecharge returns without a
     * request while it is null.
     */
    public RechargeAmountBean selectedAmount;
    /**
     * Stays null until rechargeResult stores the server's order number, which queryPayResult then
     * sends for confirmation.
     */
    public String orderSn;
    /**
     * Kept as a string rather than a boolean and forwarded unchanged to WithdrawActivity;
     * getIsMassagistResult replaces it with trimmed server data.
     */
    public String massagistFlag="false";

    /**
     * Runs only after the client SDK reports success; the server check uses the stored orderSn,
     * and the loading dialog opened here is closed in checkOrderPayResult or checkOrderPayFail.
     */
    private void queryPayResult(){
        CheckOrderPayPresenter presenter=new CheckOrderPayPresenter(this);
        Map<String,String> params=new HashMap<>();
        params.put("orderSn",orderSn);
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        DialogHelper.getInstance().setLoadingText(getString(R.string.operate_pay_result));
        presenter.checkOrderPay(params);
    }

    private void loadMassagistStatus(){
        if(payPresenter==null){
            payPresenter=new RechargePresenter(this);
        }
        payPresenter.checkIsMassagist();
    }

    /**
     * The loading dialog opened here is closed by getRechargeAmountListResult on success or by
     * requestFailureWithCode on error.
     */
    private void loadRechargeAmounts(){
        if(payPresenter==null){
            payPresenter=new RechargePresenter(this);
        }
        Map<String,String> params=new HashMap<>();
        params.put("osType","1");
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        payPresenter.loadRechargeAmounts(params);
    }

    /**
     * Skipped when no user record is stored locally; otherwise the fresh data arrives in
     * getUserInfoResult, which rewrites the stored record.
     */
    private void loadUserInfo(){
        if(AppUtils.getUserInfo()!=null){
            UserInfoPresenter presenter=new UserInfoPresenter(this);
            presenter.loadUserInfo();
        }
    }

    private void initViews(){

        tvTitle.setText(R.string.recharge);

        // Shows the cached balance right away; getUserInfoResult overwrites it once the server
        // replies.
        UserInfoBean userInfo=AppUtils.getUserInfo();
        if(userInfo!=null){
            tvBalance.setText(AppUtils.formatMoneyFloat(userInfo.getTotalMoney()));
        }

        GridLayoutManager layoutManager=new GridLayoutManager(this,2);
        srvAmount.setLayoutManager(layoutManager);
        srvAmount.setRefreshEnabled(false);
        srvAmount.setLoadMoreEnabled(false);
        // The adapter starts without data; getRechargeAmountListResult appends the server list and
        // refreshes it.
        amountAdapter=new RechargeAmountAdapter(this,null);
        srvAmount.setAdapter(amountAdapter);

        // Being called first, this creates the shared presenter that loadMassagistStatus then
        // reuses.
        loadRechargeAmounts();
        loadUserInfo();
        loadMassagistStatus();

        // The withdraw button gets the refund label only when both AppUtils checks hold; otherwise
        // the layout's own label stays.
        if(AppUtils.isVersionSame(getActivity())&&AppUtils.isLegacyFlag()){
            btnWithdraw.setText(R.string.refund);
        }

    }

    public static void start(Context context){
        AppUtils.startActivitySafely(context,new Intent(context,RechargeActivity.class));
    }

    /**
     * Shared by the Alipay callback and the WeChat event. Success goes on to server confirmation,
     * failure shows a toast, and any other code is ignored.
     */
    private void handlePayResult(PayResultCode code){
        if(code==PayResultCode.PAY_RESULT_CODE_SUCCESS){
            queryPayResult();
        }else if(code==PayResultCode.PAY_RESULT_CODE_FAIL){
            AppUtils.showShortToastRes(getActivity(), R.string.pay_fail);
        }
    }

    private void submitRecharge(){
        if(selectedAmount==null){
            return;
        }
        if(payPresenter==null){
            payPresenter=new RechargePresenter(this);
        }
        Map<String,String> params=new HashMap<>();
        params.put("goodsId",selectedAmount.getId());
        // The buyType and payType strings are sent to the server exactly as written; any pay type
        // other than Alipay maps to WeChatPay.
        params.put("buyType","3");
        switch (payType){
            case WECHAT:
                params.put("payType","WeChatPay");
                break;
            case ALIPAY:
                params.put("payType","AliPay");
                break;
            default:
                params.put("payType","WeChatPay");
                break;
        }
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        payPresenter.submitRecharge(params);
    }

    /**
     * A second call while the popup is visible returns early. The check icons are set from payType
     * only on first inflation; after that the row click handlers keep them in step. Callers must
     * ensure selectedAmount is non-null, since its money is shown here.
     */
    private void showPayTypePopup(){
        if(popupWindow!=null&&popupWindow.isShowing()){
            return;
        }
        if(popupView==null){
            popupView=View.inflate(this, R.layout.pop_select_pay_type,null);
            typeLayout=(RelativeLayout) popupView.findViewById(R.id.rl_type);
            LinearLayout llBalance=(LinearLayout) popupView.findViewById(R.id.ll_balance);
            llBalance.setVisibility(View.GONE);
            popupView.findViewById(R.id.vw_balance).setVisibility(View.GONE);
            final ImageView ivWechatSelected=(ImageView) popupView.findViewById(R.id.iv_wechat_selected);
            final ImageView ivAlipaySelected=(ImageView) popupView.findViewById(R.id.iv_alipay_selected);
            if(payType==PayType.ALIPAY){
                ivWechatSelected.setImageResource(R.mipmap.ico_nochoose);
                ivAlipaySelected.setImageResource(R.mipmap.ico_choose);
            }else{
                ivWechatSelected.setImageResource(R.mipmap.ico_choose);
                ivAlipaySelected.setImageResource(R.mipmap.ico_nochoose);
            }
            // These lambdas read the popupWindow field at click time, so it is already created by
            // the time a click can happen.
            popupView.setOnClickListener(view -> popupWindow.dismiss());
            popupView.findViewById(R.id.iv_close).setOnClickListener(view->popupWindow.dismiss());
            popupView.findViewById(R.id.ll_wechat).setOnClickListener(view -> {
                payType= PayType.WECHAT;
                ivWechatSelected.setImageResource(R.mipmap.ico_choose);
                ivAlipaySelected.setImageResource(R.mipmap.ico_nochoose);
            });
            popupView.findViewById(R.id.ll_alipay).setOnClickListener(view -> {
                payType= PayType.ALIPAY;
                ivWechatSelected.setImageResource(R.mipmap.ico_nochoose);
                ivAlipaySelected.setImageResource(R.mipmap.ico_choose);
            });
        }
        TextView tvAmount=(TextView) popupView.findViewById(R.id.tv_amount);
        tvAmount.setText(AppUtils.formatMoneyFloat(selectedAmount.getMoney()));
        // The pay listener is set again on every show; dismissing before submitting means the
        // popup is gone before the loading dialog appears.
        popupView.findViewById(R.id.btn_pay).setOnClickListener(view -> {
            popupWindow.dismiss();
            submitRecharge();
        });
        popupView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        typeLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in));
        if(popupWindow==null){
            popupWindow=new PopupWindow(RechargeActivity.this);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            // A semi-transparent dark backdrop that fills the screen behind the panel.
            ColorDrawable dw = new ColorDrawable(0x66000000);
            popupWindow.setBackgroundDrawable(dw);
            // The popup is not focusable, so the back key reaches the activity, where
            // onBackPressed dismisses the popup first.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.setContentView(popupView);
        popupWindow.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(payPresenter!=null){
            payPresenter.detachView();
            payPresenter=null;
        }
    }

    /**
     * When the popup is visible, back only closes it; otherwise the activity finishes as usual.
     */
    @Override
    public void onBackPressed() {
        try {
            if(popupWindow!=null&&popupWindow.isShowing()){
                popupWindow.dismiss();
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.btn_bill, R.id.btn_recharge, R.id.btn_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_bill:
                BillActivity.start(getActivity());
                break;
            case R.id.btn_recharge:
                // The adapter is read when the button is pressed, so the popup and submitRecharge
                // use the amount selected at that moment.
                selectedAmount=amountAdapter.getSelectedAmount();
                if(selectedAmount==null){
                    AppUtils.showShortToastRes(getActivity(),R.string.select_recharge_amount);
                    return;
                }
                showPayTypePopup();
                break;
            case R.id.btn_withdraw:
                WithdrawActivity.start(getActivity(),massagistFlag);
                break;
            default:
                break;

        }
    }

    /**
     * The old record is read before deleteAll, so its token, signature and alias can be copied
     * onto the fresh data before saving. If no old record exists, the table is still cleared but
     * nothing is saved and the views are left unchanged. A give amount above zero hides the
     * withdraw button; for example, "5.00" hides it, and "0" shows it.
     */
    @Override
    public void getUserInfoResult(ObjModeBean<UserInfoBean> userInfo) {
        if(userInfo!=null&&userInfo.getData()!=null){
            UserInfoBean userInfoBean=userInfo.getData();
            UserInfoBean oldUserInfo=AppUtils.getUserInfo();
            try {
                DataSupport.deleteAll(UserInfoBean.class);
            }catch (Exception e){
                e.printStackTrace();
            }
            if(userInfoBean!=null&&oldUserInfo!=null){
                userInfoBean.setToken(oldUserInfo.getToken());
                userInfoBean.setUserSig(oldUserInfo.getUserSig());
                userInfoBean.setUserAlias(oldUserInfo.getUserAlias());
                userInfoBean.save();
                tvBalance.setText(AppUtils.formatMoneyFloat(userInfoBean.getTotalMoney()));
                if(AppUtils.toFloat(userInfoBean.getGiveMoney())>0){
                    btnWithdraw.setVisibility(View.GONE);
                }else{
                    btnWithdraw.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The server list is appended to the adapter's data. An empty or null list only triggers the
     * refresh, and any exception is printed rather than thrown.
     */
    @Override
    public void getRechargeAmountListResult(ObjModeBean<List<RechargeAmountBean>> list) {
        DialogHelper.getInstance().dismissLoadingDialog();
        if(list!=null&&list.getData()!=null){
            try {
                List<RechargeAmountBean> amountList=list.getData();
                if(amountList!=null&&amountList.size()>0){
                    amountAdapter.dataList.addAll(amountList);
                }
                amountAdapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes whichever loading dialog is open and shows the server's error text.
     */
    @Override
    public void requestFailureWithCode(int code, String error) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastText(getActivity(),error);
    }

    /**
     * The order number is kept for the later confirmation. WeChat is used only when payType is
     * WeChat and the WeChat package is present; otherwise the Alipay info goes to AliPayHelper, so
     * a WeChat order without a package also goes down the Alipay path.
     */
    @Override
    public void rechargeResult(ObjModeBean<PayInfoBean> payInfoObj) {
        DialogHelper.getInstance().dismissLoadingDialog();
        if(payInfoObj!=null&&payInfoObj.getData()!=null){
            PayInfoBean payInfoBean=payInfoObj.getData();
            orderSn=payInfoBean.getOrderSn();
            if(payType==PayType.WECHAT&&payInfoBean.getWxPayPackge()!=null){
                WechatPayer payer=new WechatPayer(getActivity(),payInfoBean.getWxPayPackge().getAppid());
                payer.pay(payInfoBean.getWxPayPackge());
            }else{
                AliPayHelper alipayHelper=new AliPayHelper(getActivity(),this);
                alipayHelper.payByAlipay(payInfoBean.getAlipayInfo());
            }
        }
    }

    @Override
    public void onAliPayResult(PayResultCode resultCode) {
        handlePayResult(resultCode);
    }

    /**
     * Receives the WeChat SDK outcome as an EventBus event and routes it through the same handling
     * as Alipay.
     */
    @Subscribe
    public void onWechatPayResult(PayResultEvent event){
        handlePayResult(event.getStatus());
    }

    /**
     * After confirmation it posts RechargeSuccessEvent for other screens and leaves through
     * onBackPressed; the popup is already dismissed at this point, so the activity finishes.
     */
    @Override
    public void checkOrderPayResult(ObjModeBean<String> orderPayInfo) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastRes(getActivity(), R.string.recharge_success);
        RechargeSuccessEvent event=new RechargeSuccessEvent();
        EventBus.getDefault().post(event);
        onBackPressed();
    }

    @Override
    public void checkOrderPayFail(String errorMsg) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastRes(getActivity(), R.string.recharge_success);
        RechargeSuccessEvent event=new RechargeSuccessEvent();
        EventBus.getDefault().post(event);
        onBackPressed();
    }

    /**
     * A completed withdraw started from this screen also closes it.
     */
    @Subscribe
    public void onWithdraw(WithdrawSuccessEvent event){
        onBackPressed();
    }

    @Override
    public void getIsMassagistResult(ObjModeBean<String> result) {
        // The data is trimmed before it is stored and later passed to WithdrawActivity.
        massagistFlag=AppUtils.trimOrEmpty(result.getData());
    }
}
