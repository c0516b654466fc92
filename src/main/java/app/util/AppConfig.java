package app.util;

/**
 * Keys and names of the outside services and local databases. The services are not reached from
 * here (WeChat, Alipay, UMeng, Meiqia and Polyv run as stand-ins or answer unpaid), so the keys are
 * local values, not real accounts.
 */
public class AppConfig {

    /** WeChat app id; RechargeActivity sends it as APP_ID. */
    public static final String WX_APP_ID = "wx0000000000000000";
    public static final String APP_ID = WX_APP_ID;

    /**
     * OSS bucket of uploads. With an IP endpoint the OSS client puts to /BUCKET_NAME/key, so the
     * bucket name is also the path of the server's file store (ApiConfig.IMAGE_URL).
     */
    public static final String BUCKET_NAME = "files";

    /** The user database (greenDAO). */
    public static final String DATABASE_NAME = "ydcharter_user.db";
    /** Key of the encrypted question bank databases. */
    public static final String DATABASE_PASSWORD = "ydcharter";

    public static final String MEIQIA_APP_KEY = "local-meiqia-key";
    public static final String UMENG_APP_KEY = "local-umeng-key";
    public static final String UMENG_CHANNEL = "local";

    public static final String POLYV_CONFIG = "local-polyv-config";
    public static final String POLYV_AES_KEY = "local-polyv-aes-key";
    public static final String POLYV_IV = "local-polyv-iv";
}
