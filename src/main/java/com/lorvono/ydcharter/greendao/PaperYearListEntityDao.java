/*
 * Maps PaperYearListEntity objects to rows of the paper_year_list table for greenDAO, using two
 * columns: a Long id as the primary key at column 0 and a nullable name at column 1. The
 * bindValues overloads write an entity into a prepared statement. readKey and readEntity rebuild
 * the key or the entity from a cursor row, starting at a given offset. updateKeyAfterInsert copies
 * the SQLite row id back onto the entity. The ordinals in Properties fix the column order that
 * every method here relies on.
 */
package com.lorvono.ydcharter.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvono.ydcharter.entitys.PaperYearListEntity;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "paper_year_list".
 */
public class PaperYearListEntityDao extends AbstractDao<PaperYearListEntity, Long> {

    public static final String TABLENAME = "paper_year_list";

    public PaperYearListEntityDao(DaoConfig config) {
        super(config);
    }

    public PaperYearListEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PaperYearListEntity entity) {
        // The statement may be reused, so bindings are cleared first; a field left null below then
        // goes in as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based, so each index is the property ordinal plus one: id
            // (ordinal 0) binds to 1 and name (ordinal 1) binds to 2.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PaperYearListEntity entity) {
        // This is the same binding as the SQLiteStatement overload, for greenDAO's own statement
        // wrapper; the two overloads must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is at offset +
        // 0; a NULL id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PaperYearListEntity readEntity(Cursor cursor, int offset) {
        PaperYearListEntity entity = new PaperYearListEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PaperYearListEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public final Long updateKeyAfterInsert(PaperYearListEntity entity, long rowId) {
        // The row id SQLite assigned becomes the entity's id, so a later save of the same object
        // is treated as an update.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PaperYearListEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PaperYearListEntity entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity PaperYearListEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
    }

}
