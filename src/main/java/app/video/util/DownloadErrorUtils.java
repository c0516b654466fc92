/*
 * Turns a download failure reason and a file kind into the Chinese message shown to the user, with
 * related error types sharing one message.
 */
package app.video.util;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;

/**
 * The text shown after a download's title when it fails, by error type and file type (0 video,
 * 1 audio).
 */
public class DownloadErrorUtils {

    public static String getErrorMessage(PolyvDownloaderErrorReason.ErrorType type, int fileType) {
        // Only 1 gives the audio wording; 0 and any other value give the video wording.
        String file = fileType == 1 ? "音频" : "视频";
        switch (type) {
            case VID_IS_NULL:
            case VIDEO_NULL:
                return file + "不存在, 无法下载";
            case NOT_PERMISSION:
                return "没有下载该" + file + "的权限";
            case CAN_NOT_MKDIR:
            case NOT_CREATE_DIR:
            case DOWNLOAD_DIR_IS_NUll:
                return file + "下载失败, 无法创建下载目录";
            case DIR_SPACE_LACK:
                return file + "下载失败, 存储空间不足";
            case VIDEO_STATUS_ERROR:
            case VIDEO_LOAD_FAILURE:
            case GET_VIDEO_INFO_ERROR:
                return file + "信息加载失败, 请重试";
            // Any error type not matched above gets the generic retry message.
            default:
                return file + "下载失败, 请重试";
        }
    }
}
