/*
 * Runs the phone-number login screen: it collects a mobile number, an SMS code and an optional
 * referee code, checks them locally, and passes requests to a LoginPresenter that is created on
 * first use. Results come back through the LoginView callbacks. These close the loading dialog,
 * start the 60-second resend countdown, or store the returned user and post a LoginEvent before
 * leaving the screen. onCreate also configures FlyVerify and starts a verification, and a
 * completed result is sent as a token login. onDestroy detaches the presenter and cancels the
 * timer.
 */
package com.zaltaro.massage.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.peldevo.verify.FlyVerify;
import cn.peldevo.verify.VerifyCallback;
import cn.peldevo.verify.common.exception.VerifyException;
import cn.peldevo.verify.datatype.UiSettings;
import cn.peldevo.verify.datatype.VerifyResult;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.LoginEvent;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.RefereeEvent;
import com.zaltaro.massage.bean.UserInfoBean;
import com.zaltaro.massage.common.activity.BaseActivity;

import app.login.presenter.LoginPresenter;
import app.login.view.LoginView;
import app.net.HostConfig;
import app.util.DialogHelper;
import app.util.AppUtils;
import app.util.LinkTouchListener;
import app.util.LogUtils;
import app.util.SettingsStore;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.litepal.crud.DataSupport;

public class LoginActivity extends BaseActivity implements LoginView, View.OnClickListener {
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;
    @BindView(R.id.edt_authcode)
    public EditText edtAuthcode;
    @BindView(R.id.tv_get_auth_code)
    public TextView tvGetAuthCode;
    @BindView(R.id.tv_protocol)
    public TextView tvProtocol;
    @BindView(R.id.btn_login)
    public Button btnLogin;
    @BindView(R.id.edt_referee)
    public EditText edtReferee;

    public LoginPresenter presenter;
    /**
     * Filled from SettingsStore in onCreate and replaced by a RefereeEvent; both login paths send
     * it as inviteCode only when it is non-empty.
     */
    public String refereeCode;//推荐人
    /**
     * Only a tap on tvProtocol sets this, and nothing resets it, so one tap satisfies the
     * agreement check in login for the rest of the activity's life.
     */
    public boolean protocolChecked = false;
    /**
     * Counts down 60 seconds in 1-second ticks, and each tick shows the whole seconds left by
     * integer division, e.g. 42500 ms remaining shows "42s". getAuthCodeResult starts it.
     */
    public CountDownTimer authCodeTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling the view on every tick blocks a new code request until onFinish enables it
            // again.
            tvGetAuthCode.setEnabled(false);
            tvGetAuthCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvGetAuthCode.setText(R.string.get_auth_code);
            tvGetAuthCode.setEnabled(true);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to follow setContentView so that the ids resolve in the inflated layout; the
        // view fields used below are null before this call.
        ButterKnife.bind(this);
        refereeCode = SettingsStore.getString(this, "referee_code");
        if (!TextUtils.isEmpty(refereeCode)) {
            edtReferee.setText(refereeCode);
        }
        AppUtils.focusAndMoveCursorToEnd(edtMobile);
        tvProtocol.setText(AppUtils.formatText(this, getString(R.string.secure_tip)));
        tvProtocol.setOnTouchListener(new LinkTouchListener());
        tvProtocol.setHighlightColor(Color.TRANSPARENT);
        // This runs on every creation, so a verification starts each time the screen is created,
        // alongside the manual form.
        initOneKeyLogin();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if no request was ever made, because it is only created on demand.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (authCodeTimer != null) {
            // Cancelling stops ticks that would otherwise keep writing to tvGetAuthCode after the
            // activity is destroyed.
            authCodeTimer.cancel();
        }
    }

    @Subscribe
    public void onReferee(RefereeEvent event) {
        // Events with an empty referee are ignored, so an existing code is never cleared this way;
        // the edtReferee check skips events that arrive before the views are bound.
        if (event != null && !TextUtils.isEmpty(event.getReferee())) {
            if (edtReferee != null) {
                refereeCode = event.getReferee();
                edtReferee.setText(refereeCode);
                AppUtils.focusAndMoveCursorToEnd(edtMobile);
            }
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_get_auth_code, R.id.btn_login, R.id.tv_protocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_protocol://隐私政策
                // A second tap keeps the icon and flag as they are; there is no way to uncheck.
                tvProtocol.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_choose, 0, 0, 0);
                protocolChecked = true;
                break;
            case R.id.tv_get_auth_code://获取验证码
                requestAuthCode();
                break;
            case R.id.btn_login://普通登录
                login();
                break;
            default:
                break;
        }
    }

    @Override
    public void getAuthCodeResult(ObjModeBean<String> objModeBean) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastRes(this, R.string.get_authcode_success);
        // The countdown starts only on success; a failure goes to requestFailureWithCode and
        // leaves the resend view enabled.
        authCodeTimer.start();
    }

    @Override
    public void loginResult(ObjModeBean<UserInfoBean> objModeBean) {
        DialogHelper.getInstance().dismissLoadingDialog();
        // If the response or its data is null, the dialog closes but the screen stays open and
        // shows no message.
        if (objModeBean != null) {
            UserInfoBean userInfoBean = objModeBean.getData();
            if (userInfoBean != null) {
                try {
                    // Deleting existing rows first leaves a single stored UserInfoBean. A failed
                    // delete is only printed, and the save still runs.
                    DataSupport.deleteAll(UserInfoBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                userInfoBean.save();
                LoginEvent loginEvent = new LoginEvent();
                loginEvent.setLogin(true);
                EventBus.getDefault().post(loginEvent);
                // The event is posted before the screen closes, so subscribers learn of the login
                // as the user returns.
                onBackPressed();
            }
        }
    }

    @Override
    public void requestFailureWithCode(int errorCode, String errorMsg) {
        DialogHelper.getInstance().dismissLoadingDialog();
        // An empty message closes the dialog without any toast; errorCode is not used.
        if (!TextUtils.isEmpty(errorMsg)) {
            AppUtils.showShortToastText(this, errorMsg);
        }
    }

    /**
     * 获取手机验证码
     */
    private void requestAuthCode() {
        String mobile = edtMobile.getText().toString().trim();
        // Only the trimmed length is checked: exactly 11 characters passes, while 10 or 12 show
        // the hint.
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            AppUtils.showShortToastRes(this, R.string.hint_mobile);
            return;
        }
        setSoftInputVisible(false);
        if (presenter == null) {
            presenter = new LoginPresenter(this);
        }
        Map<String, String> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("path", "/mobileLogin");
        // Here the dialog opens before the request, while the login paths open it after calling
        // the presenter; every result callback dismisses it.
        DialogHelper.getInstance().showLoadingDialog(this);
        presenter.requestAuthCode(param);
    }

    /**
     * 手机号验证码注册登录
     */
    private void login() {
        String mobile = edtMobile.getText().toString().trim();
        String authCode = edtAuthcode.getText().toString().trim();
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            AppUtils.showShortToastRes(this, R.string.hint_correct_mobile);
            return;
        }
        //判断用户是否已注销
        String mobileLogOff = SettingsStore.getString(this, "logoff_mobile");
        // A number stored under logoff_mobile is refused before any request is made, compared
        // against the trimmed input.
        if (!TextUtils.isEmpty(mobileLogOff) && mobile.equals(mobileLogOff)) {
            AppUtils.showShortToastText(this, "该账户已注销");
            return;
        }
        if (TextUtils.isEmpty(authCode)) {
            AppUtils.showShortToastRes(this, R.string.hint_auth_code);
            return;
        }
        // The checks run in order: mobile, logged-off number, code, then agreement. Because the
        // keyboard is hidden first, it also closes when login stops at the agreement check.
        setSoftInputVisible(false);
        if (!protocolChecked) {
            AppUtils.showShortToastRes(getActivity(), R.string.hint_secure_tip);
            // The shake draws attention to the unchecked agreement text.
            shakeView(tvProtocol);
            return;
        }
        if (presenter == null) {
            presenter = new LoginPresenter(this);
        }
        Map<String, String> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("code", authCode);
        if (!TextUtils.isEmpty(refereeCode)) {
            param.put("inviteCode", refereeCode);
        }
        presenter.requestLogin(param);
        DialogHelper.getInstance().showLoadingDialog(this);
    }

    private void shakeView(View view) {
        // The view moves from 0 to -10 pixels in 100 ms. Three REVERSE repeats give four passes
        // (out, back, out, back), about 400 ms in total, and it ends at its starting position.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, -10f, 0f, 0f);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(100);
        translateAnimation.setRepeatCount(3);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(translateAnimation);
    }

    private void initOneKeyLogin() {
        // Any exception from building the settings or starting verification is caught and printed,
        // so the screen still opens with the manual form.
        UiSettings verifyAttrs = null;
        try {
            verifyAttrs = new UiSettings.Builder()
                    .setNumberOffsetY(15)
                    .setSloganOffsetY(50)
                    .setLoginBtnOffsetY(90)
                    .setLoginBtnWidth(250)
                    .setLoginBtnImgId(R.drawable.btn_common_selector)
                    .setLoginBtnTextId(getString(R.string.simple_mobile_login))
                    .setLoginBtnTextSize(15)
                    .setLogoHidden(true)
                    .setAgreementHidden(false)
                    .setCheckboxDefaultState(false)
                    .setSwitchAccHidden(true)
                    .setBottomTranslateAnim(false)
                    .setDialogMaskBackgroundClickClose(false)
                    .setDialogTheme(true)
                    .setDialogAlignBottom(false)
                    .setDialogWidth(350)
                    .setDialogHeight(280)
                    .setDialogOffsetX(60)
                    .setNavCloseImgOffsetRightX(1)
                    .setCheckboxHidden(false)
                    .setCheckboxImgId(R.drawable.choose_selector)
                    .setAgreementOffsetY(150)
                    .setAgreementColorId(0xFF566EA1)
                    .setAgreementBaseTextColorId(0xFF333333)
                    .setAgreementTextSize(14)
                    .setAgreementCmccText("《中国移动服务条款》")
                    .setAgreementCuccText("《中国联通服务条款》")
                    .setAgreementCtccText("《中国电信服务条款》")
                    .setCusAgreementNameId1("《用户协议》")
                    .setCusAgreementUrl1(HostConfig.baseUrl + "/user_protocol.html")
                    .setCusAgreementNameId2("《隐私政策》")
                    .setCusAgreementUrl2(HostConfig.baseUrl + "/privacy_policies.html")
                    .setCusAgreementColor1(0xFF566EA1)
                    .setCusAgreementColor2(0xFF566EA1)
                    .setAgreementGravityLeft(true)
                    .build();
            FlyVerify.setUiSettings(verifyAttrs);
            startOneKeyVerify();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startOneKeyVerify() {
        // onOtherLogin and onUserCanceled do nothing, which leaves the user on the manual form;
        // onFailure only logs the exception.
        FlyVerify.verify(new VerifyCallback() {
            @Override
            public void onOtherLogin() {
            }

            @Override
            public void onUserCanceled() {
            }

            @Override
            public void onComplete(VerifyResult result) {
                // A result that arrives after the activity has begun finishing is dropped, so no
                // request or dialog starts on a closing screen.
                if (isFinishing()) {
                    return;
                }
                LoginActivity.onVerifyResult(LoginActivity.this, result);
            }

            @Override
            public void onFailure(VerifyException e) {
                LogUtils.getInstance().log("impleMobileLogin", "onFailure e=" + e.toString());
            }
        });

    }

    /**
     * This static entry point only forwards to the private loginWithToken on the given activity.
     */
    public static void onVerifyResult(LoginActivity activity, VerifyResult data) {
        activity.loginWithToken(data);
    }

    private void loginWithToken(VerifyResult ri) {
        // A null result makes no request and shows no dialog.
        if (ri == null) {
            return;
        }
        if (presenter == null) {
            presenter = new LoginPresenter(this);
        }
        Map<String, String> param = new HashMap<>();
        param.put("token", ri.getToken());
        param.put("opToken", ri.getOpToken());
        param.put("operator", ri.getOperator());
        // The same operator value is sent under both the operator and phoneOperator keys.
        param.put("phoneOperator", ri.getOperator());
        if (!TextUtils.isEmpty(refereeCode)) {
            param.put("inviteCode", refereeCode);
        }
        presenter.requestSmsLogin(param);
        DialogHelper.getInstance().showLoadingDialog(this);
    }

    public static void start(Context from) {
        Intent intent = new Intent(from, LoginActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing LoginActivity in the task instead
        // of stacking a new one, and removes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        AppUtils.startActivitySafely(from, intent);
    }
}
