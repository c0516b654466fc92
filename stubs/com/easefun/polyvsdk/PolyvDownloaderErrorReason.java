// Stand-in for the Polyv VOD SDK (not served; video cloud and native player that can't be had here): why a
// download failed. The type names are the SDK's; the codes are this stand-in's own numbering.
package com.easefun.polyvsdk;

public class PolyvDownloaderErrorReason {

    public enum ErrorType {
        VID_IS_NULL(1), NOT_PERMISSION(2), RUNTIME_EXCEPTION(3), VIDEO_STATUS_ERROR(4), M3U8_NOT_DATA(5),
        QUESTION_NOT_DATA(6), MULTIMEDIA_LIST_EMPTY(7), CAN_NOT_MKDIR(8), DOWNLOAD_TS_ERROR(9),
        MULTIMEDIA_EMPTY(10), NOT_CREATE_DIR(11), VIDEO_LOAD_FAILURE(12), VIDEO_NULL(13), DIR_SPACE_LACK(14),
        DOWNLOAD_DIR_IS_NUll(15), HLS_15X_URL_ERROR(16), HLS_SPEED_TYPE_IS_NULL(17), HLS_15X_ERROR(18),
        GET_VIDEO_INFO_ERROR(19);

        private final int code;

        ErrorType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private final ErrorType type;
    public PolyvDownloaderErrorReason(ErrorType type) {
        this.type = type;
    }

    public ErrorType getType() {
        return type;
    }
}
