/*
 * Base for fragments that load their data lazily: subclasses supply a layout id, bind views from
 * the inflated root, and implement loadData. The data loads only once both the view exists and the
 * fragment has been marked visible, in whichever order those happen. The class also offers
 * soft-keyboard helpers, and unregisters itself from the default EventBus on destroy.
 */
package com.zaltaro.massage.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public boolean isVisibleToUser = false;

    public boolean isViewCreated = false;

    /**
     * Stays true until loadData has run; it is public, so a subclass can set it back to true to
     * allow another load.
     */
    public boolean needsLoad = true;

    public View rootView;

    /**
     * All three flags must hold. If the fragment becomes visible before its view exists, this call
     * does nothing, and onCreateView calls it again later.
     */
    private void loadDataIfReady() {
        if (needsLoad && isVisibleToUser && isViewCreated) {
            //加载数据
            loadData();
            // Clearing the flag means later visibility changes do not reload the data.
            needsLoad = false;
        }
    }

    public void toggleKeyboardForView(View view, boolean isShow) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            inputMethodManager.toggleSoftInput(1000, 2);
        } else if (null != view && null != view.getWindowToken()) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    public void toggleKeyboard(boolean isShow) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            // With no focused view, showSoftInput has no target, so the keyboard is toggled
            // instead.
            if (null == this.getActivity().getCurrentFocus()) {
                inputMethodManager.toggleSoftInput(2, 0);
            } else {
                inputMethodManager.showSoftInput(this.getActivity().getCurrentFocus(), 0);
            }
        } else {
            // peekDecorView can return null before the window's decor exists, hence the check.
            View view = this.getActivity().getWindow().peekDecorView();
            if (null != view) {
                ((InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        bindViews(rootView);
        // The flag must be set before loadDataIfReady, or the load would be skipped.
        isViewCreated = true;
        loadDataIfReady();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        // 订阅了事件的子类在销毁时注销
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            loadDataIfReady();
        } else {
            this.isVisibleToUser = false;
        }
        // The flag is updated and any load runs before the superclass records the hint.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 获取布局文件
     */
    public abstract int getLayoutId();

    /**
     * 绑定view，一般在onCreateView中调用。
     */
    public abstract void bindViews(View view);

    /**
     * 加载要显示的数据
     */
    public abstract void loadData();
}
