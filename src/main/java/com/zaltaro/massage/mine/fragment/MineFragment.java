/*
 * Shows the account page: header text and role-specific entry rows are filled from the locally
 * stored user record, that record is refreshed from the server through UserInfoPresenter, and each
 * tapped row opens its screen, with most rows sending a signed-out user to login.
 * AppUtils.getUserInfo supplies the stored UserInfoBean. loadUserInfo asks the presenter for fresh
 * data, and getUserInfoResult stores the reply (keeping the session fields of the old record) and
 * renders again through bindUserInfo. EventBus events for login, logout, orders, recharge and
 * withdrawal trigger a re-render or a reload, and onResume or onHiddenChanged reload at most once
 * every 20 seconds. The views must be bound in onCreateView before onViewCreated first renders.
 */
package com.zaltaro.massage.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaltaro.massage.R;
import com.zaltaro.massage.agent.activity.AgentActivity;
import com.zaltaro.massage.bean.LoginEvent;
import com.zaltaro.massage.bean.LogoutEvent;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.OrderStatusChangeEvent;
import com.zaltaro.massage.bean.OrderSuccessEvent;
import com.zaltaro.massage.bean.RechargeSuccessEvent;
import com.zaltaro.massage.bean.StoreOrderChangeEvent;
import com.zaltaro.massage.bean.UserInfoBean;
import com.zaltaro.massage.bean.WithdrawSuccessEvent;
import com.zaltaro.massage.distribution.activity.DistributionActivity;
import com.zaltaro.massage.login.activity.LoginActivity;
import com.zaltaro.massage.mine.activity.AboutUsActivity;
import com.zaltaro.massage.mine.activity.AddressManageActivity;
import com.zaltaro.massage.mine.activity.ContactCSActivity;
import com.zaltaro.massage.mine.activity.CouponActivity;
import com.zaltaro.massage.mine.activity.ExplainRecordActivity;
import com.zaltaro.massage.mine.activity.FeedbackActivity;
import com.zaltaro.massage.mine.activity.InviteActivity;
import com.zaltaro.massage.mine.activity.MyCollectActivity;
import com.zaltaro.massage.mine.activity.OperateManualActivity;
import com.zaltaro.massage.mine.activity.RechargeActivity;
import com.zaltaro.massage.mine.activity.RecruitActivity;
import com.zaltaro.massage.mine.activity.SetActivity;
import com.zaltaro.massage.platform.activity.PlatformEarningsStatisticsActivity;
import com.zaltaro.massage.store.activity.MerchantActivity;
import com.zaltaro.massage.store.activity.StoreOrderActivity;

import app.massage.callback.UserInfoCallback;
import app.massage.presenter.UserInfoPresenter;
import app.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.litepal.crud.DataSupport;

public class MineFragment extends Fragment implements UserInfoCallback {
    /**
     * Filled by the matching ViewBinder when ButterKnife.bind runs in onCreateView, and set back
     * to null by its unbind.
     */
    @BindView(R.id.fr_loading)
    public FrameLayout frLoading;
    /**
     * Handle returned by ButterKnife.bind; calling unbind on it clears the view fields and the
     * click listeners.
     */
    public Unbinder unbinder;
    @BindView(R.id.tv_mobile)
    public TextView tvMobile;
    @BindView(R.id.tv_balance)
    public TextView tvBalance;
    @BindView(R.id.tv_my_collect)
    public TextView tvMyCollect;
    @BindView(R.id.tv_coupon)
    public TextView tvCoupon;
    @BindView(R.id.ll_recruit)
    public LinearLayout llRecruit;
    @BindView(R.id.ll_merchant_entrance)
    public LinearLayout llMerchantEntrance;
    @BindView(R.id.ll_agent_entrance)
    public LinearLayout llAgentEntrance;
    @BindView(R.id.ll_distribution_entrance)
    public LinearLayout llDistributionEntrance;
    @BindView(R.id.ll_platform_earnings_statistics)
    public LinearLayout llPlatformEarningsStatistics;
    /**
     * Created lazily by the first loadUserInfo with a stored user, reused for later loads, and
     * detached and cleared in onDestroy.
     */
    public UserInfoPresenter presenter;

    public MineFragment() {
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Renders only from the stored record and never touches the network. With a user, each role
     * row is driven by its own field; without one, placeholder text is shown and every role row is
     * hidden.
     */
    private void bindUserInfo() {
        UserInfoBean userInfo = AppUtils.getUserInfo();
        if (userInfo != null) {
            tvMobile.setText(AppUtils.maskPhone(userInfo.getMobile()));
            tvBalance.setText(AppUtils.formatMoneyFloat(userInfo.getTotalMoney()));
            // The count goes through AppUtils.toInt and is then concatenated into a String, which
            // fills the placeholder in the my_collect_count format resource.
            tvMyCollect.setText(getString(R.string.my_collect_count, "" + AppUtils.toInt(userInfo.getLikeTotal())));
            tvCoupon.setText(getString(R.string.coupon_count, "" + AppUtils.toInt(userInfo.getCouponAllTotal())));
            // TextUtils.isEmpty treats both null and "" as empty. For example, a shopId of ""
            // hides the merchant row and a non-empty id shows it.
            if (!TextUtils.isEmpty(userInfo.getShopId())) {
                llMerchantEntrance.setVisibility(View.VISIBLE);
            } else {
                llMerchantEntrance.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(userInfo.getFranchId())) {
                llAgentEntrance.setVisibility(View.VISIBLE);
            } else {
                llAgentEntrance.setVisibility(View.GONE);
            }
            // Only text that equals "true" (ignoring case) after AppUtils.trimOrEmpty shows the
            // row. For example, "TRUE" shows it, while "1" or "yes" hide it.
            if (AppUtils.trimOrEmpty(userInfo.getDistributorFlag()).equalsIgnoreCase("true")) {
                llDistributionEntrance.setVisibility(View.VISIBLE);
            } else {
                llDistributionEntrance.setVisibility(View.GONE);
            }
            if (AppUtils.trimOrEmpty(userInfo.getPlateFlag()).equalsIgnoreCase("true")) {
                llPlatformEarningsStatistics.setVisibility(View.VISIBLE);
            } else {
                llPlatformEarningsStatistics.setVisibility(View.GONE);
            }
        } else {
            tvMobile.setText(R.string.click_login);
            tvBalance.setText("0");
            tvMyCollect.setText(R.string.my_collect);
            tvCoupon.setText(R.string.coupon);
            llMerchantEntrance.setVisibility(View.GONE);
            llAgentEntrance.setVisibility(View.GONE);
            llDistributionEntrance.setVisibility(View.GONE);
            llPlatformEarningsStatistics.setVisibility(View.GONE);
        }
    }

    /**
     * With no stored user no request is sent, so event handlers and resume checks that call this
     * do nothing while signed out.
     */
    private void loadUserInfo() {
        if (AppUtils.getUserInfo() != null) {
            if (presenter == null) {
                presenter = new UserInfoPresenter(this);
            }
            presenter.loadUserInfo();
        }
    }

    /**
     * Renders the stored values first so the page fills at once, then requests fresh data;
     * getUserInfoResult renders again when the reply arrives.
     */
    private void refreshAll() {
        bindUserInfo();
        loadUserInfo();
    }

    @Override
    public void getUserInfoResult(ObjModeBean<UserInfoBean> bean) {
        if (bean != null && bean.getData() != null) {
            UserInfoBean info = bean.getData();
            // The old record has to be read before deleteAll, because its token, userSig and
            // userAlias are copied onto the fresh record.
            UserInfoBean us = AppUtils.getUserInfo();
            try {
                // Clears every stored UserInfoBean row so the saved reply becomes the single
                // record. A failure here is only printed and the code goes on to save.
                DataSupport.deleteAll(UserInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If no user was stored when the reply arrived, the table stays emptied and nothing is
            // saved, so the bindUserInfo below renders the signed-out state.
            if (info != null && us != null) {
                info.setToken(us.getToken());
                info.setUserSig(us.getUserSig());
                info.setUserAlias(us.getUserAlias());
                info.save();
            }
            bindUserInfo();
        }
    }

    /**
     * Failures are dropped, and the screen keeps showing whatever bindUserInfo last rendered.
     */
    @Override
    public void requestFailureWithCode(int code, String message) {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Has to run before onViewCreated, because refreshAll writes text and visibility into
        // these bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initial render and fetch, then event subscription; the start time of the 20-second
        // reload window is recorded last.
        refreshAll();
        EventBus.getDefault().register(this);
        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * Zero means no initial refresh has happened yet, and the throttles in onResume and
     * onHiddenChanged skip reloading while it is zero.
     */
    public long lastRefreshTime = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the fragment is shown and at least 20,000 ms have passed. For example,
        // 25,000 ms after the last refresh it reloads and resets the clock, while at 15,000 ms it
        // does nothing.
        if (isVisible()) {
            if (lastRefreshTime > 0 && (System.currentTimeMillis() - lastRefreshTime >= 20 * 1000)) {
                lastRefreshTime = System.currentTimeMillis();
                loadUserInfo();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers the fragment being shown again after a hide transaction, which does not call
        // onResume. It uses the same clock and threshold as onResume, so switching back and forth
        // quickly causes at most one reload per 20 seconds.
        if (!hidden) {
            if (lastRefreshTime > 0 && (System.currentTimeMillis() - lastRefreshTime >= 20 * 1000)) {
                lastRefreshTime = System.currentTimeMillis();
                loadUserInfo();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated; the presenter is detached and dropped so
        // a later loadUserInfo would create a new one.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        // A login only re-renders from the stored record and does not start a server request.
        if (event != null && event.isLogin()) {
            bindUserInfo();
        }
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        if (event != null && event.isLogout()) {
            // Removes the stored user rows, so the bindUserInfo below renders from whatever
            // AppUtils.getUserInfo returns afterwards.
            try {
                DataSupport.deleteAll(UserInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bindUserInfo();
        }
    }

    @Subscribe
    public void onOrderStatusChange(OrderStatusChangeEvent event) {
        // Reloads only when the status, after trimOrEmpty, is exactly "4". For example, "4"
        // triggers a reload and "3" or null does not.
        if (event != null && AppUtils.trimOrEmpty(event.getStatus()).equals("4")) {
            loadUserInfo();
        }
    }

    @Subscribe
    public void onOrderSuccess(OrderSuccessEvent event) {
        // Any non-null event triggers a reload, which loadUserInfo still skips when signed out.
        if (event != null) {
            loadUserInfo();
        }
    }

    @Subscribe
    public void onRecharge(RechargeSuccessEvent event) {
        if (event != null) {
            loadUserInfo();
        }
    }

    @Subscribe
    public void onStoreOrderChange(StoreOrderChangeEvent event) {
        // Uses the same single "4" status test as onOrderStatusChange.
        if (event != null && AppUtils.trimOrEmpty(event.getStatus()).equals("4")) {
            loadUserInfo();
        }
    }

    @Subscribe
    public void onWithdraw(WithdrawSuccessEvent event) {
        if (event != null) {
            loadUserInfo();
        }
    }

    /**
     * The ids listed here must match the views that the ViewBinder wires with listeners, since
     * every listener forwards to this method.
     */
    @OnClick({R.id.tv_set, R.id.tv_store_order, R.id.tv_merchant_entrance, R.id.ll_user, R.id.ll_balance,
            R.id.tv_address_manage, R.id.tv_invite, R.id.tv_contact_cs, R.id.tv_operate_manual,
            R.id.tv_about_us, R.id.tv_feedback, R.id.tv_explain, R.id.ll_agent_entrance,
            R.id.btn_recharge, R.id.ll_recruit, R.id.tv_coupon, R.id.tv_my_collect, R.id.ll_distribution_entrance, R.id.ll_platform_earnings_statistics})
    public void onViewClicked(View view) {
        // Read once per click. A null value sends every login-checked row to LoginActivity and not
        // to its own screen.
        UserInfoBean info = AppUtils.getUserInfo();
        switch (view.getId()) {
            // A tap here only opens login when signed out; when signed in it does nothing.
            case R.id.ll_user://用户信息
                if (info == null) {
                    LoginActivity.start(getActivity());
                }
                break;
            // Both the balance row and the recharge button fall through to the same branch, so
            // each opens RechargeActivity.
            case R.id.ll_balance:
            case R.id.btn_recharge:
                if (info == null) {
                    LoginActivity.start(getActivity());
                } else {
                    RechargeActivity.start(getActivity());
                }
                break;
            case R.id.tv_my_collect:
                if (info == null) {
                    LoginActivity.start(getActivity());
                } else {
                    MyCollectActivity.start(getActivity());
                }
                break;
            case R.id.tv_coupon:
                if (info == null) {
                    LoginActivity.start(getActivity());
                } else {
                    CouponActivity.start(getActivity());
                }
                break;
            // Opens without a login check, as do contact, manual, about and settings further down.
            case R.id.ll_recruit://我要招聘
                RecruitActivity.start(getActivity());
                break;
            case R.id.tv_merchant_entrance://商家入口
                if (info == null) {
                    LoginActivity.start(getActivity());
                } else {
                    MerchantActivity.start(getActivity());
                }
                break;
            // No login check here; bindUserInfo shows this row only when a stored user has a
            // non-empty franchId, and the same holds for the distribution and platform rows
            // through their flags.
            case R.id.ll_agent_entrance://代理入口
                    AgentActivity.start(getActivity());
                break;
            case R.id.ll_distribution_entrance://分销入口
                    DistributionActivity.start(getActivity());
                break;
            case R.id.ll_platform_earnings_statistics://平台收益统计
                    PlatformEarningsStatisticsActivity.start(getActivity());
                break;
            case R.id.tv_store_order:
                if (info == null) {
                    LoginActivity.start(getActivity());
                } else {
                    StoreOrderActivity.start(getActivity());
                }
                break;
            case R.id.tv_address_manage://地址管理
                if (info == null) {
                    LoginActivity.start(getActivity());
                } else {
                    AddressManageActivity.start(getActivity());
                }
                break;
            case R.id.tv_invite://邀请注册
                if (info == null) {
                    LoginActivity.start(getActivity());
                } else {
                    InviteActivity.start(getActivity());
                }
                break;
            case R.id.tv_contact_cs://联系客服
                ContactCSActivity.start(getActivity());
                break;
            case R.id.tv_operate_manual://操作手册
                OperateManualActivity.start(getActivity());
                break;
            case R.id.tv_about_us://关于我们
                AboutUsActivity.start(getActivity());
                break;
            case R.id.tv_feedback://意见反馈
                if (info == null) {
                    LoginActivity.start(getActivity());
                } else {
                    FeedbackActivity.start(getActivity());
                }
                break;
            case R.id.tv_explain://说明
                if (info == null) {
                    LoginActivity.start(getActivity());
                } else {
                    ExplainRecordActivity.start(getActivity());
                }
                break;
            case R.id.tv_set:
                SetActivity.start(getActivity());
                break;
        }
    }
}
