/*
 * Maps ExamSubjectEntity objects to rows of the exam_subject table for greenDAO's AbstractDao,
 * keyed by a nullable Long id. On insert or update, the base class calls bindValues to fill
 * statement parameters 1 to 3 in the order id, question count, name. On query it calls readEntity,
 * which reads the same three columns starting at a cursor offset. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity. The ordinals in Properties tie
 * these positions together: the bind index is the ordinal plus one, and the cursor column is the
 * offset plus the ordinal.
 */
package com.lorvono.ydcharter.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvono.ydcharter.entitys.ExamSubjectEntity;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "exam_subject".
 */
public class ExamSubjectEntityDao extends AbstractDao<ExamSubjectEntity, Long> {

    public static final String TABLENAME = "exam_subject";

    public ExamSubjectEntityDao(DaoConfig config) {
        super(config);
    }

    public ExamSubjectEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ExamSubjectEntity entity) {
        // Clearing first means a null field is sent as SQL NULL, not as a value left from an
        // entity bound earlier on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // questionNum comes from an int getter, so it is bound on every call and this DAO never
        // writes NULL to QUESTION_NUM.
        stmt.bindLong(2, entity.getQuestionNum());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ExamSubjectEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getQuestionNum());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExamSubjectEntity readEntity(Cursor cursor, int offset) {
        ExamSubjectEntity entity = new ExamSubjectEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExamSubjectEntity entity, int offset) {
        // Column order must match Properties: with offset 3, id is read from column 3, questionNum
        // from column 4 and name from column 5.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestionNum(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public final Long updateKeyAfterInsert(ExamSubjectEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExamSubjectEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExamSubjectEntity entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity ExamSubjectEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property QuestionNum = new Property(1, int.class, "questionNum", false, "QUESTION_NUM");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
    }

}
