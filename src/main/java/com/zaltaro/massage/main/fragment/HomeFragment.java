/*
 * Shows the home screen: a vertical, paged list of suggested items from ItemListPresenter, under a
 * header that holds a banner carousel and three shortcut images. Banners are shown first from a
 * JSON cache in SettingsStore, then replaced by the BannerListPresenter result, which is also
 * written back to that cache. The request builder and the result handler share pageNum: page 1
 * replaces the list, and each non-empty page moves it forward. Login and logout events from
 * EventBus redraw the banners from the list kept in the banner's tag. An empty-state view replaces
 * the list when there are no banners and no items.
 */
package com.zaltaro.massage.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.BannerBean;
import com.zaltaro.massage.bean.ItemBean;
import com.zaltaro.massage.bean.LoginEvent;
import com.zaltaro.massage.bean.LogoutEvent;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.main.activity.MainActivity;
import com.zaltaro.massage.main.activity.ServiceItemActivity;
import com.zaltaro.massage.main.adapter.ItemAdapter;
import com.zaltaro.massage.store.activity.MassageStoreActivity;
import com.zaltaro.massage.view.Banner.ConvenientBanner;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.presenter.BannerListPresenter;
import app.presenter.ItemListPresenter;
import app.util.AppUtils;
import app.util.DisplayHelper;
import app.util.SettingsStore;
import app.view.BannerListView;
import app.view.ItemListView;
import app.widget.BannerHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends Fragment implements View.OnClickListener, SuperRecyclerView.LoadingListener, ItemListView, BannerListView {
    @BindView(R.id.srv_item)
    public SuperRecyclerView srvItem;
    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;
    @BindView(R.id.fr_loading)
    public FrameLayout frLoading;

    public Unbinder unbinder;

    public ConvenientBanner banner;
    public ItemAdapter adapter;
    public ItemListPresenter presenter;

    /**
     * Next page to request. Refresh and retry reset it to 1, and getItemListResult increments it
     * only when a page returns items.
     */
    public int pageNum = 1;
    public final int pageSize = 10;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Runs from onViewCreated after ButterKnife binding, so srvItem is set. The adapter must exist
     * before addHeaderView adds to it, and addHeaderView must find banner before the cached
     * banners can be drawn.
     */
    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        srvItem.setLayoutManager(llm);
        srvItem.setRefreshEnabled(true);
        srvItem.setLoadMoreEnabled(true);
        srvItem.setLoadingListener(this);
        srvItem.setRefreshProgressStyle(28);
        srvItem.setLoadingMoreProgressStyle(23);

        adapter = new ItemAdapter(getActivity(), null);
        srvItem.setAdapter(adapter);
        addHeaderView();
        // The cache is drawn at once so the header is not blank, and the network result from the
        // call two lines below later overwrites it.
        loadCachedBanners();
        loadItems(true);
        loadBannerList();
    }

    /**
     * A missing, unparsable or empty cache leaves the banner as it is; parse errors are only
     * printed.
     */
    private void loadCachedBanners() {
        String banners = SettingsStore.getString(getActivity(), "home_banner");
        if (!TextUtils.isEmpty(banners)) {
            try {
                List<BannerBean> bannerList = new Gson().fromJson(banners, new TypeToken<List<BannerBean>>() {
                }.getType());
                if (bannerList != null && bannerList.size() > 0) {
                    showBanners(bannerList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadBannerList() {
        BannerListPresenter bannerListPresenter = new BannerListPresenter(this);
        bannerListPresenter.requestBannerList();
    }

    /**
     * All parameters are sent as strings. The presenter is created once and reused. showLoading
     * only controls the full-screen overlay, because pull-refresh and load-more pass false and
     * rely on the list's own progress views.
     */
    private void loadItems(boolean showLoading) {
        Map<String, String> param = new HashMap<>();
        param.put("pageNum", pageNum + "");
        param.put("pageSize", pageSize + "");
        param.put("suggest", "1");
        if (presenter == null) {
            presenter = new ItemListPresenter(this);
        }
        if (showLoading) {
            frLoading.setVisibility(View.VISIBLE);
        }
        presenter.requestItemList(param);
    }

    private void addHeaderView() {
        View view = View.inflate(getActivity(), R.layout.header_home, null);
        banner = view.findViewById(R.id.cb_banner);
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        int width = DisplayHelper.getInstance().getActivityWidth(getActivity());
        params.width = width;
        // Keeps the banner at a 375:130 ratio of the activity width; for example, a width of 1080
        // gives 1080 * 130 / 375 = 374 with integer division.
        params.height = width * 130 / 375;
        // These three images are routed to this fragment's onClick rather than through
        // ButterKnife, because they live in the inflated header.
        view.findViewById(R.id.iv_service_item).setOnClickListener(this);
        view.findViewById(R.id.iv_massage).setOnClickListener(this);
        view.findViewById(R.id.iv_massage_store).setOnClickListener(this);
        adapter.addHeaderView(view);
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        initRecyclerView();
    }

    /**
     * Handles both the ButterKnife-bound empty view and the header images. Retrying from the empty
     * view reloads the banners and restarts at page 1 with the overlay shown.
     */
    @OnClick(R.id.ll_empty)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_empty:
                loadBannerList();
                pageNum = 1;
                loadItems(true);
                break;
            case R.id.iv_massage:
                // The massagist call is made only when the host is MainActivity; otherwise the
                // click does nothing.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).massagist();
                }
                break;
            case R.id.iv_service_item:
                ServiceItemActivity.start(getActivity());
                break;
            case R.id.iv_massage_store:
                MassageStoreActivity.start(getActivity());
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        // Logging in changes which banners pass the title filter in showBanners, so the stored
        // list is redrawn without a new request.
        if (event.isLogin()) {
            refreshBannersFromTag();
        }
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        if (event.isLogout()) {
            refreshBannersFromTag();
        }
    }

    @Override
    public void onRefresh() {
        loadBannerList();
        // Resetting to page 1 makes the result handler clear the old items instead of appending to
        // them.
        pageNum = 1;
        loadItems(false);
    }

    @Override
    public void onLoadMore() {
        // Requests the current pageNum, which the last non-empty page has already advanced.
        loadItems(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void getItemListResult(ObjModeBean<List<ItemBean>> resultBean) {
        // The loading indicators are stopped before any checks, so a null result or an exception
        // still ends them. A null result or null data leaves the list unchanged and skips
        // updateEmptyView.
        frLoading.setVisibility(View.GONE);
        srvItem.completeLoadMore();
        srvItem.completeRefresh();
        if (resultBean != null && resultBean.getData() != null) {
            try {
                List<ItemBean> itemBeanList = resultBean.getData();
                if (pageNum == 1) {
                    adapter.dataList.clear();
                }
                if (itemBeanList != null && itemBeanList.size() > 0) {
                    adapter.dataList.addAll(itemBeanList);
                    pageNum++;
                }
                // "No more" is set only when the list holds more than three items and the last
                // page was short. For example, 4 items on page 1 with pageSize 10 sets it, while 3
                // items leaves load-more enabled.
                if (adapter.dataList != null && adapter.dataList.size() > 3) {
                    if (itemBeanList == null || itemBeanList.size() < pageSize) {
                        srvItem.setNoMore(true);
                    }
                }
                adapter.notifyDataSetChanged();
                updateEmptyView();
            } catch (Exception e) {
                updateEmptyView();
            }
        }
    }

    @Override
    public void getBannerListResult(ObjModeBean<List<BannerBean>> resultBean) {
        try {
            // The cache is written before the emptiness check, so it always follows the latest
            // response. An empty response still keeps the banners already on screen, because
            // showBanners runs only for a non-empty list.
            ArrayList<BannerBean> bannerList = (ArrayList<BannerBean>) resultBean.getData();
            Gson gson = new Gson();
            SettingsStore.putValue(getActivity(), "home_banner", gson.toJson(bannerList));
            if (bannerList != null && bannerList.size() > 0) {
                showBanners(bannerList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestFailureWithCode(int code, String message) {
        frLoading.setVisibility(View.GONE);
        srvItem.completeLoadMore();
        srvItem.completeRefresh();
        updateEmptyView();
    }

    private void refreshBannersFromTag() {
        // The tag holds the full, unfiltered list set by showBanners, so there is nothing to
        // redraw until banners have been shown once.
        if (banner == null || banner.getTag() == null) {
            return;
        }
        try {
            List<BannerBean> bannerList = (List<BannerBean>) banner.getTag();
            showBanners(bannerList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBanners(List<BannerBean> bannerList) {
        if (banner == null) {
            return;
        }
        if (bannerList == null || bannerList.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            banner.setManualPageable(true);
            banner.setPageIndicator(new int[]{R.drawable.white_point, R.drawable.blue_point});
            // The full list is kept in the tag so the filtered-out banner can come back after
            // logout.
            banner.setTag(bannerList);
            List<BannerBean> showBannerList = new ArrayList<>();
            // Filtering happens only for a logged-in user with two or more banners, so a single
            // banner is always shown.
            if (bannerList.size() <= 1 || AppUtils.getUserInfo() == null) {
                showBannerList.addAll(bannerList);
            } else {
                // A logged-in user doesn't get the login promotion banner
                for (int i = 0; i < bannerList.size(); i++) {
                    if (!AppUtils.trimOrEmpty(bannerList.get(i).getTitle()).equals("登录领红包")) {
                        showBannerList.add(bannerList.get(i));
                    }
                }
            }
            // Looping, auto-turning and indicator dots apply only when more than one page is left
            // after filtering. For example, a logged-in user with two banners, one of them the
            // filtered title, gets one static page.
            if (showBannerList.size() > 1) {
                banner.setPointViewVisible(true);
                banner.setCanLoop(true);
                banner.startTurning(4000);
            } else {
                banner.setPointViewVisible(false);
                banner.setCanLoop(false);
            }
            banner.setPages(BannerHolder::new, showBannerList).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        }
    }

    /**
     * The empty state appears only when both the banner and the adapter are empty. Banners with
     * zero items keep the list visible so the header still shows.
     */
    private void updateEmptyView() {
        if ((banner.getDatas() == null || banner.getDatas().size() == 0) && (adapter.dataList == null || adapter.dataList.size() == 0)) {
            srvItem.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.common_no_data);
            tipPic.setImageResource(R.mipmap.ico_no_order_list);
        } else {
            srvItem.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }
}
