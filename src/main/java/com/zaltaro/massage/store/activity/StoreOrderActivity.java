/*
 * Shows the store's orders as a tabbed ViewPager with one StoreOrderListFragment per tab title,
 * each given a "status" argument worked out from its position. Whether auditMode is set, which
 * AppUtils.isVersionSame decides, picks the title array and the status numbering. toOrderDetail
 * only sets needRefresh, and the next onResume refreshes the visible page once at least 10 seconds
 * have passed since lastRefreshTime.
 */
package com.zaltaro.massage.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.common.adapter.CommonFragmentAdapter;
import com.zaltaro.massage.store.fragment.StoreOrderListFragment;
import com.zaltaro.massage.view.SlidingImgTabLayout;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreOrderActivity extends BaseActivity {
    @BindView(R.id.stb_order)
    public SlidingImgTabLayout stbOrder;
    @BindView(R.id.vp_order)
    public ViewPager vpOrder;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * Overwritten in setupViewPager before createFragments reads it, so the initial true has no
     * effect on the pages that are built.
     */
    public boolean auditMode = true;

    // 刷新时间，刷新超过10S，刷新列表
    public long lastRefreshTime = 0;

    // 某个操作，导致是否需要刷新
    public boolean needRefresh = false;

    /**
     * Returns null for a null or empty title array; otherwise it returns one new fragment per
     * title, in tab order.
     */
    private List<Fragment> createFragments(String[] titles) {
        if (titles == null || titles.length <= 0) return null;

        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++){
            Fragment fragment = StoreOrderListFragment.newInstance();
            Bundle bundle = new Bundle();
            // In audit mode the status skips 2: with five titles the positions 0 to 4 get -1, 0,
            // 1, 3, 4, while without audit mode they get -1, 0, 1, 2, 3.
            if (auditMode) {
                if (i <= 2) {
                    bundle.putInt("status", i - 1);
                }else {
                    bundle.putInt("status", i);
                }
            }else {
                bundle.putInt("status", i - 1);
            }
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        return fragmentList;
    }

    /**
     * Each tab carries only its title, with an empty image string and zero numeric values.
     */
    private List<SlidingImgTabLayout.TabInfo> createTabs(String[] titles) {
        List<SlidingImgTabLayout.TabInfo> tabs = new ArrayList<>(titles.length);
        for (String title : titles) {
            tabs.add(new SlidingImgTabLayout.TabInfo(title, "", 0, 0));
        }
        return tabs;
    }

    /**
     * Lets other screens open the order list without building the Intent themselves.
     */
    public static void start(Context activity) {
        Intent starter = new Intent(activity, StoreOrderActivity.class);
        AppUtils.startActivitySafely(activity, starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_order);
        ButterKnife.bind(this);

        initContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 有任务执行后的操作后，刷新订单列表
        if (needRefresh && lastRefreshTime > 0 && System.currentTimeMillis() - lastRefreshTime >= 10 * 1000) {
            // Resetting the timestamp makes the 10-second window restart from this refresh; when a
            // resume comes less than 10 seconds after the last one, needRefresh stays true, so a
            // later resume can still refresh.
            lastRefreshTime = System.currentTimeMillis();

            // 刷新订单列表
            if (vpOrder != null && vpOrder.getAdapter() != null && vpOrder.getAdapter() instanceof CommonFragmentAdapter) {
                CommonFragmentAdapter adapter = (CommonFragmentAdapter) vpOrder.getAdapter();
                // Only the page currently shown is refreshed; the index check keeps getItem within
                // the adapter's range.
                if (vpOrder.getCurrentItem() < adapter.getCount()) {
                    Fragment fragment = adapter.getItem(vpOrder.getCurrentItem());
                    if (fragment != null && fragment.isAdded() && fragment instanceof StoreOrderListFragment) {
                        // The refresh is skipped when no user info is available, yet needRefresh
                        // is still cleared below.
                        if (AppUtils.getUserInfo() != null) {
                            ((StoreOrderListFragment) fragment).onRefresh();
                        }
                    }
                }
            }

            // Cleared whether or not onRefresh ran, so one request leads to at most one refresh
            // attempt.
            needRefresh = false;
        }
    }

    private void initContent() {
        tvTitle.setText(R.string.store_order);

        // Starting the clock here makes lastRefreshTime positive, which onResume requires, and
        // blocks refreshes for the first 10 seconds.
        lastRefreshTime = System.currentTimeMillis();
        setupViewPager();
    }

    private void setupViewPager() {
        String[] array;

        // Must run before createFragments, which reads auditMode to number the statuses.
        auditMode = AppUtils.isVersionSame(getActivity());
        if(auditMode){
            array = getResources().getStringArray(R.array.store_order_array_audit);
        }else {
            array = getResources().getStringArray(R.array.store_order_array);
        }

        List<Fragment> fragments = createFragments(array);
        CommonFragmentAdapter adapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragments);
        vpOrder.setAdapter(adapter);
        // Using the page count as the limit keeps every order page alive, because each side of the
        // current page can hold that many pages.
        vpOrder.setOffscreenPageLimit(array.length);
        stbOrder.setViewPager(vpOrder, createTabs(array));
        // Always opens on the first tab, whose status is -1 in both modes.
        vpOrder.setCurrentItem(0);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * 标记需要刷新订单列表，在 onResume 中处理
     */
    public void toOrderDetail() {
        // Does no refreshing itself; the flag takes effect at the next onResume once the 10-second
        // interval has passed.
        needRefresh = true;
    }
}
