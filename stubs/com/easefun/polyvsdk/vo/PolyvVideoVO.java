// Stand-in for the Polyv VOD SDK (not served; video cloud and native player that can't be had here): the
// facts of one video (vid, number of definitions, duration in seconds, file size per bitrate), filled by
// whoever reads them from the server.
package com.easefun.polyvsdk.vo;

import java.util.ArrayList;
import java.util.List;

public class PolyvVideoVO {
    private String vid;
    private int dfNum;
    private String duration;
    private List<Long> fileSize = new ArrayList<>();

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getDfNum() {
        return dfNum;
    }

    public void setDfNum(int dfNum) {
        this.dfNum = dfNum;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /** Sizes in bytes for bitrates 1, 2, 3 ... in that order. */
    public void setFileSize(List<Long> fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileSize(int bitrate) {
        if (fileSize == null || fileSize.isEmpty()) {
            return 0;
        }
        return fileSize.get(Math.min(Math.max(bitrate, 1), fileSize.size()) - 1);
    }

    /** The server keeps one file per video whatever the file type, so this is its size at that bitrate. */
    public long getFileSizeMatchVideoType(int bitrate, int fileType) {
        return getFileSize(bitrate);
    }
}
