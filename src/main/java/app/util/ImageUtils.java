/*
 * Builds the intent for the system crop activity and the fixed path its output goes to, asking for
 * a square JPEG of CROP_SIZE pixels at cacheDir/crop.jpg. Every crop writes over the same file.
 */
package app.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * The square crop of a picked avatar. The cropper writes to one file in the cache directory, which
 * the upload then reads.
 */
public class ImageUtils {

    public static final int CROP_SIZE = 300;

    public static String getCropFilePath() {
        return new File(CacheFiles.cacheDir, "crop.jpg").getAbsolutePath();
    }

    public static String getTempImagePath() {
        return getCropFilePath();
    }

    public static Intent getCropIntent(Uri source) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        // With return-data false the cropper writes to the output file instead of returning a
        // bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("output", Uri.fromFile(new File(getCropFilePath())));
        return intent;
    }

    public static Intent buildCropIntent(Uri source) {
        return getCropIntent(source);
    }
}
