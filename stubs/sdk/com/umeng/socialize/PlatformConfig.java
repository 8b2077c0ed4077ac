// Stand-in for the Umeng share SDK (com.umeng.socialize, not served): the platform keys set at start-up; this
// build shares nowhere, so they are not kept.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
