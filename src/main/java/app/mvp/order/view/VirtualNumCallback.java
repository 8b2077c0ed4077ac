/*
 * Declares the view callback that receives a virtual number request's string result.
 */
package app.mvp.order.view;

import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

/**
 * 虚拟号码view
 */
public interface VirtualNumCallback extends ApiCallback {
    void getVirtualNumResult(ObjModeBean<String> result);
}
