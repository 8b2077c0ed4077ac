// Stand-in for an internal of MobTech's "FlyVerify" SDK (cn.peldevo.tools, not served), needed by the first-commit
// file cn/peldevo/mgs/version/VersionQueryCallback: the ApplicationInfo (with its metadata) of a package, taken from
// the PackageInfo a DH.DHResponse holds for it.
package cn.peldevo.tools;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

public class ApplicationInfoHelper {

    public static ApplicationInfo getApplicationInfo(PackageInfo packageInfo, String packageName) {
        if (packageInfo == null || !packageName.equals(packageInfo.packageName)) {
            return null;
        }
        return packageInfo.applicationInfo;
    }
}
