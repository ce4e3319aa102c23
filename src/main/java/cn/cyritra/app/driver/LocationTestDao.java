/*
 * Maps LocationTest objects to the two-column LOCATION_TEST table for the base DAO, using the same
 * ordinal scheme as the other DAOs: ordinal 0 is the key and ordinal 1 the creation time.
 * bindValues writes parameters 1 and 2, and the readers use cursor columns offset and offset + 1.
 * After an insert, the new row id is written back into the entity.
 */
package cn.cyritra.app.driver;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "LOCATION_TEST".
 */
public class LocationTestDao extends AbstractDao<LocationTest, Long> {

    public static final String TABLENAME = "LOCATION_TEST";

    /**
     * Properties of entity LocationTest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreatedOn = new Property(1, java.util.Date.class, "createdOn", false, "CREATED_ON");
    }


    public LocationTestDao(DaoConfig config) {
        super(config);
    }

    public LocationTestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps the ids of deleted test runs from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCATION_TEST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CREATED_ON\" INTEGER);"); // 1: createdOn
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCATION_TEST\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LocationTest entity) {
        // Clearing first leaves a null id or createdOn bound as NULL instead of a value from the
        // previous entity. When _id is NULL, SQLite assigns a new key on insert.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date createdOn = entity.getCreatedOn();
        if (createdOn != null) {
            // Stored as milliseconds since the epoch, the same encoding that readEntity decodes
            // with new Date(long).
            stmt.bindLong(2, createdOn.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public LocationTest readEntity(Cursor cursor, int offset) {
        // With offset 0, column 0 is the key and column 1 the date. A NULL date column gives a
        // null createdOn, not the epoch.
        LocationTest entity = new LocationTest( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)) // createdOn
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocationTest entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreatedOn(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LocationTest entity, long rowId) {
        // Writes the rowid from the insert into the entity, so later updates and deletes can find
        // the row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(LocationTest entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
