/*
 * Maps QuestionEntity objects to rows of the question table for greenDAO, using 21 columns whose
 * order is fixed by the ordinals in Properties. The bindValues overloads write an entity into a
 * prepared statement at index ordinal + 1. readEntity reads the row back at cursor offset +
 * ordinal. updateKeyAfterInsert stores the new row id on the entity. Five fields are primitive
 * ints and are always written; the other sixteen are Long or String and may be null. Adding,
 * removing or reordering a column means changing the Properties ordinal, both bind overloads and
 * readEntity together.
 */
package com.lorvono.ydcharter.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvono.ydcharter.entitys.QuestionEntity;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "question".
 */
public class QuestionEntityDao extends AbstractDao<QuestionEntity, Long> {

    public static final String TABLENAME = "question";

    public QuestionEntityDao(DaoConfig config) {
        super(config);
    }

    public QuestionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, QuestionEntity entity) {
        // The statement may be reused, so clearing it first makes every nullable field skipped
        // below go in as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Each bind index is the Properties ordinal plus one, because statement parameters
            // start at 1: id (ordinal 0) binds to 1, type (ordinal 1) binds to 2, and so on up to
            // imgUrl (ordinal 20) at 21.
            stmt.bindLong(1, id);
        }
        // type, noNumber, real, extendType and isFavorite are primitive ints, so they are bound on
        // every call and have no null branch.
        stmt.bindLong(2, entity.getType());

        String showType = entity.getShowType();
        if (showType != null) {
            stmt.bindString(3, showType);
        }
        stmt.bindLong(4, entity.getNoNumber());

        String yearNumberType = entity.getYearNumberType();
        if (yearNumberType != null) {
            stmt.bindString(5, yearNumberType);
        }

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(6, year);
        }
        stmt.bindLong(7, entity.getReal());

        String analyzeAudio = entity.getAnalyzeAudio();
        if (analyzeAudio != null) {
            stmt.bindString(8, analyzeAudio);
        }
        stmt.bindLong(9, entity.getExtendType());

        String extendContent = entity.getExtendContent();
        if (extendContent != null) {
            stmt.bindString(10, extendContent);
        }

        // pointId and pointRoughId are Long objects rather than primitives, so an entity without
        // them stores NULL instead of 0.
        Long pointId = entity.getPointId();
        if (pointId != null) {
            stmt.bindLong(11, pointId);
        }

        Long pointRoughId = entity.getPointRoughId();
        if (pointRoughId != null) {
            stmt.bindLong(12, pointRoughId);
        }

        String userAnswer = entity.getUserAnswer();
        if (userAnswer != null) {
            stmt.bindString(13, userAnswer);
        }
        stmt.bindLong(14, entity.getIsFavorite());

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(15, note);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(16, content);
        }

        String options = entity.getOptions();
        if (options != null) {
            stmt.bindString(17, options);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(18, answer);
        }

        String analyze = entity.getAnalyze();
        if (analyze != null) {
            stmt.bindString(19, analyze);
        }

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(20, videoUrl);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(21, imgUrl);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, QuestionEntity entity) {
        // This overload binds exactly as the SQLiteStatement overload does, for greenDAO's
        // DatabaseStatement wrapper; any column change must be made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());

        String showType = entity.getShowType();
        if (showType != null) {
            stmt.bindString(3, showType);
        }
        stmt.bindLong(4, entity.getNoNumber());

        String yearNumberType = entity.getYearNumberType();
        if (yearNumberType != null) {
            stmt.bindString(5, yearNumberType);
        }

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(6, year);
        }
        stmt.bindLong(7, entity.getReal());

        String analyzeAudio = entity.getAnalyzeAudio();
        if (analyzeAudio != null) {
            stmt.bindString(8, analyzeAudio);
        }
        stmt.bindLong(9, entity.getExtendType());

        String extendContent = entity.getExtendContent();
        if (extendContent != null) {
            stmt.bindString(10, extendContent);
        }

        Long pointId = entity.getPointId();
        if (pointId != null) {
            stmt.bindLong(11, pointId);
        }

        Long pointRoughId = entity.getPointRoughId();
        if (pointRoughId != null) {
            stmt.bindLong(12, pointRoughId);
        }

        String userAnswer = entity.getUserAnswer();
        if (userAnswer != null) {
            stmt.bindString(13, userAnswer);
        }
        stmt.bindLong(14, entity.getIsFavorite());

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(15, note);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(16, content);
        }

        String options = entity.getOptions();
        if (options != null) {
            stmt.bindString(17, options);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(18, answer);
        }

        String analyze = entity.getAnalyze();
        if (analyze != null) {
            stmt.bindString(19, analyze);
        }

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(20, videoUrl);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(21, imgUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at offset + 0; a NULL id
        // yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public QuestionEntity readEntity(Cursor cursor, int offset) {
        // A fresh entity is created and then filled by the three-argument readEntity, so the
        // column mapping is written only once.
        QuestionEntity entity = new QuestionEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QuestionEntity entity, int offset) {
        // Each column is read at offset + ordinal. offset is where this entity's columns begin in
        // the cursor row, so one row can hold several entities side by side.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The int columns are read with getInt and no isNull check, so these setters always
        // receive a number and never null.
        entity.setType(cursor.getInt(offset + 1));
        entity.setShowType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNoNumber(cursor.getInt(offset + 3));
        entity.setYearNumberType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setYear(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReal(cursor.getInt(offset + 6));
        entity.setAnalyzeAudio(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExtendType(cursor.getInt(offset + 8));
        entity.setExtendContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // The Long columns are checked with isNull first, so a missing point id comes back as
        // null, matching how bindValues left it unbound.
        entity.setPointId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setPointRoughId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUserAnswer(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsFavorite(cursor.getInt(offset + 13));
        entity.setNote(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setContent(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setOptions(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAnswer(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAnalyze(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVideoUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setImgUrl(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    @Override
    public final Long updateKeyAfterInsert(QuestionEntity entity, long rowId) {
        // The row id SQLite assigned on insert becomes the entity's id; later calls to hasKey then
        // return true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QuestionEntity entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionEntity entity) {
        // greenDAO's save uses this check to choose between insert (no id yet) and update (id
        // already set).
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // true tells greenDAO that this entity's fields may be set in place, which
        // updateKeyAfterInsert and readEntity into an existing object both do.
        return true;
    }

    /**
     * Properties of entity QuestionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, whether it is the primary key,
         * and the column name. Column names are snake_case, for example showType is stored as
         * show_type. The ordinal must equal the cursor offset used in readEntity and be one less
         * than the bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Type = new Property(1, int.class, "type", false, "type");
        public final static Property ShowType = new Property(2, String.class, "showType", false, "show_type");
        public final static Property NoNumber = new Property(3, int.class, "noNumber", false, "no_number");
        public final static Property YearNumberType = new Property(4, String.class, "yearNumberType", false, "year_number_type");
        public final static Property Year = new Property(5, String.class, "year", false, "year");
        public final static Property Real = new Property(6, int.class, "real", false, "real");
        public final static Property AnalyzeAudio = new Property(7, String.class, "analyzeAudio", false, "analyze_audio");
        public final static Property ExtendType = new Property(8, int.class, "extendType", false, "extend_type");
        public final static Property ExtendContent = new Property(9, String.class, "extendContent", false, "extend_content");
        public final static Property PointId = new Property(10, Long.class, "pointId", false, "point_id");
        public final static Property PointRoughId = new Property(11, Long.class, "pointRoughId", false, "point_rough_id");
        public final static Property UserAnswer = new Property(12, String.class, "userAnswer", false, "user_answer");
        public final static Property IsFavorite = new Property(13, int.class, "isFavorite", false, "is_favorite");
        public final static Property Note = new Property(14, String.class, "note", false, "note");
        public final static Property Content = new Property(15, String.class, "content", false, "content");
        public final static Property Options = new Property(16, String.class, "options", false, "options");
        public final static Property Answer = new Property(17, String.class, "answer", false, "answer");
        public final static Property Analyze = new Property(18, String.class, "analyze", false, "analyze");
        public final static Property VideoUrl = new Property(19, String.class, "videoUrl", false, "video_url");
        public final static Property ImgUrl = new Property(20, String.class, "imgUrl", false, "img_url");
    }

}
