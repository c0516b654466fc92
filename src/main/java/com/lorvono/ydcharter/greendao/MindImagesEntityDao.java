/*
 * Maps MindImagesEntity objects to rows of the mind_map table, keyed by a nullable Long id.
 * bindValues fills parameters 1 to 6 in the order id, subjectId, name, imageUrl, isFavorite, sort.
 * readEntity reads the same columns from a cursor offset, as fixed by the ordinals in Properties.
 * The first four columns are nullable and read with isNull checks. isFavorite and sort are
 * primitive ints that are bound on every call and read without a check. updateKeyAfterInsert
 * writes the insert's row id back to the entity.
 */
package com.lorvono.ydcharter.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvono.ydcharter.entitys.MindImagesEntity;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "mind_map".
 */
public class MindImagesEntityDao extends AbstractDao<MindImagesEntity, Long> {

    public static final String TABLENAME = "mind_map";

    public MindImagesEntityDao(DaoConfig config) {
        super(config);
    }

    public MindImagesEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MindImagesEntity entity) {
        // Clearing means a null id, subjectId, name or imageUrl goes in as SQL NULL, not as a
        // value from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindLong(2, subjectId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(4, imageUrl);
        }
        // isFavorite and sort come from int getters and are bound on every call, so these two
        // columns never receive NULL through this DAO.
        stmt.bindLong(5, entity.getIsFavorite());
        stmt.bindLong(6, entity.getSort());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MindImagesEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindLong(2, subjectId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(4, imageUrl);
        }
        stmt.bindLong(5, entity.getIsFavorite());
        stmt.bindLong(6, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MindImagesEntity readEntity(Cursor cursor, int offset) {
        MindImagesEntity entity = new MindImagesEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MindImagesEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubjectId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Example: at offset 0, a row (3, 1, "Cells", "a.png", 1, 2) gives id 3, subjectId 1, name
        // Cells, imageUrl a.png, isFavorite 1 and sort 2.
        entity.setIsFavorite(cursor.getInt(offset + 4));
        entity.setSort(cursor.getInt(offset + 5));
    }

    @Override
    public final Long updateKeyAfterInsert(MindImagesEntity entity, long rowId) {
        // Example: an insert returning row id 12 sets id to 12, so getKey then returns 12 and
        // hasKey returns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MindImagesEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The entity must be non-null here; only getKey tolerates null.
     */
    @Override
    public boolean hasKey(MindImagesEntity entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity MindImagesEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property SubjectId = new Property(1, Long.class, "subjectId", false, "subject_id");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property ImageUrl = new Property(3, String.class, "imageUrl", false, "image_url");
        /**
         * isFavorite is an int here, stored in is_favorite; together with sort it makes up the two
         * non-nullable fields of this entity.
         */
        public final static Property IsFavorite = new Property(4, int.class, "isFavorite", false, "is_favorite");
        public final static Property Sort = new Property(5, int.class, "sort", false, "sort");
    }

}
