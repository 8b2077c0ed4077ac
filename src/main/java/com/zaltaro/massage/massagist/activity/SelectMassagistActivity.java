/*
 * Lists massagists for the ItemBean passed in the intent, paged through MassagistListPresenter.
 * loadMassagists builds every request from shared state: pageNum, item id, a location, sortType,
 * the optional sex and age filters and the search text. Sort taps, search, filter confirm or reset
 * and empty-view taps all go through reload or its inline copy: scroll to top, page 1, loading
 * dialog. Sex and age taps only mark the buttons until the filter panel is confirmed.
 * getMassagistListResult merges pages without duplicates. selectMassagist opens order
 * confirmation, and an OrderSuccessEvent closes this screen.
 */
package com.zaltaro.massage.massagist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ItemBean;
import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.OrderSuccessEvent;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.massagist.adapter.SelectMassagistAdapter;
import com.zaltaro.massage.order.activity.OrderConfirmActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.mvp.massagist.presenter.MassagistListPresenter;
import app.mvp.massagist.view.MassagistListView;
import app.util.AppUtils;
import app.util.DialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 选择技师：可做该项目的技师，按距离、评价、接单量、人气排序，可搜索、按性别和年龄筛选
 */
public class SelectMassagistActivity extends BaseActivity implements SuperRecyclerView.LoadingListener, MassagistListView {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_distance)
    public TextView tvDistance;
    @BindView(R.id.tv_comment)
    public TextView tvComment;
    @BindView(R.id.tv_order_count)
    public TextView tvOrderCount;
    @BindView(R.id.tv_popularity)
    public TextView tvPopularity;
    @BindView(R.id.tv_screen)
    public TextView tvScreen;
    @BindView(R.id.srv_massagist)
    public SuperRecyclerView srvMassagist;
    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;
    @BindView(R.id.tv_male_massagist)
    public TextView tvMaleMassagist;
    @BindView(R.id.tv_female_massagist)
    public TextView tvFemaleMassagist;
    @BindView(R.id.tv_post_80s)
    public TextView tvPost80s;
    @BindView(R.id.tv_post_90s)
    public TextView tvPost90s;
    @BindView(R.id.tv_post_00s)
    public TextView tvPost00s;
    @BindView(R.id.btn_reset)
    public Button btnReset;
    @BindView(R.id.btn_confirm)
    public Button btnConfirm;
    @BindView(R.id.ll_screen)
    public LinearLayout llScreen;
    @BindView(R.id.edt_key)
    public EditText edtKey;

    /**
     * Read from the "item" extra in initViews; every request uses its id.
     */
    public ItemBean item;

    public SelectMassagistAdapter adapter;
    public MassagistListPresenter presenter;

    /**
     * 1 distance, 2 rating, 3 order count, 4 popularity, following updateSortFilter; sent as
     * "order".
     */
    public int sortType = 1;
    /**
     * -1 means no filter and the key is omitted; 0 and 1 follow the male and female buttons.
     */
    public int sex = -1;
    /**
     * -1 means no filter; 1, 2 and 3 follow the post-80s, post-90s and post-00s buttons.
     */
    public int age = -1;

    public int pageNum = 1;
    /**
     * A reply with fewer than 7 rows marks the end of the list.
     */
    public final int pageSize = 7;

    public static void start(Context context, ItemBean item) {
        Intent intent = new Intent(context, SelectMassagistActivity.class);
        intent.putExtra("item", item);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_massagist);
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    private void initViews() {
        // Must be read before the first load, because loadMassagists calls item.getId().
        item = getIntent().getParcelableExtra("item");

        tvTitle.setText(R.string.select_massagist);
        // Matches the default sortType of 1.
        tvDistance.setSelected(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        srvMassagist.setLayoutManager(layoutManager);
        srvMassagist.setRefreshEnabled(true);
        srvMassagist.setLoadMoreEnabled(true);
        srvMassagist.setLoadingListener(this);
        srvMassagist.setRefreshProgressStyle(28);
        srvMassagist.setLoadingMoreProgressStyle(23);

        adapter = new SelectMassagistAdapter(this, null);
        srvMassagist.setAdapter(adapter);

        edtKey.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A keyboard search does the same steps as reload, then hides the keyboard after
                // the request is sent.
                srvMassagist.scrollToPosition(0);
                pageNum = 1;
                loadMassagists(true);
                AppUtils.toggleKeyboard(getActivity(), edtKey, false);
                return true;
            }
            return false;
        });

        loadMassagists(true);
    }

    private void loadMassagists(boolean showLoading) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "" + pageSize);
        map.put("itemId", item.getId());

        // 地理位置：选择的地址，否则技师页定位到的位置，否则默认位置
        if (AppUtils.searchAddress != null && !AppUtils.searchAddress.isLoc()) {
            // Each branch puts both lon and lat, so the request always carries a location.
            map.put("lon", AppUtils.searchAddress.getLon());
            map.put("lat", AppUtils.searchAddress.getLat());
        } else if (!TextUtils.isEmpty(AppUtils.currentLat) && !TextUtils.isEmpty(AppUtils.currentLon)) {
            map.put("lon", AppUtils.currentLon);
            map.put("lat", AppUtils.currentLat);
        } else {
            // Fixed fallback coordinates, used when there is neither a chosen address nor a
            // located position.
            map.put("lon", "114.041422");
            map.put("lat", "22.618681");
        }

        // 排序：距离、评价、接单量、人气
        map.put("order", sortType + "");
        // Filters left at -1 are not sent, so the request applies none.
        if (sex != -1) {
            map.put("sex", sex + "");
        }
        if (age != -1) {
            map.put("age", age + "");
        }
        // The trimmed text is read on every page, so load-more uses whatever is in the box at that
        // moment. Whitespace-only text sends no nickname.
        if (!TextUtils.isEmpty(edtKey.getText().toString().trim())) {
            map.put("nickname", edtKey.getText().toString().trim());
        }

        // Created on the first load and reused for later pages.
        if (presenter == null) {
            presenter = new MassagistListPresenter(this);
        }
        if (showLoading) {
            DialogHelper.getInstance().showLoadingDialog(getActivity());
        }
        // The answer comes back through getMassagistListResult or requestFailureWithCode.
        presenter.requestRecommendedMassagists(map);
    }

    private void reload() {
        srvMassagist.scrollToPosition(0);
        pageNum = 1;
        loadMassagists(true);
    }

    private void updateSortFilter() {
        // Exactly one sort tab is highlighted. Unlike the sex and age filters, a sort change
        // reloads at once.
        tvDistance.setSelected(sortType == 1);
        tvComment.setSelected(sortType == 2);
        tvOrderCount.setSelected(sortType == 3);
        tvPopularity.setSelected(sortType == 4);
        reload();
    }

    private void updateSexFilter() {
        // Only the highlight changes; the new value is sent on the next request, normally after
        // confirm. Example: tapping male sets sex to 0, highlights male and clears female.
        tvMaleMassagist.setSelected(sex == 0);
        tvFemaleMassagist.setSelected(sex == 1);
    }

    private void updateAgeFilter() {
        tvPost80s.setSelected(age == 1);
        tvPost90s.setSelected(age == 2);
        tvPost00s.setSelected(age == 3);
    }

    @OnClick({R.id.iv_back, R.id.tv_distance, R.id.tv_comment, R.id.tv_order_count, R.id.tv_popularity, R.id.tv_screen,
            R.id.ll_empty, R.id.tv_male_massagist, R.id.tv_female_massagist, R.id.tv_post_80s, R.id.tv_post_90s,
            R.id.tv_post_00s, R.id.btn_reset, R.id.btn_confirm, R.id.ll_screen})
    public void onViewClicked(View view) {
        // Any handled tap hides the keyboard first.
        AppUtils.toggleKeyboard(getActivity(), edtKey, false);
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_distance:
                sortType = 1;
                updateSortFilter();
                break;
            case R.id.tv_comment:
                sortType = 2;
                updateSortFilter();
                break;
            case R.id.tv_order_count:
                sortType = 3;
                updateSortFilter();
                break;
            case R.id.tv_popularity:
                sortType = 4;
                updateSortFilter();
                break;
            case R.id.tv_screen:
                // Opens or closes the filter panel without changing any filter values.
                llScreen.setVisibility(llScreen.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.ll_screen:
                // Closing the panel by its background keeps any chosen sex or age in the fields,
                // so the next request still sends them.
                llScreen.setVisibility(View.GONE);
                break;
            case R.id.tv_male_massagist:
                sex = 0;
                updateSexFilter();
                break;
            case R.id.tv_female_massagist:
                sex = 1;
                updateSexFilter();
                break;
            case R.id.tv_post_80s:
                age = 1;
                updateAgeFilter();
                break;
            case R.id.tv_post_90s:
                age = 2;
                updateAgeFilter();
                break;
            case R.id.tv_post_00s:
                age = 3;
                updateAgeFilter();
                break;
            case R.id.btn_reset:
                // Both filters go back to -1, so the reload sends neither key.
                sex = -1;
                age = -1;
                updateSexFilter();
                updateAgeFilter();
                llScreen.setVisibility(View.GONE);
                reload();
                break;
            case R.id.btn_confirm:
                llScreen.setVisibility(View.GONE);
                reload();
                break;
            case R.id.ll_empty:
                reload();
                break;
        }
    }

    @Override
    public void getMassagistListResult(ObjModeBean<List<MassagistBean>> response) {
        DialogHelper.getInstance().dismissLoadingDialog();
        srvMassagist.completeLoadMore();
        srvMassagist.completeRefresh();
        // A null response or null data skips merging, but the empty state is still updated below.
        if (response != null && response.getData() != null) {
            List<MassagistBean> data = response.getData();
            if (pageNum == 1) {
                adapter.dataList.clear();
            }
            if (data.size() > 0) {
                for (MassagistBean bean : data) {
                    // Uses MassagistBean equality, so rows already in the list are skipped.
                    // Example: a 7-row page holding 2 known rows adds 5, pageNum still advances,
                    // and noMore stays false because 7 is not below 7.
                    if (!adapter.dataList.contains(bean)) {
                        adapter.dataList.add(bean);
                    }
                }
                pageNum++;
            }
            // The end of the list is judged by the rows the server returned, not by how many were
            // added.
            srvMassagist.setNoMore(data.size() < pageSize);
            adapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    @Override
    public void requestFailureWithCode(int code, String message) {
        DialogHelper.getInstance().dismissLoadingDialog();
        srvMassagist.completeLoadMore();
        srvMassagist.completeRefresh();
        AppUtils.showShortToastText(getActivity(), message);
        updateEmptyView();
    }

    private void updateEmptyView() {
        // The empty view uses the massagist-specific text and icon.
        if (adapter.dataList.size() == 0) {
            srvMassagist.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.massagist_no_data);
            tipPic.setImageResource(R.mipmap.ico_no_massagist);
        } else {
            srvMassagist.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        loadMassagists(false);
    }

    @Override
    public void onLoadMore() {
        loadMassagists(false);
    }

    // 选中技师后确认订单
    public void selectMassagist(MassagistBean massagist) {
        // Passes both the chosen massagist and the item to the order confirmation screen.
        OrderConfirmActivity.start(getActivity(), massagist, item);
    }

    // 下单成功后关闭
    @Subscribe
    public void onOrderSuccess(OrderSuccessEvent event) {
        // Any non-null OrderSuccessEvent closes this screen, whatever order it belongs to.
        if (event != null) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter panel, and only leaves the screen when the panel is
        // hidden.
        if (llScreen.getVisibility() == View.VISIBLE) {
            llScreen.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }
}
