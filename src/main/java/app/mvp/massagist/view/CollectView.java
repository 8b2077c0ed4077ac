/*
 * Screen callback for a collect response, with the list position the request was made for.
 */
package app.mvp.massagist.view;

import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

public interface CollectView extends ApiCallback {

    void collectResult(ObjModeBean<String> response, int position);
}
