// Stand-in for the Polyv VOD SDK (not served; video cloud and native player that can't be had here): the
// video definitions, 1 (smooth) to 3 (ultra); a video with dfNum definitions has bitrates 1..dfNum.
package com.easefun.polyvsdk;

import java.util.ArrayList;
import java.util.List;

public enum PolyvBitRate {
    ziDong(0), liuChang(1), gaoQing(2), chaoQing(3);

    private final int num;

    PolyvBitRate(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public static List<PolyvBitRate> getBitRateList(int dfNum) {
        List<PolyvBitRate> list = new ArrayList<>();
        for (PolyvBitRate rate : values()) {
            if (rate.num >= 1 && rate.num <= dfNum) {
                list.add(rate);
            }
        }
        return list;
    }
}
