/*
 * Stores PassengerBill entities as rows of the PASSENGER_BILL SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id kept in the _id column. createTable and dropTable manage the
 * schema. Properties lists each field with an ordinal that matches its column position. bindValues
 * writes an entity into a reused statement for insert or update, and the readEntity pair reads a
 * cursor row back in that same column order. After an insert, the new row id is copied into the
 * entity so later updates and deletes can find it.
 */
package cn.cyritra.app.driver;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class PassengerBillDao extends AbstractDao<PassengerBill, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, or queries built from it will
     * target a different table.
     */
    public static final String TABLENAME = "PASSENGER_BILL";

    /**
     * Properties of entity PassengerBill.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 5 match the column order in createTable and the cursor offsets in
         * readEntity, so adding or reordering a property means changing all three together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Distance = new Property(1, String.class, "distance", false, "DISTANCE");
        public final static Property Distance_cost = new Property(2, String.class, "distance_cost", false, "DISTANCE_COST");
        public final static Property Loading_time = new Property(3, String.class, "loading_time", false, "LOADING_TIME");
        public final static Property Loading_cost = new Property(4, String.class, "loading_cost", false, "LOADING_COST");
        public final static Property Running_time = new Property(5, String.class, "running_time", false, "RUNNING_TIME");
    }


    public PassengerBillDao(DaoConfig config) {
        super(config);
    }
    
    public PassengerBillDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, the CREATE does nothing on an existing table instead of failing,
        // which lets it run on every open.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns one when a
        // NULL id is inserted; every other column is TEXT, so costs and times are stored as
        // strings.
        db.execSQL("CREATE TABLE " + constraint + "\"PASSENGER_BILL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DISTANCE\" TEXT," + // 1: distance
                "\"DISTANCE_COST\" TEXT," + // 2: distance_cost
                "\"LOADING_TIME\" TEXT," + // 3: loading_time
                "\"LOADING_COST\" TEXT," + // 4: loading_cost
                "\"RUNNING_TIME\" TEXT);"); // 5: running_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PASSENGER_BILL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PassengerBill entity) {
        // The statement is reused across entities and null fields are skipped rather than bound,
        // so without clearing, a null field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, one above the property ordinal, so id goes to 1 and
            // running_time goes to 6.
            stmt.bindLong(1, id);
        }
 
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(2, distance);
        }
 
        String distance_cost = entity.getDistance_cost();
        if (distance_cost != null) {
            stmt.bindString(3, distance_cost);
        }
 
        String loading_time = entity.getLoading_time();
        if (loading_time != null) {
            stmt.bindString(4, loading_time);
        }
 
        String loading_cost = entity.getLoading_cost();
        if (loading_cost != null) {
            stmt.bindString(5, loading_cost);
        }
 
        String running_time = entity.getRunning_time();
        if (running_time != null) {
            stmt.bindString(6, running_time);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor, so column n of the entity
        // is read at offset + n; the isNull check keeps a NULL key as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PassengerBill readEntity(Cursor cursor, int offset) {
        // Builds a new instance with the six columns in constructor order; the id is null-checked
        // so a NULL key does not turn into 0.
        PassengerBill entity = new PassengerBill( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // distance
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // distance_cost
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // loading_time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // loading_cost
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // running_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PassengerBill entity, int offset) {
        // Overwrites every field of an existing instance from the row, so a NULL column sets the
        // field back to null instead of leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDistance(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDistance_cost(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLoading_time(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLoading_cost(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRunning_time(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PassengerBill entity, long rowId) {
        // For example, inserting an entity whose id is null makes SQLite return a rowId such as 7,
        // which is stored as the entity's id and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PassengerBill entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update and refresh on this entity type.
        return true;
    }
    
}
