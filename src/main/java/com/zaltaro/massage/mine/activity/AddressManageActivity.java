/*
 * Shows the user's saved addresses in a list and lets them delete one, make one the default, add a
 * new one, or pick one and return it to the caller. A list presenter loads the addresses, and its
 * result fills the adapter and toggles the empty view. An edit presenter handles delete and
 * set-default; each result either edits the adapter in place or triggers a reload. A type extra
 * chooses between managing addresses and selecting one, and address changes posted on EventBus
 * trigger a reload.
 */
package com.zaltaro.massage.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.AddressBean;
import com.zaltaro.massage.bean.AddressChangeEvent;
import com.zaltaro.massage.bean.AddressRefreshEvent;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.mine.adapter.AddressAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.massage.callback.AddressEditCallback;
import app.massage.callback.AddressListCallback;
import app.massage.presenter.AddressEditPresenter;
import app.massage.presenter.AddressPresenter;
import app.util.AppUtils;
import app.util.DialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddressManageActivity extends BaseActivity implements AddressListCallback, AddressEditCallback {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.srv_address)
    public SuperRecyclerView srvAddress;
    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;


    public AddressAdapter adapter;

    /**
     * Read from the "type" extra in initViews; 1 means selection mode and anything else means
     * manage mode.
     */
    public int selectType = 0;
    /**
     * Set from the latest AddressChangeEvent and read after the next list load to decide whether
     * to auto-select a lone address.
     */
    public boolean addMode = false;

    public AddressPresenter listPresenter;
    public AddressEditPresenter editPresenter;

    /**
     * Puts no "type" extra, so initViews falls back to 0 and the screen opens in manage mode.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddressManageActivity.class);
        AppUtils.startActivitySafely(context,intent);
    }

    /**
     * Passing type 1 opens selection mode; the picked address then comes back to the caller's
     * onActivityResult under requestCode.
     */
    public static void start(Activity context, int type, int requestCode) {
        Intent intent = new Intent(context, AddressManageActivity.class);
        intent.putExtra("type", type);
        AppUtils.startActivityForResultSafely(context, intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addrss_manage);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listPresenter != null) {
            listPresenter.detachView();
            listPresenter = null;
        }
    }

    private void initViews() {
        // The extra must be read before the title is set, because the title depends on it.
        selectType = getIntent().getIntExtra("type", 0);
        if (selectType == 1) {
            tvTitle.setText(R.string.select_address_title);
        } else {
            tvTitle.setText(R.string.address_manage);
        }

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        srvAddress.setLayoutManager(manager);
        srvAddress.setRefreshEnabled(false);
        srvAddress.setLoadMoreEnabled(false);
        adapter = new AddressAdapter(this, null);

        srvAddress.setAdapter(adapter);
        loadAddressList(true);
    }

    private void loadAddressList(boolean showDialog) {
        // The presenter is created on first use and reused for every later reload; onDestroy
        // detaches it and clears it.
        if (listPresenter == null) {
            listPresenter = new AddressPresenter(this);
        }
        if (showDialog) {
            DialogHelper.getInstance().showLoadingDialog(getActivity());
        }
        listPresenter.loadAddressList();
    }


    //删除地址
    public void deleteAddress(final AddressBean bean, final int position) {
        if (bean == null) {
            return;
        }
        DialogHelper.getInstance().showConfirmDialog(getActivity(), getString(R.string.warning_tip),
                getString(R.string.delete_address), getString(R.string.cancel), getString(R.string.ok), null,
                v -> {
                    if (editPresenter == null) {
                        editPresenter = new AddressEditPresenter(AddressManageActivity.this);
                    }

                    Map<String, String> addMap = new HashMap<>();
                    addMap.put("id", bean.getId());
                    DialogHelper.getInstance().showLoadingDialog(getActivity());
                    editPresenter.deleteAddress(addMap, position);
                });
    }

    //选择地址
    public void selectAddress(AddressBean bean) {
        // In manage mode a tap does nothing; in selection mode the address goes back as the result
        // and the screen closes.
        if (selectType == 1) {
            Intent data = new Intent();
            data.putExtra("address", bean);
            setResult(RESULT_OK, data);
            onBackPressed();
        }
    }

    //设置默认地址
    public void setDefaultAddress(AddressBean bean) {
        if (bean == null) {
            return;
        }
        // An address already flagged "1" is left alone, so no request is sent for a change that
        // would do nothing.
        if (AppUtils.trimOrEmpty(bean.getDefaultFlag()).equals("1")) {
            return;
        }
        if (editPresenter == null) {
            editPresenter = new AddressEditPresenter(this);
        }
        Map<String, String> addMap = new HashMap<>();
        addMap.put("id", bean.getId());
        addMap.put("defaultFlag", "1"); //1表示默认
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        editPresenter.setDefaultAddress(addMap);
    }

    /**
     * 更新界面，如果地址为空显示
     */
    private void updateEmptyView() {
        // Both null and empty lists count as empty and show the no-data placeholder; tapping that
        // placeholder triggers a reload.
        if (adapter.dataList == null || adapter.dataList.size() == 0) {
            srvAddress.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.common_no_data);
            tipPic.setImageResource(R.mipmap.ico_no_order_list);
        } else {
            srvAddress.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onAddressChange(AddressChangeEvent event) {
        if (event != null) {
            if (adapter != null) {
                //刷新数据
                addMode = event.isAdd();
                // A full reload with a loading dialog follows any add or edit, and addMode is
                // stored first so getAddressListResult can read it.
                loadAddressList(true);
            }
        }
    }

    @Override
    public void setDefaultAddressResult(ObjModeBean<String> result) {
        // Reloads without opening a new dialog; the one opened in setDefaultAddress stays up until
        // getAddressListResult dismisses it.
        loadAddressList(false);
        AppUtils.showShortToastText(getActivity(), "设置默认地址成功");
    }

    @Override
    public void addAddressResult(ObjModeBean<String> result) {
        
    }

    @Override
    public void updateAddressResult(ObjModeBean<String> result) {
        
    }

    @Override
    public void deleteAddressResult(ObjModeBean<String> result, int position) {
        DialogHelper.getInstance().dismissLoadingDialog();
        if (adapter != null) {
            // The row is removed only if the position is still inside the list; for example, with
            // 3 items, position 2 removes the last one and position 3 is skipped.
            if (adapter.dataList != null && adapter.dataList.size() > position) {
                adapter.dataList.remove(position);
                adapter.notifyDataSetChanged();
            }
        }
        AppUtils.showShortToastText(getActivity(), "删除地址成功");

        //通知，相关界面也发生改变
        AddressRefreshEvent event = new AddressRefreshEvent();
        // Tells other screens that show addresses to refresh, since the deletion happened here and
        // not through them.
        EventBus.getDefault().post(event);
        updateEmptyView();
    }

    @Override
    public void getAddressListResult(ObjModeBean<List<AddressBean>> result) {
        DialogHelper.getInstance().dismissLoadingDialog();
        // A null result or null data leaves the current list and the loading dialog state as they
        // are, apart from the dismiss above.
        if (result != null && result.getData() != null) {
            try {
                List<AddressBean> data = result.getData();

                // The list is cleared and refilled rather than appended to, so a reload never
                // duplicates entries.
                adapter.dataList.clear();
                if (data != null && data.size() > 0) {
                    adapter.dataList.addAll(data);
                }
                adapter.notifyDataSetChanged();
                updateEmptyView();
                if (selectType == 1) {
                    // If an address was just added in selection mode and it is the only one, it is
                    // returned at once, sparing the user a tap on the sole entry.
                    if (addMode && adapter.dataList.size() == 1) {
                        selectAddress(adapter.dataList.get(0));
                    }
                }
            } catch (Exception e) {
                // Whatever the adapter holds at the failure point decides whether the list or the
                // placeholder is shown.
                updateEmptyView();
            }
        }
    }

    @OnClick({R.id.ll_empty, R.id.iv_back, R.id.btn_add_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_empty:
                loadAddressList(true);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_add_address:
                // Opens the add screen; the list reloads when that change arrives through
                // onAddressChange.
                AddAddressActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void requestFailureWithCode(int requestId, String msg) {
        // Shared failure path for every request, so the loading dialog opened before any list,
        // delete or default call is closed here as well.
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastText(getActivity(), msg);
    }
}
