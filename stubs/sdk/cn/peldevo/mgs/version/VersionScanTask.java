// Stand-in for an internal of MobTech's "FlyVerify" SDK (cn.peldevo.mgs.version, not served), needed by the
// first-commit file cn/peldevo/mgs/version/VersionQueryCallback: one scan over the services found (resolveInfos);
// the packages added so far, the {appPackage, targetVer} maps found, and the callback that gets them.
package cn.peldevo.mgs.version;

import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VersionScanTask {

    public interface Callback {
        void onResult(List<HashMap<String, String>> appList);
    }

    public final VersionScanner scanner;
    public final List<ResolveInfo> resolveInfos;
    public final Callback callback;
    public final List<String> addedPackages = new ArrayList<>();
    public final List<HashMap<String, String>> appList = new ArrayList<>();

    public VersionScanTask(VersionScanner scanner, List<ResolveInfo> resolveInfos, Callback callback) {
        this.scanner = scanner;
        this.resolveInfos = resolveInfos;
        this.callback = callback;
    }
}
