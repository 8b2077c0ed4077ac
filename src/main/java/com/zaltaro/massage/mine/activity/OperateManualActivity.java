/*
 * Shows the operating manual as a single image fetched from a system parameter. onCreate binds the
 * views and then loadManual asks a SysParamPresenter for the "operate_manual" config key. The
 * presenter answers through one of two callbacks: getSysParamResult loads the returned image, and
 * requestFailureWithCode shows the error message as a toast.
 */
package com.zaltaro.massage.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.view.SubsamplingScaleImageView;

import app.presenter.SysParamPresenter;
import app.view.SysParamView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.DisplayHelper;
import app.util.ImageLoader;
import app.util.OssUploader;

import java.util.HashMap;
import java.util.Map;

/**
 * ****************************************************
 * 操作手册
 * <p>
 * ****************************************************
 */
public class OperateManualActivity extends BaseActivity implements SysParamView {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.sdv_item)
    public SubsamplingScaleImageView sdvItem;

    public static void start(Context context) {
        Intent intent = new Intent(context, OperateManualActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate_manual);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText(R.string.operate_manual);
        // Zoom is turned off so the manual stays at the width it is loaded with.
        sdvItem.setZoomEnabled(false);
        loadManual();
    }

    private void loadManual() {
        // The loading dialog opened here is closed in both presenter callbacks, on success and on
        // failure.
        DialogHelper.getInstance().showLoadingDialog(getActivity());
        SysParamPresenter presenter = new SysParamPresenter(this);
        Map<String, String> map = new HashMap<>();
        map.put("configKey", "operate_manual");
        presenter.requestSysParam(map);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void getSysParamResult(ObjModeBean<String> obj, String configKey) {
        DialogHelper.getInstance().dismissLoadingDialog();
        // A null result or empty data leaves the image view blank with no message, because only
        // requestFailureWithCode shows a toast.
        if (obj != null && !TextUtils.isEmpty(obj.getData())) {
            // The returned data is passed through OssUploader's getFileUrl, and the image is
            // loaded at the activity's width.
            ImageLoader.loadScaleImage(getActivity(), sdvItem, OssUploader.create().getFileUrl(obj.getData()),
                    DisplayHelper.getInstance().getActivityWidth(getActivity()));
        }
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        DialogHelper.getInstance().dismissLoadingDialog();
        AppUtils.showShortToastText(getActivity(), msg);
    }
}
