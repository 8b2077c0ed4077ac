/*
 * Runs the merchant center. On creation it shows a loading dialog, asks ScanPresenter for the
 * store's profile and its income and order totals, and asks ScanRecordPresenter for the first page
 * of write-off records. The scan button checks camera permission and opens CaptureActivity for a
 * result; writeOffOrder checks the scanned text before requesting the write-off, and a success
 * refreshes the totals and reloads the records from page 1. The record list pages through the
 * shared pageNum field and shows an empty view when no records are held. Both presenters are
 * detached in onDestroy.
 */
package com.zaltaro.massage.store.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.MerchantInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.StoreOrderBean;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.qrcode.activity.CaptureActivity;
import com.zaltaro.massage.store.adapter.ScanRecordAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.merchant.view.MerchantView;
import app.merchant.view.ScanRecordView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.OssUploader;
import f.f.a.o.presenter.ScanPresenter;
import f.f.a.o.presenter.ScanRecordPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家中心：门店收入与订单统计，扫顾客的订单二维码核销，核销记录
 */
public class MerchantActivity extends BaseActivity implements MerchantView, ScanRecordView, SuperRecyclerView.LoadingListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.sdv_head)
    public SimpleDraweeView sdvHead;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_score)
    public TextView tvScore;
    @BindView(R.id.tv_total_money)
    public TextView tvTotalMoney;
    @BindView(R.id.tv_mth_money)
    public TextView tvMthMoney;
    @BindView(R.id.tv_total_order)
    public TextView tvTotalOrder;
    @BindView(R.id.tv_mth_order)
    public TextView tvMthOrder;
    @BindView(R.id.srv_record)
    public SuperRecyclerView srvRecord;
    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;

    public ScanPresenter scanPresenter;
    public ScanRecordPresenter recordPresenter;
    public ScanRecordAdapter recordAdapter;

    /**
     * The page to request next. It is reset to 1 for refresh, retry and after a write-off, and
     * getScanRecordListResult advances it only when a page brings data.
     */
    public int pageNum = 1;
    /**
     * Sent with each request and compared with the returned count to detect the last page.
     */
    public final int pageSize = 10;

    /**
     * Distinct codes keep the scan result and the camera permission callback apart.
     */
    public final int requestCodeScan = 1001;
    public final int permissionRequestCode = 1002;

    public static void start(Context context) {
        Intent intent = new Intent(context, MerchantActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant);
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches both presenters from this view and drops the references.
        if (scanPresenter != null) {
            scanPresenter.detachView();
            scanPresenter = null;
        }
        if (recordPresenter != null) {
            recordPresenter.detachView();
            recordPresenter = null;
        }
    }

    private void initViews() {
        tvTitle.setText(R.string.merchant_center);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        srvRecord.setLayoutManager(layoutManager);
        srvRecord.setRefreshEnabled(true);
        srvRecord.setLoadMoreEnabled(true);
        srvRecord.setLoadingListener(this);
        srvRecord.setRefreshProgressStyle(28);
        srvRecord.setLoadingMoreProgressStyle(23);

        recordAdapter = new ScanRecordAdapter(this, null);
        srvRecord.setAdapter(recordAdapter);

        scanPresenter = new ScanPresenter(this);
        recordPresenter = new ScanRecordPresenter(this);

        // getMerchantInfoResult or requestFailureWithCode dismisses this dialog. The record
        // request runs alongside it.
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        scanPresenter.requestMerchantInfo();
        loadRecords();
    }

    // 核销记录
    private void loadRecords() {
        // Sends the current pageNum, so this one method serves first load, refresh, retry and
        // load-more.
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        recordPresenter.requestScanRecords(params);
    }

    // 扫码前申请相机权限
    private void checkCameraPermission() {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        // If camera permission is already held the scanner opens at once; otherwise the answer
        // comes back through onRequestPermissionsResult.
        if (AppUtils.checkPermissions(getActivity(), permissions)) {
            openScan();
        } else {
            ActivityCompat.requestPermissions(getActivity(), permissions, permissionRequestCode);
        }
    }

    private void openScan() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        // The "tip" extra carries a prompt for the scanner, and the scanned text returns in
        // onActivityResult under "result".
        intent.putExtra("tip", getString(R.string.scan_order_tip));
        AppUtils.startActivityForResultSafely(getActivity(), intent, requestCodeScan);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // Opens the scanner only when grantResults is non-empty and passes AppUtils.isAllZero.
            // Otherwise a dialog shows the camera error message.
            if (grantResults.length > 0 && AppUtils.isAllZero(grantResults)) {
                openScan();
            } else {
                AppUtils.showPermissionDialogWithMessage(getActivity(), getString(R.string.camera_error));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan that returns data starts a write-off; cancelling the scanner does
        // nothing.
        if (requestCode == requestCodeScan && resultCode == RESULT_OK && data != null) {
            writeOffOrder(data.getStringExtra("result"));
        }
    }

    // 订单二维码内容为 base64("orderSn=订单号")
    private void writeOffOrder(String result) {
        // Example: decoded text "orderSn=ABC123" yields order number "ABC123". Text without the
        // prefix, or just "orderSn=", shows the invalid-code toast and sends no request.
        String content = AppUtils.decodeBase64(AppUtils.trimOrEmpty(result));
        String prefix = "orderSn=";
        if (!content.startsWith(prefix) || TextUtils.isEmpty(content.substring(prefix.length()))) {
            AppUtils.showShortToastRes(getActivity(), R.string.invalid_order_qrcode);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderSn", content.substring(prefix.length()));
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        scanPresenter.requestScanOrder(params);
    }

    @Override
    public void getMerchantInfoResult(ObjModeBean<MerchantInfoBean> objModeBean) {
        DialogHelper.getInstance().dismissLoadingDialog();
        // The dialog is dismissed before the data check, so missing data does not leave it
        // showing.
        if (objModeBean == null || objModeBean.getData() == null) {
            return;
        }
        MerchantInfoBean info = objModeBean.getData();
        ImageLoader.displayImage(sdvHead, OssUploader.create().getFileUrl(info.getHeadUrl()), R.mipmap.ico_default_s);
        tvName.setText(AppUtils.trimOrEmpty(info.getName()));
        // The score is divided by 10 before formatting, so "47" shows 4.7.
        tvScore.setText(getString(R.string.massagist_comment_score, AppUtils.formatOneDecimal("" + AppUtils.toFloat(info.getUserScore()) / 10f)));
        tvTotalMoney.setText(AppUtils.formatMoneyFloat(info.getTotalMoney()));
        tvMthMoney.setText(AppUtils.formatMoneyFloat(info.getMthMoney()));
        tvTotalOrder.setText("" + AppUtils.toInt(info.getTotalOrder()));
        tvMthOrder.setText("" + AppUtils.toInt(info.getMthOrder()));
    }

    @Override
    public void scanOrderResult(ObjModeBean<String> objModeBean) {
        // Once the write-off succeeds, the totals are fetched again and the record list restarts
        // from page 1 so the new record appears.
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastRes(getActivity(), R.string.write_off_success);
        // 刷新统计与核销记录
        scanPresenter.requestMerchantInfo();
        pageNum = 1;
        loadRecords();
    }

    @Override
    public void getScanRecordListResult(ObjModeBean<List<StoreOrderBean>> objModeBean) {
        // Both loading indicators are stopped because this result may answer either a refresh or a
        // load-more.
        srvRecord.completeRefresh();
        srvRecord.completeLoadMore();
        if (objModeBean != null && objModeBean.getData() != null) {
            List<StoreOrderBean> data = objModeBean.getData();
            // Page 1 replaces the list and later pages append.
            if (pageNum == 1) {
                recordAdapter.dataList.clear();
            }
            if (data.size() > 0) {
                recordAdapter.dataList.addAll(data);
                pageNum++;
            }
            // Example: page 1 with 10 records clears the list, adds them and moves pageNum to 2,
            // with more still allowed. A next page of 4 records is appended, pageNum becomes 3 and
            // no-more is set. An empty page leaves pageNum unchanged and also sets no-more.
            srvRecord.setNoMore(data.size() < pageSize);
            recordAdapter.notifyDataSetChanged();
        }
        // Runs even for a missing result, so the empty view always matches the list as held.
        updateEmptyView();
    }

    private void updateEmptyView() {
        // The empty state hides the list and shows the no-data text and picture; otherwise the
        // list shows.
        if (recordAdapter.dataList.size() == 0) {
            srvRecord.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.common_no_data);
            tipPic.setImageResource(R.mipmap.ico_no_order_list);
        } else {
            srvRecord.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestFailureWithCode(int code, String message) {
        // Clears every busy state this screen can be in, whichever request failed: the dialog and
        // both list indicators. It then shows the message and updates the empty view.
        DialogHelper.getInstance().dismissLoadingDialog();
        srvRecord.completeRefresh();
        srvRecord.completeLoadMore();
        AppUtils.showShortToastText(getActivity(), message);
        updateEmptyView();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the totals as well as restarting the records from page 1.
        scanPresenter.requestMerchantInfo();
        pageNum = 1;
        loadRecords();
    }

    @Override
    public void onLoadMore() {
        // pageNum already points at the next page, because the last non-empty result advanced it.
        loadRecords();
    }

    @OnClick({R.id.iv_back, R.id.btn_scan, R.id.ll_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_scan:
                checkCameraPermission();
                break;
            // Tapping the empty view retries the records from page 1.
            case R.id.ll_empty:
                pageNum = 1;
                loadRecords();
                break;
        }
    }
}
