/*
 * Maps BookContentEntity objects to rows of the book_mining table and back through greenDAO's
 * AbstractDao, keyed by a nullable Long id. Writing goes through the two bindValues overloads,
 * which fill statement slots 1 to 6 in one fixed column order. Reading goes through readEntity,
 * which takes the same order from cursor columns starting at an offset. After an insert,
 * updateKeyAfterInsert stores the new row id on the entity, and getKey and hasKey let the base
 * class tell stored entities from new ones. Properties ordinals, bind slots and cursor positions
 * must stay in step whenever a column is added or moved.
 */
package com.lorvono.ydcharter.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvono.ydcharter.entitys.BookContentEntity;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "book_mining".
 */
public class BookContentEntityDao extends AbstractDao<BookContentEntity, Long> {

    public static final String TABLENAME = "book_mining";

    public BookContentEntityDao(DaoConfig config) {
        super(config);
    }

    public BookContentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BookContentEntity entity) {
        // The statement is reused across rows, so bindings are cleared first; a null field below
        // then stays NULL instead of keeping the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so the insert carries a NULL id; updateKeyAfterInsert
        // then copies the new row id onto the entity.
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

        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(5, parentName);
        }

        Long isFavorite = entity.getIsFavorite();
        // isFavorite is a nullable Long, so an unset flag is stored as NULL, not 0.
        if (isFavorite != null) {
            stmt.bindLong(6, isFavorite);
        }
    }

    /**
     * Binds the same six slots in the same order for greenDAO's DatabaseStatement wrapper; keep
     * both overloads in step.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, BookContentEntity entity) {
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

        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(5, parentName);
        }

        Long isFavorite = entity.getIsFavorite();
        if (isFavorite != null) {
            stmt.bindLong(6, isFavorite);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookContentEntity readEntity(Cursor cursor, int offset) {
        BookContentEntity entity = new BookContentEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookContentEntity entity, int offset) {
        // Each column is read at offset plus its ordinal, with isNull turning NULL into null; with
        // offset 2, subjectId comes from column 3 and isFavorite from column 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubjectId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParentName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsFavorite(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    @Override
    public final Long updateKeyAfterInsert(BookContentEntity entity, long rowId) {
        // Writes the row id from the insert back onto the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookContentEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookContentEntity entity) {
        // Unlike getKey, this needs a non-null entity; a null id marks an entity with no row yet.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity BookContentEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match cursor positions and are one less than bind slots, so SubjectId, ordinal
         * 1, is bind slot 2 and column subject_id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property SubjectId = new Property(1, Long.class, "subjectId", false, "subject_id");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property ImageUrl = new Property(3, String.class, "imageUrl", false, "image_url");
        public final static Property ParentName = new Property(4, String.class, "parentName", false, "parent_name");
        public final static Property IsFavorite = new Property(5, Long.class, "isFavorite", false, "is_favorite");
    }

}
