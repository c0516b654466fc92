/*
 * Maps ExamPointEntity objects to rows of the point table through greenDAO's AbstractDao, keyed by
 * a nullable Long id. bindValues writes nine values into statement slots 1 to 9, and readEntity
 * reads them back from cursor positions offset+0 to offset+8 in the same order, which the
 * Properties ordinals also follow. Three int fields are always written; strings and the Long ids
 * are written only when non-null and stay NULL otherwise. After an insert, updateKeyAfterInsert
 * copies the new row id onto the entity.
 */
package com.lorvono.ydcharter.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvono.ydcharter.entitys.ExamPointEntity;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "point".
 */
public class ExamPointEntityDao extends AbstractDao<ExamPointEntity, Long> {

    public static final String TABLENAME = "point";

    public ExamPointEntityDao(DaoConfig config) {
        super(config);
    }

    public ExamPointEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ExamPointEntity entity) {
        // Cleared first because the statement is reused; a null field below then stays NULL
        // instead of keeping an earlier row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // isRecommend, num and userNum are primitive ints, so they are bound every time with no
        // null check, as 0 when unset.
        stmt.bindLong(3, entity.getIsRecommend());
        stmt.bindLong(4, entity.getNum());
        stmt.bindLong(5, entity.getUserNum());

        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(6, subjectName);
        }

        String questionIds = entity.getQuestionIds();
        if (questionIds != null) {
            stmt.bindString(7, questionIds);
        }

        // subjectId and parentId are nullable Longs bound at slots 8 and 9; a null leaves the
        // column NULL rather than 0.
        Long subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindLong(8, subjectId);
        }

        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(9, parentId);
        }
    }

    /**
     * Uses the same slot order as the SQLiteStatement overload; the two must be changed together.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ExamPointEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getIsRecommend());
        stmt.bindLong(4, entity.getNum());
        stmt.bindLong(5, entity.getUserNum());

        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(6, subjectName);
        }

        String questionIds = entity.getQuestionIds();
        if (questionIds != null) {
            stmt.bindString(7, questionIds);
        }

        Long subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindLong(8, subjectId);
        }

        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(9, parentId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from the first column of this entity's block, giving null for a NULL value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExamPointEntity readEntity(Cursor cursor, int offset) {
        ExamPointEntity entity = new ExamPointEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExamPointEntity entity, int offset) {
        // Cursor position is offset plus ordinal; for offset 0, name comes from column 1 and
        // parentId from column 8.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // The int columns are read without an isNull check, while strings and Long ids go through
        // isNull so that NULL stays null.
        entity.setIsRecommend(cursor.getInt(offset + 2));
        entity.setNum(cursor.getInt(offset + 3));
        entity.setUserNum(cursor.getInt(offset + 4));
        entity.setSubjectName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQuestionIds(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSubjectId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setParentId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }

    @Override
    public final Long updateKeyAfterInsert(ExamPointEntity entity, long rowId) {
        // Stores the row id SQLite assigned on insert, so the same entity can later be updated or
        // deleted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExamPointEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExamPointEntity entity) {
        // Needs a non-null entity, unlike getKey; a null id means the entity has no row yet.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity ExamPointEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column names mix lower case (id, name, is_recommend, subject_id, parent_id) and upper
         * case (NUM, USER_NUM, SUBJECT_NAME, QUESTION_IDS). SQLite matches column names without
         * regard to case, so both forms address the table's columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property IsRecommend = new Property(2, int.class, "isRecommend", false, "is_recommend");
        public final static Property Num = new Property(3, int.class, "num", false, "NUM");
        public final static Property UserNum = new Property(4, int.class, "userNum", false, "USER_NUM");
        public final static Property SubjectName = new Property(5, String.class, "subjectName", false, "SUBJECT_NAME");
        /**
         * questionIds is stored as one string column, not a list; this DAO neither splits nor
         * joins it.
         */
        public final static Property QuestionIds = new Property(6, String.class, "questionIds", false, "QUESTION_IDS");
        public final static Property SubjectId = new Property(7, Long.class, "subjectId", false, "subject_id");
        public final static Property ParentId = new Property(8, Long.class, "parentId", false, "parent_id");
    }

}
