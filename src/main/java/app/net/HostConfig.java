package app.net;

import android.content.Context;

import app.util.SettingsStore;

public class HostConfig {

    public final static String HOST_SETTING_KEY = "host_setting"; // 存入设置中的APP网络设置Key
    public final static String RELEASE_NET = "release_net";
    public final static String OUTSIDE_TEST = "outside_test";
    public final static String INNER_NET = "inner_net";
    public static String baseUrl =baseUrlSetting(); // 基础URL

    // 设置中的地址去掉结尾的 /：代码拼接页面地址时自带 /（如 baseUrl + "/user_protocol.html"）
    private static String baseUrlSetting() {
        return System.getProperty("massage.base.url", "https://api.server.example").replaceAll("/+$", "");
    }

    public static void resetBaseUrl(Context context) {
        baseUrl =baseUrlSetting();
    }

    public static void setHostSetting(Context context, String hostSetting) {
        SettingsStore.putValue(context, HOST_SETTING_KEY, hostSetting);
        if (hostSetting.equals(INNER_NET)){
            baseUrl =baseUrlSetting();
        } else if(hostSetting.equals(OUTSIDE_TEST)){
            baseUrl =baseUrlSetting();
        } else{
            baseUrl =baseUrlSetting();
        }
    }
}
