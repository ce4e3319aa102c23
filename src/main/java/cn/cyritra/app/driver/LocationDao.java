/*
 * Maps Location objects to rows of the LOCATION table and back for the greenDAO base DAO. Each
 * column has one ordinal, used in four places that must agree: the Properties index, the position
 * in the CREATE TABLE list, the 1-based bind index (ordinal + 1) in bindValues, and the cursor
 * column (offset + ordinal) when reading. Null fields become SQL NULL and NULL columns become null
 * fields. Dates are stored as epoch milliseconds, and after an insert the new row id is written
 * back into the entity.
 */
package cn.cyritra.app.driver;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "LOCATION".
 */
public class LocationDao extends AbstractDao<Location, Long> {

    public static final String TABLENAME = "LOCATION";

    /**
     * Properties of entity Location.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal that the bind and read methods rely on. Id is
         * the primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TestId = new Property(1, Long.class, "testId", false, "TEST_ID");
        public final static Property Lat = new Property(2, Double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(3, Double.class, "lng", false, "LNG");
        public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property Speed = new Property(6, Float.class, "speed", false, "SPEED");
        public final static Property CreatedOn = new Property(7, java.util.Date.class, "createdOn", false, "CREATED_ON");
        public final static Property RawType = new Property(8, Integer.class, "rawType", false, "RAW_TYPE");
    }


    public LocationDao(DaoConfig config) {
        super(config);
    }

    public LocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any used before, so the id of a
        // deleted point is never reused. The date is an INTEGER column holding milliseconds, and
        // the float speed is stored in a REAL column.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TEST_ID\" INTEGER," + // 1: testId
                "\"LAT\" REAL," + // 2: lat
                "\"LNG\" REAL," + // 3: lng
                "\"ADDRESS\" TEXT," + // 4: address
                "\"TYPE\" INTEGER," + // 5: type
                "\"SPEED\" REAL," + // 6: speed
                "\"CREATED_ON\" INTEGER," + // 7: createdOn
                "\"RAW_TYPE\" INTEGER);"); // 8: rawType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Deletes the table together with all its rows. Without ifExists, a missing table raises
        // an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCATION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Location entity) {
        // The statement is reused across entities. Clearing it first turns every parameter skipped
        // below into NULL instead of leaving the previous entity's value bound.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // The bind index is the ordinal + 1 because SQLite parameters start at 1. For example,
            // rawType has ordinal 8 and binds at 9.
            stmt.bindLong(1, id);
        }

        Long testId = entity.getTestId();
        if (testId != null) {
            stmt.bindLong(2, testId);
        }

        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(3, lat);
        }

        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(4, lng);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }

        Float speed = entity.getSpeed();
        if (speed != null) {
            // The Float widens to double for binding, and readEntity narrows it back with
            // getFloat.
            stmt.bindDouble(7, speed);
        }

        java.util.Date createdOn = entity.getCreatedOn();
        if (createdOn != null) {
            // Stored as Date.getTime(), the milliseconds since the epoch. readEntity rebuilds the
            // Date from that long.
            stmt.bindLong(8, createdOn.getTime());
        }

        Integer rawType = entity.getRawType();
        if (rawType != null) {
            stmt.bindLong(9, rawType);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Location readEntity(Cursor cursor, int offset) {
        // Column i of the entity sits at offset + i, so with offset 0 the nine columns are 0 to 8.
        // A nonzero offset reads an entity whose columns start later in the row. Each NULL column
        // yields a null field rather than 0.
        Location entity = new Location( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // testId
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // lat
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // lng
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // address
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // speed
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // createdOn
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // rawType
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Location entity, int offset) {
        // Uses the same column mapping as the other readEntity, but overwrites every field of an
        // existing instance, setting a field to null where its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTestId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLat(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setLng(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSpeed(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setCreatedOn(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setRawType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Location entity, long rowId) {
        // Copies the row id returned by the insert into id, so the entity carries its new key.
        // Because _id is an INTEGER PRIMARY KEY, it is the table's rowid.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Location entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returns true because Location has a setter for each column, which the three-argument
        // readEntity needs to refresh an entity in place.
        return true;
    }

}
