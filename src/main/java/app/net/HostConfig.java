package app.net;

import android.content.Context;

import app.util.SettingsStore;

public class HostConfig {

    public final static String HOST_SETTING_KEY = "host_setting"; // 存入设置中的APP网络设置Key
    public final static String RELEASE_NET = "release_net";
    public final static String OUTSIDE_TEST = "outside_test";
    public final static String INNER_NET = "inner_net";
    public static String baseUrl =configured(); // 基础URL

    // 设置的地址去掉末尾的 "/"：各处按 baseUrl + "/路径" 拼接
    private static String configured() {
        return System.getProperty("massage.base.url", "https://api.server.example").replaceAll("/+$", "");
    }

    public static void resetBaseUrl(Context context) {
        baseUrl =configured();
    }

    public static void setHostSetting(Context context, String hostSetting) {
        SettingsStore.putValue(context, HOST_SETTING_KEY, hostSetting);
        if (hostSetting.equals(INNER_NET)){
            baseUrl =configured();
        } else if(hostSetting.equals(OUTSIDE_TEST)){
            baseUrl =configured();
        } else{
            baseUrl =configured();
        }
    }
}
