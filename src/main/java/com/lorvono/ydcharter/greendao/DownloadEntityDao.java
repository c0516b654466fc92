/*
 * Persists DownloadEntity records in the DOWNLOAD_ENTITY table through greenDAO's AbstractDao, and
 * can create or drop that table itself. Each record has 26 columns: an autoincrement _id, string
 * fields that may be NULL, and NOT NULL numeric fields such as sizes, progress, sort positions,
 * file type and status. bindValues writes a record into statement slots 1 to 26, and readEntity
 * reads it back from cursor positions offset+0 to offset+25 in the same order. So the CREATE TABLE
 * column list, both bindValues overloads, readEntity and the Properties ordinals must all change
 * together. After an insert, updateKeyAfterInsert puts the new row id on the entity.
 */
package com.lorvono.ydcharter.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvono.ydcharter.entitys.DownloadEntity;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_ENTITY".
 */
public class DownloadEntityDao extends AbstractDao<DownloadEntity, Long> {

    /**
     * Holds the table name unquoted; createTable and dropTable spell it out quoted inline instead
     * of reading this constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "DOWNLOAD_ENTITY";

    public DownloadEntityDao(DaoConfig config) {
        super(config);
    }

    public DownloadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a repeated
        // call does nothing instead of failing on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The trailing numbers in the column comments are the Properties ordinals and cursor
        // positions, and bind slots are one higher: SUBJECT_ID is ordinal 3, cursor offset+3 and
        // bind slot 4. Columns for primitive Java fields are NOT NULL, so every insert must supply
        // them, which bindValues does unconditionally. _id is INTEGER PRIMARY KEY AUTOINCREMENT,
        // so an insert with slot 1 left unbound gets a fresh row id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VID\" TEXT," + // 1: vid
                "\"USER_ID\" TEXT," + // 2: userId
                "\"SUBJECT_ID\" TEXT," + // 3: subjectId
                "\"SUBJECT_NAME\" TEXT," + // 4: subjectName
                "\"COURSE_ID\" TEXT," + // 5: courseId
                "\"COURSE_NAME\" TEXT," + // 6: courseName
                "\"PARENT_ID\" TEXT," + // 7: parentId
                "\"PARENT_NAME\" TEXT," + // 8: parentName
                "\"SECTION_ID\" TEXT," + // 9: sectionId
                "\"TITLE\" TEXT," + // 10: title
                "\"IMAGE_URL\" TEXT," + // 11: imageUrl
                "\"TYPE\" TEXT," + // 12: type
                "\"DURATION\" TEXT," + // 13: duration
                "\"SPEED\" TEXT," + // 14: speed
                "\"APP_TYPE\" TEXT," + // 15: appType
                "\"BITRATE\" INTEGER NOT NULL ," + // 16: bitrate
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 17: fileSize
                "\"PERCENT\" INTEGER NOT NULL ," + // 18: percent
                "\"TOTAL\" INTEGER NOT NULL ," + // 19: total
                "\"COURSE_SORT\" INTEGER NOT NULL ," + // 20: courseSort
                "\"PARENT_SORT\" INTEGER NOT NULL ," + // 21: parentSort
                "\"SECTION_SORT\" INTEGER NOT NULL ," + // 22: sectionSort
                "\"FILE_TYPE\" INTEGER NOT NULL ," + // 23: fileType
                "\"AUDIO_TYPE\" TEXT," + // 24: audioType
                "\"STATUS\" INTEGER NOT NULL );"); // 25: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails with an SQL error; true
        // turns that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills a compiled insert or update statement from the entity; slot numbers are column
     * ordinals plus one, since SQLite bind indexes start at 1.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DownloadEntity entity) {
        // The statement object is reused between rows, so old bindings are cleared first;
        // otherwise a null field would keep the previous row's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so it is inserted as NULL and _id receives a new
        // autoincrement value.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String vid = entity.getVid();
        // Nullable strings follow the same pattern: a null field is skipped and its column stays
        // NULL.
        if (vid != null) {
            stmt.bindString(2, vid);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindString(4, subjectId);
        }

        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(5, subjectName);
        }

        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(6, courseId);
        }

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(7, courseName);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(8, parentId);
        }

        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(9, parentName);
        }

        String sectionId = entity.getSectionId();
        if (sectionId != null) {
            stmt.bindString(10, sectionId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(11, title);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(12, imageUrl);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(13, type);
        }

        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(14, duration);
        }

        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(15, speed);
        }

        String appType = entity.getAppType();
        if (appType != null) {
            stmt.bindString(16, appType);
        }
        // Primitive fields have no null case and are always bound, matching their NOT NULL
        // columns; an unset one is stored as 0.
        stmt.bindLong(17, entity.getBitrate());
        stmt.bindLong(18, entity.getFileSize());
        stmt.bindLong(19, entity.getPercent());
        stmt.bindLong(20, entity.getTotal());
        stmt.bindLong(21, entity.getCourseSort());
        stmt.bindLong(22, entity.getParentSort());
        stmt.bindLong(23, entity.getSectionSort());
        stmt.bindLong(24, entity.getFileType());

        // audioType is a string placed after the numeric block, at slot 25, because slots follow
        // column order, not field type.
        String audioType = entity.getAudioType();
        if (audioType != null) {
            stmt.bindString(25, audioType);
        }
        // status takes the last slot, 26, so the number of bound slots equals the 26 columns of
        // the table.
        stmt.bindLong(26, entity.getStatus());
    }

    /**
     * Same bindings as the SQLiteStatement overload, for greenDAO's DatabaseStatement wrapper; any
     * change to slot order must be made in both methods.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, DownloadEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(2, vid);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindString(4, subjectId);
        }

        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(5, subjectName);
        }

        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(6, courseId);
        }

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(7, courseName);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(8, parentId);
        }

        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(9, parentName);
        }

        String sectionId = entity.getSectionId();
        if (sectionId != null) {
            stmt.bindString(10, sectionId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(11, title);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(12, imageUrl);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(13, type);
        }

        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(14, duration);
        }

        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(15, speed);
        }

        String appType = entity.getAppType();
        if (appType != null) {
            stmt.bindString(16, appType);
        }
        stmt.bindLong(17, entity.getBitrate());
        stmt.bindLong(18, entity.getFileSize());
        stmt.bindLong(19, entity.getPercent());
        stmt.bindLong(20, entity.getTotal());
        stmt.bindLong(21, entity.getCourseSort());
        stmt.bindLong(22, entity.getParentSort());
        stmt.bindLong(23, entity.getSectionSort());
        stmt.bindLong(24, entity.getFileType());

        String audioType = entity.getAudioType();
        if (audioType != null) {
            stmt.bindString(25, audioType);
        }
        stmt.bindLong(26, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block; a NULL there gives a null key
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownloadEntity readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and lets the three-argument overload fill it, so column decoding
        // lives in one place.
        DownloadEntity entity = new DownloadEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadEntity entity, int offset) {
        // offset is where this entity's columns begin in the cursor row; with offset 3, id is read
        // from column 3 and vid from column 4.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubjectId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubjectName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCourseId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCourseName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setParentId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setParentName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSectionId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImageUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDuration(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSpeed(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAppType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // NOT NULL numeric columns are read directly with no isNull check. getInt or getLong is
        // chosen to match each field's Java type, so bitrate is read as an int and fileSize,
        // percent and total as longs.
        entity.setBitrate(cursor.getInt(offset + 16));
        entity.setFileSize(cursor.getLong(offset + 17));
        entity.setPercent(cursor.getLong(offset + 18));
        entity.setTotal(cursor.getLong(offset + 19));
        entity.setCourseSort(cursor.getInt(offset + 20));
        entity.setParentSort(cursor.getInt(offset + 21));
        entity.setSectionSort(cursor.getInt(offset + 22));
        entity.setFileType(cursor.getInt(offset + 23));
        // audioType returns to the nullable-string pattern at position 24, before status closes
        // the row at 25.
        entity.setAudioType(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setStatus(cursor.getInt(offset + 25));
    }

    @Override
    public final Long updateKeyAfterInsert(DownloadEntity entity, long rowId) {
        // Called after an insert with SQLite's new row id; writing it back means a later update or
        // delete of the same object targets that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadEntity entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadEntity entity) {
        // Unlike getKey, this reads the id directly and so needs a non-null entity; a null id
        // marks an entity not yet stored.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on existing rows of this table.
        return true;
    }

    /**
     * Properties of entity DownloadEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id maps to column _id and is the only property flagged as primary key by the fourth
         * argument; the other columns use upper-case snake names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Vid = new Property(1, String.class, "vid", false, "VID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property SubjectId = new Property(3, String.class, "subjectId", false, "SUBJECT_ID");
        public final static Property SubjectName = new Property(4, String.class, "subjectName", false, "SUBJECT_NAME");
        public final static Property CourseId = new Property(5, String.class, "courseId", false, "COURSE_ID");
        public final static Property CourseName = new Property(6, String.class, "courseName", false, "COURSE_NAME");
        public final static Property ParentId = new Property(7, String.class, "parentId", false, "PARENT_ID");
        public final static Property ParentName = new Property(8, String.class, "parentName", false, "PARENT_NAME");
        public final static Property SectionId = new Property(9, String.class, "sectionId", false, "SECTION_ID");
        public final static Property Title = new Property(10, String.class, "title", false, "TITLE");
        public final static Property ImageUrl = new Property(11, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Type = new Property(12, String.class, "type", false, "TYPE");
        public final static Property Duration = new Property(13, String.class, "duration", false, "DURATION");
        public final static Property Speed = new Property(14, String.class, "speed", false, "SPEED");
        public final static Property AppType = new Property(15, String.class, "appType", false, "APP_TYPE");
        /**
         * Primitive properties are declared with int.class or long.class, matching the NOT NULL
         * columns and the getInt or getLong reads in readEntity.
         */
        public final static Property Bitrate = new Property(16, int.class, "bitrate", false, "BITRATE");
        public final static Property FileSize = new Property(17, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property Percent = new Property(18, long.class, "percent", false, "PERCENT");
        public final static Property Total = new Property(19, long.class, "total", false, "TOTAL");
        public final static Property CourseSort = new Property(20, int.class, "courseSort", false, "COURSE_SORT");
        public final static Property ParentSort = new Property(21, int.class, "parentSort", false, "PARENT_SORT");
        public final static Property SectionSort = new Property(22, int.class, "sectionSort", false, "SECTION_SORT");
        public final static Property FileType = new Property(23, int.class, "fileType", false, "FILE_TYPE");
        public final static Property AudioType = new Property(24, String.class, "audioType", false, "AUDIO_TYPE");
        /**
         * The last ordinal is 25, so there are 26 properties, one per table column.
         */
        public final static Property Status = new Property(25, int.class, "status", false, "STATUS");
    }

}
