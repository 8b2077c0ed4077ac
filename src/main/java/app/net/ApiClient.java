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
        logInterceptor.e(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.c(new HeaderInterceptor());
        httpClient.k(30, TimeUnit.SECONDS);
        httpClient.j0(30, TimeUnit.SECONDS);
        httpClient.l0(true);
        httpClient.proxy(Proxy.NO_PROXY);
        Retrofit retrofit = new Retrofit.Builder().baseUrl(HostConfig.baseUrl).addConverterFactory(GsonConverterFactory.createDefault()).h(httpClient.build()).build();

        return retrofit.create(service);
    }

    public static class HeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            Request request = original.newBuilder().a("loginType", "APP").a("userType","USER")
                    .a("token", AppUtils.getToken()).a("userId", AppUtils.getUserId()).a("uid", AppUtils.getUid())
                    .a("os", "android").a("version", AppUtils.trimOrEmpty("1.8.6"))
                    .a("versioncode", "35")
                    .a("Content-Type", "application/json;charset=UTF-8")
                    // 设备信息
                    .a("vendor", AppUtils.trimOrEmpty(android.os.Build.MANUFACTURER).toLowerCase())
                    .a("systemVersion", AppUtils.trimOrEmpty(android.os.Build.VERSION.RELEASE))
                    .a("systemModel", AppUtils.trimOrEmpty(android.os.Build.MODEL))
                    .a("deviceBrand", AppUtils.trimOrEmpty(android.os.Build.BRAND))
                    .a("lon", AppUtils.trimOrEmpty(AppUtils.currentAddress))
                    .a("lat", AppUtils.trimOrEmpty(AppUtils.currentCityName))
                    .build();

            return chain.proceed(request);
        }
    }
}
