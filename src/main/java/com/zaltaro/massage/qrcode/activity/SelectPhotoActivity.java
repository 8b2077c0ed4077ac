/*
 * Lets the user pick images from device storage and returns their file paths to the caller. The
 * type extra selects the mode: with 1, taps toggle paths in selectedPaths under a limit and the
 * done text returns the list; with any other value, the first tap returns that one path. Images
 * are queried on a background thread and handed to the UI thread, where imageInfos is replaced.
 * selectedPaths goes to the adapter on every refresh.
 */
package com.zaltaro.massage.qrcode.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ImageInfo;
import com.zaltaro.massage.common.activity.BaseActivity;
import com.zaltaro.massage.qrcode.adapter.PhotoAdapter;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选择图片
 * type = 1 时多选（已选 count 张，最多 max_count 张），结果 drr 为 ArrayList<String>；否则单选，结果 drr 为 String
 */
public class SelectPhotoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.gv_photo)
    public GridView gvPhoto;
    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;

    /**
     * 1 means multi-select; the type extra defaults to 0, which means single pick.
     */
    public int type;
    /**
     * Images the caller already has; they count against maxCount but are never listed in
     * selectedPaths.
     */
    public int count;
    /**
     * Defaults to 1 when the max_count extra is missing.
     */
    public int maxCount;

    public List<ImageInfo> imageInfos = new ArrayList<>();
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public PhotoAdapter photoAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        ButterKnife.bind(this);

        type = getIntent().getIntExtra("type", 0);
        count = getIntent().getIntExtra("count", 0);
        maxCount = getIntent().getIntExtra("max_count", 1);

        // initViews must run before loadImages, because the loader's UI callback uses
        // photoAdapter.
        initViews();
        loadImages();
    }

    private void initViews() {
        tvTitle.setText(R.string.select_photo);
        if (type == 1) {
            tvRight.setVisibility(View.VISIBLE);
            updateSelectedCount();
        } else {
            tvRight.setVisibility(View.GONE);
        }

        photoAdapter = new PhotoAdapter(this, imageInfos, selectedPaths);
        gvPhoto.setAdapter(photoAdapter);
        // position indexes imageInfos, the same list the adapter shows.
        gvPhoto.setOnItemClickListener((parent, view, position, id) -> selectImage(imageInfos.get(position)));
    }

    // 读取设备中的图片，最新的在前
    private void loadImages() {
        new Thread(() -> {
            List<ImageInfo> images = new ArrayList<>();
            // Only the file path column is read, ordered by most recently modified first.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            // A null cursor leaves the list empty, which ends with the empty view shown.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.path_file = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    images.add(imageInfo);
                }
                cursor.close();
            }
            // The list is built off the UI thread and only copied into imageInfos here, so the
            // adapter never sees a half-filled list.
            runOnUiThread(() -> {
                // Skips the update when the activity is already closing, such as after a quick
                // back press during the query.
                if (isFinishing()) return;
                imageInfos.clear();
                imageInfos.addAll(images);
                photoAdapter.refreshView(imageInfos, selectedPaths);
                llEmpty.setVisibility(imageInfos.size() == 0 ? View.VISIBLE : View.GONE);
            });
        }).start();
    }

    private void selectImage(ImageInfo imageInfo) {
        String path = imageInfo.getPath_file();
        if (type != 1) {
            Intent intent = new Intent();
            intent.putExtra("drr", path);
            setResult(RESULT_OK, intent);
            finish();
            AppUtils.applyBackwardTransition(this);
            return;
        }
        // A tap on a path that is already chosen unselects it, even when the limit has been
        // reached.
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else if (count + selectedPaths.size() >= maxCount) {
            AppUtils.showShortToastText(getActivity(), getString(R.string.max_img_count, maxCount + ""));
            return;
        } else {
            selectedPaths.add(path);
        }
        photoAdapter.refreshView(imageInfos, selectedPaths);
        updateSelectedCount();
    }

    private void updateSelectedCount() {
        // The format gets count plus picks and maxCount as strings, e.g. "3" and "5" for count 2,
        // one pick and a limit of 5.
        tvRight.setText(getString(R.string.select_photo_done, (count + selectedPaths.size()) + "", maxCount + ""));
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                Intent intent = new Intent();
                // Returns whatever is selected, possibly an empty list; this view is shown only in
                // multi-select mode.
                intent.putStringArrayListExtra("drr", selectedPaths);
                setResult(RESULT_OK, intent);
                finish();
                AppUtils.applyBackwardTransition(this);
                break;
        }
    }
}
