/*
 * Opens an encrypted greenDAO database at a caller-given path with the AppConfig password, keeping
 * one manager and a static DaoSession. getInstance uses dbPath only when it creates the manager,
 * and it clears the session's identity scopes on every call. close shuts the database and drops
 * the instance so a later getInstance can open another path; reset drops the instance without
 * closing anything.
 */
package app.database;

import com.lorvono.ydcharter.application.MyApplication;

import org.greenrobot.greendao.database.Database;

import app.database2.DaoMaster;
import app.database2.DaoSession;
import app.util.AppConfig;

/**
 * 作用：增删改查加密库工具类
 */
public class EncryptedDatabaseManager {
    public static EncryptedDatabaseManager instance;
    public DaoMaster daoMaster;
    public static DaoSession session;
    public Database database;

    /**
     * 获取单例，并清空会话缓存
     *
     * @return manager
     */
    public static EncryptedDatabaseManager getInstance(String dbPath) {
        if (instance == null) {
            synchronized (EncryptedDatabaseManager.class) {
                if (instance == null) {
                    instance = new EncryptedDatabaseManager(dbPath);
                }
            }
        }
        // session is static, so it outlives close and reset; it holds the last session set by the
        // constructor or createSession.
        session.clearAllIdentityScopes();
        return instance;
    }

    /**
     * 初始化
     */
    public EncryptedDatabaseManager(String dbPath) {
        if (instance == null) {
            // Uses DaoMaster.DevOpenHelper rather than MigrationOpenHelper, so
            // MigrationOpenHelper's onUpgrade does not run for this database.
            DaoMaster.DevOpenHelper oldHelper = new DaoMaster.DevOpenHelper(MyApplication.getInstance(),
                    dbPath, null);
            database = oldHelper.getEncryptedWritableDb(AppConfig.DATABASE_PASSWORD);
            daoMaster = new DaoMaster(database);
            session = daoMaster.newSession();
        }
    }

    /**
     * 获取DaoMaster
     */
    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    /**
     * 创建新的DaoSession
     */
    public DaoSession createSession() {
        session = daoMaster.newSession();
        return session;
    }

    /**
     * 获取DaoSession
     */
    public DaoSession getSession() {
        return session;
    }

    public void close() {
        if (instance != null) {
            if (database != null) {
                database.close();
            }
            // Clearing instance lets the next getInstance build a fresh manager, possibly for a
            // different dbPath.
            instance = null;
        }
    }

    public void reset() {
        instance = null;
    }
}
