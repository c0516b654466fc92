// Minified name for BGAPhotoPicker's util.BGAPhotoHelper (not served): l() = getTakePhotoIntent, g() = getCameraFilePath.
package f.a.b.e;

import android.content.Intent;

import java.io.File;
import java.io.IOException;

import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

public class d_2 extends BGAPhotoHelper {
    public d_2(File cameraFileDir) {
        super(cameraFileDir);
    }

    public Intent l() throws IOException {
        return getTakePhotoIntent();
    }

    public String g() {
        return getCameraFilePath();
    }
}
