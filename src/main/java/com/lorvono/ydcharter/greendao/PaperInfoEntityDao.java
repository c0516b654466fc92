/*
 * Maps PaperInfoEntity objects to rows of the paper_info table, keyed by a nullable Long id.
 * bindValues fills parameters 1 to 4 in the order id, name, title, question, and binds each only
 * when it is non-null. readEntity rebuilds an entity from the same four columns, starting at a
 * cursor offset. Both follow the ordinals in Properties, where column names equal field names.
 * updateKeyAfterInsert writes the row id of an insert into the entity, after which hasKey reports
 * it as keyed.
 */
package com.lorvono.ydcharter.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvono.ydcharter.entitys.PaperInfoEntity;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "paper_info".
 */
public class PaperInfoEntityDao extends AbstractDao<PaperInfoEntity, Long> {

    public static final String TABLENAME = "paper_info";

    public PaperInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public PaperInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PaperInfoEntity entity) {
        // Reset before binding so that any null field is stored as SQL NULL rather than a value
        // from the entity bound before.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        // question is stored as text exactly as given; this DAO does not split or parse it.
        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(4, question);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PaperInfoEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(4, question);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PaperInfoEntity readEntity(Cursor cursor, int offset) {
        // Creates a fresh entity and fills it through the three-argument readEntity, so both paths
        // share one column mapping.
        PaperInfoEntity entity = new PaperInfoEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PaperInfoEntity entity, int offset) {
        // Example: at offset 2, id comes from column 2, name from column 3, title from column 4
        // and question from column 5.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public final Long updateKeyAfterInsert(PaperInfoEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PaperInfoEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; an entity whose id is null returns false.
     */
    @Override
    public boolean hasKey(PaperInfoEntity entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity PaperInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        /**
         * Ordinal 3 must match bind position 4 and cursor column offset + 3.
         */
        public final static Property Question = new Property(3, String.class, "question", false, "question");
    }

}
