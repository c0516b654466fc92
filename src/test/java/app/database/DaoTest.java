/*
 * Checks greenDAO mappings in two databases. The plain user database is reached through
 * DatabaseManager. The encrypted question bank is reached through EncryptedDatabaseManager after
 * ExamDatabase has been opened. reset runs before and after each test: it drops the cached
 * DatabaseManager and closes ExamDatabase, so no test reuses a database tied to an earlier
 * Robolectric application.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import com.lorvono.ydcharter.entitys.DownloadEntity;
import com.lorvono.ydcharter.greendao.DownloadEntityDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.database.exam.ExamDatabase;
import app.database2.DaoSession;

/** greenDAO's tables and Daos, in the user database and in the (SQLCipher) question bank, as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    @Before
    @After
    public void reset() {
        // the singletons outlive a test's app and its files
        DatabaseManager.instance = null;
        if (ExamDatabase.instance != null) ExamDatabase.instance.closeDatabase();
    }

    /**
     * vid is built from courseId, so course "7" gives "v-7", which the query test reads back.
     */
    private static DownloadEntity download(String courseId, int status) {
        DownloadEntity e = new DownloadEntity();
        e.setVid("v-" + courseId);
        e.setCourseId(courseId);
        e.setTitle("第一讲");
        e.setAppType("charterwest");
        e.setFileSize(2048L);
        e.setStatus(status);
        return e;
    }

    @Test
    public void downloadStoredAndFoundByCourseAndStatus() {
        // The three rows differ only in course and status, so exactly one of them matches course 7
        // with status 0.
        DownloadEntityDao dao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();
        dao.insert(download("7", 0));
        dao.insert(download("7", 1));
        dao.insert(download("8", 0));

        // the course download list's query
        List<DownloadEntity> found = DatabaseManager.getInstance().getSession().getDownloadEntityDao().queryBuilder()
                .where(DownloadEntityDao.Properties.AppType.eq("charterwest"), DownloadEntityDao.Properties.CourseId.eq("7"),
                        DownloadEntityDao.Properties.Status.eq(0)).build().list();
        assertEquals(1, found.size());
        assertEquals("v-7", found.get(0).getVid());
        assertEquals(2048L, found.get(0).getFileSize());
    }

    @Test
    public void encryptedQuestionBankGetsTheDaoTablesBesideItsOwn() {
        // ExamDatabase is opened first, then a greenDAO session is taken on charterwest_exam.db.
        ExamDatabase.getInstance();
        DaoSession session = EncryptedDatabaseManager.getInstance("charterwest_exam.db").getSession();
        long id = session.getDownloadEntityDao().insert(download("9", 0));
        assertEquals("第一讲", session.getDownloadEntityDao().load(id).getTitle());
        // A zero count shows that the Dao's table exists there and is empty, beside the bank's own
        // tables.
        assertEquals(0, session.getExamUnOrderDao().count());
        // Question 1's key B comes from the bank's own data, read through greenDAO.
        assertEquals("B", session.getQuestionDao().load(1L).getAnswer());
    }
}
