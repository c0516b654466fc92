/*
 * Maps ExamYearEntity objects to the question table as rows with no primary key, which is why the
 * key type is Void. bindValues fills parameters 1 to 5 in the order year, flag, num, userNum,
 * questionIds. readEntity reads the same five columns from a cursor offset, matching the ordinals
 * in Properties. readKey and getKey return null and hasKey returns false for every entity, so the
 * base class has no key with which to identify a single row of this table.
 */
package com.lorvono.ydcharter.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvono.ydcharter.entitys.ExamYearEntity;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "question".
 */
public class ExamYearEntityDao extends AbstractDao<ExamYearEntity, Void> {

    public static final String TABLENAME = "question";

    public ExamYearEntityDao(DaoConfig config) {
        super(config);
    }

    public ExamYearEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ExamYearEntity entity) {
        stmt.clearBindings();

        // year and flag are bound only when non-null; after clearBindings, a skipped parameter is
        // written as NULL.
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(1, year);
        }

        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(2, flag);
        }
        // num and userNum come from int getters and so are bound on every call; unlike the string
        // columns, they have no NULL case.
        stmt.bindLong(3, entity.getNum());
        stmt.bindLong(4, entity.getUserNum());

        String questionIds = entity.getQuestionIds();
        if (questionIds != null) {
            stmt.bindString(5, questionIds);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ExamYearEntity entity) {
        stmt.clearBindings();

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(1, year);
        }

        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(2, flag);
        }
        stmt.bindLong(3, entity.getNum());
        stmt.bindLong(4, entity.getUserNum());

        String questionIds = entity.getQuestionIds();
        if (questionIds != null) {
            stmt.bindString(5, questionIds);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public ExamYearEntity readEntity(Cursor cursor, int offset) {
        ExamYearEntity entity = new ExamYearEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExamYearEntity entity, int offset) {
        entity.setYear(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFlag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Cursor positions follow Properties: with offset 0, year is column 0, num is column 2 and
        // questionIds is column 4.
        entity.setNum(cursor.getInt(offset + 2));
        entity.setUserNum(cursor.getInt(offset + 3));
        entity.setQuestionIds(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * The row id from the insert is discarded, since no entity field holds it.
     */
    @Override
    public final Void updateKeyAfterInsert(ExamYearEntity entity, long rowId) {
        // This entity has no key property
        return null;
    }

    @Override
    public Void getKey(ExamYearEntity entity) {
        return null;
    }

    /**
     * Returns false whatever the entity contains, reporting that no ExamYearEntity carries a key.
     */
    @Override
    public boolean hasKey(ExamYearEntity entity) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity ExamYearEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Year = new Property(0, String.class, "year", false, "year");
        public final static Property Flag = new Property(1, String.class, "flag", false, "flag");
        public final static Property Num = new Property(2, int.class, "num", false, "NUM");
        public final static Property UserNum = new Property(3, int.class, "userNum", false, "USER_NUM");
        public final static Property QuestionIds = new Property(4, String.class, "questionIds", false, "QUESTION_IDS");
    }

}
