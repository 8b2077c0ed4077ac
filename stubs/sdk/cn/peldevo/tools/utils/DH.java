// Stand-in for an internal of MobTech's "FlyVerify" SDK (cn.peldevo.tools.utils, not served), needed by the
// first-commit file cn/peldevo/mgs/version/VersionQueryCallback: the answer to a device query, holding the
// PackageInfo (with metadata) of each package asked about, in the order asked.
package cn.peldevo.tools.utils;

import android.content.pm.PackageInfo;

import java.util.List;

public class DH {

    public interface DHResponder {
        void onResponse(DHResponse response);
    }

    public static class DHResponse {

        private final List<PackageInfo> packageInfos;

        public DHResponse(List<PackageInfo> packageInfos) {
            this.packageInfos = packageInfos;
        }

        public PackageInfo getMpfof(int index) {
            return packageInfos.get(index);
        }
    }
}
