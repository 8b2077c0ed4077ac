package core.app.lib.common.file;

/**
 * 本地文件类别（决定文件存放的目录）
 */
public class FileEntry {
    // 临时文件（如裁剪后的图片）
    public static final int TYPE_TEMP = 1;
}
