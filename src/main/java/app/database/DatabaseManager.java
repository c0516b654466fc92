/*
 * Keeps one process-wide greenDAO DaoMaster and DaoSession over the writable database opened
 * through MigrationOpenHelper, so schema upgrades go through its migration step. getInstance
 * builds the object lazily with double-checked locking on the volatile instance field. Callers
 * then take getSession, which clears the session's identity scopes first so the next loads are
 * re-read from the database, or createSession to replace the shared session.
 */
package app.database;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.lorvono.ydcharter.application.MyApplication;

import app.database2.DaoMaster;
import app.database2.DaoSession;
import app.util.AppConfig;

/**
 * 作用：增删改查工具类
 */
public class DatabaseManager {
    public volatile static DatabaseManager instance;
    public DaoMaster daoMaster;
    public DaoSession daoSession;
    /**
     * 创建单例
     *
     * @return manager
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public DatabaseManager() {
        // Setup runs only while no instance exists; a second direct construction leaves daoMaster
        // and daoSession null.
        if (instance == null) {
            MigrationHelper.DEBUG = false;
            MigrationOpenHelper openHelper = new MigrationOpenHelper(MyApplication.getInstance(), AppConfig.DATABASE_NAME, null);
            // getWritableDatabase creates the file or triggers onUpgrade when the stored schema
            // version differs.
            daoMaster = new DaoMaster(openHelper.getWritableDatabase());
            daoSession = daoMaster.newSession();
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
        daoSession = daoMaster.newSession();
        return daoSession;
    }

    /**
     * 获取DaoSession
     */
    public DaoSession getSession() {
        daoSession.clearAllIdentityScopes();
        return daoSession;
    }
}
