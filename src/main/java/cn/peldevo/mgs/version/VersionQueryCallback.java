/*
 * Reads a version value from each queried package's application metadata, preferring "fly_id_ver"
 * over a second, encoded key, and records each package once. Entries go into the scan task's
 * shared appList and addedPackages and into the scanner's version flags. The task callback then
 * receives the list. Lookups use packageNames by index, but recorded names come from resolveInfos
 * at the same index, so the two lists must line up position by position.
 */
package cn.peldevo.mgs.version;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import cn.peldevo.commons.StringDecoder;
import cn.peldevo.tools.ApplicationInfoHelper;
import cn.peldevo.tools.FlyLog;
import cn.peldevo.tools.utils.DH;

import java.util.HashMap;
import java.util.List;

public class VersionQueryCallback implements DH.DHResponder {
    public final VersionScanTask scanTask;
    public final List packageNames;

    public VersionQueryCallback(VersionScanTask scanTask, List packageNames) {
        this.scanTask = scanTask;
        this.packageNames = packageNames;
    }

    @Override
    public void onResponse(DH.DHResponse response) {
        try {
            int i = 0;
            while (i < packageNames.size()) {
                // 0 when the version comes from "fly_id_ver", 1 when it comes from the fallback key
                int checkedVersion = 1;
                // The i-th response slot pairs with the i-th package name. A null result leaves
                // the metadata null, and the entry is skipped.
                ApplicationInfo appInfo = ApplicationInfoHelper.getApplicationInfo(response.getMpfof(i), (String) packageNames.get(i));
                Bundle appMetaData = null;
                if (appInfo != null) {
                    appMetaData = appInfo.metaData;
                }
                if ((appMetaData != null) && (!appMetaData.isEmpty())) {
                    Object text = appMetaData.get("fly_id_ver");
                    if (text == null) {
                        text = appMetaData.get(StringDecoder.decode("010Ycecjeecgchcbcgcc4eZci"));
                    } else {
                        checkedVersion = 0;
                    }
                    // A package already in addedPackages, or rejected by shouldSkipPackage, is
                    // ignored, so a repeated package yields only one entry.
                    if ((text != null) && (!this.scanTask.addedPackages.contains(this.scanTask.resolveInfos.get(i).serviceInfo.packageName)) && (!VersionScanner.shouldSkipPackage(this.scanTask.scanner, this.scanTask.resolveInfos.get(i).serviceInfo.packageName))) {
                        this.scanTask.addedPackages.add(this.scanTask.resolveInfos.get(i).serviceInfo.packageName);
                        // String.valueOf also accepts non-string metadata; for example, an int 3
                        // becomes "3".
                        String versionText = String.valueOf(text);
                        HashMap<String, String> itemMap = new HashMap();
                        itemMap.put("appPackage", this.scanTask.resolveInfos.get(i).serviceInfo.packageName);
                        itemMap.put("targetVer", versionText);
                        this.scanTask.appList.add(itemMap);
                        VersionScanner.getVersionFlags(this.scanTask.scanner).put(this.scanTask.resolveInfos.get(i).serviceInfo.packageName, checkedVersion);
                    }
                }
                ++i;
            }
            if (this.scanTask.callback != null) {
                this.scanTask.callback.onResult(this.scanTask.appList);
            }
        } catch (Throwable e) {
            FlyLog.getInstance().d(e);

            if (this.scanTask.callback != null) {
                this.scanTask.callback.onResult(this.scanTask.appList);
            }
        }
    }
}
