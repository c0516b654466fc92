/*
 * Maps OffQuestionEntity objects to rows of the user_question table, whose key column is
 * question_id while the entity field is id. bindValues fills parameters 1 to 4 in the order id,
 * userAnswer, createTime, note, and binds each only when it is non-null. readEntity reads the same
 * four columns back from a cursor offset, with an isNull check on each. The positions follow the
 * ordinals in Properties. After an insert, updateKeyAfterInsert stores the returned row id in the
 * entity's id.
 */
package com.lorvono.ydcharter.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvono.ydcharter.entitys.OffQuestionEntity;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "user_question".
 */
public class OffQuestionEntityDao extends AbstractDao<OffQuestionEntity, Long> {

    public static final String TABLENAME = "user_question";

    public OffQuestionEntityDao(DaoConfig config) {
        super(config);
    }

    public OffQuestionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, OffQuestionEntity entity) {
        // Every field is optional, so clearing first is what turns each skipped field into SQL
        // NULL instead of a leftover binding.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userAnswer = entity.getUserAnswer();
        if (userAnswer != null) {
            stmt.bindString(2, userAnswer);
        }

        // createTime is stored as a string and bound as given, with no parsing or formatting here.
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(4, note);
        }
    }

    /**
     * Mirrors the SQLiteStatement overload through greenDAO's DatabaseStatement; both must keep
     * the same positions.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, OffQuestionEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userAnswer = entity.getUserAnswer();
        if (userAnswer != null) {
            stmt.bindString(2, userAnswer);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(4, note);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OffQuestionEntity readEntity(Cursor cursor, int offset) {
        OffQuestionEntity entity = new OffQuestionEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OffQuestionEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Example: with offset 0 and a row (9, "B", NULL, NULL), the entity gets id 9 and
        // userAnswer B, with createTime and note left null.
        entity.setUserAnswer(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNote(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public final Long updateKeyAfterInsert(OffQuestionEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OffQuestionEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity, so callers must pass a non-null value; getKey instead returns null
     * for a null entity.
     */
    @Override
    public boolean hasKey(OffQuestionEntity entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity OffQuestionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key maps to column question_id, so queries built from Properties.Id compare against
         * question_id, not a column named id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "question_id");
        public final static Property UserAnswer = new Property(1, String.class, "userAnswer", false, "user_answer");
        public final static Property CreateTime = new Property(2, String.class, "createTime", false, "create_time");
        public final static Property Note = new Property(3, String.class, "note", false, "note");
    }

}
