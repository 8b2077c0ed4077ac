/*
 * Resolves file locations for the app: existence checks, per-type paths inside app storage, and
 * conversion of file or content URIs into filesystem paths.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import core.app.lib.common.file.FileEntry;

/**
 * 文件工具类
 */
public class FileUtils {

    private static FileUtils instance;

    public static FileUtils getInstance() {
        if (instance == null) {
            instance = new FileUtils();
        }
        return instance;
    }

    // 文件是否存在
    public boolean fileExists(String path) {
        return new File(path).exists();
    }

    // 按文件类别取得应用目录下的文件路径（目录不存在时创建）
    public String getFilePath(Context context, String fileName, int type) {
        File dir;
        // TYPE_TEMP files go under cache/temp; every other type goes straight into the files
        // directory.
        if (type == FileEntry.TYPE_TEMP) {
            dir = new File(context.getCacheDir(), "temp");
        } else {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    // Uri转本地文件路径（file:// 直接取路径，content:// 查询媒体库）
    public String getPathFromUri(Context context, Uri uri) {
        String scheme = uri.getScheme();
        // A URI without a scheme is treated as a plain path, so "/a/b.jpg" parsed as a Uri comes
        // back unchanged.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            // Returns null when the query yields no cursor or no row; the data column lookup
            // throws if the provider lacks that column.
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
