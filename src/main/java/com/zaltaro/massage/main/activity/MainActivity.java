/*
 * Hosts a four-tab bottom navigation, swapping one fragment per tab in and out of the fr_content
 * container, and starts several one-off startup tasks. On creation it restores or creates the home
 * fragment, starts a mobile pre-verification, starts an update check, and requests an audit config
 * value. Each tab switch reuses one shared scale animation, records the tab in currentTab, and
 * repaints the tab bar through updateTabSelection. The update listener may lead to a
 * storage-permission flow or to an ad request whose result opens a full-screen dialog. The
 * dialog's image tap navigates by the banner's jump type. Event-bus subscribers move to the order
 * tab after an order succeeds, or clear the stored user after a logout.
 */
package com.zaltaro.massage.main.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.peldevo.verify.FlyVerify;
import cn.peldevo.verify.PreVerifyCallback;
import cn.peldevo.verify.common.exception.VerifyException;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.BannerBean;
import com.zaltaro.massage.bean.LogoutEvent;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.OrderSuccessEvent;
import com.zaltaro.massage.bean.UserInfoBean;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.common.activity.H5Activity;
import com.zaltaro.massage.login.activity.LoginActivity;
import com.zaltaro.massage.main.fragment.HomeFragment;
import com.zaltaro.massage.massagist.fragment.MassagistFragment;
import com.zaltaro.massage.mine.fragment.MineFragment;
import com.zaltaro.massage.order.fragment.OrderFragment;
import com.zaltaro.massage.update.UpdateAgent;
import com.microquation.linkedme.android.LinkedME;

import app.presenter.AdPresenter;
import app.presenter.SysParamPresenter;
import app.util.AppUtils;
import app.util.DisplayHelper;
import app.util.ImageLoader;
import app.util.LogUtils;
import app.util.SettingsStore;
import app.view.AdView;
import app.view.SysParamView;
import app.pay.wechat.WechatPayer;

import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class MainActivity extends BaseActivity implements SysParamView, AdView {
    /**
     * Tab identifiers stored in currentTab and matched in updateTabSelection; only their
     * distinctness matters.
     */
    public static final int TAB_HOME = 1;
    public static final int TAB_MASSAGIST = 2;
    public static final int TAB_ORDER = 3;
    public static final int TAB_MINE = 4;

    @BindView(R.id.iv_home)
    public ImageView ivHome;
    @BindView(R.id.tv_home)
    public TextView tvHome;
    @BindView(R.id.iv_massagist)
    public ImageView ivMassagist;
    @BindView(R.id.tv_massagist)
    public TextView tvMassagist;
    @BindView(R.id.iv_order)
    public ImageView ivOrder;
    @BindView(R.id.tv_order)
    public TextView tvOrder;
    @BindView(R.id.iv_mine)
    public ImageView ivMine;
    @BindView(R.id.tv_mine)
    public TextView tvMine;

    /**
     * Starts at TAB_HOME, and showHomeFragment sets it again on every creation. The select methods
     * compare against it to skip rebuilding a tab that is already shown.
     */
    public int currentTab = TAB_HOME;
    /**
     * Fragment fields are null until a tab is first opened. After recreation, showHomeFragment
     * refills them from the FragmentManager by tag, so restored fragments are reused rather than
     * added twice.
     */
    public HomeFragment homeFragment;
    public OrderFragment orderFragment;
    public MassagistFragment massagistFragment;
    public MineFragment mineFragment;
    /**
     * Created lazily by whichever tab is tapped first, then shared by all four tab icons.
     */
    public Animation tabAnimation;
    public UpdateAgent updateAgent;
    /**
     * Request code tying requestPermission to the matching branch in onRequestPermissionsResult.
     */
    public final int permissionRequestCode = 1001;

    /**
     * Binding must happen before preVerifyMobile, because its call to showHomeFragment calls
     * updateTabSelection, which dereferences the bound tab views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        preVerifyMobile();
        checkAppUpdate();
        loadAuditConfig();
    }

    @Override
    public void onResume() {
        super.onResume();
        LinkedME.getInstance().setImmediate(true);
    }

    /**
     * Back sends the whole task to the background instead of finishing this activity, so the tab
     * state survives.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    /**
     * The order tab requires a logged-in user. Without one, the login screen opens and the current
     * tab stays unchanged.
     */
    @OnClick({R.id.ll_home_page, R.id.ll_massagist, R.id.ll_order, R.id.ll_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home_page:
                selectHomeTab();
                break;
            case R.id.ll_massagist:
                massagist();
                break;
            case R.id.ll_order:
                if (AppUtils.getUserInfo() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                selectOrderTab();
                break;
            case R.id.ll_mine:
                selectMineTab();
                break;
        }
    }

    /**
     * Hides only fragments that exist. Callers then show the wanted fragment in the same
     * transaction; because operations apply in order, the later show wins even when the target was
     * just hidden here.
     */
    private void hideAllFragments(FragmentTransaction ft) {
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (massagistFragment != null) {
            ft.hide(massagistFragment);
        }
        if (orderFragment != null) {
            ft.hide(orderFragment);
        }
        if (mineFragment != null) {
            ft.hide(mineFragment);
        }
    }

    /**
     * The tab icon animates on every tap, even when the tab is already current; only the fragment
     * swap is skipped. The four select methods differ only in their icon, tab constant and
     * fragment field.
     */
    private void selectHomeTab() {
        if (tabAnimation == null) {
            // Scales from 100% to 110% on both axes over 250 ms, using the default top-left pivot.
            tabAnimation = new ScaleAnimation(1f, 1.1f, 1, 1.1f);
            tabAnimation.setDuration(250);
        }
        ivHome.startAnimation(tabAnimation);
        if (currentTab == TAB_HOME) return;
        currentTab = TAB_HOME;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance();
            // A newly added fragment is tagged with its class name, which is the key
            // showHomeFragment uses to find it after recreation.
            ft.add(R.id.fr_content, homeFragment, HomeFragment.class.getName());
        }
        hideAllFragments(ft);
        ft.show(homeFragment);
        // Allowing state loss avoids an IllegalStateException when a switch, such as one triggered
        // by an event, arrives after the state is saved.
        ft.commitAllowingStateLoss();
        updateTabSelection();
    }

    /**
     * Public, unlike the other select methods, so it can be called from outside this class.
     */
    public void massagist() {
        if (tabAnimation == null) {
            tabAnimation = new ScaleAnimation(1f, 1.1f, 1, 1.1f);
            tabAnimation.setDuration(250);
        }
        ivMassagist.startAnimation(tabAnimation);
        if (currentTab == TAB_MASSAGIST) return;
        currentTab = TAB_MASSAGIST;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (massagistFragment == null) {
            massagistFragment = MassagistFragment.newInstance();
            ft.add(R.id.fr_content, massagistFragment, MassagistFragment.class.getName());
        }
        hideAllFragments(ft);
        ft.show(massagistFragment);
        ft.commitAllowingStateLoss();
        updateTabSelection();
    }

    private void selectOrderTab() {
        if (tabAnimation == null) {
            tabAnimation = new ScaleAnimation(1f, 1.1f, 1, 1.1f);
            tabAnimation.setDuration(250);
        }
        ivOrder.startAnimation(tabAnimation);
        if (currentTab == TAB_ORDER) return;
        currentTab = TAB_ORDER;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (orderFragment == null) {
            orderFragment = OrderFragment.newInstance();
            ft.add(R.id.fr_content, orderFragment, OrderFragment.class.getName());
        }
        hideAllFragments(ft);
        ft.show(orderFragment);
        ft.commitAllowingStateLoss();
        updateTabSelection();
    }

    private void selectMineTab() {
        if (tabAnimation == null) {
            tabAnimation = new ScaleAnimation(1f, 1.1f, 1, 1.1f);
            tabAnimation.setDuration(250);
        }
        ivMine.startAnimation(tabAnimation);
        if (currentTab == TAB_MINE) return;
        currentTab = TAB_MINE;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mineFragment == null) {
            mineFragment = MineFragment.newInstance();
            ft.add(R.id.fr_content, mineFragment, MineFragment.class.getName());
        }
        hideAllFragments(ft);
        ft.show(mineFragment);
        ft.commitAllowingStateLoss();
        updateTabSelection();
    }

    /**
     * Clears the selected flag on all eight tab views, then sets it only on the pair matching
     * currentTab. An unknown value leaves every tab unselected.
     */
    private void updateTabSelection() {
        ivHome.setSelected(false);
        tvHome.setSelected(false);
        ivMassagist.setSelected(false);
        tvMassagist.setSelected(false);
        ivOrder.setSelected(false);
        tvOrder.setSelected(false);
        ivMine.setSelected(false);
        tvMine.setSelected(false);
        switch (currentTab) {
            case TAB_HOME:
                ivHome.setSelected(true);
                tvHome.setSelected(true);
                break;
            case TAB_MASSAGIST:
                ivMassagist.setSelected(true);
                tvMassagist.setSelected(true);
                break;
            case TAB_ORDER:
                ivOrder.setSelected(true);
                tvOrder.setSelected(true);
                break;
            case TAB_MINE:
                ivMine.setSelected(true);
                tvMine.setSelected(true);
                break;
        }
    }

    /**
     * Any non-null order-success event jumps to the order tab. No login check is made here, unlike
     * a tap on the tab.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onOrderSuccess(OrderSuccessEvent orderSuccessEvent) {
        if (orderSuccessEvent != null) {
            selectOrderTab();
        }
    }

    /**
     * Acts only when the event reports a logout. It deletes every stored UserInfoBean row and
     * opens login even if the delete throws, because the exception is only printed.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onLogout(LogoutEvent logoutEvent) {
        if (logoutEvent != null && logoutEvent.isLogout()) {
            // 清除本地用户
            try {
                DataSupport.deleteAll(UserInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LoginActivity.start(this);
        }
    }

    /**
     * Status 0 routes through the storage-permission check before startUpdate. Statuses 1 to 4
     * call showUpdateDialog, which requests ad info. Any other status is ignored.
     */
    private void checkAppUpdate() {
        updateAgent = new UpdateAgent();
        // 状态 0 先申请存储权限再开始更新
        updateAgent.setUpdateListener(updateStatus -> {
            switch (updateStatus) {
                case 0:
                    requestPermission();
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    showUpdateDialog();
                    break;
            }
        });
        updateAgent.update(this);
    }

    /**
     * If either storage permission is missing, both are requested together. Otherwise the update
     * starts at once.
     */
    public void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
        } else {
            if (updateAgent != null) {
                updateAgent.startUpdate(this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0, so an all-zero result means every permission was granted. An
        // empty array, which is what a cancelled request returns, takes the denial branch.
        if (grantResults.length > 0 && AppUtils.isAllZero(grantResults)) {
            switch (requestCode) {
                case permissionRequestCode:
                    if (updateAgent != null) {
                        updateAgent.startUpdate(this);
                    }
                    break;
            }
        } else {
            switch (requestCode) {
                case permissionRequestCode:
                    // On denial, an explanatory dialog is shown and the update is not started.
                    AppUtils.showPermissionDialogWithMessage(this, getString(R.string.update_permission));
                    break;
            }
        }
    }

    /**
     * Shows the home tab first, then starts a pre-verification whose outcome is only logged.
     * Nothing else in this class depends on it.
     */
    private void preVerifyMobile() {
        showHomeFragment();
        FlyVerify.preVerify(new PreVerifyCallback() {
            @Override
            public void onComplete(Void data) {
                LogUtils.getInstance().log("impleMobileLogin", "success");
            }

            @Override
            public void onFailure(VerifyException e) {
                LogUtils.getInstance().log("impleMobileLogin", "onFailure e=" + e.toString());
            }
        });
    }

    /**
     * Looks up all four fragments by tag, since a recreated activity may already hold them. It
     * hides all of them, adds home only if it is missing, and forces currentTab to home whatever
     * tab was open before.
     */
    private void showHomeFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().disallowAddToBackStack();
        homeFragment = (HomeFragment) fm.findFragmentByTag(HomeFragment.class.getName());
        massagistFragment = (MassagistFragment) fm.findFragmentByTag(MassagistFragment.class.getName());
        orderFragment = (OrderFragment) fm.findFragmentByTag(OrderFragment.class.getName());
        mineFragment = (MineFragment) fm.findFragmentByTag(MineFragment.class.getName());
        hideAllFragments(ft);
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance();
            ft.add(R.id.fr_content, homeFragment, HomeFragment.class.getName());
        }
        ft.show(homeFragment);
        currentTab = TAB_HOME;
        ft.commitAllowingStateLoss();
        updateTabSelection();
    }

    /**
     * The config key depends on AppUtils.isLegacyFlag. The response arrives in getSysParamResult.
     */
    private void loadAuditConfig() {
        // 加载配置
        SysParamPresenter presenter = new SysParamPresenter(this);
        Map<String, String> params = new HashMap<>();
        if (AppUtils.isLegacyFlag()) {
            params.put("configKey", "hw_user_android_audit");
        } else {
            params.put("configKey", "user_android_audit");
        }
        presenter.requestSysParam(params);
    }

    /**
     * Only a non-empty value overwrites AppUtils.saveAppVersion. A null or empty result keeps the
     * previous value.
     */
    @Override
    public void getSysParamResult(ObjModeBean<String> data, String key) {
        if (data != null && !TextUtils.isEmpty(data.getData())) {
            AppUtils.saveAppVersion = data.getData();
        }
    }

    /**
     * Failures of the config and ad requests are ignored, so neither blocks startup.
     */
    @Override
    public void requestFailureWithCode(int code, String msg) {

    }

    /**
     * Nothing is shown for a null banner, or for the new-user coupon banner when a user is already
     * logged in.
     */
    private void showAdDialog(BannerBean bannerBean) {
        if (bannerBean == null || (AppUtils.trimOrEmpty(bannerBean.getTitle()).equals("新用户领取优惠券") && AppUtils.getUserInfo() != null)) {
            return;
        }
        // 同一广告只显示一次
        String addId = SettingsStore.getString(getActivity(), "last_ad_id");
        // Only the last shown id is remembered. The sequence A, A, B, A shows A, skips A, shows B,
        // then shows A again.
        if (!TextUtils.isEmpty(addId) && AppUtils.trimOrEmpty(bannerBean.getId()).equals(addId)) {
            return;
        }
        // The id is saved before the dialog appears, so a banner counts as seen even if the user
        // never taps it.
        SettingsStore.putValue(getActivity(), "last_ad_id", bannerBean.getId());
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_ad, null);
        SimpleDraweeView adImageView = view.findViewById(R.id.sdv_ad);
        // The image is loaded at the activity's width, and the dialog is passed along with it.
        ImageLoader.loadImage(adImageView, bannerBean.getImage(), DisplayHelper.getInstance().getActivityWidth(getActivity()), dialog);
        view.findViewById(R.id.sdv_ad).setOnClickListener(v -> {
            dialog.dismiss();
            // 新用户领取优惠券
            if (AppUtils.trimOrEmpty(bannerBean.getTitle()).equals("新用户领取优惠券")) {
                LoginActivity.start(getActivity());
                return;
            }
            // Jump type 1 opens an in-app screen by class name, 2 opens the banner URL in
            // H5Activity, and 3 launches a mini program by its code. A missing or other value only
            // closes the dialog.
            switch (AppUtils.toInt(bannerBean.getJumpWay())) {
                case 1:
                    // 按类名跳转到应用内页面，参数取自 ? 之后
                    if (!TextUtils.isEmpty(bannerBean.getAndroidUrl())) {
                        String androidUrl = AppUtils.trimOrEmpty(bannerBean.getAndroidUrl());
                        try {
                            String[] urlPages = androidUrl.split("\\?");
                            if (urlPages.length > 0) {
                                Intent intent = new Intent(getActivity(), Class.forName(urlPages[0]));
                                if (urlPages.length > 1) {
                                    String[] paramStr = AppUtils.trimOrEmpty(urlPages[1]).split("&");
                                    for (String param : paramStr) {
                                        // Splitting on '=' maps "a=1" to the extra a="1". "b" has
                                        // no value and is dropped, and "a=1=2" keeps only "1".
                                        String[] singleParam = AppUtils.trimOrEmpty(param).split("=");
                                        if (singleParam.length > 1) {
                                            intent.putExtra(singleParam[0], singleParam[1]);
                                        }
                                    }
                                }
                                AppUtils.startActivitySafely(getActivity(), intent);
                            }
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(bannerBean.getUrl())) {
                        Intent h5Intent = new Intent(getActivity(), H5Activity.class);
                        h5Intent.putExtra("url", bannerBean.getUrl());
                        AppUtils.startActivitySafely(getActivity(), h5Intent);
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(bannerBean.getWxCode())) {
                        new WechatPayer(getActivity(), WechatPayer.WX_CODE_KEY).launchMiniProgram(AppUtils.trimOrEmpty(bannerBean.getWxCode()));
                    }
                    break;
                default:
                    break;
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dialog.dismiss();
        });
        // The content view is set after show, because AlertDialog installs its own layout while
        // showing; set earlier, the custom view would be replaced.
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // With no outside-touch or back cancelling, the dialog closes only through the image or
        // iv_close.
        dialog.setCancelable(false);
        // Stretches the window to fill the screen and tints it with the color_33000000 background
        // behind the ad.
        android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(R.color.color_33000000);
    }

    @Override
    public void getAdInfoResult(ObjModeBean<BannerBean> objModeBean) {
        showAdDialog(objModeBean.getData());
    }

    /**
     * Despite its name, this only requests ad info. The ad dialog appears later, if a banner
     * returns through getAdInfoResult.
     */
    private void showUpdateDialog() {
        new AdPresenter(this).requestAdInfo();
    }

    /**
     * Launch helper that goes through AppUtils.startActivitySafely rather than calling
     * startActivity directly.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }
}
