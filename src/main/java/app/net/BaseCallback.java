package app.net;

import com.google.gson.JsonSyntaxException;
import com.zaltaro.massage.bean.LogoutEvent;
import com.zaltaro.massage.bean.ObjModeBean;

import app.util.AppUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import l.l_2;

/**
 * @ClassName: BaseCallback
 * @Description: 网络请求回调基类处理类（统一处理请求失败错误及客户端json解析等错误信息）
 */
public abstract class BaseCallback<T extends ObjModeBean> implements l.d_2<T> {

    public abstract void onData(l.l_2<T> response);

    public abstract void onError(int code, String msg);

    /**
     * 请求失败
     */
    @Override
    public void a(l.b<T> call, Throwable t) {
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
    public void b(l.b<T> call, l.l_2<T> response) {
        if (response.g()) {//请求成功
            if (response.a() != null) {
                try {
                    if (response.a().getCode().equals("0") || response.a().getCode().equals("200")) {//返回数据正确
                        onData(response);
                    }else {
                        int code = AppUtils.toIntOrMinusOne(response.a().getCode());
                        onError(code, response.a().getMsg());
                        if(code == -1 || code == 401){
                            LogoutEvent logoutEvent = new LogoutEvent();
                            logoutEvent.setLogout(true);
                            k.a.a.c_2.f().o(logoutEvent);
                        }
                    }
                } catch (Exception e) {//其它错误
                    e.printStackTrace();
                    a(call, e);
                }
            } else {//服务将返回数据过后，数据类和服务器返回数据不一致
                a(call, new JsonSyntaxException("data parser error"));
            }
        } else {//网络错误
            a(call, new Exception("response error,detail = " + response.i().toString()));
        }
    }
}
