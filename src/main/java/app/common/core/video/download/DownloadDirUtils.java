package app.common.core.video.download;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

public class DownloadDirUtils {

    /**
     * The app's folders on each mounted storage (Context.getExternalFilesDirs, which creates
     * them), the primary one first; empty when no storage is available.
     */
    public static ArrayList<File> getSaveDirs(Context context) {
        ArrayList<File> dirs = new ArrayList<>();
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null) {
                dirs.add(dir);
            }
        }
        return dirs;
    }
}
