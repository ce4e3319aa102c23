/*
 * Maps Order objects to the 25-column ORDERS table for the base DAO, and hands its session to each
 * attached Order so that the owner and bill relations can load. Column ordinals tie together the
 * Properties indexes, the CREATE TABLE order, the bind indexes (ordinal + 1) and the cursor
 * columns (offset + ordinal). Adding or moving a column means changing all four, plus the Order
 * constructor. Nulls round-trip as SQL NULL, and the six date fields are stored as epoch
 * milliseconds.
 */
package cn.cyritra.app.driver;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ORDERS".
 */
public class OrderDao extends AbstractDao<Order, Long> {

    // Not "ORDER": greenDAO 1.x leaves table names unquoted in its SELECT/INSERT/DELETE statements
    // and ORDER is an SQL keyword.
    public static final String TABLENAME = "ORDERS";

    /**
     * Properties of entity Order.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Indexes 0 through 24 are the ordinals used by bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Status = new Property(1, Integer.class, "status", false, "STATUS");
        public final static Property PaymentMode = new Property(2, Integer.class, "paymentMode", false, "PAYMENT_MODE");
        public final static Property StartAddress = new Property(3, String.class, "startAddress", false, "START_ADDRESS");
        public final static Property DestinationAddress = new Property(4, String.class, "destinationAddress", false, "DESTINATION_ADDRESS");
        public final static Property CancelReason = new Property(5, String.class, "cancelReason", false, "CANCEL_REASON");
        public final static Property StartLat = new Property(6, Double.class, "startLat", false, "START_LAT");
        public final static Property StartLng = new Property(7, Double.class, "startLng", false, "START_LNG");
        public final static Property DestinationLat = new Property(8, Double.class, "destinationLat", false, "DESTINATION_LAT");
        public final static Property DestinationLng = new Property(9, Double.class, "destinationLng", false, "DESTINATION_LNG");
        public final static Property Remark = new Property(10, String.class, "remark", false, "REMARK");
        public final static Property Type = new Property(11, Integer.class, "type", false, "TYPE");
        public final static Property OrderType = new Property(12, Integer.class, "orderType", false, "ORDER_TYPE");
        public final static Property Reward = new Property(13, Double.class, "reward", false, "REWARD");
        public final static Property Phone = new Property(14, String.class, "phone", false, "PHONE");
        public final static Property Name = new Property(15, String.class, "name", false, "NAME");
        public final static Property Distance = new Property(16, Double.class, "distance", false, "DISTANCE");
        public final static Property CurrentTime = new Property(17, java.util.Date.class, "currentTime", false, "CURRENT_TIME");
        public final static Property BroadcastAt = new Property(18, java.util.Date.class, "broadcastAt", false, "BROADCAST_AT");
        public final static Property AcceptedAt = new Property(19, java.util.Date.class, "acceptedAt", false, "ACCEPTED_AT");
        public final static Property ArrivedAt = new Property(20, java.util.Date.class, "arrivedAt", false, "ARRIVED_AT");
        public final static Property StartedAt = new Property(21, java.util.Date.class, "startedAt", false, "STARTED_AT");
        public final static Property CompletedAt = new Property(22, java.util.Date.class, "completedAt", false, "COMPLETED_AT");
        /**
         * OwnerId and BillId are plain INTEGER columns. The table declares no foreign key, so the
         * link to Owner and Bill exists only through Order's getters.
         */
        public final static Property OwnerId = new Property(23, Long.class, "ownerId", false, "OWNER_ID");
        public final static Property BillId = new Property(24, Long.class, "billId", false, "BILL_ID");
    }

    /**
     * Set only by the two-argument constructor. attachEntity passes it on to each Order.
     */
    private DaoSession daoSession;


    /**
     * This constructor leaves daoSession null, so orders attached through it throw DaoException
     * when getOwner or getBill needs to load.
     */
    public OrderDao(DaoConfig config) {
        super(config);
    }

    public OrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing ORDERS table is left as is instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike the LOCATION tables, _id here has no AUTOINCREMENT. If the row with the largest
        // id is deleted, SQLite may hand that id to the next insert that gives no explicit id.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDERS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STATUS\" INTEGER," + // 1: status
                "\"PAYMENT_MODE\" INTEGER," + // 2: paymentMode
                "\"START_ADDRESS\" TEXT," + // 3: startAddress
                "\"DESTINATION_ADDRESS\" TEXT," + // 4: destinationAddress
                "\"CANCEL_REASON\" TEXT," + // 5: cancelReason
                "\"START_LAT\" REAL," + // 6: startLat
                "\"START_LNG\" REAL," + // 7: startLng
                "\"DESTINATION_LAT\" REAL," + // 8: destinationLat
                "\"DESTINATION_LNG\" REAL," + // 9: destinationLng
                "\"REMARK\" TEXT," + // 10: remark
                "\"TYPE\" INTEGER," + // 11: type
                "\"ORDER_TYPE\" INTEGER," + // 12: orderType
                "\"REWARD\" REAL," + // 13: reward
                "\"PHONE\" TEXT," + // 14: phone
                "\"NAME\" TEXT," + // 15: name
                "\"DISTANCE\" REAL," + // 16: distance
                "\"CURRENT_TIME\" INTEGER," + // 17: currentTime
                "\"BROADCAST_AT\" INTEGER," + // 18: broadcastAt
                "\"ACCEPTED_AT\" INTEGER," + // 19: acceptedAt
                "\"ARRIVED_AT\" INTEGER," + // 20: arrivedAt
                "\"STARTED_AT\" INTEGER," + // 21: startedAt
                "\"COMPLETED_AT\" INTEGER," + // 22: completedAt
                "\"OWNER_ID\" INTEGER," + // 23: ownerId
                "\"BILL_ID\" INTEGER);"); // 24: billId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Removes the table along with every stored order.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDERS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Order entity) {
        // Clears the previous entity's values from the reused statement, so each null skipped
        // below is written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, which lets SQLite pick the key. An explicit id is
            // inserted as given.
            stmt.bindLong(1, id);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            // Integer fields widen to long for binding, and readEntity narrows them back with
            // getInt.
            stmt.bindLong(2, status);
        }

        Integer paymentMode = entity.getPaymentMode();
        if (paymentMode != null) {
            stmt.bindLong(3, paymentMode);
        }

        String startAddress = entity.getStartAddress();
        if (startAddress != null) {
            stmt.bindString(4, startAddress);
        }

        String destinationAddress = entity.getDestinationAddress();
        if (destinationAddress != null) {
            stmt.bindString(5, destinationAddress);
        }

        String cancelReason = entity.getCancelReason();
        if (cancelReason != null) {
            stmt.bindString(6, cancelReason);
        }

        Double startLat = entity.getStartLat();
        if (startLat != null) {
            stmt.bindDouble(7, startLat);
        }

        Double startLng = entity.getStartLng();
        if (startLng != null) {
            stmt.bindDouble(8, startLng);
        }

        Double destinationLat = entity.getDestinationLat();
        if (destinationLat != null) {
            stmt.bindDouble(9, destinationLat);
        }

        Double destinationLng = entity.getDestinationLng();
        if (destinationLng != null) {
            stmt.bindDouble(10, destinationLng);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(11, remark);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(12, type);
        }

        Integer orderType = entity.getOrderType();
        if (orderType != null) {
            stmt.bindLong(13, orderType);
        }

        Double reward = entity.getReward();
        if (reward != null) {
            // reward and distance are Doubles, bound and read back as REAL values.
            stmt.bindDouble(14, reward);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(15, phone);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(16, name);
        }

        Double distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(17, distance);
        }

        java.util.Date currentTime = entity.getCurrentTime();
        if (currentTime != null) {
            // currentTime and the five stage times after it are stored as getTime() milliseconds
            // at parameters 18 to 23.
            stmt.bindLong(18, currentTime.getTime());
        }

        java.util.Date broadcastAt = entity.getBroadcastAt();
        if (broadcastAt != null) {
            stmt.bindLong(19, broadcastAt.getTime());
        }

        java.util.Date acceptedAt = entity.getAcceptedAt();
        if (acceptedAt != null) {
            stmt.bindLong(20, acceptedAt.getTime());
        }

        java.util.Date arrivedAt = entity.getArrivedAt();
        if (arrivedAt != null) {
            stmt.bindLong(21, arrivedAt.getTime());
        }

        java.util.Date startedAt = entity.getStartedAt();
        if (startedAt != null) {
            stmt.bindLong(22, startedAt.getTime());
        }

        java.util.Date completedAt = entity.getCompletedAt();
        if (completedAt != null) {
            stmt.bindLong(23, completedAt.getTime());
        }

        Long ownerId = entity.getOwnerId();
        if (ownerId != null) {
            // Only the id is bound. An Owner set through setOwner reaches the row through this
            // field, because setOwner keeps ownerId in step with it.
            stmt.bindLong(24, ownerId);
        }

        Long billId = entity.getBillId();
        if (billId != null) {
            // billId has ordinal 24, so it binds at the last parameter, 25.
            stmt.bindLong(25, billId);
        }
    }

    @Override
    protected void attachEntity(Order entity) {
        // After the base attach, gives the order this DAO's session so that its relation getters
        // can load Owner and Bill.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the _id column at offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Order readEntity(Cursor cursor, int offset) {
        // Column i of the order sits at offset + i, for i from 0 to 24. A nonzero offset lets the
        // order be read from a row whose earlier columns belong to something else. The order built
        // here has no session until attachEntity runs.
        Order entity = new Order( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // status
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // paymentMode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // startAddress
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // destinationAddress
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cancelReason
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // startLat
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // startLng
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // destinationLat
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // destinationLng
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // remark
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // type
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // orderType
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // reward
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // phone
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // name
            cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // distance
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)), // currentTime
            cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)), // broadcastAt
            cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)), // acceptedAt
            cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)), // arrivedAt
            cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)), // startedAt
            cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)), // completedAt
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // ownerId
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24) // billId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Order entity, int offset) {
        // Overwrites all 25 fields of an existing order from the row, including nulls. The cached
        // owner and bill objects are not touched, but getOwner and getBill reload them if the ids
        // changed.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPaymentMode(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setStartAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDestinationAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCancelReason(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartLat(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setStartLng(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setDestinationLat(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setDestinationLng(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setRemark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setType(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setOrderType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setReward(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setPhone(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDistance(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setCurrentTime(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
        entity.setBroadcastAt(cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)));
        entity.setAcceptedAt(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
        entity.setArrivedAt(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
        entity.setStartedAt(cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)));
        entity.setCompletedAt(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
        entity.setOwnerId(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setBillId(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Order entity, long rowId) {
        // Stores the id SQLite assigned on insert in the order. Because _id is an INTEGER PRIMARY
        // KEY, it is the table's rowid.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Order entity) {
        // Returns null for a null order instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returns true because Order has a setter for every column, which the in-place readEntity
        // uses.
        return true;
    }

}
