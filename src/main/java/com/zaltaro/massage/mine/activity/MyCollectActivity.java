/*
 * Shows the user's collections as two swipeable pages, massagist collections first and store
 * collections second, under a sliding tab strip. onCreate inflates the layout, binds the views
 * with ButterKnife and then builds the pager. The titles come from a string array, the pages come
 * from createFragments, and createTabItems turns each title into one tab. The back button only
 * delegates to onBackPressed.
 */
package com.zaltaro.massage.mine.activity;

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
import com.zaltaro.massage.mine.fragment.MassagistCollectFragment;
import com.zaltaro.massage.store.fragment.StoreCollectFragment;
import com.zaltaro.massage.view.SlidingImgTabLayout;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ****************************************************
 * 我的收藏
 * <p>
 * ****************************************************
 */
public class MyCollectActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.stb_collect)
    public SlidingImgTabLayout stbCollect;
    @BindView(R.id.vp_collect)
    public ViewPager vpCollect;

    /**
     * Starts the screen through AppUtils.startActivitySafely rather than calling startActivity on
     * the context directly.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyCollectActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout, and until then tvTitle and the other fields are null.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText(R.string.my_collect);
        setupViewPager();
    }

    private void setupViewPager() {
        String[] titles = getResources().getStringArray(R.array.collect_array);
        // Page i shows fragments[i] while its tab shows titles[i], so the order in collect_array
        // must match the order in which the fragments are added.
        List<Fragment> fragments = createFragments();
        CommonFragmentAdapter adapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragments);
        vpCollect.setAdapter(adapter);
        // The limit equals the title count so pages are kept when swiping. For example, two titles
        // give a limit of two, which keeps both fragments alive.
        vpCollect.setOffscreenPageLimit(titles.length);
        // The adapter is already set at this point, so the tab strip attaches to a pager that has
        // its pages.
        stbCollect.setViewPager(vpCollect, createTabItems(titles));
        vpCollect.setCurrentItem(0);
    }

    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MassagistCollectFragment.newInstance());
        fragments.add(StoreCollectFragment.newInstance());
        return fragments;
    }

    private List<SlidingImgTabLayout.TabInfo> createTabItems(String[] titles) {
        List<SlidingImgTabLayout.TabInfo> mTabItems = new ArrayList<>(titles.length);
        for (String s : titles) {
            // Each tab gets its title as text, with an empty string and two zeros for the
            // remaining TabInfo values.
            mTabItems.add(new SlidingImgTabLayout.TabInfo(s, "", 0, 0));
        }
        return mTabItems;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
