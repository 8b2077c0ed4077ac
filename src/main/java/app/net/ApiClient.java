/*
 * Builds Retrofit service proxies over an OkHttp client whose one added interceptor stamps each
 * outgoing request with login, version, device and location headers. Each call to createService
 * builds a new client and Retrofit instance. HeaderInterceptor reads the token, ids and
 * coordinates from AppUtils when each request is sent, so values changed there show up on the next
 * request.
 */
package app.net;

import app.net.converter.GsonConverterFactory;
import app.util.AppUtils;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

public class ApiClient {

    public static <T> T createService(final Class<T> service) {
        // 日志拦截器只做了配置，未加入客户端
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The client connects directly, waits up to 30 seconds to connect or read, and retries
        // after a connection failure.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new HeaderInterceptor());
        httpClient.connectTimeout(30, TimeUnit.SECONDS);
        httpClient.readTimeout(30, TimeUnit.SECONDS);
        httpClient.retryOnConnectionFailure(true);
        httpClient.proxy(Proxy.NO_PROXY);
        // Every relative path in the service interface resolves against HostConfig.baseUrl, and
        // bodies are converted with the Gson converter factory.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(HostConfig.baseUrl).addConverterFactory(GsonConverterFactory.createDefault()).client(httpClient.build()).build();

        return retrofit.create(service);
    }

    public static class HeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            // addHeader appends, so a header the caller already set, such as Content-Type, is sent
            // twice rather than replaced.
            Request request = original.newBuilder().addHeader("loginType", "APP").addHeader("userType","USER")
                    .addHeader("token", AppUtils.getToken()).addHeader("userId", AppUtils.getUserId()).addHeader("uid", AppUtils.getUid())
                    .addHeader("os", "android").addHeader("version", AppUtils.trimOrEmpty("1.8.6"))
                    .addHeader("versioncode", "35")
                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                    // 设备信息
                    .addHeader("vendor", AppUtils.trimOrEmpty(android.os.Build.MANUFACTURER).toLowerCase())
                    .addHeader("systemVersion", AppUtils.trimOrEmpty(android.os.Build.VERSION.RELEASE))
                    .addHeader("systemModel", AppUtils.trimOrEmpty(android.os.Build.MODEL))
                    .addHeader("deviceBrand", AppUtils.trimOrEmpty(android.os.Build.BRAND))
                    .addHeader("lon", AppUtils.trimOrEmpty(AppUtils.currentLon))
                    .addHeader("lat", AppUtils.trimOrEmpty(AppUtils.currentLat))
                    .build();

            return chain.proceed(request);
        }
    }
}
