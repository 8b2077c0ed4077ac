/*
 * Entry screen of the distribution section, with a title, a back button and links that open the
 * earnings statistics and invite statistics screens. start launches it through
 * AppUtils.startActivitySafely. onCreate inflates the layout, binds views with ButterKnife and
 * only then sets the title, because tvTitle stays null until binding.
 */
package com.zaltaro.massage.distribution.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.common.activity.BaseActivity;

import app.util.AppUtils;

public class DistributionActivity extends BaseActivity {


    /**
     * Filled in by ButterKnife.bind and cleared again by unbind, so it is null outside that
     * window.
     */
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    private void initTitle() {
        tvTitle.setText(R.string.distribution_entrance);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DistributionActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution);
        ButterKnife.bind(this);

        initTitle();
    }

    /**
     * All three ids share this handler, and the switch picks the action by the clicked view's id;
     * an id with no case does nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_earnings_statistics, R.id.tv_invite_statistics})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: //返回
                onBackPressed();

                break;

            case R.id.tv_earnings_statistics: //收益统计
                DistributionEarningsStatisticsActivity.start(getActivity());

                break;

            case R.id.tv_invite_statistics: //邀请统计
                DistributionInviteStatisticsActivity.start(getActivity());

                break;
        }
    }
}
