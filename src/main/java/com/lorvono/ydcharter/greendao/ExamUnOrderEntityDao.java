/*
 * Maps ExamUnOrderEntity objects to the EXAM_UN_ORDER_ENTITY table and owns that table's schema
 * through createTable and dropTable. Four places follow one column order: the CREATE statement,
 * the bind positions in bindValues, the cursor positions in readEntity and the ordinals in
 * Properties. That order is _id, SECTION_ID, QUESTION_IDS, so a column change must be made in all
 * four places. The _id column is an autoincrementing integer primary key, which makes it SQLite's
 * row id. For that reason updateKeyAfterInsert copies the row id returned by an insert straight
 * into the entity.
 */
package com.lorvono.ydcharter.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvono.ydcharter.entitys.ExamUnOrderEntity;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EXAM_UN_ORDER_ENTITY".
 */
public class ExamUnOrderEntityDao extends AbstractDao<ExamUnOrderEntity, Long> {

    public static final String TABLENAME = "EXAM_UN_ORDER_ENTITY";

    public ExamUnOrderEntityDao(DaoConfig config) {
        super(config);
    }

    public ExamUnOrderEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "EXAM_UN_ORDER_ENTITY" (...), which does nothing when the table already exists; with
        // false, creating an existing table fails with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXAM_UN_ORDER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SECTION_ID\" INTEGER NOT NULL ," + // 1: sectionId
                "\"QUESTION_IDS\" TEXT);"); // 2: questionIds
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table fails; with true, the call can be repeated
        // safely in sequence.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXAM_UN_ORDER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ExamUnOrderEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // sectionId comes from a primitive long and is bound on every call, which satisfies the
        // NOT NULL constraint on SECTION_ID. questionIds, the nullable TEXT column, is left as
        // NULL when the field is null.
        stmt.bindLong(2, entity.getSectionId());

        String questionIds = entity.getQuestionIds();
        if (questionIds != null) {
            stmt.bindString(3, questionIds);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ExamUnOrderEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSectionId());

        String questionIds = entity.getQuestionIds();
        if (questionIds != null) {
            stmt.bindString(3, questionIds);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExamUnOrderEntity readEntity(Cursor cursor, int offset) {
        ExamUnOrderEntity entity = new ExamUnOrderEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExamUnOrderEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSectionId(cursor.getLong(offset + 1));
        entity.setQuestionIds(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public final Long updateKeyAfterInsert(ExamUnOrderEntity entity, long rowId) {
        // Example: an insert that gets row id 7 sets the entity's id to 7, after which hasKey
        // returns true for it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExamUnOrderEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExamUnOrderEntity entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity ExamUnOrderEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property maps to the column _id, so queries built from this Property address _id
         * even though the field is named id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SectionId = new Property(1, long.class, "sectionId", false, "SECTION_ID");
        public final static Property QuestionIds = new Property(2, String.class, "questionIds", false, "QUESTION_IDS");
    }

}
