/*
 * Maps RecitePointEntity objects to and from rows of the "height_point" table, keyed by a nullable
 * Long id. greenDAO fills insert and update statements through bindValues and builds entities from
 * cursor rows through readEntity. After an insert it calls updateKeyAfterInsert, so the object
 * picks up its new rowid. Statement position n, cursor column offset + n - 1 and Properties
 * ordinal n - 1 describe the same field, so all three must change together.
 */
package com.lorvono.ydcharter.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvono.ydcharter.entitys.RecitePointEntity;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "height_point"
 */
public class RecitePointEntityDao extends AbstractDao<RecitePointEntity, Long> {

    public static final String TABLENAME = "height_point";

    public RecitePointEntityDao(DaoConfig config) {
        super(config);
    }

    public RecitePointEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, RecitePointEntity entity) {
        // Statements are reused, and each null field below skips its bind, so clearing first
        // leaves those positions NULL rather than holding the previous entity's values.
        stmt.clearBindings();

        // A null id binds nothing, so position 1 stays NULL after clearBindings.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String hideContent = entity.getHideContent();
        if (hideContent != null) {
            stmt.bindString(3, hideContent);
        }
        // testProbability, isRecommend and isFavorite are ints with no null check, so they are
        // always written as numbers and never as NULL.
        stmt.bindLong(4, entity.getTestProbability());

        String pageNumber = entity.getPageNumber();
        if (pageNumber != null) {
            stmt.bindString(5, pageNumber);
        }

        String yearTypes = entity.getYearTypes();
        if (yearTypes != null) {
            stmt.bindString(6, yearTypes);
        }

        String characterSuffix = entity.getCharacterSuffix();
        if (characterSuffix != null) {
            stmt.bindString(7, characterSuffix);
        }
        stmt.bindLong(8, entity.getIsRecommend());
        stmt.bindLong(9, entity.getIsFavorite());

        Long pointId = entity.getPointId();
        if (pointId != null) {
            stmt.bindLong(10, pointId);
        }

        String pointName = entity.getPointName();
        if (pointName != null) {
            stmt.bindString(11, pointName);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, RecitePointEntity entity) {
        // Mirrors the SQLiteStatement overload for greenDAO's statement wrapper; both must bind
        // the same fields at the same positions.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String hideContent = entity.getHideContent();
        if (hideContent != null) {
            stmt.bindString(3, hideContent);
        }
        stmt.bindLong(4, entity.getTestProbability());

        String pageNumber = entity.getPageNumber();
        if (pageNumber != null) {
            stmt.bindString(5, pageNumber);
        }

        String yearTypes = entity.getYearTypes();
        if (yearTypes != null) {
            stmt.bindString(6, yearTypes);
        }

        String characterSuffix = entity.getCharacterSuffix();
        if (characterSuffix != null) {
            stmt.bindString(7, characterSuffix);
        }
        stmt.bindLong(8, entity.getIsRecommend());
        stmt.bindLong(9, entity.getIsFavorite());

        Long pointId = entity.getPointId();
        if (pointId != null) {
            stmt.bindLong(10, pointId);
        }

        String pointName = entity.getPointName();
        if (pointName != null) {
            stmt.bindString(11, pointName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at offset; a NULL there gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RecitePointEntity readEntity(Cursor cursor, int offset) {
        // Delegates to the three-argument overload, so a new entity and a refreshed one are filled
        // the same way.
        RecitePointEntity entity = new RecitePointEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecitePointEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHideContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTestProbability(cursor.getInt(offset + 3));
        entity.setPageNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setYearTypes(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCharacterSuffix(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsRecommend(cursor.getInt(offset + 7));
        entity.setIsFavorite(cursor.getInt(offset + 8));
        entity.setPointId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setPointName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    public final Long updateKeyAfterInsert(RecitePointEntity entity, long rowId) {
        // Copies the rowid into the entity, so a later update or delete of the same object targets
        // the inserted row; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecitePointEntity entity) {
        // A null entity gives a null key, whereas hasKey calls getId directly and needs a non-null
        // entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecitePointEntity entity) {
        // save() relies on this: an entity with an id is updated, and one without an id is
        // inserted.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {

        /**
         * Only idProperty has the primary-key flag set, which matches this DAO's Long key type;
         * ordinals 0 to 10 follow the column order that readEntity uses.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "id");
        public final static Property contentProperty = new Property(1, String.class, "content", false, "content");
        public final static Property hideContentProperty = new Property(2, String.class, "hideContent", false, "hide_content");
        public final static Property testProbabilityProperty = new Property(3, int.class, "testProbability", false, "test_probability");
        public final static Property pageNumberProperty = new Property(4, String.class, "pageNumber", false, "page_number");
        public final static Property yearTypesProperty = new Property(5, String.class, "yearTypes", false, "year_types");
        public final static Property characterSuffixProperty = new Property(6, String.class, "characterSuffix", false, "character_suffix");
        public final static Property isRecommendProperty = new Property(7, int.class, "isRecommend", false, "is_recommend");
        public final static Property isFavoriteProperty = new Property(8, int.class, "isFavorite", false, "is_favorite");
        public final static Property pointIdProperty = new Property(9, Long.class, "pointId", false, "point_id");
        public final static Property pointNameProperty = new Property(10, String.class, "pointName", false, "point_name");
    }

}
