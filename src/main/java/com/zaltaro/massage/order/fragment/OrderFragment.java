/*
 * Shows the order screen as a tab strip over a ViewPager of OrderListFragment pages, one per entry
 * of a string array. onCreateView binds the views, then onViewCreated builds the pages and tabs,
 * stamps lastRefreshTime and registers with EventBus, which onDestroy undoes. auditMode, read from
 * AppUtils.isVersionSame, picks the array and the index each page receives. When the fragment is
 * shown again through onResume or onHiddenChanged at least 30 seconds after the last stamp, the
 * current page refreshes if user info exists. An OrderSuccessEvent jumps back to the first tab.
 */
package com.zaltaro.massage.order.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.OrderSuccessEvent;
import com.zaltaro.massage.common.adapter.CommonFragmentAdapter;
import com.zaltaro.massage.view.SlidingImgTabLayout;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderFragment extends Fragment {
    public Unbinder unbinder;
    @BindView(R.id.stb_order)
    public SlidingImgTabLayout stbOrder;
    @BindView(R.id.vp_order)
    public ViewPager vpOrder;
    @BindView(R.id.fr_loading)
    public FrameLayout frLoading;
    /**
     * Starts true but is overwritten in setupViewPager before any page index is computed from it.
     */
    public boolean auditMode = true;//审核模式
    /**
     * Zero means the pages are not built yet, so onResume and onHiddenChanged skip refreshing
     * until onViewCreated stamps a time.
     */
    public long lastRefreshTime = 0;
    private void init() {
        setupViewPager();
    }

    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    private void setupViewPager() {
        String[] orderArray;
        auditMode = AppUtils.isVersionSame(getActivity());
        if (auditMode){
            orderArray = getResources().getStringArray(R.array.order_array_audit);
        }else {
            orderArray = getResources().getStringArray(R.array.order_array);
        }
        List<Fragment> orderList = createFragments(orderArray);
        CommonFragmentAdapter pagerAdapter = new CommonFragmentAdapter(getChildFragmentManager(), orderList);
        vpOrder.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page alive, so switching tabs does not
        // rebuild a page.
        vpOrder.setOffscreenPageLimit(orderArray.length);
        stbOrder.setViewPager(vpOrder, createTabs(orderArray));
        vpOrder.setCurrentItem(0);
    }

    private List<Fragment> createFragments(String[] orderArray) {
        // A null or empty array yields null rather than an empty list.
        if (orderArray != null && orderArray.length > 0) {
            List<Fragment> fragments = new ArrayList<>();
            for (int i = 0; i < orderArray.length; i++) {
                Fragment fragment = OrderListFragment.newInstance();
                Bundle bundle = new Bundle();
                // In audit mode, positions 0 and 1 keep their index and later positions shift up
                // by one. For example, position 2 gets index 3, so index 2 is never handed out.
                if (auditMode){
                    if (i<=1){
                        bundle.putInt("index", i);
                    }else {
                        bundle.putInt("index", i+1);
                    }
                }else {
                    bundle.putInt("index", i);
                }
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            return fragments;
        } else {
            return null;
        }
    }


    private List<SlidingImgTabLayout.TabInfo> createTabs(String[] orderArray) {

        List<SlidingImgTabLayout.TabInfo> list = new ArrayList<>(orderArray.length);
        for (int i = 0; i < orderArray.length; i++) {
            // Each tab carries only its title, and the other TabInfo arguments stay empty or zero.
            SlidingImgTabLayout.TabInfo info = new SlidingImgTabLayout.TabInfo(orderArray[i], "", 0, 0);
            list.add(info);
        }
        return list;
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        lastRefreshTime = System.currentTimeMillis();
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both the timestamp and visibility are checked, so a resume before the views are built,
        // or while hidden, never refreshes.
        if (lastRefreshTime > 0 && isVisible()) {
            // With a stamp at 0 s, a resume at 20 s does nothing and keeps the old stamp, while a
            // resume at 35 s refreshes and restamps.
            if (System.currentTimeMillis() - lastRefreshTime >= 30 * 1000) {
                // The stamp is reset before the adapter and login checks, so the 30-second window
                // restarts even when no refresh happens.
                lastRefreshTime = System.currentTimeMillis();
                if (vpOrder != null && vpOrder.getAdapter() != null&&vpOrder.getAdapter() instanceof CommonFragmentAdapter) {
                    CommonFragmentAdapter adapter = (CommonFragmentAdapter) vpOrder.getAdapter();
                    // The page index is checked against the adapter count before getItem, and the
                    // refresh is limited to an added OrderListFragment.
                    if (vpOrder.getCurrentItem() < adapter.getCount()) {
                        Fragment fragment = adapter.getItem(vpOrder.getCurrentItem());
                        if (fragment != null && fragment.isAdded() && fragment instanceof OrderListFragment) {
                            if (AppUtils.getUserInfo() != null) {
                                ((OrderListFragment) fragment).onRefresh();
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    public void onOrderSuccess(OrderSuccessEvent event) {
        // vpOrder is null-checked because an event can be delivered while no views are bound.
        if (event != null) {
            if (vpOrder != null) {
                vpOrder.setCurrentItem(0);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This mirrors onResume for show and hide transactions; only the change to visible, after
        // the same 30-second check, can refresh the current page.
        if (!hidden) {
            if (lastRefreshTime > 0) {
                if (System.currentTimeMillis() - lastRefreshTime >= 30 * 1000) {
                    lastRefreshTime = System.currentTimeMillis();
                    if (vpOrder != null && vpOrder.getAdapter() != null && vpOrder.getAdapter() instanceof CommonFragmentAdapter) {
                        CommonFragmentAdapter adapter = (CommonFragmentAdapter) vpOrder.getAdapter();
                        if (vpOrder.getCurrentItem() < adapter.getCount()) {
                            Fragment fragment = adapter.getItem(vpOrder.getCurrentItem());
                            if (fragment != null && fragment.isAdded() && fragment instanceof OrderListFragment) {
                                if (AppUtils.getUserInfo() != null) {
                                    ((OrderListFragment) fragment).onRefresh();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
