/*
 * Picks bitmap downsampling factors from image dimensions, a target pixel count, or a target width
 * and height, and can adjust a factor against the GL texture size limit. The texture limit is read
 * once through OpenGL ES and cached in a static field, which fitSampleSizeToTexture reads through
 * getMaxTextureSize. getSampleSizeForFile joins a size lookup by path with the approximate
 * estimate.
 */
package app.util;

import android.opengl.GLES10;

/**
 * 缩放图片工具类的封装
 * 计算缩放倍数
 */
public class ImageSampler {
    //获取GL纹理的最大尺寸存储在这里
    public static int maxTextureSize = 0;

    // 增大采样倍数直到缩放后的尺寸不超过GL纹理的最大尺寸，并向上取2的幂
    public static final int fitSampleSizeToTexture(int picsize, int sampleSize, int offsetSize) {
        int maxSize = getMaxTextureSize();
        // When the limit is still 0 or neither size exceeds picsize, picsize comes back unchanged.
        if (maxSize > 0 && (sampleSize > picsize || offsetSize > picsize)) {
            // With a limit of 2048, sampleSize 5000, offsetSize 100 and picsize 1: 5000/1 and
            // 5000/2 both exceed 2048, but 5000/3 does not, so the loop stops at 3, which rounds
            // up to 4.
            while (((float) sampleSize) / ((float) picsize) > ((float) maxSize) || ((float) offsetSize) / ((float) picsize) > ((float) maxSize)) {
                picsize++;
            }
            return roundUpToPowerOfTwo(picsize);
        }
        return picsize;
    }

    /**
     * 粗略计算采样倍数
     * @param width  图片实际的宽
     * @param height 图片实际的高
     * @param targetSize 需要的尺寸，实际使用的尺寸
     */
    public static int approximateSampleSize(int width, int height, int targetSize) {
        int k;
        if (width <= 0 || height <= 0) {
            k = 1;
        } else {
            // For a 4000x3000 image and a target of 1000000: sqrt(12) is 3.46, which truncates to
            // 3.
            k = (int) Math.sqrt((float) (width * height) / targetSize);
            if (k < 1) {
                return 1;
            }
        }
        return k;
    }

    /**
     * 计算采样倍数
     * @param realWidth  图片实际的宽
     * @param realHeight 图片实际的高
     * @param reqWidth   需要的宽
     * @param reqHeight  需要的高
     */
    public static int calculateInSampleSize(int realWidth, int realHeight, int reqWidth, int reqHeight) {
        if (realWidth <= 0 || realHeight <= 0 || (reqWidth <= 0 && reqHeight <= 0)) {
            return 1;
        }


        if (reqWidth <= 0) {
            // A missing side is filled in to keep the aspect ratio: for 4000x3000 with reqWidth
            // 1000, reqHeight becomes 750.
            reqWidth = (int) (((float) (realWidth * reqHeight) / (float) realHeight) + 0.5f);
        } else if (reqHeight <= 0) {
            reqHeight = (int) (((float) (realHeight * reqWidth) / (float) realWidth) + 0.5f);
        }

        if (realHeight > reqHeight || realWidth > reqWidth) {
            int sampleSize = Math.round((float) realHeight / (float) reqHeight);
            int widthSampleSize = Math.round((float) realWidth / (float) reqWidth);
            // The smaller of the two ratios is kept, and a ratio that rounds to 0 becomes 1.
            if (sampleSize >= widthSampleSize) {
                sampleSize = widthSampleSize;
            }
            if (sampleSize == 0) {
                sampleSize = 1;
            }
            float totalPixels = (float) (realWidth * realHeight);
            // 增大采样倍数，直到采样后的像素数不超过需要像素数的两倍
            float maxPixels = (float) (reqWidth * reqHeight * 2);
            // For 4000x3000 against 1000x750, the factor is 4, and 12000000/16 = 750000 is within
            // 1500000, so 4 is returned.
            while (totalPixels / (sampleSize * sampleSize) > maxPixels) {
                sampleSize++;
            }
            return sampleSize;
        }
        return 1;
    }

    /**
     * 根据路径获取缩放的大小
     *
     * @param path 图片路径
     * @param requiredSize 需要的尺寸
     */
    public static int getSampleSizeForFile(String path, int requiredSize) {
        // Index 0 of the returned array is used as the width and index 1 as the height.
        int[] imageSize = BitmapHelper.getInstance().getImageSize(path);
        return approximateSampleSize(imageSize[0], imageSize[1], requiredSize);
    }

    public static final int getMaxTextureSize() {
        // Only a positive result is cached, so a 0 from a call without a current GL context is
        // queried again on the next call.
        if (maxTextureSize > 0) {
            return maxTextureSize;
        }

        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        maxTextureSize = maxSize[0];
        return maxTextureSize;
    }

    public static final int roundUpToPowerOfTwo(int n) {
        int p;
        // This test also passes for 0, which is returned as is.
        if ((n & (n - 1)) == 0) {
            return n;
        }

        // The loop counts the bit length, so 5 (binary 101) gives p = 3 and the result is 8.
        for (p = 0; n > 0; p++) {
            n >>= 1;
        }

        return (1 << p);
    }
}
