/*
 * Binds massagist cards in one of two host fragments: the main massagist list or the collected
 * list. A row shows an avatar, display name, distance or free-travel tag, level badge, order count
 * with score, availability, and specialties. The like icon is routed to whichever host fragment is
 * set. Tapping the card opens the detail screen only for an available massagist.
 */
package com.zaltaro.massage.massagist.adapter;

import android.content.Context;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.massagist.activity.MassagistDetailActivity;
import com.zaltaro.massage.massagist.fragment.MassagistFragment;
import com.zaltaro.massage.mine.fragment.MassagistCollectFragment;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;
import app.util.DisplayHelper;
import app.util.OssUploader;

import java.util.List;

public class MassagistAdapter extends SuperBaseAdapter<MassagistBean> {
    /**
     * Only one of fragment and collectFragment is set, depending on which constructor built the
     * adapter.
     */
    public MassagistFragment fragment;
    public MassagistCollectFragment collectFragment;
    /**
     * Computed once as 8dp and 120dp; imageSize sizes the requested thumbnail and imageMargin goes
     * to setImageUrl.
     */
    public int imageMargin, imageSize;

    public MassagistAdapter(MassagistFragment fragment, List<MassagistBean> mData) {
        super(fragment.getActivity(), mData);
        this.fragment = fragment;
        imageMargin = DisplayHelper.getInstance().dpToPx(fragment.getActivity(), 8);
        imageSize = DisplayHelper.getInstance().dpToPx(fragment.getActivity(), 120);
    }

    public MassagistAdapter(MassagistCollectFragment collectFragment, List<MassagistBean> mData) {
        super(collectFragment.getActivity(), mData);
        this.collectFragment = collectFragment;
        imageMargin = DisplayHelper.getInstance().dpToPx(collectFragment.getActivity(), 8);
        imageSize = DisplayHelper.getInstance().dpToPx(collectFragment.getActivity(), 120);
    }

    /**
     * Prefers the main fragment's activity and falls back to the collect fragment, matching
     * whichever constructor ran.
     */
    private Context resolveContext() {
        if (fragment != null && fragment.getActivity() != null) {
            return fragment.getActivity();
        }
        return collectFragment.getActivity();
    }

    @Override
    public int getItemLayoutId(int position, MassagistBean bean) {
        return R.layout.item_massagist;
    }

    @Override
    public void bindItem(BaseViewHolder helper, MassagistBean bean, int position) {
        // Distance views are reset to visible and free-travel to gone on every bind, so a recycled
        // row does not keep the free-travel layout. The free-travel check below may then override
        // this. The nickname is shown when non-empty, otherwise the name.
        helper.setImageUrl(R.id.sdv_massagist, AppUtils.appendOssJpgResize(OssUploader.create().getFileUrl(bean.getHeadUrl()), imageSize), R.mipmap.ico_default_s, imageMargin)
                .setText(R.id.tv_massagist_name, AppUtils.trimOrEmpty(!TextUtils.isEmpty(bean.getNickname()) ? bean.getNickname() : bean.getName()))
                .setVisibility(R.id.tv_distance_title, View.VISIBLE).setText(R.id.tv_distance, AppUtils.trimOrEmpty(bean.getDistanceForm())).setVisibility(R.id.tv_distance, View.VISIBLE).setVisibility(R.id.tv_free_travel, View.GONE);
        if (!TextUtils.isEmpty(bean.getLevel())) {
            // Level "1" to "4" selects a badge icon; any other non-empty value hides the badge.
            switch (bean.getLevel()) {
                case "1"://'1：新人'2：优质 '3：热销'4: 金牌'
                    helper.setVisibility(R.id.iv_glod_massagist, View.VISIBLE).setImageResource(R.id.iv_glod_massagist, R.mipmap.ico_new);
                    break;
                case "2"://'1：新人'2：优质 '3：热销'4: 金牌'
                    helper.setVisibility(R.id.iv_glod_massagist, View.VISIBLE).setImageResource(R.id.iv_glod_massagist, R.mipmap.ico_high_quality);
                    break;
                case "3"://'1：新人'2：优质 '3：热销'4: 金牌'
                    helper.setVisibility(R.id.iv_glod_massagist, View.VISIBLE).setImageResource(R.id.iv_glod_massagist, R.mipmap.hot);
                    break;
                case "4"://'1：新人'2：优质 '3：热销'4: 金牌'
                    helper.setVisibility(R.id.iv_glod_massagist, View.VISIBLE).setImageResource(R.id.iv_glod_massagist, R.mipmap.gold);
                    break;
                default:
                    helper.setVisibility(R.id.iv_glod_massagist, View.GONE);
                    break;
            }
            // On API 28 and above, an animated badge drawable is started here, since it will not
            // play until start is called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Drawable drawable = ((ImageView) helper.getView(R.id.iv_glod_massagist)).getDrawable();
                if (drawable instanceof AnimatedImageDrawable) {
                    AnimatedImageDrawable animatedImageDrawable = (AnimatedImageDrawable) drawable;
                    animatedImageDrawable.start();
                }
            }
        } else {
            helper.setVisibility(R.id.iv_glod_massagist, View.GONE);
        }
        // A free-travel value of "1" swaps distance for the free-travel label. The title goes
        // INVISIBLE rather than GONE, so it keeps its space.
        if (AppUtils.trimOrEmpty(bean.getFreeTravel()).equals("1")) {
            helper.setVisibility(R.id.tv_distance_title, View.INVISIBLE).setVisibility(R.id.tv_distance, View.GONE).setVisibility(R.id.tv_free_travel, View.VISIBLE);
        }
        // The score is stored as tenths, e.g. "45" becomes 4.5; without a score the second
        // placeholder gets a fixed text.
        if (!TextUtils.isEmpty(bean.getUserScore())) {
            helper.setText(R.id.tv_order_count, resolveContext().getString(R.string.order_and_comment, "" + AppUtils.toInt(bean.getOrderNum()), AppUtils.formatOneDecimal("" + AppUtils.toFloat(bean.getUserScore()) / 10f)));
        } else {
            helper.setText(R.id.tv_order_count, resolveContext().getString(R.string.order_and_comment, "" + AppUtils.toInt(bean.getOrderNum()), "无"));
        }
        // A work status of "0" means available: the day and time are shown on the normal
        // background, and hidden when no time is set. Any other status shows the busy label.
        if (AppUtils.trimOrEmpty(bean.getWorkStatus()).equals("0")) {
            helper.getView(R.id.tv_service_time).setBackgroundResource(R.drawable.massagist_time_shape);
            helper.setText(R.id.tv_service_time, resolveContext().getString(R.string.service_time, AppUtils.trimOrEmpty(bean.getSday()) + AppUtils.trimOrEmpty(bean.getTime())));
            if (!TextUtils.isEmpty(bean.getTime())) {
                helper.setVisibility(R.id.tv_service_time, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.tv_service_time, View.GONE);
            }
        } else {
            helper.getView(R.id.tv_service_time).setBackgroundResource(R.drawable.busy_shape);
            helper.setText(R.id.tv_service_time, R.string.busy).setVisibility(R.id.tv_service_time, View.VISIBLE);
        }
        // Item names are joined with "、", e.g. A, B, C gives "A、B、C". With no items the remark is
        // shown instead.
        StringBuffer sb = new StringBuffer();
        if (bean.getItems() != null) {
            for (int i = 0; i < bean.getItems().size(); i++) {
                sb.append(bean.getItems().get(i).getItemName());
                if (i != bean.getItems().size() - 1) {
                    sb.append("、");
                }
            }
        }
        if (sb.toString().length() > 0) {
            helper.setText(R.id.tv_item, resolveContext().getString(R.string.be_good_at, sb.toString()));
        } else {
            helper.setText(R.id.tv_item, AppUtils.trimOrEmpty(bean.getRemark()));
        }
        if (AppUtils.trimOrEmpty(bean.getIsCollect()).equals("1")) {
            helper.setImageResource(R.id.iv_like, R.mipmap.ico_liked);
        } else {
            helper.setImageResource(R.id.iv_like, R.mipmap.ico_like);
        }
        // The tap is ignored when the host's activity is gone or finishing. Otherwise it goes to
        // collectMassagist or toggleCollect with the row position, so the host can update that
        // row.
        helper.getView(R.id.iv_like).setOnClickListener(v -> {
            if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                fragment.collectMassagist(bean, position);
            } else if (collectFragment != null && collectFragment.getActivity() != null && !collectFragment.getActivity().isFinishing()) {
                collectFragment.toggleCollect(bean, position);
            }
        });
        // Busy massagists only produce a toast; the detail screen opens only for status "0".
        helper.getView(R.id.ll_root).setOnClickListener(v -> {
            if (AppUtils.trimOrEmpty(bean.getWorkStatus()).equals("0")) {
                MassagistDetailActivity.start(resolveContext(), bean);
            } else {
                AppUtils.showShortToastRes(resolveContext(), R.string.massagist_busy);
            }
        });
    }
}
