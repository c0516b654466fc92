/*
 * Maps MindEntity objects to rows of the subject table, with a nullable Long id as the primary
 * key. The base class calls bindValues to fill parameters 1 to 4 in the order id, name, num,
 * parentName. It calls readEntity to rebuild an entity from the same columns, starting at a cursor
 * offset. Both follow the ordinals in Properties. After an insert, updateKeyAfterInsert stores the
 * new row id in the entity, so hasKey becomes true for it.
 */
package com.lorvono.ydcharter.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvono.ydcharter.entitys.MindEntity;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "subject".
 */
public class MindEntityDao extends AbstractDao<MindEntity, Long> {

    public static final String TABLENAME = "subject";

    public MindEntityDao(DaoConfig config) {
        super(config);
    }

    public MindEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MindEntity entity) {
        // Clearing first means each null field below, including a null id, is sent as SQL NULL
        // rather than a value left from the previous bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // num comes from an int getter and is bound on every call; name and parentName may be left
        // as NULL.
        stmt.bindLong(3, entity.getNum());

        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(4, parentName);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MindEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getNum());

        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(4, parentName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MindEntity readEntity(Cursor cursor, int offset) {
        MindEntity entity = new MindEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MindEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNum(cursor.getInt(offset + 2));
        // Example: with offset 0, a row (5, "Algebra", 12, "Math") yields id 5, name Algebra, num
        // 12 and parentName Math; a NULL parent_name gives null.
        entity.setParentName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public final Long updateKeyAfterInsert(MindEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MindEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so it must not be called with null.
     */
    @Override
    public boolean hasKey(MindEntity entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity MindEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Num = new Property(2, int.class, "num", false, "num");
        /**
         * The column is parent_name while the field is parentName; queries built from this
         * Property use the column name.
         */
        public final static Property ParentName = new Property(3, String.class, "parentName", false, "parent_name");
    }

}
