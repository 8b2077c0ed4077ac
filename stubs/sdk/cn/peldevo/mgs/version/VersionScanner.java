// Stand-in for an internal of MobTech's "FlyVerify" SDK (cn.peldevo.mgs.version, not served), needed by the
// first-commit file cn/peldevo/mgs/version/VersionQueryCallback: the packages a version scan skips, and the flag
// it records for each package found (0: version from "fly_id_ver", 1: from the fallback key).
package cn.peldevo.mgs.version;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VersionScanner {

    private final Set<String> skippedPackages;
    private final Map<String, Integer> versionFlags = new HashMap<>();

    public VersionScanner(Set<String> skippedPackages) {
        this.skippedPackages = skippedPackages;
    }

    public static boolean shouldSkipPackage(VersionScanner scanner, String packageName) {
        return scanner.skippedPackages.contains(packageName);
    }

    public static Map<String, Integer> getVersionFlags(VersionScanner scanner) {
        return scanner.versionFlags;
    }
}
