/*
 * Holds the base URL in a mutable public static field, read from the massage.base.url system
 * property with a built-in default, and persists a chosen host mode through SettingsStore.
 */
package app.net;

import android.content.Context;

import app.util.SettingsStore;

public class HostConfig {

    public final static String HOST_SETTING_KEY = "host_setting"; // 存入设置中的APP网络设置Key
    public final static String RELEASE_NET = "release_net";
    public final static String OUTSIDE_TEST = "outside_test";
    public final static String INNER_NET = "inner_net";
    public static String baseUrl =System.getProperty("massage.base.url", "https://api.server.example"); // 基础URL

    public static void resetBaseUrl(Context context) {
        baseUrl =System.getProperty("massage.base.url", "https://api.server.example");
    }

    /**
     * Stores the mode under HOST_SETTING_KEY before recomputing baseUrl; hostSetting must be
     * non-null, because equals is called on it.
     */
    public static void setHostSetting(Context context, String hostSetting) {
        SettingsStore.putValue(context, HOST_SETTING_KEY, hostSetting);
        if (hostSetting.equals(INNER_NET)){
            baseUrl =System.getProperty("massage.base.url", "https://api.server.example");
        } else if(hostSetting.equals(OUTSIDE_TEST)){
            baseUrl =System.getProperty("massage.base.url", "https://api.server.example");
        } else{
            baseUrl =System.getProperty("massage.base.url", "https://api.server.example");
        }
    }
}
