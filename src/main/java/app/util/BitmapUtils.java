/*
 * Image helpers that read a file's bounds first and then decode it at a reduced sample size, plus
 * small file and text helpers. computeSampleSize and roundSampleSize turn source bounds, a side
 * length and a pixel budget into an inSampleSize. decodeScaledBitmap and decodeSampledBitmap pass
 * that value to a second decode. compressImage does its own two-pass decode and writes a JPEG, and
 * the remaining methods stand alone.
 */
package app.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public final class BitmapUtils {

    /**
     * 创建的缩放图.
     * @param srcPath
     * @param newPath
     * @param maxSize
     * @return
     */
    public static boolean compressImage(String srcPath, String newPath, float maxSize) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeFile(srcPath, newOpts);

        float outWidth = newOpts.outWidth;
        float outHeight = newOpts.outHeight;

        // Both branches reduce to the longer side divided by maxSize. For 4000x3000 with maxSize
        // 1000 the result is 4, and for 3000x4000 it is 3000 / (0.25 * 3000) = 4. An image smaller
        // than maxSize gets 0, which the decoder treats like 1.
        if (outWidth > outHeight) {
            newOpts.inSampleSize = (int) (outWidth / maxSize);
        } else {
            newOpts.inSampleSize = (int) (outWidth / (maxSize / outHeight * outWidth));
        }

        newOpts.inJustDecodeBounds = false;

        //将图片按照指定大小压缩
        Bitmap bm = BitmapFactory.decodeFile(srcPath, newOpts);
        if (bm == null) {
            return false;
        }


        // 压缩好比例大小后在进行质量压缩
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 50 adds lossy JPEG compression on top of the downsampling. The whole result is
        // buffered in memory before newPath is opened, and any write failure returns false.
        bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);

        try {
            FileOutputStream fos = new FileOutputStream(new File(newPath));
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;

    }


    /**
     * 计算inSampleSize(图片的缩放比例)
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                        int reqWidth, int reqHeight) {
        final double height = options.outHeight;
        final double width = options.outWidth;
        // The parameters are repurposed: reqHeight acts as a total pixel budget and reqWidth as a
        // minimum side length, with -1 meaning no limit for either.
        final int maxNumOfPixels = reqHeight;
        final int minSideLength = reqWidth;
        // Take 4000x3000 bounds with reqWidth 1000 and reqHeight 750000. initialSize is
        // ceil(sqrt(12000000 / 750000)) = 4 and lowerBound is min(4, 3) = 3, so the first test
        // returns 4.
        int initialSize = (maxNumOfPixels == -1) ? 1 : (int) Math
                .ceil(Math.sqrt(width * height / maxNumOfPixels));
        int lowerBound = ((minSideLength == -1) ? reqWidth : (int) Math.min(
                Math.floor(width / minSideLength),
                Math.floor(height / minSideLength)));
        if (lowerBound < initialSize) {
            return initialSize;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return initialSize;
        } else {
            return lowerBound;
        }
    }

    public static int roundSampleSize(BitmapFactory.Options options, int width,
                                      int height) {
        int sampleSize = computeSampleSize(options, width, height);
        // Sizes up to 8 round up to the next power of two, so 3 becomes 4 and 5 becomes 8. Larger
        // sizes round up to a multiple of 8, so 9 becomes 16.
        if (sampleSize <= 8) {
            int n = 1;
            while (n < sampleSize) {
                n <<= 1;
            }
            return n;
        } else {
            return ((sampleSize + 7) / 8) * 8;
        }
    }

    /**
     * 等比例放大缩小图片.
     * @param path
     * @param width
     * @return
     */
    public static Bitmap decodeScaledBitmap(String path, int width) {

        // 获取原图片的宽、高
        BitmapFactory.Options opts2 = new BitmapFactory.Options();
        opts2.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts2);
        int bw = opts2.outWidth;
        int bh = opts2.outHeight;
        int dw = 0, dh = 0;

        // The longer side is set to width and the other side keeps the aspect ratio with integer
        // division, so 4000x3000 with width 1000 gives 1000x750.
        if (bw > bh) {
            dw = width;
            dh = width * bh / bw;
        } else {
            dh = width;
            dw = width * bw / bh;
        }

        // 构建缩放比例
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;

        int area = dh * dw;
        // Passes width as the minimum side and the target area as the pixel budget, so the example
        // above gives a sample size of 4. Only the sample size is set, so the decoded bitmap is
        // not resized to exactly dw by dh.
        opts.inSampleSize = roundSampleSize(opts2, width, area);

        Bitmap bm = BitmapFactory.decodeFile(path, opts);
        if (bm != null) {
            bm.getWidth();
            bm.getHeight();
        }

        return bm;

    }

    /**
     * 缩放bitmap, 经过计算缩放比例.
     *
     * @param path
     * @param width
     * @param height
     * @return
     */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {

        BitmapFactory.Options opts2 = new BitmapFactory.Options();
        opts2.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(path, opts2);

        // 构建缩放比例
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;

        int area = height * width;
        // The pixel budget is width * height, and width also serves as the minimum side length.
        opts.inSampleSize = roundSampleSize(opts2, width, area);

        bmp = BitmapFactory.decodeFile(path, opts);
        if (bmp != null) {
            bmp.getWidth();
            bmp.getHeight();
        }

        return bmp;

    }

    /**
     * 根据相册地址获取最终结果.
     * @param uri
     * @param act
     * @return
     */
    public static String getRealPathFromUri(Uri uri, Activity act) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor's lifecycle to the activity. Null comes back when there is
        // no cursor or no first row.
        Cursor cursor = act.managedQuery(uri, proj, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }

        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

        return cursor.getString(column_index);
    }

    /**
     * 获取文件大小.
     * @param filePath
     * @return
     */
    public static float getFileSizeMb(String filePath) {
        // 获取文件大小:
        long length;
        try {
            File file = new File(filePath);
            // File.length gives 0 for a missing file, so that case also reports 0. 1572864 bytes
            // reports 1.5.
            length = file.length();
        } catch (Exception e) {
            return 0f;
        }

        return length / 1024f / 1024f;

    }

    /**
     * 把字符串的hashCode转换为8位hex.
     * @param string
     * @return
     */
    public static String hashToHexString(String string) {
        StringBuilder hexString = new StringBuilder(Integer.toHexString(string.hashCode()));
        // Left-pads with zeros to 8 digits, so "a" (hash 97) gives "00000061". A negative hash
        // already prints as 8 hex digits.
        while (hexString.length() < 8) {
            hexString.insert(0, '0');
        }
        return hexString.toString();
    }
}
