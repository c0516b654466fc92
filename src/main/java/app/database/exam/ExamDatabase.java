/*
 * Gives callers typed reads and writes on one exam question SQLite file picked by the appType
 * preference: question lists, per-section and per-year counts, outline, chart and point lists,
 * favorites, notes and answer history. A lazily built shared instance fixes the file name and
 * copies the bundled asset of that name into the database directory when the file is missing.
 * Every method passes that name to EncryptedDatabaseManager to reach its session. Reads either
 * give the session's queryRaw a where/order clause or run raw SQL and copy cursor columns into
 * entities by alias; most return a new empty list on failure. Writes run UPDATE, INSERT and DELETE
 * directly, change the user_answer, note and is_favorite columns the counting queries read, and
 * let errors reach the caller.
 */
package app.database.exam;

import android.app.Application;
import android.database.Cursor;
import android.text.TextUtils;

import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.entitys.BookContentEntity;
import com.lorvono.ydcharter.entitys.ExamPointEntity;
import com.lorvono.ydcharter.entitys.ExamYearEntity;
import com.lorvono.ydcharter.entitys.MindEntity;
import com.lorvono.ydcharter.entitys.MindImageEntity;
import com.lorvono.ydcharter.entitys.MindImagesEntity;
import com.lorvono.ydcharter.entitys.OffQuestionEntity;
import com.lorvono.ydcharter.entitys.PaperInfoEntity;
import com.lorvono.ydcharter.entitys.PaperYearListEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;
import com.lorvono.ydcharter.entitys.ReciteEntity;
import com.lorvono.ydcharter.entitys.RecitePointEntity;
import com.lorvono.ydcharter.entitys.SubjectSectionEntity;
import com.lorvono.ydcharter.greendao.ReciteEntityDao;

import app.database.EncryptedDatabaseManager;
import app.jalsavio.AnswerHelper;
import app.util.LogUtils;
import app.util.SpUtils;
import app.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 题库数据库
 */
public class ExamDatabase {
    /**
     * Application taken from MyApplication when the object is built; used to read the appType
     * preference, resolve the database path and open the bundled asset.
     */
    public Application app;
    /**
     * One name serves three roles: the asset copied on first use, the file under the app's
     * database directory, and the key every method passes to EncryptedDatabaseManager.getInstance.
     * With the preference unset it becomes charterwest_exam.db.
     */
    public String dbName;
    /**
     * Location resolved by getDatabasePath; whether this file exists decides if the constructor
     * copies the asset.
     */
    public File dbFile;
    /**
     * Single shared object returned by getInstance. It is public, and closeDatabase sets it back
     * to null, after which the next getInstance builds a new object.
     */
    public static ExamDatabase instance;

    /**
     * Settles which database this object serves and makes sure the file is present before any
     * query runs.
     */
    public ExamDatabase() {
        app = MyApplication.getInstance();
        // appType is read only here, so a changed preference reaches the queries only after
        // closeDatabase clears the shared instance and getInstance constructs again.
        dbName = (String) SpUtils.get(app, "appType", "charterwest") + "_exam.db";
        LogUtils.log(dbName);
        dbFile = app.getDatabasePath(dbName);
        // The asset is copied only when the file is missing, so an existing file, with whatever
        // answers, notes and favorites were already written into it, is kept as it is.
        if (!dbFile.exists()) {
            copyDatabaseFromAssets();
        }
    }

    /**
     * Copies the asset named dbName byte for byte into dbFile. Failures are printed and not
     * rethrown, so the constructor returns normally even when no file could be written.
     */
    private void copyDatabaseFromAssets() {
        LogUtils.log("复制数据库");
        File parent = dbFile.getParentFile();
        // Creates the database directory when it does not exist yet; FileOutputStream does not
        // create missing parent directories and would throw, leaving no copy.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // As in SqlCipherDatabaseLoader: both streams close either way, and a failed copy leaves
        // no partial file behind, so the next start copies again.
        try (InputStream in = app.getAssets().open(dbName);
             FileOutputStream out = new FileOutputStream(dbFile)) {
            // The asset is streamed in 1024-byte chunks rather than read whole, so memory use does
            // not grow with the size of the database.
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop; only length bytes are written
            // each pass, so a final short chunk of, say, 300 bytes writes exactly 300.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }

            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            dbFile.delete();
        }
    }

    //单例模式，双重锁判断
    public static ExamDatabase getInstance() {
        // Double-checked creation: the outer test skips the lock once an instance exists, and the
        // second test inside the lock stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ExamDatabase.class) {
                if (instance == null) {
                    instance = new ExamDatabase();
                }
            }
        }
        return instance;
    }

    //根据筛选类型，获取考试年限，并组装成sql语句
    private String yearFilterClause(int range, boolean exclude) {
        // Builds an SQL fragment that begins with and, so callers must append it after an existing
        // condition. The year comes from the device clock at every call, so the list moves forward
        // with the calendar.
        int currentYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
        // range 0 selects currentYear - 2005 entries, running from the current year down to the
        // year after 2005.
        int maxRange = currentYear - 2005;
        int yearRange = range == 0 ? maxRange : range;
        String yearList = currentYear + "";
        // Produces yearRange comma-separated years counting down from the current one: with
        // current year Y and range 3 the list is Y,Y-1,Y-2. A range of 1 or less leaves only Y.
        for (int i = 1; i < yearRange; i++) {
            yearList += "," + (currentYear - i);
        }
        // exclude takes effect only together with a range of 5, giving every year outside the
        // latest five; in every other combination the list is used as an inclusion filter.
        if (yearRange == 5 && exclude) {
            return "and year not in (" + yearList + ")";
        } else {
            return "and year in (" + yearList + ")";
        }
    }

    //获取所有大纲目录
    public List<BookContentEntity> getBookContents(String subjectId) {
        // Lists every outline entry of one subject with its favorite state. The LEFT JOIN keeps
        // entries that have no row in book_mining_user; for them book_mining_id, aliased
        // is_favorite, is NULL, while a favorited entry carries its own id there. subjectId is
        // pasted into the SQL text, so a non-numeric value makes the statement fail and the method
        // return an empty list.
        String sql = "SELECT id,subject_id,name,image_url,parent_name,book_mining_id as is_favorite" +
                " FROM book_mining LEFT JOIN book_mining_user ON book_mining.id = book_mining_user.book_mining_id" +
                " WHERE subject_id = " + subjectId + " ORDER BY parent_sort DESC,sort";
        Cursor c = null;
        try {
            c = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery(sql, null);
            // Rows are mapped in cursor order, so callers get the query's parent_sort descending,
            // then sort, ordering unchanged.
            if (c != null) {
                List<BookContentEntity> mindEntities = new ArrayList<>();
                // moveToNext starts before the first row and returns false past the last, so an
                // empty result gives an empty list rather than null.
                while (c.moveToNext()) {
                    BookContentEntity mindEntity = new BookContentEntity();
                    Long id = c.getLong(c.getColumnIndex("id"));
                    Long subjectIdChild = c.getLong(c.getColumnIndex("subject_id"));
                    String name = c.getString(c.getColumnIndex("name"));
                    String content = c.getString(c.getColumnIndex("image_url"));
                    String parentName = c.getString(c.getColumnIndex("parent_name"));
                    Long isFavorite = c.getLong(c.getColumnIndex("is_favorite"));

                    mindEntity.setId(id);
                    mindEntity.setSubjectId(subjectIdChild);
                    mindEntity.setName(StringUtils.clean(name));
                    mindEntity.setImageUrl(content);
                    mindEntity.setParentName(StringUtils.clean(parentName));
                    mindEntity.setIsFavorite(isFavorite);

                    mindEntities.add(mindEntity);
                }
                // The return value is fixed here; the finally block still runs afterwards and
                // closes the cursor.
                return mindEntities;
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        } finally {
            // The isClosed check avoids a second close; the finally also covers the early return
            // inside the try.
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        // Reached only when rawQuery gave null or an exception was logged, so this method hands
        // callers a list on every path.
        return new ArrayList<>();
    }

    //获取收藏的新版图表信息
    public List<MindImageEntity> getFavoriteMindImages(String subjectId) {
        // Same mapping as getMindImages but with an INNER JOIN, so only charts that have a row in
        // mind_map_user are returned, and mind_map_id > 0 drops rows whose stored id is zero or
        // negative. is_favorite therefore equals the chart's own id on every row.
        String sql = "SELECT id,subject_id,name,image_url,parent_name,mind_map_id as is_favorite FROM new_mind_map" +
                " INNER JOIN mind_map_user ON new_mind_map.id = mind_map_user.mind_map_id" +
                " WHERE subject_id = " + subjectId + " and mind_map_id > 0" +
                " ORDER BY parent_sort DESC,sort";
        Cursor c = null;
        try {
            c = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery(sql, null);
            if (c != null) {
                List<MindImageEntity> mindEntities = new ArrayList<>();
                while (c.moveToNext()) {
                    MindImageEntity mindEntity = new MindImageEntity();
                    Long id = c.getLong(c.getColumnIndex("id"));
                    Long subjectIdChild = c.getLong(c.getColumnIndex("subject_id"));
                    String name = c.getString(c.getColumnIndex("name"));
                    String content = c.getString(c.getColumnIndex("image_url"));
                    String parentName = c.getString(c.getColumnIndex("parent_name"));
                    Long isFavorite = c.getLong(c.getColumnIndex("is_favorite"));

                    mindEntity.setId(id);
                    mindEntity.setSubjectId(subjectIdChild);
                    mindEntity.setName(StringUtils.clean(name));
                    mindEntity.setImageUrl(content);
                    mindEntity.setParentName(StringUtils.clean(parentName));
                    mindEntity.setIsFavorite(isFavorite);

                    mindEntities.add(mindEntity);
                }
                return mindEntities;
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return new ArrayList<>();
    }

    //获取攻克技巧收藏表中的id
    public List<String> getFavoriteMindMapIds() {
        Cursor c = null;
        try {
            // group_concat without GROUP BY aggregates the whole table, so the cursor yields
            // exactly one row: the ids joined by commas, e.g. 4,9,12, or a NULL column when
            // mind_map_user is empty. The returned list therefore has one element.
            c = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery("SELECT group_concat(mind_map_user.mind_map_id) as ids FROM mind_map_user", null);
            if (c != null) {
                List<String> mindEntities = new ArrayList<>();
                while (c.moveToNext()) {
                    String ids = c.getString(c.getColumnIndex("ids"));
                    mindEntities.add(ids);
                }
                return mindEntities;
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return new ArrayList<>();
    }

    //获取所有新版图表信息
    public List<MindImageEntity> getMindImages(String subjectId) {
        // Lists all charts of one subject; the LEFT JOIN on mind_map_user marks favorites as
        // getBookContents does for outline entries, with is_favorite equal to the chart id when a
        // user row exists and NULL otherwise.
        String sql = "SELECT id,subject_id,name,image_url,parent_name,mind_map_id as is_favorite FROM new_mind_map" +
                " LEFT JOIN mind_map_user ON new_mind_map.id = mind_map_user.mind_map_id" +
                " WHERE subject_id = " + subjectId + " ORDER BY parent_sort DESC,sort";
        Cursor c = null;
        try {
            c = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery(sql, null);
            if (c != null) {
                List<MindImageEntity> mindEntities = new ArrayList<>();
                while (c.moveToNext()) {
                    MindImageEntity mindEntity = new MindImageEntity();
                    Long id = c.getLong(c.getColumnIndex("id"));
                    Long subjectIdChild = c.getLong(c.getColumnIndex("subject_id"));
                    String name = c.getString(c.getColumnIndex("name"));
                    String content = c.getString(c.getColumnIndex("image_url"));
                    String parentName = c.getString(c.getColumnIndex("parent_name"));
                    Long isFavorite = c.getLong(c.getColumnIndex("is_favorite"));

                    mindEntity.setId(id);
                    mindEntity.setSubjectId(subjectIdChild);
                    mindEntity.setName(StringUtils.clean(name));
                    mindEntity.setImageUrl(content);
                    mindEntity.setParentName(StringUtils.clean(parentName));
                    mindEntity.setIsFavorite(isFavorite);

                    mindEntities.add(mindEntity);
                }
                return mindEntities;
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return new ArrayList<>();
    }

    //获取收藏题目id
    public String getFavoriteQuestionIds() {
        // Clears the session before reading; the raw cursor below does not read through the
        // session, so the clear matters for later entity loads from this session.
        EncryptedDatabaseManager.getInstance(dbName).getSession().clear();
        Cursor c = null;
        try {
            // Builds one comma-separated string of questionId-type pairs over favorite events,
            // e.g. 12-add_favorite,12-delete_favorite,15-add_favorite; a question favorited and
            // later removed appears once per event, and callers interpret the pairs.
            c = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery("SELECT group_concat(question_id||'-'||type) as questions FROM user_data WHERE type = 'add_favorite' OR type = 'delete_favorite'", null);
            // Unlike the list methods this one returns null, not an empty value, when the cursor
            // is null or the query throws, so callers must check for null.
            if (c != null && c.moveToNext()) {
                String questions = c.getString(c.getColumnIndex("questions"));
                return StringUtils.clean(questions);
            }
            return null;
        } catch (Exception e) {
            LogUtils.log(e.getMessage() + "。。。走");
            return null;
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    }

    //获取笔记题目
    public List<OffQuestionEntity> getNoteQuestions() {
        EncryptedDatabaseManager.getInstance(dbName).getSession().clear();
        Cursor c = null;
        try {
            // Takes the ids of questions that have a note entry in user_data and reads the note
            // text itself from the question table; each result carries only id and note.
            c = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery("SELECT question.id AS questionId," +
                    "question.note AS note FROM question WHERE id IN (SELECT question_id FROM user_data  where type='note')", null);
            if (c != null) {
                List<OffQuestionEntity> offQuestionEntities = new ArrayList<>();
                while (c.moveToNext()) {
                    OffQuestionEntity offQuestionEntity = new OffQuestionEntity();
                    Long id = c.getLong(c.getColumnIndex("questionId"));
                    String note = c.getString(c.getColumnIndex("note"));

                    offQuestionEntity.setId(id);
                    offQuestionEntity.setNote(StringUtils.clean(note));

                    offQuestionEntities.add(offQuestionEntity);
                }
                return offQuestionEntities;
            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return new ArrayList<>();
    }

    //获取做题记录
    public List<OffQuestionEntity> getUserAnswerRecords() {
        Cursor c = null;
        try {
            // One row per question: GROUP BY question_id with max(create_time), and SQLite takes
            // the bare user_answer from the row holding that maximum. Example: rows (5,'A',t1) and
            // (5,'C',t2) with t2 the larger stored value give id 5, answer C, time t2.
            c = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery("SELECT question_id AS id, " +
                    "user_answer AS userAnswer,max(create_time) AS createTime" +
                    " FROM user_question GROUP BY question_id", null);
            if (c != null) {
                List<OffQuestionEntity> offQuestionEntities = new ArrayList<>();
                while (c.moveToNext()) {
                    OffQuestionEntity userQuestionEntity = new OffQuestionEntity();
                    Long id = c.getLong(c.getColumnIndex("id"));
                    String userAnswer = c.getString(c.getColumnIndex("userAnswer"));
                    String createTime = c.getString(c.getColumnIndex("createTime"));

                    userQuestionEntity.setId(id);
                    userQuestionEntity.setUserAnswer(StringUtils.clean(userAnswer));
                    userQuestionEntity.setCreateTime(StringUtils.clean(createTime));

                    offQuestionEntities.add(userQuestionEntity);
                }
                return offQuestionEntities;
            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return new ArrayList<>();
    }

    //获取考试年份
    public List<PaperYearListEntity> getPaperYears() {
        try {
            // Only an ORDER BY clause is passed, so the session supplies the select for the
            // PaperYearListEntity table and every row comes back, highest sort first.
            List<PaperYearListEntity> entities = EncryptedDatabaseManager.getInstance(dbName).getSession().queryRaw(PaperYearListEntity.class,
                    "ORDER BY sort DESC");

            // An empty result also falls through to the final new ArrayList, so callers get a
            // fresh empty list either way.
            if (entities != null && entities.size() > 0) {
                return entities;
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
        return new ArrayList<>();
    }

    //获取收藏高频考点id
    public List<String> getFavoriteHeightPointIds() {
        Cursor c = null;
        try {
            // Collects the ids of height_point rows whose is_favorite is 1 into one comma string;
            // as in getFavoriteMindMapIds the aggregate yields a single row, with a NULL column
            // when nothing is favorited, so the list has one element.
            c = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery("SELECT group_concat(height_point.id) as ids FROM height_point where is_favorite = 1", null);
            if (c != null) {
                List<String> reciteEntities = new ArrayList<>();
                while (c.moveToNext()) {
                    String ids = c.getString(c.getColumnIndex("ids"));
                    reciteEntities.add(ids);
                }
                return reciteEntities;
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return new ArrayList<>();
    }

    public List<RecitePointEntity> getRecitePoints(String subjectId) {
        // The INNER JOIN on catalog.id = point_id supplies the subject filter, point_name and
        // point_sort, so a height_point whose catalog row is missing is left out. Rows are ordered
        // by point_sort, then by their own sort.
        String sql = "SELECT height_point.id," +
                "height_point.content," +
                "hide_content AS hideContent," +
                "test_probability AS testProbability," +
                "page_number AS pageNumber," +
                "year_types AS yearTypes," +
                "character_suffix AS characterSuffix," +
                "is_recommend AS isRecommend," +
                "is_favorite AS isFavorite," +
                "point_id AS pointId," +
                "point_name AS pointName" +
                " FROM height_point INNER JOIN catalog ON catalog.id = height_point.point_id" +
                " WHERE catalog.subject_id = " + subjectId + " ORDER BY point_sort,height_point.sort;";
        Cursor c = null;
        try {
            c = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery(sql, null);
            if (c != null) {
                List<RecitePointEntity> reciteEntities = new ArrayList<>();
                while (c.moveToNext()) {
                    RecitePointEntity reciteEntity = new RecitePointEntity();
                    Long id = c.getLong(c.getColumnIndex("id"));
                    String content = c.getString(c.getColumnIndex("content"));
                    String hideContent = c.getString(c.getColumnIndex("hideContent"));
                    int testProbability = c.getInt(c.getColumnIndex("testProbability"));
                    String pageNumber = c.getString(c.getColumnIndex("pageNumber"));
                    String yearTypes = c.getString(c.getColumnIndex("yearTypes"));
                    String characterSuffix = c.getString(c.getColumnIndex("characterSuffix"));
                    int isRecommend = c.getInt(c.getColumnIndex("isRecommend"));
                    int isFavorite = c.getInt(c.getColumnIndex("isFavorite"));
                    Long pointId = c.getLong(c.getColumnIndex("pointId"));
                    String pointName = c.getString(c.getColumnIndex("pointName"));

                    reciteEntity.setId(id);
                    // Text columns are stored as read here; no StringUtils.clean step is applied
                    // to them.
                    reciteEntity.setContent(content);
                    reciteEntity.setHideContent(hideContent);
                    reciteEntity.setTestProbability(testProbability);
                    reciteEntity.setPageNumber(pageNumber);
                    reciteEntity.setYearTypes(yearTypes);
                    reciteEntity.setCharacterSuffix(characterSuffix);
                    reciteEntity.setIsRecommend(isRecommend);
                    reciteEntity.setIsFavorite(isFavorite);
                    reciteEntity.setPointId(pointId);
                    reciteEntity.setPointName(pointName);

                    reciteEntities.add(reciteEntity);
                }
                return reciteEntities;
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return new ArrayList<>();
    }

    public List<RecitePointEntity> getRecitePointsByPoint(String pointId, boolean isFavorite) {
        // Reads the RecitePointEntity table through the session with one point_id; isFavorite true
        // narrows to is_favorite = 1. pointId is pasted into the text and must be numeric.
        String sql = "where point_id = " + pointId + " order by sort";
        if (isFavorite) {
            sql = "where point_id = " + pointId + " and is_favorite = 1 order by sort";
        }
        try {
            List<RecitePointEntity> entitys = EncryptedDatabaseManager.getInstance(dbName).getSession().queryRaw(RecitePointEntity.class, sql);
            if (entitys != null && entitys.size() > 0) {
                return entitys;
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
        return new ArrayList<>();
    }

    //获取所有知识点
    public List<ReciteEntity> getAllRecites() {
        try {
            // Every ReciteEntity row, subject_sort descending then sort. Errors are dropped
            // without logging, so a failure and an empty table look the same to callers.
            List<ReciteEntity> entitys = EncryptedDatabaseManager.getInstance(dbName).getSession().queryRaw(ReciteEntity.class, "order by subject_sort desc,sort");
            if (entitys != null && entitys.size() > 0) {
                return entitys;
            }
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    public List<ReciteEntity> getRecitesByPoint(long subjectId) {
        // Filters on the subject id property, ascending by sort. There is no try/catch here, so a
        // database error reaches the caller as an exception instead of an empty list.
        List<ReciteEntity> entities = EncryptedDatabaseManager.getInstance(dbName).getSession().getReciteDao().queryBuilder()
                .where(ReciteEntityDao.Properties.subjectIdProperty.eq(subjectId))
                .orderAsc(ReciteEntityDao.Properties.sortProperty).build().list();
        return entities;
    }

    //获取知识点相关信息
    public List<ReciteEntity> getReciteSubjects() {
        Cursor c = null;
        try {
            // DISTINCT on subject_id and subject_name reduces catalog to one entry per subject;
            // only subjectId and subjectName are set on each ReciteEntity.
            c = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery("select distinct subject_id as subjectId,subject_name as subjectName" +
                    " from catalog order by subject_sort desc,sort", null);
            if (c != null) {
                List<ReciteEntity> reciteEntities = new ArrayList<>();
                while (c.moveToNext()) {
                    ReciteEntity reciteEntity = new ReciteEntity();
                    Long subjectId = c.getLong(c.getColumnIndex("subjectId"));
                    String subjectName = c.getString(c.getColumnIndex("subjectName"));

                    reciteEntity.setSubjectId(subjectId);
                    reciteEntity.setSubjectName(StringUtils.clean(subjectName));

                    reciteEntities.add(reciteEntity);
                }
                return reciteEntities;
            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return new ArrayList<>();
    }

    //获取收藏高频考点
    public List<RecitePointEntity> getFavoriteRecitePoints(String subjectId) {
        // Same columns and mapping as getRecitePoints with an extra is_favorite=1 condition, so
        // both lists share ordering and entity shape.
        String sql = "SELECT height_point.id," +
                "height_point.content," +
                "hide_content AS hideContent," +
                "test_probability AS testProbability," +
                "page_number AS pageNumber," +
                "year_types AS yearTypes," +
                "character_suffix AS characterSuffix," +
                "is_recommend AS isRecommend," +
                "is_favorite AS isFavorite," +
                "point_id AS pointId," +
                "point_name AS pointName" +
                " FROM height_point INNER JOIN catalog ON catalog.id = height_point.point_id" +
                " WHERE is_favorite=1 and catalog.subject_id = " + subjectId + " ORDER BY point_sort,height_point.sort;";
        Cursor c = null;
        try {
            c = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery(sql, null);
            if (c != null) {
                List<RecitePointEntity> reciteEntities = new ArrayList<>();
                while (c.moveToNext()) {
                    RecitePointEntity reciteEntity = new RecitePointEntity();
                    Long id = c.getLong(c.getColumnIndex("id"));
                    String content = c.getString(c.getColumnIndex("content"));
                    String hideContent = c.getString(c.getColumnIndex("hideContent"));
                    int testProbability = c.getInt(c.getColumnIndex("testProbability"));
                    String pageNumber = c.getString(c.getColumnIndex("pageNumber"));
                    String yearTypes = c.getString(c.getColumnIndex("yearTypes"));
                    String characterSuffix = c.getString(c.getColumnIndex("characterSuffix"));
                    int isRecommend = c.getInt(c.getColumnIndex("isRecommend"));
                    int isFavorite = c.getInt(c.getColumnIndex("isFavorite"));
                    Long pointId = c.getLong(c.getColumnIndex("pointId"));
                    String pointName = c.getString(c.getColumnIndex("pointName"));

                    reciteEntity.setId(id);
                    reciteEntity.setContent(content);
                    reciteEntity.setHideContent(hideContent);
                    reciteEntity.setTestProbability(testProbability);
                    reciteEntity.setPageNumber(pageNumber);
                    reciteEntity.setYearTypes(yearTypes);
                    reciteEntity.setCharacterSuffix(characterSuffix);
                    reciteEntity.setIsRecommend(isRecommend);
                    reciteEntity.setIsFavorite(isFavorite);
                    reciteEntity.setPointId(pointId);
                    reciteEntity.setPointName(pointName);

                    reciteEntities.add(reciteEntity);
                }
                return reciteEntities;
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return new ArrayList<>();
    }

    //收藏攻克技巧
    public List<MindEntity> getFavoriteMindSubjects() {
        Cursor c = null;
        try {
            // A subquery counts favorited mind_map rows per subject and is joined to subject, so
            // only subjects with at least one favorite appear and num is that count: 3 favorites
            // under subject 7 give id 7, num 3. The favorites come from mind_map.is_favorite, the
            // column setMindMapFavorite writes, not from mind_map_user.
            c = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery("select " +
                    "id,name," +
                    "u.num," +
                    "parent_name as parentName" +
                    " from subject join (select subject_id,count(1) as num from mind_map where is_favorite = 1 GROUP BY subject_id ) as u on subject.id=u.subject_id" +
                    " order by parent_sort desc,sort desc", null);
            if (c != null) {
                List<MindEntity> mindEntities = new ArrayList<>();
                while (c.moveToNext()) {
                    MindEntity mindEntity = new MindEntity();
                    Long id = c.getLong(c.getColumnIndex("id"));
                    String name = c.getString(c.getColumnIndex("name"));
                    int num = c.getInt(c.getColumnIndex("num"));
                    String parentName = c.getString(c.getColumnIndex("parentName"));

                    mindEntity.setId(id);
                    mindEntity.setName(StringUtils.clean(name));
                    mindEntity.setNum(num);
                    mindEntity.setParentName(StringUtils.clean(parentName));

                    mindEntities.add(mindEntity);
                }
                return mindEntities;
            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return new ArrayList<>();
    }

    //收藏知识点
    public List<ReciteEntity> getFavoriteRecites() {
        Cursor c = null;
        try {
            // Same shape as getFavoriteMindSubjects one level down: height_point favorites are
            // counted per point_id and joined to catalog, giving one ReciteEntity per catalog
            // point with num favorites, based on the column setHeightPointFavorite writes.
            c = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery("select id," +
                    "name," +
                    "u.num," +
                    "subject_id as subjectId," +
                    "subject_name as subjectName" +
                    " from catalog join (select point_id,count(1) as num from height_point where is_favorite = 1 GROUP BY point_id ) as u on catalog.id=u.point_id" +
                    " order by subject_sort desc,sort", null);
            if (c != null) {
                List<ReciteEntity> reciteEntities = new ArrayList<>();
                while (c.moveToNext()) {
                    ReciteEntity reciteEntity = new ReciteEntity();
                    Long id = c.getLong(c.getColumnIndex("id"));
                    String pointName = c.getString(c.getColumnIndex("name"));
                    Long subjectId = c.getLong(c.getColumnIndex("subjectId"));
                    String subjectName = c.getString(c.getColumnIndex("subjectName"));
                    int num = c.getInt(c.getColumnIndex("num"));

                    reciteEntity.setId(id);
                    reciteEntity.setName(StringUtils.clean(pointName));
                    reciteEntity.setSubjectId(subjectId);
                    reciteEntity.setSubjectName(StringUtils.clean(subjectName));
                    reciteEntity.setNum(num);

                    reciteEntities.add(reciteEntity);
                }
                return reciteEntities;
            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return new ArrayList<>();
    }

    //关闭数据库并释放单例
    public void closeDatabase() {
        // Closes the manager's connection for this file name and drops the shared instance; the
        // next getInstance re-reads appType and may open a different file. A reference kept from
        // before still carries the old dbName.
        if (instance != null) {
            EncryptedDatabaseManager.getInstance(dbName).close();
            instance = null;
        }
    }

    public List<MindEntity> getMindMapEntities() {

        try {
            // MindEntity rows of type mindMap only, ordered parent_sort descending then sort
            // descending; errors are dropped without logging.
            List<MindEntity> entities = EncryptedDatabaseManager.getInstance(dbName).getSession().queryRaw(MindEntity.class,
                    "where type='mindMap' order BY parent_sort desc,sort desc");

            if (entities != null && entities.size() > 0) {
                return entities;
            }
        } catch (Exception e) {

        }
        return new ArrayList<>();
    }

    public List<MindImagesEntity> getMindImagesBySubject(String subjectId, boolean isFavorite) {

        // Chart images of one subject in sort order from the MindImagesEntity table; isFavorite
        // true adds is_favorite=1. subjectId is pasted into the text and must be numeric.
        String sql = "where subject_id = " + subjectId + " order by sort";
        if (isFavorite) {
            sql = "where subject_id = " + subjectId + " and is_favorite=1 order by sort";
        }
        try {
            List<MindImagesEntity> entitys = EncryptedDatabaseManager.getInstance(dbName).getSession().queryRaw(MindImagesEntity.class, sql);
            if (entitys != null && entitys.size() > 0) {
                return entitys;
            }
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    //重置答案
    public void resetAnswers(String ids, boolean isCollect) {
        // ids is a comma-separated list of question ids inserted as text, e.g. 3,7,9. Answers are
        // blanked to an empty string, not NULL, and the answered counts elsewhere test user_answer
        // != '', so these questions stop counting as answered.
        EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().execSQL("UPDATE question SET user_answer = '' WHERE id IN (" + ids + ")");
        if (isCollect) {
            // With isCollect the blanked state is logged: one user_question row per id with the
            // now-empty answer and SQLite's local time. This must run after the UPDATE, since it
            // copies user_answer from question; ids 3,7 add two rows with answer ''.
            EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().execSQL("insert into user_question (question_id,user_answer,create_time) SELECT id,user_answer,datetime('now','localtime') FROM question WHERE id IN (" + ids + ")");
        } else {
            // Without isCollect the history rows are deleted instead, so getUserAnswerRecords no
            // longer returns these questions.
            EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().execSQL("DELETE FROM user_question WHERE question_id IN (" + ids + ")");
        }
    }

    //插入答题记录
    public void insertUserAnswer(String answer, Long id, String ids) {
        // Appends one history row with id and answer bound as arguments; the time text from
        // AnswerHelper is what getUserAnswerRecords later compares with max.
        String time = AnswerHelper.currentTimeText();
        EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().execSQL("INSERT INTO user_question (question_id,user_answer,create_time)" +
                " VALUES(?,?,?)", new Object[]{id, answer, time});
    }

    //更新答案
    public void updateUserAnswer(String answer, Long questionId) {
        // Only the question table's user_answer changes; no history row is written here, so a
        // caller that wants one also calls insertUserAnswer.
        EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().execSQL("update question set user_answer=? where id=?", new Object[]{answer, questionId});
    }

    //更新攻克技巧收藏
    public void setMindMapFavorite(Long mindMapId, int isFavorite) {
        // Writes mind_map.is_favorite, which getFavoriteMindSubjects matches only when it is 1.
        // Both values are pasted into the SQL text.
        EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().execSQL("update mind_map set is_favorite = " + isFavorite + " where id=" + mindMapId);
    }

    //更新高频考试收藏
    public void setHeightPointFavorite(Long heightPointId, int isFavorite) {
        // Writes height_point.is_favorite; getRecitePoints reports the value as stored, while the
        // favorite queries match only 1.
        EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().execSQL("update height_point set is_favorite = " + isFavorite + " where id=" + heightPointId);
    }

    //执行sql语句
    public void executeSql(String updateSql) {
        // Runs caller-built SQL unchanged on this file's connection; errors are not caught.
        EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().execSQL(updateSql);
    }


    public List<PaperInfoEntity> getPaperInfos(String paperId) {
        // Items of one paper ordered by sort with id breaking ties; failures are dropped silently
        // and give an empty list.
        String sql = "where paper_id="+paperId+" order by sort,id";
        try {
            List<PaperInfoEntity> entitys = EncryptedDatabaseManager.getInstance(dbName).getSession().queryRaw(PaperInfoEntity.class, sql);
            if (entitys != null && entitys.size() > 0) {
                return entitys;
            }
        } catch (Exception e) {

        }
        return new ArrayList<>();
    }

    /**
     * 根据题目id和测验类型，获取题目
     *
     * @param testType  测验类型
     * @param questionIds 题目id
     * @return List<QuestionEntity>
     */
    public List<QuestionEntity> getQuestionsByIds(int testType, String questionIds) {
        // Clearing the session first makes the loaded entities come from the current rows, which
        // the raw UPDATE statements in this class change without going through the session.
        EncryptedDatabaseManager.getInstance(dbName).getSession().clear();
        String sql = "where id in (" + questionIds + ") order by point_id asc,year desc,id asc";
        // testType 21 orders by no_number; every other type orders by point, newest year first,
        // then id. getQuestionAnswers uses the same two orderings, so for the same arguments both
        // lists line up item for item.
        if (testType == 21) {
            sql = "where id in (" + questionIds + ") order by no_number asc";
        }
        try {
            List<QuestionEntity> questionEntities = EncryptedDatabaseManager.getInstance(dbName).getSession().queryRaw(QuestionEntity.class, sql);
            if (questionEntities != null && questionEntities.size() > 0) {
                return questionEntities;
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
        return new ArrayList<>();
    }


    //根据知识点id或做题记录
    public List<QuestionEntity> queryQuestions(int infoType, String id, int paperType) {
        EncryptedDatabaseManager.getInstance(dbName).getSession().clear();

        String sql = "";
        String[] args = new String[0];
        // infoType 12 and 13 build the same filter: questions whose point_id is in the comma list
        // id, with week_test equal to paperType and random_select 2, ordered by point then id.
        if (infoType == 12) {
            sql = "where point_id in ( " + id + ") and week_test = " + paperType + " and random_select =2 order by point_id asc,id asc";
        } else if (infoType == 13) {
            sql = "where point_id in ( " + id + ") and week_test = " + paperType + " and random_select =2 order by point_id asc,id asc";
        } else if (infoType == 18) {
            // 18 looks up one question by exact year_number_type, with id upper-cased and bound as
            // an argument; real must be 0 and at most one row comes back.
            sql = "where year_number_type = ? and  real=0 limit 1";
            args = new String[]{id.toUpperCase()};
        } else if (infoType == 16) {
            // 16 is a substring search: id wrapped in % and matched against year_number_type or
            // content, first 50 rows only; id ab12 matches any code or text containing ab12. Any
            // other infoType leaves both sql and args empty, so the query has no condition.
            sql = "where (year_number_type " + " like ? or content like ?) and real = 0 limit 0,50";
            args = new String[]{"%" + id + "%", "%" + id + "%"};
        }
        LogUtils.log(sql);
        try {
            List<QuestionEntity> questionEntities = EncryptedDatabaseManager.getInstance(dbName).getSession().queryRaw(QuestionEntity.class, sql, args);
            if (questionEntities != null && questionEntities.size() > 0) {
                return questionEntities;
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
        return new ArrayList<>();
    }

    //根据题目id，获取题目答案信息
    public List<QuestionEntity> getQuestionAnswers(int testType, String questionIds) {
        EncryptedDatabaseManager.getInstance(dbName).getSession().clear();
        // Lighter form of getQuestionsByIds that reads only id, type, answer and user_answer with
        // the same where and ordering, so its entries line up with the full question list.
        String sql = "SELECT question.id,question.answer,question.type,question.user_answer as userAnswer" +
                " FROM question where id in (" + questionIds + ") order by point_id asc,year desc,id asc";
        if (testType == 21) {
            sql = "SELECT question.id,question.answer,question.type,question.user_answer as userAnswer" +
                    " FROM question where id in (" + questionIds + ") order by no_number asc";
        }
        Cursor c = null;
        try {
            c = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery(sql, null);
            if (c != null) {
                List<QuestionEntity> questionEntities = new ArrayList<>();
                while (c.moveToNext()) {
                    QuestionEntity questionEntity = new QuestionEntity();
                    Long id = c.getLong(c.getColumnIndex("id"));
                    int type = c.getInt(c.getColumnIndex("type"));
                    String answer = c.getString(c.getColumnIndex("answer"));
                    String userAnswer = c.getString(c.getColumnIndex("userAnswer"));

                    questionEntity.setId(id);
                    questionEntity.setType(type);
                    questionEntity.setAnswer(StringUtils.clean(answer));
                    questionEntity.setUserAnswer(StringUtils.clean(userAnswer));

                    questionEntities.add(questionEntity);
                }
                return questionEntities;
            }
        } catch (Exception e) {

            return new ArrayList<>();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return new ArrayList<>();
    }

    /**
     * 根据书的类型，获取对应的一级小点试题
     *
     * @param subjectType subjectType
     */
    public List<SubjectSectionEntity> getSubjectSections(String subjectType) {
        String sql = "";
        // Only west and east build a query; for any other subjectType sql stays empty.
        if (TextUtils.equals(subjectType, "west") || TextUtils.equals(subjectType, "east")) {

            // One row per point_rough p1 joined to its parent p2, whose subject links to
            // new_subject_exam for ordering. num counts questions, questionIds joins their ids,
            // and userNum sums 1 per non-empty answer: answers 'A', '' and NULL give userNum 1.
            sql = "SELECT p1.id,p1.name,p2.id as subjectId,p2.name as subjectName,count(question.id) AS num,sum(question.user_answer NOT NULL and question.user_answer != '') as userNum,group_concat(question.id) AS questionIds" +
                    " FROM question LEFT JOIN point_rough p1 ON question.point_rough_id = p1.id " +
                    "INNER JOIN point_rough p2 ON p1.parent_id = p2.id " +
                    "INNER JOIN new_subject_exam ON new_subject_exam.id = p2.subject_id " +
                    "GROUP BY p1.id " +
                    "ORDER BY new_subject_exam.sort DESC,p2.sort,p1.sort";
        }

        Cursor c = null;
        try {
            c = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery(sql, null);
            if (c != null) {
                List<SubjectSectionEntity> subjectSectionEntities = new ArrayList<>();
                while (c.moveToNext()) {
                    SubjectSectionEntity subjectSectionEntity = new SubjectSectionEntity();
                    Long id = c.getLong(c.getColumnIndex("id"));
                    String name = c.getString(c.getColumnIndex("name"));
                    Long subjectId = c.getLong(c.getColumnIndex("subjectId"));
                    String subjectName = c.getString(c.getColumnIndex("subjectName"));
                    String questionIds = c.getString(c.getColumnIndex("questionIds"));
                    int num = c.getInt(c.getColumnIndex("num"));
                    int userNum = c.getInt(c.getColumnIndex("userNum"));

                    subjectSectionEntity.setId(id);
                    subjectSectionEntity.setName(StringUtils.clean(name));
                    subjectSectionEntity.setSubjectId(subjectId);
                    subjectSectionEntity.setSubjectName(StringUtils.clean(subjectName));
                    subjectSectionEntity.setQuestionIds(StringUtils.clean(questionIds));
                    subjectSectionEntity.setNum(num);
                    subjectSectionEntity.setUserNum(userNum);

                    subjectSectionEntities.add(subjectSectionEntity);
                }
                return subjectSectionEntities;
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return new ArrayList<>();
    }

    //获取一级考点
    public List<ExamPointEntity> getExamPoints(int isReal, Long subjectId, int mediaType) {
        // num counts questions with a non-NULL answer, but only for points with parent_id above 0;
        // top-level points always report 0. isReal and random_select=0 sit in the LEFT JOIN's ON
        // clause, so they limit which questions are counted, not which points are listed.
        String sql = "SELECT point.id as id,point.name as name,subject_id as subjectId,parent_id  as parentId,is_recommend as isRecommend, " +
                "case when parent_id>0 then sum(question.answer NOT NULL) when parent_id=0 then 0 end as num," +
                "sum(question.user_answer NOT NULL AND question.user_answer != '') as userNum FROM point LEFT JOIN question on point.id=question.point_id and question.real= " + isReal + " and random_select=0 ";
        // The year clause is appended to that ON clause too, so it narrows only the counts:
        // mediaType 2 keeps the latest five years, 3 the full span of yearFilterClause(0), 4
        // fifteen years; other values add no year filter.
        switch (mediaType) {
            case 2:
                sql = sql + yearFilterClause(5, false);
                break;
            case 3:
                sql = sql + yearFilterClause(0, false);
                break;
            case 4:
                sql = sql + yearFilterClause(15, false);
                break;
        }
        // mediaType 1 lists only recommended points plus every top-level point; all other types
        // list every point of the subject.
        if (mediaType == 1) {
            sql = sql + "where point.subject_id=" + subjectId + " and (point.is_recommend=1 or point.parent_id=0)" + " group by point.id ORDER BY point.sort";
        } else {
            sql = sql + "where point.subject_id=" + subjectId + " group by point.id ORDER BY point.sort";
        }
        Cursor c = null;
        try {
            c = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery(sql, null);
            if (c != null) {
                List<ExamPointEntity> pointEntities = new ArrayList<>();
                while (c.moveToNext()) {
                    ExamPointEntity pointEntity = new ExamPointEntity();
                    Long id = c.getLong(c.getColumnIndex("id"));
                    String name = c.getString(c.getColumnIndex("name"));
                    Long pointSubjectId = c.getLong(c.getColumnIndex("subjectId"));
                    Long parentId = c.getLong(c.getColumnIndex("parentId"));
                    int isRecommend = c.getInt(c.getColumnIndex("isRecommend"));
                    int num = c.getInt(c.getColumnIndex("num"));
                    int userNum = c.getInt(c.getColumnIndex("userNum"));

                    pointEntity.setId(id);
                    pointEntity.setName(StringUtils.clean(name));
                    pointEntity.setSubjectId(pointSubjectId);
                    pointEntity.setParentId(parentId);
                    pointEntity.setIsRecommend(isRecommend);
                    pointEntity.setNum(num);
                    pointEntity.setUserNum(userNum);

                    pointEntities.add(pointEntity);
                }
                return pointEntities;
            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return new ArrayList<>();
    }


    public List<ExamPointEntity> getPointRoughs(Long subjectId) {
        // Same counting as getExamPoints over point_rough, joined by question.point_rough_id, with
        // no real, random_select or year conditions.
        String sql = "SELECT point_rough.id as id,point_rough.name as name,subject_id as subjectId,parent_id  as parentId," +
                "case when parent_id>0 then sum(question.answer NOT NULL) when parent_id=0 then 0 end as num," +
                "sum(question.user_answer NOT NULL AND question.user_answer != '') as userNum FROM point_rough " +
                "LEFT JOIN question on point_rough.id=question.point_rough_id where point_rough.subject_id=" + subjectId + " group by point_rough.id ORDER BY point_rough.sort";
        Cursor c = null;
        try {
            c = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery(sql, null);
            if (c != null) {
                List<ExamPointEntity> pointEntities = new ArrayList<>();
                while (c.moveToNext()) {
                    ExamPointEntity pointEntity = new ExamPointEntity();
                    Long id = c.getLong(c.getColumnIndex("id"));
                    String name = c.getString(c.getColumnIndex("name"));
                    Long pointSubjectId = c.getLong(c.getColumnIndex("subjectId"));
                    Long parentId = c.getLong(c.getColumnIndex("parentId"));
                    int num = c.getInt(c.getColumnIndex("num"));
                    int userNum = c.getInt(c.getColumnIndex("userNum"));

                    pointEntity.setId(id);
                    pointEntity.setName(StringUtils.clean(name));
                    pointEntity.setSubjectId(pointSubjectId);
                    pointEntity.setParentId(parentId);
                    pointEntity.setNum(num);
                    pointEntity.setUserNum(userNum);

                    pointEntities.add(pointEntity);
                }
                return pointEntities;
            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return new ArrayList<>();
    }

    /**
     * 根据书的类型，获取对应的一级小点试题
     *
     * @param subjectType subjectType
     * @return List<SubjectSectionEntity>
     */
    public List<SubjectSectionEntity> getNewPointSections(String subjectType) {
        String sql = null;
        // Only west and east set the query; for other types sql stays null.
        if (TextUtils.equals(subjectType, "west") || TextUtils.equals(subjectType, "east")) {

            // Counts questions with real 0 and random_select 1 under each first-level new_point,
            // reached through the new_point_tow row that question.point_id refers to, keeping only
            // subjects listed in exam_subject with type 1.
            sql = "SELECT new_subject_exam.name as subjectName," +
                    "new_subject_exam.id as subjectId," +
                    "new_point.name,new_point.id," +
                    "count(1) AS num," +
                    "sum(question.user_answer NOT NULL AND question.user_answer != '') AS userNum," +
                    "group_concat(question.id) as questionIds" +
                    " FROM question " +
                    "INNER JOIN new_point_tow ON new_point_tow.id = question.point_id " +
                    "INNER JOIN new_point ON new_point.id = new_point_tow.parent_id " +
                    "INNER JOIN new_subject_exam ON new_point.subject_id = new_subject_exam.id " +
                    "WHERE question.real = 0 and  question.random_select = 1 and new_subject_exam.id in (SELECT exam_subject.id from exam_subject where exam_subject.type = 1) " +
                    "GROUP BY new_point.subject_id,new_point.id " +
                    "ORDER BY new_subject_exam.sort desc,new_point.sort";
        }

        Cursor cursor = null;
        try {
            cursor = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery(sql, null);
            if (cursor != null) {
                List<SubjectSectionEntity> subjectSectionEntities = new ArrayList<>();
                while (cursor.moveToNext()) {
                    SubjectSectionEntity subjectSectionEntity = new SubjectSectionEntity();
                    Long id = cursor.getLong(cursor.getColumnIndex("id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    Long subjectId = cursor.getLong(cursor.getColumnIndex("subjectId"));
                    String subjectName = cursor.getString(cursor.getColumnIndex("subjectName"));
                    String questionIds = cursor.getString(cursor.getColumnIndex("questionIds"));
                    int num = cursor.getInt(cursor.getColumnIndex("num"));
                    int userNum = cursor.getInt(cursor.getColumnIndex("userNum"));

                    subjectSectionEntity.setId(id);
                    subjectSectionEntity.setName(StringUtils.clean(name));
                    subjectSectionEntity.setSubjectId(subjectId);
                    subjectSectionEntity.setSubjectName(StringUtils.clean(subjectName));
                    subjectSectionEntity.setQuestionIds(StringUtils.clean(questionIds));
                    subjectSectionEntity.setNum(num);
                    subjectSectionEntity.setUserNum(userNum);

                    subjectSectionEntities.add(subjectSectionEntity);
                }
                return subjectSectionEntities;
            }
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return new ArrayList<>();
    }

    /**
     * 获取小节
     */

    public List<SubjectSectionEntity> getSectionsByType(String subjectType, String type, int random, int isReal, boolean isRough) {
        // Builds per-section totals of marked questions in three steps: a base query chosen by
        // subjectType, an optional replacement by the point_rough query when isRough, then a
        // condition for type and the grouping. random fills question.real, while isReal fills
        // random_select and, for west and east, exam_subject.type.
        String sql = "";
        if (TextUtils.equals(subjectType, "west") || TextUtils.equals(subjectType, "east")) {

            // West and east reach new_point through new_point_tow; the WHERE already holds
            // conditions, so the type filter appended later begins with AND.
            sql = "SELECT new_subject_exam.id AS subjectId," +
                    "new_subject_exam.name AS subjectName," +
                    "new_point.id AS id," +
                    "new_point.name AS name," +
                    "count(1) AS num," +
                    "group_concat(question.id) AS questionIds" +
                    " FROM question " +
                    "INNER JOIN new_point_tow ON new_point_tow.id = question.point_id " +
                    "INNER JOIN new_point ON new_point.id = new_point_tow.parent_id " +
                    "INNER JOIN new_subject_exam ON new_point.subject_id = new_subject_exam.id " +
                    "WHERE question.real = " + random + " and  question.random_select = " + isReal + " and new_subject_exam.id in (SELECT exam_subject.id from exam_subject where exam_subject.type = " + isReal + ") ";
        } else if (TextUtils.equals(subjectType, "nursing")) {

            // Nursing uses the same two-level join but filters only on real.
            sql = "SELECT new_subject_exam.name as subjectName," +
                    "new_subject_exam.id as subjectId," +
                    "new_point.name as name," +
                    "new_point.id as id," +
                    "count(1) AS num," +
                    "sum(question.user_answer NOT NULL AND question.user_answer != '') AS userNum," +
                    "group_concat(question.id) as questionIds" +
                    " FROM question " +
                    "INNER JOIN new_point_tow ON new_point_tow.id = question.point_id " +
                    "INNER JOIN new_point ON new_point.id = new_point_tow.parent_id " +
                    "INNER JOIN new_subject_exam ON new_point.subject_id = new_subject_exam.id " +
                    "WHERE question.real = " + random + " ";

        } else if ("charterwest".equals(subjectType)) {

            // charterwest and pharmacist link question.point_id straight to new_point without the
            // new_point_tow level.
            sql = "SELECT subject_id AS subjectId," +
                    "new_subject_exam.name AS subjectName," +
                    "new_point.id AS id," +
                    "new_point.name AS name," +
                    "count(1) AS num," +
                    "group_concat(question.id) AS questionIds" +
                    " FROM question " +
                    "INNER JOIN new_point ON new_point.id = question.point_id " +
                    "INNER JOIN new_subject_exam ON new_point.subject_id = new_subject_exam.id " +
                    "WHERE question.real = " + random + " ";

        } else if ("pharmacist".equals(subjectType)) {

            // The pharmacist subject set comes from the pharmacistSubjectType preference, default
            // 1, read on every call and placed in the JOIN's ON clause.
            sql = "SELECT subject_id AS subjectId," +
                    "new_subject_exam.name AS subjectName," +
                    "new_point.id AS id," +
                    "new_point.name AS name," +
                    "count(1) AS num," +
                    "group_concat(question.id) AS questionIds" +
                    " FROM question " +
                    "INNER JOIN new_point ON new_point.id = question.point_id " +
                    "INNER JOIN new_subject_exam ON new_point.subject_id = new_subject_exam.id " +
                    "and new_subject_exam.id in (SELECT pharmacist_subject.id from pharmacist_subject where pharmacist_subject.type =" + (int) SpUtils.get(MyApplication.getInstance(), "pharmacistSubjectType",1)+") " +
                    "WHERE question.real = " + random + " ";

        }
        // isRough discards whatever the branches above built and ends the text with a bare WHERE,
        // so the type filter that follows must not start with AND.
        if (isRough) {
            sql = "SELECT p1.id,p1.name,p2.id AS subjectId," +
                    "p2.name AS subjectName," +
                    "count(question.id) AS num," +
                    "group_concat(question.id) AS questionIds" +
                    " FROM question " +
                    "LEFT JOIN point_rough p1 ON question.point_rough_id = p1.id " +
                    "INNER JOIN point_rough p2 ON p1.parent_id = p2.id " +
                    "INNER JOIN new_subject_exam ON new_subject_exam.id = p2.subject_id " +
                    "WHERE ";
        }
        // error keeps questions answered with something other than the stored answer; a NULL
        // user_answer fails the != '' test and is left out. Answer B with user answer C is kept;
        // user answer B or '' is not.
        if ("error".equals(type)) {
            if (isRough) {
                sql = sql + "question.user_answer != '' AND question.user_answer != question.answer ";
            } else {
                sql = sql + "AND question.user_answer != '' AND question.user_answer != question.answer ";
            }

        } else if ("note".equals(type)) {
            // note keeps questions whose note text is non-empty.
            if (isRough) {
                sql = sql + "question.note != '' ";

            } else {
                sql = sql + "AND question.note != '' ";

            }
        } else if ("collect".equals(type)) {

            // collect keeps questions whose is_favorite is 1, the flag updateQuestionField sets.
            if (isRough) {
                sql = sql + "question.is_favorite = 1 ";
            } else {
                sql = sql + "AND question.is_favorite = 1 ";
            }
        }
        // Only west and east with isRough group by the point_rough section p1; every other
        // combination groups by subject and new_point.
        if (TextUtils.equals(subjectType, "west") || TextUtils.equals(subjectType, "east")) {
            if (isRough) {

                sql = sql + "GROUP BY p1.id " +
                        "ORDER BY new_subject_exam.sort DESC,p2.sort,p1.sort";

            } else {
                sql = sql + "GROUP BY new_point.subject_id,new_point.id " +
                        "ORDER BY new_subject_exam.sort DESC,new_point.sort";
            }
        } else {
            sql = sql + "GROUP BY new_point.subject_id,new_point.id " +
                    "ORDER BY new_subject_exam.sort DESC,new_point.sort";
        }

        Cursor c = null;
        try {
            c = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery(sql, null);
            if (c != null) {
                List<SubjectSectionEntity> subjectSectionEntities = new ArrayList<>();
                while (c.moveToNext()) {
                    SubjectSectionEntity subjectSectionEntity = new SubjectSectionEntity();
                    // Only id, name, subject, question ids and num are read; the userNum some
                    // branches select is not copied into the entity.
                    Long id = c.getLong(c.getColumnIndex("id"));
                    String name = c.getString(c.getColumnIndex("name"));
                    Long subjectId = c.getLong(c.getColumnIndex("subjectId"));
                    String subjectName = c.getString(c.getColumnIndex("subjectName"));
                    String questionIds = c.getString(c.getColumnIndex("questionIds"));
                    int num = c.getInt(c.getColumnIndex("num"));

                    subjectSectionEntity.setId(id);
                    subjectSectionEntity.setName(StringUtils.clean(name));
                    subjectSectionEntity.setSubjectId(subjectId);
                    subjectSectionEntity.setSubjectName(StringUtils.clean(subjectName));
                    subjectSectionEntity.setQuestionIds(StringUtils.clean(questionIds));
                    subjectSectionEntity.setNum(num);

                    subjectSectionEntities.add(subjectSectionEntity);
                }
                return subjectSectionEntities;
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return new ArrayList<>();
    }

    //获取一级小点（粗略考点）
    public List<SubjectSectionEntity> getRoughSections() {
        Cursor c = null;
        try {
            // Two-level rollup: the subquery counts questions per point_rough, and the outer query
            // sums those per parent, keeping only top-level rows with parent_id 0. questionIds
            // concatenates the children's own comma lists into one flat list, so children 1,2 and
            // 5 give 1,2,5.
            c = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery("SELECT point_rough.id as id," +
                    "point_rough.subject_id as subjectId," +
                    "subject_exam.name as subjectName," +
                    "point_rough.name as name," +
                    "sum(num) as num," +
                    "sum(userNum) as userNum," +
                    "group_concat(questionIds) as questionIds " +
                    "from point_rough " +
                    "LEFT JOIN (SELECT point_rough.id,parent_id,count(1) as num,sum(question.user_answer NOT NULL and question.user_answer != '') as userNum,group_concat(question.id) as questionIds " +
                    "from point_rough LEFT JOIN question on point_rough.id=question.point_rough_id " +
                    "GROUP BY point_rough.id) AS child_point_rough ON child_point_rough.parent_id = point_rough.id " +
                    "LEFT JOIN subject_exam ON subject_exam.id = point_rough.subject_id " +
                    "WHERE point_rough.parent_id = 0 " +
                    "GROUP BY point_rough.id " +
                    "ORDER BY point_rough.sort", null);
            if (c != null) {
                List<SubjectSectionEntity> subjectSectionEntities = new ArrayList<>();
                while (c.moveToNext()) {
                    SubjectSectionEntity subjectSectionEntity = new SubjectSectionEntity();
                    Long id = c.getLong(c.getColumnIndex("id"));
                    String name = c.getString(c.getColumnIndex("name"));
                    Long subjectId = c.getLong(c.getColumnIndex("subjectId"));
                    String subjectName = c.getString(c.getColumnIndex("subjectName"));
                    String questionIds = c.getString(c.getColumnIndex("questionIds"));
                    int num = c.getInt(c.getColumnIndex("num"));
                    int userNum = c.getInt(c.getColumnIndex("userNum"));

                    subjectSectionEntity.setId(id);
                    subjectSectionEntity.setName(StringUtils.clean(name));
                    subjectSectionEntity.setSubjectId(subjectId);
                    subjectSectionEntity.setSubjectName(subjectName);
                    subjectSectionEntity.setQuestionIds(StringUtils.clean(questionIds));
                    subjectSectionEntity.setNum(num);
                    subjectSectionEntity.setUserNum(userNum);

                    subjectSectionEntities.add(subjectSectionEntity);
                }
                return subjectSectionEntities;
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return new ArrayList<>();
    }


    //获取小节中对应考试年份的类型
    public List<SubjectSectionEntity> getSectionsByFilter(String subjectType, int random, int media) {
        // Section counts for one subjectType narrowed by an exam-year choice in media. The base
        // queries follow getSectionsByType but always select userNum, and for west and east fix
        // random_select and exam_subject.type to 0.
        String sql = "";
        if (TextUtils.equals("west", subjectType) || TextUtils.equals("east", subjectType)) {
            sql = "SELECT new_subject_exam.name as subjectName," +
                    "new_subject_exam.id as subjectId," +
                    "new_point.name as name," +
                    "new_point.id as id," +
                    "count(1) AS num," +
                    "sum(question.user_answer NOT NULL AND question.user_answer != '') AS userNum," +
                    "group_concat(question.id) as questionIds" +
                    " FROM question " +
                    "INNER JOIN new_point_tow ON new_point_tow.id = question.point_id " +
                    "INNER JOIN new_point ON new_point.id = new_point_tow.parent_id " +
                    "INNER JOIN new_subject_exam ON new_point.subject_id = new_subject_exam.id " +
                    "WHERE question.real = " + random + " and question.random_select = 0 and new_subject_exam.id in (SELECT exam_subject.id from exam_subject where exam_subject.type = 0) ";
        } else if (TextUtils.equals("nursing", subjectType)) {
            sql = "SELECT new_subject_exam.name as subjectName," +
                    "new_subject_exam.id as subjectId," +
                    "new_point.name as name," +
                    "new_point.id as id," +
                    "count(1) AS num," +
                    "sum(question.user_answer NOT NULL AND question.user_answer != '') AS userNum," +
                    "group_concat(question.id) as questionIds" +
                    " FROM question " +
                    "INNER JOIN new_point_tow ON new_point_tow.id = question.point_id " +
                    "INNER JOIN new_point ON new_point.id = new_point_tow.parent_id " +
                    "INNER JOIN new_subject_exam ON new_point.subject_id = new_subject_exam.id " +
                    "WHERE question.real = " + random + " ";
        } else if ("charterwest".equals(subjectType)) {
            sql = "SELECT new_subject_exam.name as subjectName," +
                    "new_subject_exam.id as subjectId," +
                    "new_point.name as name," +
                    "new_point.id as id," +
                    "count(1) AS num," +
                    "sum(question.user_answer NOT NULL AND question.user_answer != '') AS userNum," +
                    "group_concat(question.id) as questionIds" +
                    " FROM question " +
                    "INNER JOIN new_point ON new_point.id = question.point_id " +
                    "INNER JOIN new_subject_exam ON new_point.subject_id = new_subject_exam.id " +
                    "WHERE question.real = " + random + " ";
        } else if ("pharmacist".equals(subjectType)) {
            sql = "SELECT new_subject_exam.name as subjectName," +
                    "new_subject_exam.id as subjectId," +
                    "new_point.name as name," +
                    "new_point.id as id," +
                    "count(1) AS num," +
                    "sum(question.user_answer NOT NULL AND question.user_answer != '') AS userNum," +
                    "group_concat(question.id) as questionIds" +
                    " FROM question " +
                    "INNER JOIN new_point ON new_point.id = question.point_id " +
                    "INNER JOIN new_subject_exam ON new_point.subject_id = new_subject_exam.id " +
                    "and new_subject_exam.id in (SELECT pharmacist_subject.id from pharmacist_subject where pharmacist_subject.type =" + (int) SpUtils.get(MyApplication.getInstance(), "pharmacistSubjectType",1)+") " +
                    "WHERE question.real = " + random + " ";
        }
        // The year fragment lands in the WHERE clause after the base conditions; its meaning per
        // media depends on subjectType, and a case with no match for the type adds nothing.
        switch (media) {
            // media 1: west keeps questions under recommended new_point_tow rows; east,
            // charterwest and pharmacist keep years outside the latest five; any other type, such
            // as nursing, keeps the latest five.
            case 1:
                if (TextUtils.equals(subjectType, "west")) {
                    sql = sql + "and new_point_tow.is_recommend=1";
                } else if (!TextUtils.equals(subjectType, "east") && !TextUtils.equals(subjectType, "charterwest")&& !TextUtils.equals(subjectType, "pharmacist")) {
                    sql = sql + yearFilterClause(5, false);
                } else {
                    sql = sql + yearFilterClause(5, true);
                }
                break;
            // media 2: west spans the full range of yearFilterClause(0); east, charterwest and
            // pharmacist the latest five; other types the latest ten.
            case 2:
                if (TextUtils.equals(subjectType, "west")) {
                    sql = sql + yearFilterClause(0, false);
                } else if (!TextUtils.equals(subjectType, "east") && !TextUtils.equals(subjectType, "charterwest")&& !TextUtils.equals(subjectType, "pharmacist")) {
                    sql = sql + yearFilterClause(10, false);
                } else {
                    sql = sql + yearFilterClause(5, false);
                }
                break;
            // media 3: west excludes the latest five years; east, charterwest and pharmacist keep
            // the latest ten; other types are not filtered.
            case 3:
                if (TextUtils.equals(subjectType, "west")) {
                    sql = sql + yearFilterClause(5, true);
                } else if (TextUtils.equals(subjectType, "east") || TextUtils.equals(subjectType, "charterwest")|| TextUtils.equals(subjectType, "pharmacist")) {
                    sql = sql + yearFilterClause(10, false);
                }
                break;
            // media 4: west keeps five years and east fifteen; media 5 and 6 apply only to west,
            // with ten and fifteen years.
            case 4:
                if (TextUtils.equals(subjectType, "west")) {
                    sql = sql + yearFilterClause(5, false);
                } else if (TextUtils.equals(subjectType, "east")) {
                    sql = sql + yearFilterClause(15, false);
                }

                break;
            case 5:
                if (TextUtils.equals(subjectType, "west")) {
                    sql = sql + yearFilterClause(10, false);
                }
                break;
            case 6:
                if (TextUtils.equals(subjectType, "west")) {
                    sql = sql + yearFilterClause(15, false);
                }
                break;
        }

        // The leading space keeps GROUP BY apart from an appended condition such as
        // is_recommend=1.
        sql = sql + " GROUP BY new_point.subject_id,new_point.id " +
                "ORDER BY new_subject_exam.sort desc,new_point.sort";

        Cursor cursor = null;
        try {
            cursor = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery(sql, null);
            if (cursor != null) {
                List<SubjectSectionEntity> subjectSectionEntities = new ArrayList<>();
                while (cursor.moveToNext()) {
                    SubjectSectionEntity subjectSectionEntity = new SubjectSectionEntity();
                    Long id = cursor.getLong(cursor.getColumnIndex("id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    Long subjectId = cursor.getLong(cursor.getColumnIndex("subjectId"));
                    String subjectName = cursor.getString(cursor.getColumnIndex("subjectName"));
                    String questionIds = cursor.getString(cursor.getColumnIndex("questionIds"));
                    int num = cursor.getInt(cursor.getColumnIndex("num"));
                    int userNum = cursor.getInt(cursor.getColumnIndex("userNum"));

                    subjectSectionEntity.setId(id);
                    subjectSectionEntity.setName(StringUtils.clean(name));
                    subjectSectionEntity.setSubjectId(subjectId);
                    subjectSectionEntity.setSubjectName(StringUtils.clean(subjectName));
                    subjectSectionEntity.setQuestionIds(StringUtils.clean(questionIds));
                    subjectSectionEntity.setNum(num);
                    subjectSectionEntity.setUserNum(userNum);

                    subjectSectionEntities.add(subjectSectionEntity);
                }
                return subjectSectionEntities;
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return new ArrayList<>();
    }

    //获取对应书籍所有年份信息
    public List<ExamYearEntity> getExamYears(String type, String subjectType) {
        // Per-year totals, also split by flag outside west and east, of the questions matching
        // type, which takes the same error, note and collect values as getSectionsByType; any
        // other type counts every question passing the base conditions.
        String sql = "";
        if (TextUtils.equals(subjectType, "west") || TextUtils.equals(subjectType, "east")) {
            sql = "SELECT year,count(1) AS num,group_concat(id) as questionIds FROM question " +
                    "WHERE question.real = 0 AND random_select = 0 ";
        } else if (TextUtils.equals(subjectType, "pharmacist")) {
            sql = "SELECT question.year,question.flag," +
                    "count(1) AS num," +
                    "group_concat(question.id) as questionIds" +
                    " FROM question " +
                    "INNER JOIN new_point ON new_point.id = question.point_id " +
                    "INNER JOIN new_subject_exam ON new_point.subject_id = new_subject_exam.id " +
                    "and new_subject_exam.id in (SELECT pharmacist_subject.id from pharmacist_subject where pharmacist_subject.type =" + (int) SpUtils.get(MyApplication.getInstance(), "pharmacistSubjectType",1)+") " +
                    "WHERE question.real = 0 ";
        } else {
            sql = "SELECT year,flag,count(1) AS num,group_concat(question.id) as questionIds FROM question " +
                    "WHERE question.real = 0 ";
        }
        if ("error".equals(type)) {
            sql = sql + "AND question.user_answer != '' AND question.user_answer != question.answer ";
        } else if ("note".equals(type)) {
            sql = sql + "AND question.note != '' ";
        } else if ("collect".equals(type)) {
            sql = sql + "AND question.is_favorite = 1 ";
        }
        // West and east group by year alone; other types split each year by flag, so one year with
        // two flags yields two entries.
        if (TextUtils.equals(subjectType, "west") || TextUtils.equals(subjectType, "east")) {
            sql = sql + "GROUP BY year ORDER BY year DESC";
        } else if (TextUtils.equals(subjectType, "pharmacist")) {
            sql = sql + "GROUP BY question.year,question.flag ORDER BY question.year DESC,question.flag";
        } else {
            sql = sql + "GROUP BY year,flag ORDER BY year DESC,flag";
        }
        Cursor c = null;
        try {
            c = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery(sql, null);
            if (c != null) {
                List<ExamYearEntity> examYearEntities = new ArrayList<>();
                while (c.moveToNext()) {
                    ExamYearEntity examYearEntity = new ExamYearEntity();
                    String year = c.getString(c.getColumnIndex("year"));
                    // The west and east queries select no flag column, so getColumnIndex would
                    // return -1 there; for them flag stays an empty string.
                    String flag = "";
                    if (!"east".equals(subjectType) && !TextUtils.equals("west", subjectType)) {
                        flag = StringUtils.clean(c.getString(c.getColumnIndex("flag")));

                    }

                    int num = c.getInt(c.getColumnIndex("num"));
                    String questionIds = c.getString(c.getColumnIndex("questionIds"));

                    examYearEntity.setYear(StringUtils.clean(year));
                    examYearEntity.setFlag(flag);
                    examYearEntity.setNum(num);
                    examYearEntity.setQuestionIds(StringUtils.clean(questionIds));

                    examYearEntities.add(examYearEntity);
                }
                return examYearEntities;
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return new ArrayList<>();
    }

    //根据读书类型，获取所有考试年份
    public List<ExamYearEntity> getExamYearsBySubject(String subjectType) {
        // Like getExamYears without a type filter, adding userNum per group. Outside west and east
        // num is count(flag), which counts only questions with a non-NULL flag.
        String sql;
        if ("east".equals(subjectType) || "west".equals(subjectType)) {

            sql = "SELECT year,count(1) AS num," +
                    "sum(question.user_answer NOT NULL and question.user_answer != '') as userNum," +
                    "group_concat(id) as questionIds " +
                    "FROM question WHERE question.real = 0 AND random_select = 0 " +
                    "GROUP BY year ORDER BY year DESC";
        } else if ("pharmacist".equals(subjectType)) {
            sql = "SELECT question.year,question.flag," +
                    "count(question.flag) AS num," +
                    "sum(question.user_answer NOT NULL and question.user_answer != '') as userNum," +
                    "group_concat(question.id) as questionIds" +
                    " FROM question " +
                    "INNER JOIN new_point ON new_point.id = question.point_id " +
                    "INNER JOIN new_subject_exam ON new_point.subject_id = new_subject_exam.id " +
                    "and new_subject_exam.id in ( SELECT pharmacist_subject.id from pharmacist_subject where pharmacist_subject.type =" + (int) SpUtils.get(MyApplication.getInstance(), "pharmacistSubjectType",1)+")" +
                    "WHERE question.real = 0 " +
                    "GROUP BY question.year,question.flag ORDER BY question.year DESC,question.flag";
        } else {
            sql = "SELECT year,flag,count(flag) AS num," +
                    "sum(question.user_answer NOT NULL and question.user_answer != '') as userNum," +
                    "group_concat(id) as questionIds " +
                    "FROM question WHERE question.real = 0 " +
                    "GROUP BY year,flag ORDER BY year DESC,flag";
        }
        Cursor c = null;
        try {
            c = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery(sql, null);
            if (c != null) {
                List<ExamYearEntity> examYearEntities = new ArrayList<>();
                while (c.moveToNext()) {
                    ExamYearEntity examYearEntity = new ExamYearEntity();
                    String year = c.getString(c.getColumnIndex("year"));
                    String flag = "";
                    // Same flag rule as getExamYears: the west and east queries select no flag
                    // column.
                    if (!"east".equals(subjectType) && !TextUtils.equals("west", subjectType)) {
                        flag = StringUtils.clean(c.getString(c.getColumnIndex("flag")));
                    }
                    int num = c.getInt(c.getColumnIndex("num"));
                    int userNum = c.getInt(c.getColumnIndex("userNum"));
                    String questionIds = c.getString(c.getColumnIndex("questionIds"));

                    examYearEntity.setYear(StringUtils.clean(year));
                    examYearEntity.setFlag(flag);
                    examYearEntity.setNum(num);
                    examYearEntity.setUserNum(userNum);
                    examYearEntity.setQuestionIds(StringUtils.clean(questionIds));

                    examYearEntities.add(examYearEntity);
                }
                return examYearEntities;
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Batch update of many questions in one statement, after clearing the session. For answer and
     * note, stringBuilder must hold the WHEN ... THEN ... arms of a CASE on id and end with a
     * space, because END follows directly.
     */
    public void updateQuestionField(String ids, String stringBuilder, String name) {
        EncryptedDatabaseManager.getInstance(dbName).getSession().clear();
        if ("answer".equals(name)) {
            // ids 3,7 with stringBuilder WHEN 3 THEN 'A' WHEN 7 THEN 'B' give SET user_answer=
            // CASE id WHEN 3 THEN 'A' WHEN 7 THEN 'B' END WHERE id IN (3,7). An id in ids without
            // a WHEN arm gets NULL, since the CASE has no ELSE.
            EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().execSQL("UPDATE question SET user_answer= CASE id " + stringBuilder + "END WHERE id IN (" + ids + ")");
        } else if ("note".equals(name)) {
            EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().execSQL("UPDATE question SET note= CASE id " + stringBuilder + "END WHERE id IN (" + ids + ")");
        } else if ("collect".equals(name)) {
            // collect ignores stringBuilder and only sets is_favorite to 1, never back to 0. Any
            // other name changes nothing.
            EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().execSQL("UPDATE question SET is_favorite = 1 WHERE id IN (" + ids + ")");
        }
    }

    //获取收藏的知识点大纲
    public List<BookContentEntity> getFavoriteBookContents(String subjectId) {
        // Favorite-only form of getBookContents: the INNER JOIN keeps entries with a
        // book_mining_user row and book_mining_id > 0 drops ids of zero or below, so is_favorite
        // equals the entry id on every returned row.
        String sql = "SELECT id,subject_id,name,image_url,parent_name,book_mining_id as is_favorite" +
                " FROM book_mining INNER JOIN book_mining_user ON book_mining.id = book_mining_user.book_mining_id" +
                " WHERE subject_id = " + subjectId + " and book_mining_id >0 ORDER BY parent_sort DESC,sort";
        Cursor c = null;
        try {
            c = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery(sql, null);
            if (c != null) {
                List<BookContentEntity> mindEntities = new ArrayList<>();
                while (c.moveToNext()) {
                    BookContentEntity mindEntity = new BookContentEntity();
                    Long id = c.getLong(c.getColumnIndex("id"));
                    Long subjectIdChild = c.getLong(c.getColumnIndex("subject_id"));
                    String name = c.getString(c.getColumnIndex("name"));
                    String content = c.getString(c.getColumnIndex("image_url"));
                    String parentName = c.getString(c.getColumnIndex("parent_name"));
                    Long isFavorite = c.getLong(c.getColumnIndex("is_favorite"));

                    mindEntity.setId(id);
                    mindEntity.setSubjectId(subjectIdChild);
                    mindEntity.setName(StringUtils.clean(name));
                    mindEntity.setImageUrl(content);
                    mindEntity.setParentName(StringUtils.clean(parentName));
                    mindEntity.setIsFavorite(isFavorite);

                    mindEntities.add(mindEntity);
                }
                return mindEntities;
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return new ArrayList<>();
    }

    //获取知识点大纲收藏表中的id
    public List<String> getFavoriteBookIds() {
        Cursor c = null;
        try {
            // Same single-row aggregate as getFavoriteMindMapIds, over book_mining_user: one list
            // element holding all ids comma-joined, from a NULL column when the table is empty.
            c = EncryptedDatabaseManager.getInstance(dbName).getSession().getDatabase().rawQuery("SELECT group_concat(book_mining_user.book_mining_id) as ids FROM book_mining_user", null);
            if (c != null) {
                List<String> mindEntities = new ArrayList<>();
                while (c.moveToNext()) {
                    String ids = c.getString(c.getColumnIndex("ids"));
                    mindEntities.add(ids);
                }
                return mindEntities;
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return new ArrayList<>();
    }
}
