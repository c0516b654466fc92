/*
 * Holds the Android version-check data as a flat set of public String fields. Each getter or
 * setter reads or writes its field directly, with no conversion or checks. Implementing
 * Serializable lets a filled instance travel wherever Java serialization is used, and since no
 * field is transient, every value goes with it.
 */
package com.lorvono.ydcharter.entitys;

import java.io.Serializable;

public class AppVersionEntity implements Serializable{
    /**Android当前版本号*/
    public String android_v;
    /**Android当前版本代码*/
    public String android_code;
    /**更新描述*/
    public String android_desc;
    /**下载地址*/
    public String android_url;
    /**是否强制更新*/
    public String android_update;
    /**APK完整下载地址*/
    public String android_apk;
    /**分享下载地址*/
    public String android_share_url;
    /**是否开启置灰*/
    public String andtoid_flag;

    /**
     * Accessor pair for andtoid_flag, which, like every other field here, is stored as text and
     * returned unchanged.
     */
    public String getAndtoid_flag() {
        return andtoid_flag;
    }

    public void setAndtoid_flag(String andtoid_flag) {
        this.andtoid_flag = andtoid_flag;
    }

    public String getAndroid_share_url() {
        return android_share_url;
    }

    public void setAndroid_share_url(String android_share_url) {
        this.android_share_url = android_share_url;
    }

    public String getAndroid_apk() {
        return android_apk;
    }

    public void setAndroid_apk(String android_apk) {
        this.android_apk = android_apk;
    }

    /**
     * The version code is kept as text, so ordering it against the installed build requires the
     * caller to parse it first; compared as strings, "10" would sort before "9".
     */
    public String getAndroid_code() {
        return android_code;
    }

    public void setAndroid_code(String android_code) {
        this.android_code = android_code;
    }

    public String getAndroid_desc() {
        return android_desc;
    }

    public void setAndroid_desc(String android_desc) {
        this.android_desc = android_desc;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public String getAndroid_v() {
        return android_v;
    }

    public void setAndroid_v(String android_v) {
        this.android_v = android_v;
    }

    /**
     * Whether an update is forced is also text rather than a boolean, so callers decide which
     * string means forced; nothing here interprets it.
     */
    public String getAndroid_update() {
        return android_update;
    }

    public void setAndroid_update(String android_update) {
        this.android_update = android_update;
    }
}
