/*
 * Loads, resizes, rotates, converts and saves Android bitmaps for the rest of the app. Most
 * loaders follow the same path: FileUtils turns a content Uri into a file path, a bounds-only
 * decode with inJustDecodeBounds measures the image, and an inSampleSize is derived from those
 * bounds. The same Options object is then used for the real decode, and several loaders finish
 * with EXIF rotation through getUriRotation and rotateBitmap. Conversion helpers chain bytes,
 * streams, Drawables and Bitmaps into one another, while the save methods write JPEG data to disk
 * or through MediaStore. Apart from the shared instance the class holds no fields, so its methods
 * can be called in any order.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BitmapHelper {

    /**
     * Public and non-final, so outside code can replace or null it; getInstance then builds a new
     * one.
     */
    public static BitmapHelper instance = new BitmapHelper();

    /**
     * Recreates the shared object only when the field is null. Instances carry no fields, so two
     * callers holding different objects still get the same behaviour.
     */
    public static BitmapHelper getInstance(){

        if( instance == null )
            instance = new BitmapHelper();

        return instance;

    }

    // Picks the bounds for a wide image, a tall image or anything in between
    private int[] chooseBounds( int[] fileSize, int[][] fileSizes, float ratio ){

        // ratio1 is width over height and ratio2 is height over width. A zero denominator yields 0
        // instead of an infinite ratio. With ratio 5, a 5000x800 image gives ratio1 6.25 and picks
        // fileSizes[0]. An 800x5000 image gives ratio2 6.25 and picks fileSizes[1]. A 2000x1500
        // image gives 1.33 and 0.75, so it falls through to fileSizes[2].
        final float ratio1 = fileSize[1] == 0 ? 0 : (float) fileSize[0] /  fileSize[1];
        final float ratio2 = fileSize[0] == 0 ? 0 : (float) fileSize[1] /  fileSize[0];

        if( ratio1 >= ratio )
            return fileSizes[0];
        else if( ratio2 >= ratio )
            return fileSizes[1];
        else
            return fileSizes[2];

    }

    /**
     * Returns input unchanged when it is already decoded. Otherwise it decodes uri once more with
     * bitmapOpts and returns null if that attempt hits an OutOfMemoryError. Before either, on API
     * 11 and up, an inBitmap held in the options that is not the input bitmap is recycled and
     * cleared.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private Bitmap decodeWithReuse( Bitmap input, BitmapFactory.Options bitmapOpts, String uri ){

        final boolean gteHC = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

        // On Honeycomb or newer, recycle an inBitmap that was not reused.
        if (gteHC) {

            // This is a reference comparison. When the decoder reused inBitmap, input is that very
            // object and must survive, so it is only recycled when the two differ.
            if (input != bitmapOpts.inBitmap) {
                if (bitmapOpts.inBitmap != null) {
                    bitmapOpts.inBitmap.recycle();
                    bitmapOpts.inBitmap = null;
                }
            }

        }

        // Only a null input, such as a failed first decode in decodeFileSampled, triggers a second
        // decode with the same options.
        if( input == null ) {

            try {
                input = BitmapFactory.decodeFile(uri, bitmapOpts);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

        }

        return input;

    }

    /**
     * Returns the larger of two factors, and -1 disables either limit. initialSize is the smallest
     * factor that brings the pixel count within maxNumOfPixels: 4000x3000 with a 1,000,000 limit
     * gives ceil(sqrt(12)) = 4. lowerBound is how many times minSideLength fits into the shorter
     * side: with 500 the same image gives min(8, 6) = 6. The result is therefore 6.
     */
    private int computeSampleSize( BitmapFactory.Options options, int minSideLength, int maxNumOfPixels ){

        // The cast applies to outWidth first, so the multiplication runs in double and cannot
        // overflow int for large images.
        int initialSize = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt((double) options.outWidth * options.outHeight / maxNumOfPixels));
        int lowerBound;
        // With minSideLength at -1, every later path ends in initialSize, which is 1 when the
        // pixel limit is also -1. The 128 is therefore never returned.
        if (minSideLength == -1) {
            lowerBound = 128;
        } else {
            lowerBound = (int) Math.min( Math.floor((double) options.outWidth / minSideLength), Math.floor((double) options.outHeight / minSideLength));
        }

        if (lowerBound < initialSize)
            return initialSize;

        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        } else if (minSideLength == -1){
            return initialSize;
        } else {
            return lowerBound;
        }

    }

    /**
     * Copies until read returns -1; a read of 0 bytes writes nothing and loops again. Neither
     * stream is closed here, so the caller keeps ownership of both.
     */
    private void copyStream( InputStream in, OutputStream out ) throws IOException {

        // Read bytes and write to destination until eof
        byte[] buffer = new byte[2048];
        int len = 0;
        while((len=in.read(buffer)) >= 0) {
            out.write(buffer, 0, len);
        }

    }

    /**
     * Only downscales, keeping the aspect ratio. A null input, or one already at or below width,
     * comes back as the same object. Example: 1200x800 to width 600 uses ratio 0.5 and yields a
     * filtered 600x400 copy. On any exception the unscaled input is returned, so a failure looks
     * the same as a no-op.
     */
    public Bitmap scaleToWidth( Bitmap input, int width ){

        try {

            if (input == null || input.getWidth() <= width)
                return input;

            float ratio = (float) width / input.getWidth();
            Matrix m = new Matrix();
            m.setScale(ratio, ratio);
            Bitmap output = Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), m, true);
            return output;

        } catch ( Exception ex ){
            ex.printStackTrace();
            return input;
        }

    }

    /**
     * Reads only the image header, so no pixel memory is allocated. When the file cannot be
     * decoded, BitmapFactory sets both values to -1, and chooseBounds then falls through to its
     * third pair.
     */
    public int[] getImageSize( String uri ){
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, opts);
        return new int[]{ opts.outWidth, opts.outHeight };
    }

    /**
     * Decodes a file at a sample size that keeps it near screen-sized texture bounds. If decoding
     * fails, it retries with larger sample sizes.
     */
    private Bitmap loadScaledBitmap( Context context, String uri, boolean fit ){

        int screenWidth = DisplayHelper.getInstance().getContextWidth(context);
        int screenHeight = DisplayHelper.getInstance().getScreenHeight(context);

        // Three bound pairs: wide images may reach twice the width, tall images twice the height,
        // and the rest about sqrt(2) times both sides, which is roughly twice the area. With a
        // 1080x1920 size the third pair is 1527x2714.
        final int[][] maxTextureSize = {{ screenWidth * 2, screenHeight }, { screenWidth, screenHeight  * 2 }, { (int) (screenWidth * 1.414), (int) (screenHeight * 1.414) }};
        int[] fileSize = getImageSize(uri);
        // A threshold of 5 means only images at least five times wider than tall, or taller than
        // wide, use the elongated bounds.
        int[] bounds = chooseBounds(fileSize, maxTextureSize, 5f);
        int width = fileSize[0], height = fileSize[1];
        int sampleSize = ImageSampler.calculateInSampleSize(width, height, bounds[0], bounds[1]);
        if( fit )
            sampleSize = ImageSampler.fitSampleSizeToTexture( sampleSize, width, height );
        Bitmap bitmap = decodeFileSampled(uri, sampleSize);

        // Retry with a larger sample size while decoding fails
        int c = 5;
        // Each retry raises sampleSize by one rather than doubling it. Starting from 2, the
        // retries use 3, 4, 5, 6 and 7, and null is returned if all of them fail.
        while( bitmap == null && c > 0 ){
            sampleSize++;
            bitmap = decodeFileSampled(uri, sampleSize);
            c--;
        }

        return bitmap;

    }

    /**
     * Decodes in RGB_565, two bytes per pixel, which halves memory against ARGB_8888 but drops
     * alpha. An OutOfMemoryError returns null immediately, which is what loadScaledBitmap retries
     * on. A plain null decode goes on to decodeWithReuse, which attempts one more decode with the
     * same options.
     */
    private Bitmap decodeFileSampled( String uri, int sampleSize  ){

        BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
        decodeOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        decodeOpts.inSampleSize = sampleSize;

        Bitmap recycled = null;
        try {
            recycled = BitmapFactory.decodeFile(uri, decodeOpts);
        } catch ( OutOfMemoryError e ){
            e.printStackTrace();
            return null;
        }

        return decodeWithReuse(recycled, decodeOpts, uri);

    }

    /**
     * Passing true also runs the sample size through ImageSampler.fitSampleSizeToTexture before
     * decoding.
     */
    public Bitmap loadFittedBitmap( Context context, String uri ){
        return loadScaledBitmap(context, uri, true);
    }

    /**
     * Renders at the drawable's intrinsic size. Opaque drawables get RGB_565 to save memory;
     * anything else gets ARGB_8888 so transparency survives. A drawable with no intrinsic size
     * reports -1, which createBitmap rejects with an IllegalArgumentException.
     */
    public Bitmap drawableToBitmap( Drawable drawable ){

        Bitmap bm = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565 );
        Canvas canvas = new Canvas(bm);
        // setBounds changes the drawable's own bounds, and they stay at the intrinsic size after
        // this call returns.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bm;

    }

    /**
     * width and height are in dp and are converted with DisplayHelper.dpToPx before scaling. With
     * scale false they are ignored, and the resource comes back at the size decodeResource picked
     * for the screen density.
     */
    public Bitmap loadResourceBitmap(Context context, int id, boolean scale, int width, int height ){

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);

        if( scale )
            bitmap = Bitmap.createScaledBitmap( bitmap, DisplayHelper.getInstance().dpToPx(context, width), DisplayHelper.getInstance().dpToPx(context, height), true );

        return bitmap;

    }

    /**
     * Draws the view as it is right now. A view that has not been laid out has width or height 0,
     * which createBitmap rejects. RGB_565 has no alpha channel, so transparent areas are not kept.
     */
    public Bitmap viewToBitmap( View view ) {

        Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bm);
        view.draw(c);
        return bm;

    }

    /**
     * Same output as bitmapToJpegBytes, but any exception, for example from a null input, yields
     * an empty array instead of propagating.
     */
    public byte[] bitmapToJpegBytesSafe(Bitmap input ){
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            input.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            return stream.toByteArray();
        } catch ( Exception e ){
            return ("").getBytes();
        }
    }

    /**
     * Produces upload-sized JPEG bytes in four steps: a bounds pass, a sample size aimed at about
     * 1500 pixels of displayed width, rotation upright from EXIF, then bitmapToCompressedBytes. A
     * missing path or any exception yields an empty array.
     */
    public byte[] compressUriToJpegBytes( Context context, Uri uri ){
        try {

            String fileUrl = FileUtils.getInstance().getPathFromUri(context, uri);

            if (TextUtils.isEmpty(fileUrl) || !FileUtils.getInstance().fileExists(fileUrl))
                return ("").getBytes();

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileUrl, o);
            int width_tmp = o.outWidth;

            int rotationDegrees = getUriRotation(context, uri);

            // For 90 or 270 degree images, the stored height becomes the displayed width, so it is
            // the value that drives the sample size.
            if (rotationDegrees == 90 || rotationDegrees == 270) {
                width_tmp = o.outHeight;
            }

            // Truncation example: a 4000-wide image gives 2.67, truncated to 2, which decodes at
            // 2000 wide. Anything under 1500 wide gives 0, which the next line raises to 1.
            int inSampleSize = (int) (width_tmp / 1500f);
            inSampleSize = inSampleSize > 0 ? inSampleSize : 1;

            // The Options object is reused, so bounds-only mode must be switched off here or the
            // second decode would again return no bitmap.
            o.inJustDecodeBounds = false;
            o.inSampleSize = inSampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(fileUrl, o);

            if (rotationDegrees > 0) {
                bitmap = rotateBitmap(bitmap, rotationDegrees);
            }

            byte[] bytes = bitmapToCompressedBytes(bitmap);

            // The bitmap handed to compression is only needed for its bytes, so it is freed
            // immediately rather than left for garbage collection.
            if (bitmap != null && !bitmap.isRecycled())
                bitmap.recycle();

            return bytes;

        } catch (Exception e) {
            e.printStackTrace();
            byte[] emptyBytes = ("").getBytes();
            return emptyBytes;
        }

    }

    /**
     * Full-resolution variant: inSampleSize is fixed at 1 and JPEG quality at 100, so the output
     * size is not capped. Only EXIF rotation is applied.
     */
    public byte[] uriToJpegBytes( Context context, Uri uri ){
        try {

            String fileUrl = FileUtils.getInstance().getPathFromUri(context, uri);

            if (TextUtils.isEmpty(fileUrl) || !FileUtils.getInstance().fileExists(fileUrl))
                return ("").getBytes();

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileUrl, o);

            int rotationDegrees = getUriRotation(context, uri);

            o.inJustDecodeBounds = false;
            o.inSampleSize = 1;
            Bitmap bitmap = BitmapFactory.decodeFile(fileUrl, o);

            if (rotationDegrees > 0) {
                bitmap = rotateBitmap(bitmap, rotationDegrees);
            }

            byte[] bytes = bitmapToJpegBytes(bitmap);

            if (bitmap != null && !bitmap.isRecycled())
                bitmap.recycle();

            return bytes;

        } catch (Exception e) {
            e.printStackTrace();
            byte[] emptyBytes = ("").getBytes();
            return emptyBytes;
        }
    }

    /**
     * Returns the stored size as "width,height", for example "4000,3000". A missing path or any
     * exception gives an empty string. EXIF rotation is not taken into account.
     */
    public String getImageDimensions( Context context, Uri uri ){

        try {

            String fileUrl = FileUtils.getInstance().getPathFromUri(context, uri);

            if (TextUtils.isEmpty(fileUrl) || !FileUtils.getInstance().fileExists(fileUrl))
                return "";

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(fileUrl, o);
            int mWidth = o.outWidth, mHeight = o.outHeight;

            if (bitmap != null && !bitmap.isRecycled())
                bitmap.recycle();

            return mWidth + "," + mHeight;

        } catch ( Exception e ){

            e.printStackTrace();
            return "";

        }

    }

    /**
     * A null input throws a NullPointerException to the caller; bitmapToJpegBytesSafe is the
     * variant that catches it.
     */
    public byte[] bitmapToJpegBytes( Bitmap input ){
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        input.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Maps the file's EXIF orientation to degrees. Only the three pure rotation tags are handled,
     * so mirrored orientations, a missing tag, an unresolvable path or a read error all give 0.
     */
    public int getUriRotation( Context context, Uri uri ){

        int rotationDegrees = 0;

        try {

            String fileUrl = FileUtils.getInstance().getPathFromUri(context, uri);

            if (TextUtils.isEmpty(fileUrl) || !FileUtils.getInstance().fileExists(fileUrl))
                return rotationDegrees;

            ExifInterface exif = new ExifInterface(fileUrl);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationDegrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationDegrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationDegrees = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotationDegrees;

    }

    /**
     * Same mapping as getUriRotation, but for a plain path and without an existence check. A
     * missing file raises an IOException, which is logged, and 0 is returned.
     */
    public int getPathRotation( String fileUrl ){

        int rotationDegrees = 0;

        try {

            ExifInterface exif = new ExifInterface(fileUrl);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationDegrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationDegrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationDegrees = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotationDegrees;

    }

    /**
     * Returns width divided by height from a bounds-only decode, for example 1.333 for 4000x3000.
     * A missing path or any exception gives 0. EXIF rotation is ignored, so a portrait photo
     * stored sideways reports a landscape ratio.
     */
    public float getAspectRatio( Context context, Uri uri ){

        try {

            float aspectRatio = 0;
            String fileUrl = FileUtils.getInstance().getPathFromUri(context, uri);

            if (TextUtils.isEmpty(fileUrl) || !FileUtils.getInstance().fileExists(fileUrl))
                return aspectRatio;

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileUrl, o);
            o.inJustDecodeBounds = false;
            return (float) o.outWidth / (float) o.outHeight;

        } catch ( Exception e ){

            e.printStackTrace();
            return 0;

        }

    }

    /**
     * Decodes at about 500 pixels of displayed width, then always passes the result through
     * rotateBitmap with the caller's angle; an angle of 0 returns it unchanged. A failed decode
     * with a nonzero angle ends in the catch, and null is returned.
     */
    public Bitmap loadRotatedScaledBitmap( Context context, Uri uri, int rotationDegrees ){
        try {

            String fileUrl = FileUtils.getInstance().getPathFromUri(context, uri);

            if (TextUtils.isEmpty(fileUrl) || !FileUtils.getInstance().fileExists(fileUrl))
                return null;

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileUrl, o);
            int width_tmp = o.outWidth;

            if (rotationDegrees == 90 || rotationDegrees == 270) {
                width_tmp = o.outHeight;
            }

            // Example: a 3000x2000 image at 90 degrees uses 2000 as its width. That gives a factor
            // of 4 and a 750x500 decode, which the rotation turns into 500x750.
            int inSampleSize = (int) (width_tmp / 500f);
            inSampleSize = inSampleSize > 0 ? inSampleSize : 1;

            o.inJustDecodeBounds = false;
            o.inSampleSize = inSampleSize;

            Bitmap bitmap = BitmapFactory.decodeFile(fileUrl, o);

            return rotateBitmap( bitmap, rotationDegrees );

        } catch ( Exception e ){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Finds the smallest integer factor that brings the width to 480 or less by integer division.
     * A 2000-wide image needs 5, because 2000/4 is 500 and 2000/5 is 400. Height is not limited.
     * Returns null when the path is missing or decoding fails.
     */
    public Bitmap loadBitmapMaxWidth( Context context, Uri uri ){
        Bitmap bitmap = null;
        try {

            String fileUrl = FileUtils.getInstance().getPathFromUri(context, uri);

            if (TextUtils.isEmpty(fileUrl) || !FileUtils.getInstance().fileExists(fileUrl))
                return bitmap;

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileUrl, o);

            int inSampleSize = 1;

            // A failed bounds pass leaves outWidth at -1, which is never above 480, so the loop
            // exits at once with factor 1.
            while( o.outWidth / inSampleSize > 480 ){
                inSampleSize++;
            }

            o.inJustDecodeBounds = false;
            o.inSampleSize = inSampleSize;
            bitmap = BitmapFactory.decodeFile(fileUrl, o);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * sizeIn is a target for the shorter side. The factor is how many times sizeIn fits into the
     * smaller dimension: 4000x3000 with sizeIn 1000 gives min(4, 3) = 3 and a 1333x1000 decode. A
     * sizeIn of 0 raises an ArithmeticException, which is caught, and null is returned.
     */
    public Bitmap loadBitmapWithRotation( Context context, Uri uri, int sizeIn ){

        try {

            String fileUrl = FileUtils.getInstance().getPathFromUri(context, uri);
            if (TextUtils.isEmpty(fileUrl) || !FileUtils.getInstance().fileExists(fileUrl))
                return null;

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileUrl, o);

            int inSampleSize = Math.min(o.outWidth / sizeIn, o.outHeight / sizeIn);
            inSampleSize = inSampleSize >= 1 ? inSampleSize : 1;

            o.inJustDecodeBounds = false;
            o.inSampleSize = inSampleSize;

            // getUriRotation resolves the Uri through FileUtils a second time and reads EXIF; the
            // angle is applied only after decoding.
            int rotationDegrees = getUriRotation( context, uri );

            Bitmap bitmap = BitmapFactory.decodeFile(fileUrl, o);

            if( rotationDegrees > 0 )
                bitmap = rotateBitmap( bitmap, rotationDegrees );

            return bitmap;

        } catch ( Exception e ){
            e.printStackTrace();
            return null;
        }

    }

    /**
     * The factor is the longer side divided by 1000, truncated. 4000x3000 gives 4 and a 1000x750
     * decode, while a longest side of 1999 gives 1 and no reduction. No rotation is applied.
     */
    public Bitmap loadBitmapLarge( Context context, Uri uri ){

        try {

            String fileUrl = FileUtils.getInstance().getPathFromUri(context, uri);
            if( TextUtils.isEmpty(fileUrl) || !FileUtils.getInstance().fileExists(fileUrl) )
                return null;

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileUrl, o);
            int inSampleSize = Math.max(o.outWidth, o.outHeight) / 1000;
            inSampleSize = inSampleSize >= 1 ? inSampleSize : 1;

            o.inJustDecodeBounds = false;
            o.inSampleSize = inSampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(fileUrl, o);
            return bitmap;

        } catch ( Exception e ){
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Same scheme as loadBitmapLarge with 200 as the divisor: 4000x3000 gives 20, so the decode is
     * about 200x150.
     */
    public Bitmap loadBitmapThumbnail( Context context, Uri uri ){

        try {

            String fileUrl = FileUtils.getInstance().getPathFromUri(context, uri);
            if( TextUtils.isEmpty(fileUrl) || !FileUtils.getInstance().fileExists(fileUrl) )
                return null;

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileUrl, o);
            int inSampleSize = Math.max(o.outWidth, o.outHeight) / 200;
            inSampleSize = inSampleSize >= 1 ? inSampleSize : 1;

            o.inJustDecodeBounds = false;
            o.inSampleSize = inSampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(fileUrl, o);
            return bitmap;

        } catch ( Exception e ){
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Raises the factor one step at a time until both sides, divided as integers, fit within
     * maxSide. 4000x3000 with maxSide 1024 stops at 4, giving 1000x750, because a factor of 3
     * still leaves 1333.
     */
    public Bitmap loadBitmapWithinSide( Context context, Uri uri, int maxSide ){

        try {

            String fileUrl = FileUtils.getInstance().getPathFromUri(context, uri);
            if( TextUtils.isEmpty(fileUrl) || !FileUtils.getInstance().fileExists(fileUrl) )
                return null;

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileUrl, o);
            int inSampleSize = 1;

            while( o.outWidth / inSampleSize > maxSide || o.outHeight / inSampleSize > maxSide ){
                inSampleSize++;
            }

            o.inJustDecodeBounds = false;
            o.inSampleSize = inSampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(fileUrl, o);
            return bitmap;

        } catch ( Exception e ){
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Works like loadBitmapWithinSide with separate limits. 4000x3000 into 1920x1080 needs 3,
     * giving 1333x1000, because a factor of 2 still leaves 2000x1500.
     */
    public Bitmap loadBitmapWithinBox( Context context, Uri uri, int maxWidth, int maxHeight ){
        try {

            String fileUrl = FileUtils.getInstance().getPathFromUri(context, uri);
            if( TextUtils.isEmpty(fileUrl) || !FileUtils.getInstance().fileExists(fileUrl) )
                return null;

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileUrl, o);
            int inSampleSize = 1;

            while( o.outWidth / inSampleSize > maxWidth || o.outHeight / inSampleSize > maxHeight ){
                inSampleSize++;
            }

            o.inJustDecodeBounds = false;
            o.inSampleSize = inSampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(fileUrl, o);
            return bitmap;

        } catch ( Exception e ){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the response body directly from the connection stream. A bad URL, a network error or
     * undecodable data leaves the result null.
     */
    public Bitmap fetchBitmap( String url ){
        URL aURL = null;
        Bitmap returnedBitMap = null;
        try {
            aURL = new URL(url);

            HttpURLConnection conn= (HttpURLConnection)aURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            returnedBitMap = BitmapFactory.decodeStream(is);
            is.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return returnedBitMap;

    }

    /**
     * Rotates about the origin; createBitmap then shifts the result so it starts at 0,0. A 90 or
     * 270 degree angle swaps the sides, so 1200x800 becomes 800x1200. An angle of 0 returns the
     * same object without copying.
     */
    public Bitmap rotateBitmap( Bitmap input, int rotationDegrees ){
        if( rotationDegrees == 0 )
            return input;

        Matrix m = new Matrix();
        int w = input.getWidth(), h = input.getHeight();
        m.setRotate(rotationDegrees);
        Bitmap rotated = Bitmap.createBitmap(input, 0, 0, w, h, m, true);
        return rotated;
    }

    /**
     * Same table as getUriRotation, but returned as a float for Matrix.postRotate; every other
     * orientation value maps to 0.
     */
    private float exifToDegrees( int exifOrientation ){

        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) { return 90; }
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {  return 180; }
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {  return 270; }

        return 0;

    }

    /**
     * Reads the orientation from filePath and returns a rotated copy of input, recycling input
     * whenever a new bitmap is returned. Callers must use only the returned bitmap afterwards. A
     * blank path or null input gives null; an EXIF read error gives input back unchanged.
     */
    public Bitmap fixRotation( String filePath, Bitmap input ){

        if( TextUtils.isEmpty( filePath ) || input == null )
            return null;

        try {

            ExifInterface exif = new ExifInterface(filePath);
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            float rotationDegrees = exifToDegrees(exifOrientation);

            if( rotationDegrees == 0 ){
                return input;
            } else {

                    Matrix m = new Matrix();
                    m.postRotate(rotationDegrees);
                    Bitmap rotated = Bitmap.createBitmap( input, 0, 0, input.getWidth(), input.getHeight(), m, false );

                    if( rotated == null ) {
                        return input;
                    } else {

                        // Recycling frees input's pixels, so any other reference to input becomes
                        // unusable after this point.
                        if( input != null && !input.isRecycled() )
                            input.recycle();

                        return rotated;

                    }

            }

        } catch (IOException e) {
            e.printStackTrace();
            return input;
        }

    }

    /**
     * Writes a quality-80 JPEG. Returns false for a null bitmap, a blank path or a file that
     * cannot be opened. When recycled is true, the bitmap is freed in the finally block, so it
     * happens on both success and failure.
     */
    public boolean saveBitmapToFile(Bitmap bitmap, String filepath, boolean recycled) {

        if( bitmap == null || TextUtils.isEmpty( filepath ) )
            return false;

        boolean result = true;
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(filepath));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        } catch (FileNotFoundException e) {
            result = false;
        } finally {
            // Closing the buffered stream flushes its remaining bytes into the file; an error
            // while closing is ignored.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                }
            }

            if (recycled)
                bitmap.recycle();

        }

        return result;
    }

    /**
     * Writes a quality-100 JPEG to path + name, creating missing directories first, then registers
     * the file with MediaStore and asks the media scanner to index it. The two strings are joined
     * directly, so path needs a trailing separator: "photos/" + "a.jpg".
     */
    public boolean saveImageToExternal(Context context, Bitmap bitmap, String path, String name ) {

        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return false;

        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File( path + name);

        try {

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The finally block also runs after a write failure, so registration is attempted in
            // every case, while the false from the catch still reaches the caller.
            try {

                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path + name)));

            } catch ( Exception ex ){
                ex.printStackTrace();
            }
        }

        return true;

    }

    /**
     * On API level Q and later, inserts a MediaStore row by display name, ignores path, and writes
     * the JPEG through the returned content Uri. Earlier versions write to path + name directly
     * and register the file the same way saveImageToExternal does.
     */
    public boolean saveImageWithMediaStore(Context context, Bitmap bitmap, String path, String name ) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            boolean saved = false;
            OutputStream fos;
            try {

                fos = context.getContentResolver().openOutputStream(uri, "rw");
                // The result here is whatever compress returns, so an encoding failure reports
                // false even though the MediaStore row already exists.
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            if (saved)
                return true;
            else
                return false;

        } else {

            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                return false;

            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(path + name);
            // An existing file with that name counts as success and is left as it is, with no
            // write and no MediaStore insert.
            if( file.exists() )
                return true;

            try {

                FileOutputStream fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                try {

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path + name)));

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            return true;

        }

    }

    /**
     * Writes finalBitmap as a JPEG at a fixed quality of 95 to path + filename and returns that
     * File. Returns null when external storage is not mounted or an IOException occurs.
     */
    public File saveJpegFile(Bitmap finalBitmap, String path, String filename ) {

        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return null;

        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File mImageFile = new File( path + filename );

        try
        {

            FileOutputStream fileOutputStream = new FileOutputStream(mImageFile);
            final int NOMINAL_SIZE = 300 * 1024;

            long byteCount = finalBitmap.getRowBytes();

            int quality = (int) ((NOMINAL_SIZE / Float.valueOf(byteCount) / Float.valueOf(finalBitmap.getHeight())) * 100);

            // The stream is flushed and closed only when compress reports success.
            if (finalBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream))
            {
                fileOutputStream.flush();
                fileOutputStream.close();
            }

            return mImageFile;


        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect on the output.
     */
    public byte[] bitmapToPngBytes( Bitmap input ){

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        input.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();

    }

    /**
     * The whole JPEG is compressed into memory first; the returned stream reads from that byte
     * array and needs no closing.
     */
    public InputStream bitmapToJpegStream( Bitmap input ){
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        input.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        ByteArrayInputStream inputStream = new ByteArrayInputStream( stream.toByteArray() );
        return inputStream;
    }

    /**
     * quality is ignored for PNG, so any value produces the same bytes.
     */
    public InputStream bitmapToPngStream( Bitmap input, int quality ){
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        input.compress(Bitmap.CompressFormat.PNG, quality, stream);
        ByteArrayInputStream inputStream = new ByteArrayInputStream( stream.toByteArray() );
        return inputStream;
    }

    public InputStream bytesToStream(byte[] bytes ){
        return new ByteArrayInputStream( bytes );
    }

    /**
     * An empty array gives null without calling the decoder; this matches the empty arrays the Uri
     * converters and bitmapToJpegBytesSafe return on failure. Bytes that cannot be decoded also
     * give null.
     */
    public Bitmap bytesToBitmap(byte[] bytes ){
        if( bytes.length != 0 ) {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }

        return null;
    }

    public Drawable bytesToDrawable(byte[] bytes )
    {
        return bitmapToDrawable( bytesToBitmap( bytes ) );
    }

    public byte[] drawableToPngBytes(Drawable input )
    {
        return bitmapToPngBytes( drawableToBitmap(input) );
    }

    public InputStream drawableToJpegStream(Drawable input )
    {
        return bitmapToJpegStream( drawableToBitmap(input));
    }

    /**
     * Buffers the entire response in memory before decoding, unlike fetchBitmap, which decodes
     * straight from the connection. Returns null on any IOException.
     */
    public Bitmap downloadBitmap( String imageUri )
    {

        Bitmap bitmap = null;
        try {
            BufferedInputStream in = new BufferedInputStream(new URL(imageUri).openStream(), 2048);
            ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            BufferedOutputStream out = new BufferedOutputStream(dataStream, 2048);
            copyStream(in, out);
            // flush pushes the last partial 2048-byte chunk out of the BufferedOutputStream;
            // without it, toByteArray could miss the end of the data.
            out.flush();
            byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Does not close inputStream, so the caller keeps ownership of it.
     */
    public Bitmap streamToBitmap(InputStream inputStream ){
        return BitmapFactory.decodeStream(inputStream);
    }

    /**
     * Reads to the end into memory and returns the bytes, or null on a read error. input is not
     * closed.
     */
    public byte[] streamToBytes(InputStream input ){

        byte[] byteBuffer = new byte[1024];
        byte[] byteData = null;
        int bytesRead;
        ByteArrayOutputStream fileStream = new ByteArrayOutputStream();

        try {

            while ((bytesRead = input.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                fileStream.write(byteBuffer, 0, bytesRead);
            }

            byteData = fileStream.toByteArray();
            return byteData;

        } catch ( Exception e ){
            e.printStackTrace();
            return null;
        }

    }

    public Drawable streamToDrawable(InputStream input )
    {
        return bitmapToDrawable( streamToBitmap(input) );
    }

    public Drawable bitmapToDrawable(Bitmap bitmap )
    {
        // Built without Resources, so no target display density is set on the drawable.
        return new BitmapDrawable(bitmap);
    }

    // Lowers JPEG quality in steps of 10 until the result is at most 500 KB
    public byte[] bitmapToCompressedBytes(Bitmap bmp){
        ByteArrayOutputStream outstr = new ByteArrayOutputStream();
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        int quality = 100;
        bmp.compress(compressFormat, quality, outstr);
        // Integer division rounds the size down to whole KB, so 500 still applies to anything
        // under 513,024 bytes. Quality goes 100, 90 and so on down to 10 and no lower, so at most
        // ten encodings run and the last one may still be larger.
        while (outstr.toByteArray().length / 1024 > 500 && quality > 10) {
            quality -= 10;
            // reset discards the previous attempt, so each size check measures only the newest
            // encoding.
            outstr.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, outstr);
        }
        return outstr.toByteArray();
    }

    /**
     * options must already hold outWidth and outHeight from a bounds-only decode, and -1 disables
     * either limit, as in computeSampleSize.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {

        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;

        // Round up to a power of two, or to a multiple of 8 for large sizes
        if (initialSize <= 8) {

            // Doubling from 1: 3 becomes 4 and 6 becomes 8, while an initialSize of 1 or less
            // stays 1.
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }

        } else {
            // With integer division, 9 becomes 16, 17 becomes 24 and 16 stays 16.
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;

    }

}
