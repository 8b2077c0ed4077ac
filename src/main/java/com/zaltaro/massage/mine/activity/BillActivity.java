/*
 * Shows the bill screen: a pager of three bill-list fragments linked to a sliding tab strip. start
 * launches it. onCreate inflates the layout and binds views through ButterKnife before initViews
 * runs, so every bound field is set when the pager is built. Tab titles come from the bill_array
 * string resource and are paired with pages by index.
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
import com.zaltaro.massage.mine.fragment.ConsumeBillFragment;
import com.zaltaro.massage.mine.fragment.RechargeBillFragment;
import com.zaltaro.massage.mine.fragment.RefundBillFragment;
import com.zaltaro.massage.view.SlidingImgTabLayout;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BillActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.stb_bill)
    public SlidingImgTabLayout stbBill;
    @BindView(R.id.vp_bill)
    public ViewPager vpBill;

    public static void start(Context context) {
        Intent intent = new Intent(context, BillActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText(R.string.bill);

        //初始化viewpager以及设置tablayout关联显示
        setupViewPager();
    }

    /**
     * Steps run in this order: the adapter goes on vpBill, then stbBill.setViewPager links the
     * strip to the pager, and page 0 is selected last.
     */
    private void setupViewPager() {
        String[] titles = getResources().getStringArray(R.array.bill_array);
        List<Fragment> items = createFragments();
        CommonFragmentAdapter adapter = new CommonFragmentAdapter(getSupportFragmentManager(), items);
        vpBill.setAdapter(adapter);
        // The limit equals the title count; with three titles, up to three pages are kept on each
        // side, so all three fragments stay created while swiping.
        vpBill.setOffscreenPageLimit(titles.length);

        stbBill.setViewPager(vpBill, createTabItems(titles));
        vpBill.setCurrentItem(0);
    }

    /**
     * Creates one TabInfo per title in array order, so title i labels page i; each gets an empty
     * string and two zeros besides the title.
     */
    private List<SlidingImgTabLayout.TabInfo> createTabItems(String[] titles) {
        List<SlidingImgTabLayout.TabInfo> tabInfos = new ArrayList<>(titles.length);
        for (String title : titles) {
            SlidingImgTabLayout.TabInfo tabInfo = new SlidingImgTabLayout.TabInfo(title, "",
                    0, 0);
            tabInfos.add(tabInfo);
        }
        return tabInfos;
    }

    /**
     * Page order here fixes the tab mapping: index 0 is consume, 1 is recharge and 2 is refund,
     * and index 0 is shown first.
     */
    private List<Fragment> createFragments() {
        List<Fragment> items = new ArrayList<>();
        Fragment consumeFragment = ConsumeBillFragment.newInstance(); //消费明细
        items.add(consumeFragment);
        Fragment rechargeFragment = RechargeBillFragment.newInstance(); //充值流水
        items.add(rechargeFragment);
        Fragment refundFragment = RefundBillFragment.newInstance(); //退款流水
        items.add(refundFragment);
        return items;
    }

    /**
     * The generated binder calls this on iv_back taps; it takes no view because there is only one
     * click source.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
