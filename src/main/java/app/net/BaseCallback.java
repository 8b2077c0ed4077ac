/*
 * Turns Retrofit's two callback paths into the onData/onError pair that the presenters implement.
 * Only an HTTP success with a non-null body and a business code of "0" or "200" reaches onData.
 * Any other business code goes to onError with that code. Transport, parsing and HTTP failures go
 * through onFailure, which maps the exception type to an ErrorCode constant. Codes -1 and 401 also
 * post a LogoutEvent.
 */
package app.net;

import com.google.gson.JsonSyntaxException;
import com.zaltaro.massage.bean.LogoutEvent;
import com.zaltaro.massage.bean.ObjModeBean;

import app.util.AppUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ClassName: BaseCallback
 * @Description: 网络请求回调基类处理类（统一处理请求失败错误及客户端json解析等错误信息）
 */
public abstract class BaseCallback<T extends ObjModeBean> implements Callback<T> {

    public abstract void onData(Response<T> response);

    public abstract void onError(int code, String msg);

    /**
     * 请求失败
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (t instanceof SocketTimeoutException) {//超时连接异常
            onError(ErrorCode.TIMEOUT_ERROR, "连接超时，稍后重试");
        } else if (t instanceof java.net.ConnectException) {//连接异常
            onError(ErrorCode.NETWORK_CONNECT_ERROR, "网络连接错误");
        } else if (t instanceof JsonSyntaxException) {//客户端数据解析异常
            onError(ErrorCode.DATA_FORMAT_ERROR, "返回数据格式错误");
        } else if (t instanceof RuntimeException) {//无法访问异常
            onError(ErrorCode.UNREACHABLE_ERROR, "无法访问，稍后重试");
        } else {//其它异常
            onError(ErrorCode.NETWORK_EXCEPTION, "网络异常");
        }
    }

    /**
     * 请求成功
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {//请求成功
            if (response.body() != null) {
                // The try also wraps onData, so an exception thrown by a subclass's handler is
                // sent back through onFailure. A null business code likewise ends up as
                // UNREACHABLE_ERROR (92).
                try {
                    if (response.body().getCode().equals("0") || response.body().getCode().equals("200")) {//返回数据正确
                        onData(response);
                    }else {
                        int code = AppUtils.toIntOrMinusOne(response.body().getCode());
                        onError(code, response.body().getMsg());
                        // onError has already run at this point. For example, a body code of "401"
                        // first gives onError(401, msg) and then the logout event.
                        if(code == -1 || code == 401){
                            LogoutEvent logoutEvent = new LogoutEvent();
                            logoutEvent.setLogout(true);
                            org.greenrobot.eventbus.EventBus.getDefault().post(logoutEvent);
                        }
                    }
                } catch (Exception e) {//其它错误
                    e.printStackTrace();
                    onFailure(call, e);
                }
            } else {//服务将返回数据过后，数据类和服务器返回数据不一致
                onFailure(call, new JsonSyntaxException("data parser error"));
            }
        } else {//网络错误
            // A plain Exception is not a RuntimeException, so a non-2xx status is reported as
            // NETWORK_EXCEPTION (94).
            onFailure(call, new Exception("response error,detail = " + response.raw().toString()));
        }
    }
}
