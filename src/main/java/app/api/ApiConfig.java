package app.api;

import app.util.AppConfig;

/**
 * Addresses of the backend. Every URL is derived from one setting, the system property
 * "app.server" (default: the replacement server on this machine, http://127.0.0.1:8765), read
 * once when this class loads:
 * <ul>
 * <li>API calls: SERVER/app/&lt;endpoint&gt; for all four domains (HostInterceptor only swaps
 * scheme, host and port);</li>
 * <li>stored files, images, audio and uploads: SERVER/files/&lt;path&gt; (the OSS client puts
 * uploads to /&lt;AppConfig.BUCKET_NAME&gt;/&lt;key&gt; on the same address); question bank
 * databases under SERVER/files/db/;</li>
 * <li>HTML pages: SERVER/web/... (privacy, agreement, cancel, goods/&lt;id&gt;, audio/...);</li>
 * <li>share links, only put in share cards: SERVER/share/...</li>
 * </ul>
 */
public class ApiConfig {

    public static final String SERVER = System.getProperty("app.server", "http://127.0.0.1:8765");

    /** Header that names the domain of an ApiService method, and its values. */
    public static final String DOMAIN_HEADER = "domain";
    public static final String MAIN_KEY = "main";
    public static final String USER_KEY = "user";
    public static final String SHOP_KEY = "shop";
    public static final String EXAM_KEY = "exam";

    public static final String MAIN_URL = SERVER + "/app/";
    public static final String USER_URL = MAIN_URL;
    public static final String SHOP_URL = MAIN_URL;
    /** Formatted with the app type, which the single server doesn't need in the address. */
    public static final String EXAM_URL = MAIN_URL;
    /** Base of file downloads; with "/app/" removed it is the root of article pages. */
    public static final String BASE_URL = MAIN_URL;

    public static final String FILE_URL = SERVER + "/" + AppConfig.BUCKET_NAME;
    public static final String IMAGE_URL = FILE_URL;
    public static final String IMAGE_BASE_URL = FILE_URL;
    public static final String IMAGE_HOST = FILE_URL;
    public static final String imageUrl = FILE_URL;
    public static final String imageBaseUrl = FILE_URL;
    public static final String imageHost = FILE_URL;
    public static final String VIDEO_URL = FILE_URL;
    public static final String baseUrl = FILE_URL;
    /** Followed by "&lt;keyword&gt;_exam.db". */
    public static final String DATABASE_URL = FILE_URL + "/db/";
    /** Base of the .sql updates, whose path the server gives (website/sql). */
    public static final String DOWNLOAD_URL = FILE_URL + "/";
    public static final String OSS_ENDPOINT = SERVER;
    public static final String REFERER = SERVER;

    /** Followed by parentSubjectId/id/userId; %s is the app type. */
    public static final String AUDIO_CONTENT_URL = SERVER + "/web/audio/%s/";
    /** %s is the goods id. */
    public static final String SHOP_DETAIL_URL = SERVER + "/web/goods/%s";
    public static final String ACCOUNT_CANCEL_URL = SERVER + "/web/cancel.html";
    public static final String privacyUrl = SERVER + "/web/privacy.html";
    public static final String agreementUrl = SERVER + "/web/agreement.html";

    /** %s is the app type; callers append "&amp;otherId=..". */
    public static final String SHARE_URL = SERVER + "/share/app?appType=%s";
    public static final String SHARE_URL_FORMAT = SHARE_URL;
    /** otherId, type, appType; CircleDetailsActivity appends a topic id instead. */
    public static final String shareUrl = SERVER + "/share/lock?otherId=%s&type=%s&appType=%s&topicId=";
    /** appType, otherId, type, appType. */
    public static final String LOCK_SHARE_URL = SERVER + "/share/lock?appType=%s&otherId=%s&type=%s&from=%s";
    public static final String SHARE_LOCK_URL = LOCK_SHARE_URL;
    public static final String WEB_SHARE_URL = LOCK_SHARE_URL;
    /** appType, userId, paperId. */
    public static final String MOCK_RANK_SHARE_URL = SERVER + "/share/rank?appType=%s&userId=%s&paperId=%s";
    /** appType, name, content, answered, correct, wrong, accuracy, hint, userId, date. */
    public static final String EXAM_STATISTICS_SHARE_URL = SERVER + "/share/statistics?appType=%s&name=%s&content=%s"
            + "&answered=%s&correct=%s&wrong=%s&accuracy=%s&hint=%s&userId=%s&date=%s";
}
