/*
 * Maps ReciteEntity objects to and from rows of the "catalog" table for greenDAO. bindValues fills
 * insert and update statements, and readEntity builds entities from cursor rows. Statement
 * position n, cursor column offset + n - 1 and Properties ordinal n - 1 all describe the same
 * field. The key type is Void and every key method reports no key, so id is stored as an ordinary
 * column.
 */
package com.lorvono.ydcharter.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvono.ydcharter.entitys.ReciteEntity;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "catalog"
 */
public class ReciteEntityDao extends AbstractDao<ReciteEntity, Void> {

    public static final String TABLENAME = "catalog";

    public ReciteEntityDao(DaoConfig config) {
        super(config);
    }

    public ReciteEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ReciteEntity entity) {
        // Statements are reused, and a null field below skips its bind, so clearing first makes
        // that position NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // id is declared long.class, so it is bound without a null check and is always written.
        stmt.bindLong(1, entity.getId());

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
        // These three are primitives, so this DAO never stores them as NULL.
        stmt.bindLong(5, entity.getNum());
        stmt.bindLong(6, entity.getSubjectSort());
        stmt.bindLong(7, entity.getSort());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ReciteEntity entity) {
        // Same bindings as the SQLiteStatement overload; a change to one must be copied to the
        // other so the positions stay in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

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
        stmt.bindLong(5, entity.getNum());
        stmt.bindLong(6, entity.getSubjectSort());
        stmt.bindLong(7, entity.getSort());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public ReciteEntity readEntity(Cursor cursor, int offset) {
        ReciteEntity entity = new ReciteEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReciteEntity entity, int offset) {
        // offset is where this entity's columns start in the row; with offset 3, name is column 4
        // and sort is column 9. Only the nullable fields check isNull.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubjectId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSubjectName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNum(cursor.getInt(offset + 4));
        entity.setSubjectSort(cursor.getInt(offset + 5));
        entity.setSort(cursor.getInt(offset + 6));
    }

    /**
     * The generated rowid is discarded, so the entity keeps the id it was bound with.
     */
    @Override
    public final Void updateKeyAfterInsert(ReciteEntity entity, long rowId) {
        // This entity has no key property
        return null;
    }

    @Override
    public Void getKey(ReciteEntity entity) {
        return null;
    }

    /**
     * Because this is false, greenDAO's save() always inserts this entity and never updates it.
     */
    @Override
    public boolean hasKey(ReciteEntity entity) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {

        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; no
         * property here is marked as the key.
         */
        public final static Property idProperty = new Property(0, long.class, "id", false, "id");
        public final static Property nameProperty = new Property(1, String.class, "name", false, "name");
        public final static Property subjectIdProperty = new Property(2, Long.class, "subjectId", false, "subject_id");
        public final static Property subjectNameProperty = new Property(3, String.class, "subjectName", false, "subject_name");
        public final static Property numProperty = new Property(4, int.class, "num", false, "num");
        public final static Property subjectSortProperty = new Property(5, int.class, "subjectSort", false, "subject_sort");
        public final static Property sortProperty = new Property(6, int.class, "sort", false, "sort");
    }

}
