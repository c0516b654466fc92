/*
 * Maps SubjectSectionEntity objects to and from rows for greenDAO's "question" table, keyed by a
 * nullable Long id. bindValues fills statement positions 1 to 8, and readEntity reads the same
 * eight fields starting at offset. updateKeyAfterInsert copies a new rowid back into the entity.
 * The column names of the first four properties carry new_point or new_subject_exam prefixes, and
 * the last four are uppercase names with no prefix.
 */
package com.lorvono.ydcharter.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvono.ydcharter.entitys.SubjectSectionEntity;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "question"
 */
public class SubjectSectionEntityDao extends AbstractDao<SubjectSectionEntity, Long> {

    public static final String TABLENAME = "question";

    public SubjectSectionEntityDao(DaoConfig config) {
        super(config);
    }

    public SubjectSectionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SubjectSectionEntity entity) {
        // Clearing first makes every null field skipped below bind as NULL, instead of keeping a
        // value left over from an earlier use of the statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Long subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindLong(3, subjectId);
        }

        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(4, subjectName);
        }

        String questionIds = entity.getQuestionIds();
        if (questionIds != null) {
            stmt.bindString(5, questionIds);
        }
        stmt.bindLong(6, entity.getNum());
        stmt.bindLong(7, entity.getUserNum());
        // isExpand is always bound, as 1 for true and 0 for false.
        stmt.bindLong(8, entity.getIsExpand() ? 1L : 0L);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SubjectSectionEntity entity) {
        // Mirrors the SQLiteStatement overload; both must bind the same positions in the same
        // order.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Long subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindLong(3, subjectId);
        }

        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(4, subjectName);
        }

        String questionIds = entity.getQuestionIds();
        if (questionIds != null) {
            stmt.bindString(5, questionIds);
        }
        stmt.bindLong(6, entity.getNum());
        stmt.bindLong(7, entity.getUserNum());
        stmt.bindLong(8, entity.getIsExpand() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column yields a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SubjectSectionEntity readEntity(Cursor cursor, int offset) {
        // Delegates to the three-argument overload so both read paths stay identical.
        SubjectSectionEntity entity = new SubjectSectionEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SubjectSectionEntity entity, int offset) {
        // Columns are read from offset upward; with offset 2, questionIds is column 6 and isExpand
        // is column 9.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubjectId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSubjectName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setQuestionIds(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNum(cursor.getInt(offset + 5));
        entity.setUserNum(cursor.getInt(offset + 6));
        // Any non-zero value reads as true, so a stored 2 gives true and only 0 gives false.
        entity.setIsExpand(cursor.getShort(offset + 7) != 0);
    }

    @Override
    public final Long updateKeyAfterInsert(SubjectSectionEntity entity, long rowId) {
        // Stores the rowid on the entity so later updates and deletes reach the inserted row, and
        // returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SubjectSectionEntity entity) {
        // A null entity is allowed here and gives a null key; hasKey, by contrast, needs a
        // non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubjectSectionEntity entity) {
        // save() updates when this is true and inserts when it is false.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {

        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; each
         * ordinal is one less than the matching bind position.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "new_point.id");
        public final static Property nameProperty = new Property(1, String.class, "name", false, "new_point.name");
        public final static Property subjectIdProperty = new Property(2, Long.class, "subjectId", false, "new_subject_exam.id");
        public final static Property subjectNameProperty = new Property(3, String.class, "subjectName", false, "new_subject_exam.name");
        public final static Property questionIdsProperty = new Property(4, String.class, "questionIds", false, "QUESTION_IDS");
        public final static Property numProperty = new Property(5, int.class, "num", false, "NUM");
        public final static Property userNumProperty = new Property(6, int.class, "userNum", false, "USER_NUM");
        public final static Property isExpandProperty = new Property(7, boolean.class, "isExpand", false, "IS_EXPAND");
    }

}
