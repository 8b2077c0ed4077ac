/*
 * Holds one local file path string in path_file, read through its getter.
 */
package com.zaltaro.massage.bean;

/**
 * description：本地图片
 */
public class ImageInfo {

    public String path_file;

    public String getPath_file() {
        return path_file;
    }
}
