/*
 * Maps User objects to rows of the SQLite table USER through greenDAO, which calls these overrides
 * when it inserts, updates and loads entities. Each column has a fixed position, and the
 * Properties ordinals, the column order in createTable, the cursor offsets in both readEntity
 * methods and the bind indexes (ordinal plus one) in both bindValues methods must all agree. A
 * column can therefore only be added or moved by changing every one of them together. Nullable
 * text and blob fields become SQL NULL when absent, while the key, contractId and status are
 * primitives that always carry a value. After an insert, the row id is written back into the
 * entity as its userId.
 */
package com.misatix.zld_face_rec_app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    /**
     * The name greenDAO reports for this DAO; createTable and dropTable spell the same name as a
     * literal, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, whether it is the primary key
         * and the column name. The ordinal is the cursor offset read in readEntity, and the bind
         * index is ordinal plus one, so status with ordinal 14 is bound at index 15. Only userId
         * is the key, stored in the _id column.
         */
        public final static Property UserId = new Property(0, long.class, "userId", true, "_id");
        public final static Property PersonId = new Property(1, String.class, "personId", false, "PERSON_ID");
        public final static Property PersonName = new Property(2, String.class, "personName", false, "PERSON_NAME");
        public final static Property FaceFeatures = new Property(3, byte[].class, "faceFeatures", false, "FACE_FEATURES");
        public final static Property FaceImg = new Property(4, String.class, "faceImg", false, "FACE_IMG");
        public final static Property StartDay = new Property(5, String.class, "startDay", false, "START_DAY");
        public final static Property FinishDay = new Property(6, String.class, "finishDay", false, "FINISH_DAY");
        public final static Property TeamName = new Property(7, String.class, "teamName", false, "TEAM_NAME");
        public final static Property WorkTypeName = new Property(8, String.class, "workTypeName", false, "WORK_TYPE_NAME");
        public final static Property MorningTimeOnDuty = new Property(9, String.class, "morningTimeOnDuty", false, "MORNING_TIME_ON_DUTY");
        public final static Property MorningTimeOffDuty = new Property(10, String.class, "morningTimeOffDuty", false, "MORNING_TIME_OFF_DUTY");
        public final static Property AfternoonTimeOffDuty = new Property(11, String.class, "afternoonTimeOffDuty", false, "AFTERNOON_TIME_OFF_DUTY");
        public final static Property AfternoonTimeOnDuty = new Property(12, String.class, "afternoonTimeOnDuty", false, "AFTERNOON_TIME_ON_DUTY");
        /**
         * contractId and status are primitive int, so they can never be null, matching their NOT
         * NULL INTEGER columns.
         */
        public final static Property ContractId = new Property(13, int.class, "contractId", false, "CONTRACT_ID");
        public final static Property Status = new Property(14, int.class, "status", false, "STATUS");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also hands the owning DaoSession to AbstractDao.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the clause apart from the quoted table name, so true gives
        // CREATE TABLE IF NOT EXISTS "USER". With false, a second call fails because the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order; _id as INTEGER PRIMARY KEY makes it SQLite's rowid,
        // and only the three primitive-backed columns are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: userId
                "\"PERSON_ID\" TEXT," + // 1: personId
                "\"PERSON_NAME\" TEXT," + // 2: personName
                "\"FACE_FEATURES\" BLOB," + // 3: faceFeatures
                "\"FACE_IMG\" TEXT," + // 4: faceImg
                "\"START_DAY\" TEXT," + // 5: startDay
                "\"FINISH_DAY\" TEXT," + // 6: finishDay
                "\"TEAM_NAME\" TEXT," + // 7: teamName
                "\"WORK_TYPE_NAME\" TEXT," + // 8: workTypeName
                "\"MORNING_TIME_ON_DUTY\" TEXT," + // 9: morningTimeOnDuty
                "\"MORNING_TIME_OFF_DUTY\" TEXT," + // 10: morningTimeOffDuty
                "\"AFTERNOON_TIME_OFF_DUTY\" TEXT," + // 11: afternoonTimeOffDuty
                "\"AFTERNOON_TIME_ON_DUTY\" TEXT," + // 12: afternoonTimeOnDuty
                "\"CONTRACT_ID\" INTEGER NOT NULL ," + // 13: contractId
                "\"STATUS\" INTEGER NOT NULL );"); // 14: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail; with true it does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Statements are reused across entities and a bound value stays until cleared, so without
        // this a null field would keep the previous entity's value instead of being NULL.
        stmt.clearBindings();
        // The primitive key is always bound, including 0. SQLite uses a bound integer as the rowid
        // and only assigns one itself for NULL, which this line never binds.
        stmt.bindLong(1, entity.getUserId());
 
        String personId = entity.getPersonId();
        // Null fields are skipped, leaving that parameter NULL after clearBindings; each nullable
        // column below follows the same pattern.
        if (personId != null) {
            stmt.bindString(2, personId);
        }
 
        String personName = entity.getPersonName();
        if (personName != null) {
            stmt.bindString(3, personName);
        }
 
        byte[] faceFeatures = entity.getFaceFeatures();
        if (faceFeatures != null) {
            stmt.bindBlob(4, faceFeatures);
        }
 
        String faceImg = entity.getFaceImg();
        if (faceImg != null) {
            stmt.bindString(5, faceImg);
        }
 
        String startDay = entity.getStartDay();
        if (startDay != null) {
            stmt.bindString(6, startDay);
        }
 
        String finishDay = entity.getFinishDay();
        if (finishDay != null) {
            stmt.bindString(7, finishDay);
        }
 
        String teamName = entity.getTeamName();
        if (teamName != null) {
            stmt.bindString(8, teamName);
        }
 
        String workTypeName = entity.getWorkTypeName();
        if (workTypeName != null) {
            stmt.bindString(9, workTypeName);
        }
 
        String morningTimeOnDuty = entity.getMorningTimeOnDuty();
        if (morningTimeOnDuty != null) {
            stmt.bindString(10, morningTimeOnDuty);
        }
 
        String morningTimeOffDuty = entity.getMorningTimeOffDuty();
        if (morningTimeOffDuty != null) {
            stmt.bindString(11, morningTimeOffDuty);
        }
 
        String afternoonTimeOffDuty = entity.getAfternoonTimeOffDuty();
        if (afternoonTimeOffDuty != null) {
            stmt.bindString(12, afternoonTimeOffDuty);
        }
 
        String afternoonTimeOnDuty = entity.getAfternoonTimeOnDuty();
        if (afternoonTimeOnDuty != null) {
            stmt.bindString(13, afternoonTimeOnDuty);
        }
        // The int values widen to long for binding; indexes 14 and 15 are ordinals 13 and 14 plus
        // one.
        stmt.bindLong(14, entity.getContractId());
        stmt.bindLong(15, entity.getStatus());
    }

    /**
     * Same bindings as the overload above, but on Android's own SQLiteStatement. The two must stay
     * identical, or rows written through one path would differ from the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(2, personId);
        }
 
        String personName = entity.getPersonName();
        if (personName != null) {
            stmt.bindString(3, personName);
        }
 
        byte[] faceFeatures = entity.getFaceFeatures();
        if (faceFeatures != null) {
            stmt.bindBlob(4, faceFeatures);
        }
 
        String faceImg = entity.getFaceImg();
        if (faceImg != null) {
            stmt.bindString(5, faceImg);
        }
 
        String startDay = entity.getStartDay();
        if (startDay != null) {
            stmt.bindString(6, startDay);
        }
 
        String finishDay = entity.getFinishDay();
        if (finishDay != null) {
            stmt.bindString(7, finishDay);
        }
 
        String teamName = entity.getTeamName();
        if (teamName != null) {
            stmt.bindString(8, teamName);
        }
 
        String workTypeName = entity.getWorkTypeName();
        if (workTypeName != null) {
            stmt.bindString(9, workTypeName);
        }
 
        String morningTimeOnDuty = entity.getMorningTimeOnDuty();
        if (morningTimeOnDuty != null) {
            stmt.bindString(10, morningTimeOnDuty);
        }
 
        String morningTimeOffDuty = entity.getMorningTimeOffDuty();
        if (morningTimeOffDuty != null) {
            stmt.bindString(11, morningTimeOffDuty);
        }
 
        String afternoonTimeOffDuty = entity.getAfternoonTimeOffDuty();
        if (afternoonTimeOffDuty != null) {
            stmt.bindString(12, afternoonTimeOffDuty);
        }
 
        String afternoonTimeOnDuty = entity.getAfternoonTimeOnDuty();
        if (afternoonTimeOnDuty != null) {
            stmt.bindString(13, afternoonTimeOnDuty);
        }
        stmt.bindLong(14, entity.getContractId());
        stmt.bindLong(15, entity.getStatus());
    }

    /**
     * Receives the row id of the inserted row. Storing it in the entity lets later update and
     * delete calls, which use getKey, find that row, and the returned value is the key greenDAO
     * records.
     */
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        entity.setUserId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(User entity) {
        // A null entity gives a null key; any other entity yields its userId boxed, which is never
        // null, even before the entity has been inserted.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // userId is a primitive long with no unset state, so whether an entity already has a row
        // can't be told from it. Callers must choose insert or update themselves.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that User objects may be changed in place, which updateKeyAfterInsert and the
        // three-argument readEntity both do.
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Read without an isNull check because _id is declared NOT NULL; offset is where this
        // table's columns begin in the cursor row.
        return cursor.getLong(offset + 0);
    }
    
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull and passed as null, while the two int columns
        // are read directly since they are NOT NULL. With offset 3, status comes from cursor
        // column 17.
        User entity = new User( //
            cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // personId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // personName
            cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3), // faceFeatures
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // faceImg
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // startDay
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // finishDay
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // teamName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // workTypeName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // morningTimeOnDuty
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // morningTimeOffDuty
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // afternoonTimeOffDuty
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // afternoonTimeOnDuty
            cursor.getInt(offset + 13), // contractId
            cursor.getInt(offset + 14) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of an existing object from the row, with the same order and null
        // handling as the constructor-based version above.
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setPersonId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPersonName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFaceFeatures(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
        entity.setFaceImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartDay(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFinishDay(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTeamName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWorkTypeName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMorningTimeOnDuty(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMorningTimeOffDuty(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAfternoonTimeOffDuty(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAfternoonTimeOnDuty(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setContractId(cursor.getInt(offset + 13));
        entity.setStatus(cursor.getInt(offset + 14));
     }
    
}
