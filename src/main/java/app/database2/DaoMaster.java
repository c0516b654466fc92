/*
 * Sets up greenDAO for the app: the constructor registers a DAO config for each entity DAO on one
 * database, and newSession hands those configs to a DaoSession. Table setup runs through the open
 * helpers: OpenHelper creates tables when the database is first built, and DevOpenHelper drops and
 * recreates them when the stored schema version differs, so it discards their rows. newDevSession
 * chains these steps: open a writable database through DevOpenHelper, wrap it in a DaoMaster, then
 * start a session.
 */
package app.database2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lorvono.ydcharter.greendao.BookContentEntityDao;
import com.lorvono.ydcharter.greendao.DownloadEntityDao;
import com.lorvono.ydcharter.greendao.ExamPointEntityDao;
import com.lorvono.ydcharter.greendao.ExamSubjectEntityDao;
import com.lorvono.ydcharter.greendao.ExamUnOrderEntityDao;
import com.lorvono.ydcharter.greendao.ExamYearEntityDao;
import com.lorvono.ydcharter.greendao.MindEntityDao;
import com.lorvono.ydcharter.greendao.MindImageEntityDao;
import com.lorvono.ydcharter.greendao.MindImagesEntityDao;
import com.lorvono.ydcharter.greendao.OffQuestionEntityDao;
import com.lorvono.ydcharter.greendao.PaperInfoEntityDao;
import com.lorvono.ydcharter.greendao.PaperYearListEntityDao;
import com.lorvono.ydcharter.greendao.QuestionEntityDao;
import com.lorvono.ydcharter.greendao.ReciteEntityDao;
import com.lorvono.ydcharter.greendao.RecitePointEntityDao;
import com.lorvono.ydcharter.greendao.SubjectSectionEntityDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helper and to AbstractDaoMaster; raising it makes an existing
     * database run onUpgrade, which in DevOpenHelper erases the tables.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Only these two DAOs get tables here; the other registered DAOs are configured but get no
        // table from this method. With ifNotExists false the plain CREATE TABLE fails if the table
        // is already there.
        DownloadEntityDao.createTable(db, ifNotExists);
        ExamUnOrderEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that was never created does not throw.
        DownloadEntityDao.dropTable(db, ifExists);
        ExamUnOrderEntityDao.dropTable(db, ifExists);
    }

    /** Opens a writable database with a {@link DevOpenHelper} and returns a new session. */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens the file and runs onCreate or onUpgrade as needed; each call builds
        // a new helper and master, and nothing here closes the database.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }
    
    /**
     * Abstract because it leaves onUpgrade to subclasses, so each helper decides how version
     * changes are handled.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is enough because onCreate only runs on a database that has no tables yet.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drop comes before onCreate, so the create step, which does not use IF NOT EXISTS,
            // meets no existing table.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface so both constructors
        // share one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap; a DAO missing from this list is not
        // available in any session built from this master.
        registerDaoClass(BookContentEntityDao.class);
        registerDaoClass(DownloadEntityDao.class);
        registerDaoClass(ExamPointEntityDao.class);
        registerDaoClass(ExamSubjectEntityDao.class);
        registerDaoClass(ExamUnOrderEntityDao.class);
        registerDaoClass(ExamYearEntityDao.class);
        registerDaoClass(MindEntityDao.class);
        registerDaoClass(MindImageEntityDao.class);
        registerDaoClass(MindImagesEntityDao.class);
        registerDaoClass(OffQuestionEntityDao.class);
        registerDaoClass(PaperInfoEntityDao.class);
        registerDaoClass(PaperYearListEntityDao.class);
        registerDaoClass(QuestionEntityDao.class);
        registerDaoClass(ReciteEntityDao.class);
        registerDaoClass(RecitePointEntityDao.class);
        registerDaoClass(SubjectSectionEntityDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The Session scope caches loaded entities by key, so repeated loads in one session return
        // the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
