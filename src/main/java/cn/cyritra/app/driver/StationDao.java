/*
 * Maps Station objects to the STATION SQLite table through greenDAO's AbstractDao. Sixteen columns
 * keep one order in four places: the Properties ordinals, the CREATE TABLE column list, the
 * bindValues indices and the cursor offsets in both readEntity methods. A column added or moved
 * must change in all four and in Station's constructor. Date fields become epoch milliseconds in
 * INTEGER columns and come back as new Date objects. Null fields map to SQL NULL in both
 * directions.
 */
package cn.cyritra.app.driver;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "STATION".
 */
public class StationDao extends AbstractDao<Station, Long> {

    /**
     * createTable and dropTable spell out "STATION" themselves instead of using this constant, so
     * a rename must touch all three.
     */
    public static final String TABLENAME = "STATION";

    /**
     * Properties of entity Station.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. Id is
         * the only key and maps to _id; the others map to upper-case column names with
         * underscores, so exOrderId becomes EX_ORDER_ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Order_id = new Property(1, Long.class, "order_id", false, "ORDER_ID");
        public final static Property Sequence = new Property(2, Integer.class, "sequence", false, "SEQUENCE");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property Starting_latitude = new Property(4, String.class, "starting_latitude", false, "STARTING_LATITUDE");
        public final static Property Starting_longitude = new Property(5, String.class, "starting_longitude", false, "STARTING_LONGITUDE");
        public final static Property Starting_address = new Property(6, String.class, "starting_address", false, "STARTING_ADDRESS");
        public final static Property Destination_latitude = new Property(7, String.class, "destination_latitude", false, "DESTINATION_LATITUDE");
        public final static Property Destination_longitude = new Property(8, String.class, "destination_longitude", false, "DESTINATION_LONGITUDE");
        public final static Property Destination_address = new Property(9, String.class, "destination_address", false, "DESTINATION_ADDRESS");
        public final static Property Receiver_name = new Property(10, String.class, "receiver_name", false, "RECEIVER_NAME");
        public final static Property Receiver_phone = new Property(11, String.class, "receiver_phone", false, "RECEIVER_PHONE");
        public final static Property Remark = new Property(12, String.class, "remark", false, "REMARK");
        /**
         * Date properties are declared as java.util.Date though their columns are INTEGER;
         * bindValues and readEntity do the conversion.
         */
        public final static Property Created_at = new Property(13, java.util.Date.class, "created_at", false, "CREATED_AT");
        public final static Property Updated_at = new Property(14, java.util.Date.class, "updated_at", false, "UPDATED_AT");
        public final static Property ExOrderId = new Property(15, Long.class, "exOrderId", false, "EX_ORDER_ID");
    }


    public StationDao(DaoConfig config) {
        super(config);
    }

    public StationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "STATION" (...),
        // which leaves an existing table alone.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite never hands out an id again once its
        // row is deleted, unlike OWNER's plain INTEGER PRIMARY KEY.
        db.execSQL("CREATE TABLE " + constraint + "\"STATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_ID\" INTEGER," + // 1: order_id
                "\"SEQUENCE\" INTEGER," + // 2: sequence
                "\"STATUS\" INTEGER," + // 3: status
                "\"STARTING_LATITUDE\" TEXT," + // 4: starting_latitude
                "\"STARTING_LONGITUDE\" TEXT," + // 5: starting_longitude
                "\"STARTING_ADDRESS\" TEXT," + // 6: starting_address
                "\"DESTINATION_LATITUDE\" TEXT," + // 7: destination_latitude
                "\"DESTINATION_LONGITUDE\" TEXT," + // 8: destination_longitude
                "\"DESTINATION_ADDRESS\" TEXT," + // 9: destination_address
                "\"RECEIVER_NAME\" TEXT," + // 10: receiver_name
                "\"RECEIVER_PHONE\" TEXT," + // 11: receiver_phone
                "\"REMARK\" TEXT," + // 12: remark
                "\"CREATED_AT\" INTEGER," + // 13: created_at
                "\"UPDATED_AT\" INTEGER," + // 14: updated_at
                "\"EX_ORDER_ID\" INTEGER);"); // 15: exOrderId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing; with false, execSQL throws in
        // that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Station entity) {
        // Unbound parameters go in as NULL, so clearing first makes every null field below NULL
        // instead of a value bound earlier to this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // Bind positions are 1-based, each one more than the Property ordinal: id with ordinal 0
        // binds at 1, exOrderId with ordinal 15 at 16.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long order_id = entity.getOrder_id();
        if (order_id != null) {
            stmt.bindLong(2, order_id);
        }

        Integer sequence = entity.getSequence();
        if (sequence != null) {
            // Integer fields go through bindLong by widening, so a sequence of 3 is bound as 3L
            // into the INTEGER column.
            stmt.bindLong(3, sequence);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }

        String starting_latitude = entity.getStarting_latitude();
        if (starting_latitude != null) {
            stmt.bindString(5, starting_latitude);
        }

        String starting_longitude = entity.getStarting_longitude();
        if (starting_longitude != null) {
            stmt.bindString(6, starting_longitude);
        }

        String starting_address = entity.getStarting_address();
        if (starting_address != null) {
            stmt.bindString(7, starting_address);
        }

        String destination_latitude = entity.getDestination_latitude();
        if (destination_latitude != null) {
            stmt.bindString(8, destination_latitude);
        }

        String destination_longitude = entity.getDestination_longitude();
        if (destination_longitude != null) {
            stmt.bindString(9, destination_longitude);
        }

        String destination_address = entity.getDestination_address();
        if (destination_address != null) {
            stmt.bindString(10, destination_address);
        }

        String receiver_name = entity.getReceiver_name();
        if (receiver_name != null) {
            stmt.bindString(11, receiver_name);
        }

        String receiver_phone = entity.getReceiver_phone();
        if (receiver_phone != null) {
            stmt.bindString(12, receiver_phone);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(13, remark);
        }

        java.util.Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Dates are stored as getTime, milliseconds since the epoch, so a Date one second past
            // the epoch is stored as 1000.
            stmt.bindLong(14, created_at.getTime());
        }

        java.util.Date updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(15, updated_at.getTime());
        }

        Long exOrderId = entity.getExOrderId();
        if (exOrderId != null) {
            // order_id and exOrderId are bound separately at 2 and 16; the DAO sets up no relation
            // between them.
            stmt.bindLong(16, exOrderId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity starts, so the key is read at offset
        // itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Station readEntity(Cursor cursor, int offset) {
        // Every column is tested with isNull first, because the typed getters cannot be relied on
        // to give null. With offset 0 exOrderId comes from column 15; with offset 16 it comes from
        // column 31.
        Station entity = new Station( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // order_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // sequence
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // starting_latitude
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // starting_longitude
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // starting_address
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // destination_latitude
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // destination_longitude
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // destination_address
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // receiver_name
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // receiver_phone
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // remark
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // created_at
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // updated_at
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15) // exOrderId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Station entity, int offset) {
        // Overwrites every field of an existing Station, id included, using the same offsets and
        // conversions as the readEntity that constructs a new Station.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrder_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // Integer columns are read with getInt, so each value is taken as a 32-bit int before
        // boxing.
        entity.setSequence(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStarting_latitude(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStarting_longitude(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStarting_address(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDestination_latitude(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDestination_longitude(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDestination_address(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReceiver_name(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReceiver_phone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRemark(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // Stored milliseconds become a new Date each time: 1000 gives a Date one second past the
        // epoch, and NULL stays null.
        entity.setCreated_at(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setUpdated_at(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setExOrderId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Station entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so getKey returns it afterwards;
        // the same value is the returned key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Station entity) {
        // A null entity yields a null key instead of a NullPointerException. An unsaved Station
        // with no id also yields null.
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
