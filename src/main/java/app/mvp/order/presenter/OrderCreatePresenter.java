/*
 * Connects a CreateOrderCallback view to an AppointmentPresenter request object. createOrder sends
 * its map to request.loadPayInfo, and the reply comes back as a PayInfoBean through
 * onCreateOrderResult. getMassagistOrderTime sends its map to request.loadTimeSlots, and the reply
 * comes back as a list through onMassagistOrderTimeResult. Results and failures reach the view
 * only while AppUtils.isActivityAlive(view) holds. detachView clears the view and cancels the
 * request.
 */
package app.mvp.order.presenter;

import com.zaltaro.massage.bean.MassagistOrderTimeBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.PayInfoBean;

import app.mvp.base.Presenter;
import app.mvp.model.AppointmentPresenter;
import app.mvp.order.view.CreateOrderCallback;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

public class OrderCreatePresenter implements Presenter<CreateOrderCallback> {

    public AppointmentPresenter request;
    public CreateOrderCallback view;

    public OrderCreatePresenter(CreateOrderCallback view) {
        attachView(view);
        request = new AppointmentPresenter(this);
    }

    /**
     * 解绑当前Presenter对应的View
     */
    @Override
    public void detachView() {
        view = null;
        request.cancel();
    }

    /**
     * 让当前Presenter和View绑定在一起
     */
    @Override
    public void attachView(CreateOrderCallback view) {
        this.view = view;
    }

    public void createOrder(Map<String, String> map) {
        request.loadPayInfo(map);
    }

    /**
     * Creating an order returns payment information, which the view gets as is to continue with
     * payment.
     */
    public void onCreateOrderResult(ObjModeBean<PayInfoBean> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.createOrderResult(result);
        }
    }

    public void getMassagistOrderTime(Map<String, String> map) {
        request.loadTimeSlots(map);
    }

    /**
     * The list of MassagistOrderTimeBean is forwarded unfiltered, and an empty or null list is
     * passed on as well.
     */
    public void onMassagistOrderTimeResult(ObjModeBean<List<MassagistOrderTimeBean>> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.getMassagistOrderTimeResult(result);
        }
    }

    /**
     * Both requests share this failure path.
     */
    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }
}
