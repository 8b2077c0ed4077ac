/*
 * A lazily created shared instance asks the share library whether the app for a channel is
 * installed. It maps the channel through ShareRegistry.toShareMedia, and the context must be an
 * Activity.
 */
package app.share;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.UMShareAPI;

public class ShareAppChecker {
    public static ShareAppChecker instance;

    public static ShareAppChecker getInstance() {
        if (instance == null) {
            instance = new ShareAppChecker();
        }
        return instance;
    }

    public boolean isInstalled(Context context, ShareChannel channel) {
        return UMShareAPI.get(context).isInstall((Activity) context, ShareRegistry.toShareMedia(channel));
    }
}
