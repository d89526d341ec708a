/*
 * Maps Bank objects to and from rows of the BANK table for greenDAO. createTable and dropTable
 * issue the table's SQL; the two bindValues overloads put an entity's fields into statement
 * parameters 1 to 3; readKey and both readEntity methods read them back from cursor columns
 * offset+0 to offset+2; updateKeyAfterInsert stores the new row id in the entity. Properties, the
 * SQL, the bind indexes and the cursor indexes all share one column order: id, name, abbr.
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
 * DAO for table "BANK".
*/
public class BankDao extends AbstractDao<Bank, Long> {

    /**
     * Quoted as "BANK" in the SQL below; the name must match there.
     */
    public static final String TABLENAME = "BANK";

    /**
     * Properties of entity Bank.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 2 are the cursor positions readEntity uses, and true marks the id as
         * primary key; the id's column is "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Abbr = new Property(2, String.class, "abbr", false, "ABBR");
    }


    public BankDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session passed here is the DaoSession that builds this DAO from its own config.
     */
    public BankDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT: a row inserted without an id gets one never used before in this table.
        db.execSQL("CREATE TABLE " + constraint + "\"BANK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ABBR\" TEXT);"); // 2: abbr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Bank entity) {
        // The statement is reused for many entities; clearing first turns every field left unbound
        // below into NULL rather than the previous entity's value.
        stmt.clearBindings();
        // A null id stays unbound, so SQLite assigns the next one.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null name is not bound, so after clearBindings its column is stored as NULL.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String abbr = entity.getAbbr();
        if (abbr != null) {
            stmt.bindString(3, abbr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Bank entity) {
        // Same binding as the DatabaseStatement overload; both change together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String abbr = entity.getAbbr();
        if (abbr != null) {
            stmt.bindString(3, abbr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Bank readEntity(Cursor cursor, int offset) {
        // The offset lets the three columns start after other columns in a wider cursor; offset 0
        // reads positions 0, 1 and 2.
        Bank entity = new Bank( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // abbr
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Bank entity, int offset) {
        // Refreshes an entity that already exists, from the same columns as the other readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAbbr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Bank entity, long rowId) {
        // The new row's id is written back into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Bank entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Bank entity) {
        // True once an id is set, for example after updateKeyAfterInsert has stored the row id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on Bank rows.
        return true;
    }
    
}
