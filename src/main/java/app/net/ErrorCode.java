package app.net;

/**
 * @ClassName: ErrorCode
 * @Description: 网络请求错误码90系列
 */

public class ErrorCode {
    public static final int NETWORK_CONNECT_ERROR = 90;//网络连接错误
    public static final int TIMEOUT_ERROR = 91;//连接超时错误
    public static final int UNREACHABLE_ERROR = 92;//无法访问错误
    public static final int DATA_FORMAT_ERROR = 93;//客户端解析错误（如数据格式非法）
    public static final int NETWORK_EXCEPTION = 94;//网络异常（上面几种情况除外）
    public static final int OTHER_ERROR = 95;//其它错误
}
