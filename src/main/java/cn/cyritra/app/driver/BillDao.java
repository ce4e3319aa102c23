/*
 * Maps Bill to the SQLite table BILL through greenDAO's AbstractDao. The static createTable and
 * dropTable manage the schema and are called from DaoMaster. bindValues writes an entity into a
 * prepared statement for insert, readKey and readEntity rebuild one from a cursor row, and
 * updateKeyAfterInsert copies the new row id back. One column order is shared by the Properties
 * ordinals, the CREATE TABLE column list, the bind indices (ordinal + 1) and the cursor offsets
 * (offset + ordinal); all four must change together.
 */
package cn.cyritra.app.driver;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BILL".
 */
public class BillDao extends AbstractDao<Bill, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "BILL";

    /**
     * Properties of entity Bill.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used for cursor reads. Id is the only property
         * marked as primary key, and its column is _id rather than an upper-case name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BaseMiles = new Property(1, Double.class, "baseMiles", false, "BASE_MILES");
        public final static Property BasePrice = new Property(2, Double.class, "basePrice", false, "BASE_PRICE");
        public final static Property Distance = new Property(3, Double.class, "distance", false, "DISTANCE");
        public final static Property DistanceCost = new Property(4, Double.class, "distanceCost", false, "DISTANCE_COST");
        public final static Property FreeLoadingMinute = new Property(5, Double.class, "freeLoadingMinute", false, "FREE_LOADING_MINUTE");
        public final static Property LoadingCost = new Property(6, Double.class, "loadingCost", false, "LOADING_COST");
        public final static Property LoadingTime = new Property(7, Double.class, "loadingTime", false, "LOADING_TIME");
        public final static Property LoadingTimeUnit = new Property(8, Double.class, "loadingTimeUnit", false, "LOADING_TIME_UNIT");
        public final static Property OtherFee = new Property(9, Double.class, "otherFee", false, "OTHER_FEE");
        public final static Property PricePerKM = new Property(10, Double.class, "pricePerKM", false, "PRICE_PER_KM");
        public final static Property PricePerLTU = new Property(11, Double.class, "pricePerLTU", false, "PRICE_PER_LTU");
        public final static Property Total = new Property(12, Double.class, "total", false, "TOTAL");
    }


    public BillDao(DaoConfig config) {
        super(config);
    }

    public BillDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is. DaoMaster.OpenHelper.onCreate
        // passes false, so there a clash makes SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid, so a row inserted with
        // NULL there is given the next id. Every other column is a nullable REAL.
        db.execSQL("CREATE TABLE " + constraint + "\"BILL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BASE_MILES\" REAL," + // 1: baseMiles
                "\"BASE_PRICE\" REAL," + // 2: basePrice
                "\"DISTANCE\" REAL," + // 3: distance
                "\"DISTANCE_COST\" REAL," + // 4: distanceCost
                "\"FREE_LOADING_MINUTE\" REAL," + // 5: freeLoadingMinute
                "\"LOADING_COST\" REAL," + // 6: loadingCost
                "\"LOADING_TIME\" REAL," + // 7: loadingTime
                "\"LOADING_TIME_UNIT\" REAL," + // 8: loadingTimeUnit
                "\"OTHER_FEE\" REAL," + // 9: otherFee
                "\"PRICE_PER_KM\" REAL," + // 10: pricePerKM
                "\"PRICE_PER_LTU\" REAL," + // 11: pricePerLTU
                "\"TOTAL\" REAL);"); // 12: total
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, a missing table is not an error. DevOpenHelper relies on this before
        // recreating the tables.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BILL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Bill entity) {
        // The statement is reused across inserts, and a null field is simply not bound. Without
        // clearing, the previous entity's value at that index would be written instead of NULL.
        stmt.clearBindings();

        // A null id is left unbound, so _id receives NULL and SQLite assigns a new rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Bind indices are one-based, at ordinal + 1: baseMiles has ordinal 1 and so binds at
        // index 2.
        Double baseMiles = entity.getBaseMiles();
        if (baseMiles != null) {
            stmt.bindDouble(2, baseMiles);
        }

        Double basePrice = entity.getBasePrice();
        if (basePrice != null) {
            stmt.bindDouble(3, basePrice);
        }

        Double distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(4, distance);
        }

        Double distanceCost = entity.getDistanceCost();
        if (distanceCost != null) {
            stmt.bindDouble(5, distanceCost);
        }

        Double freeLoadingMinute = entity.getFreeLoadingMinute();
        if (freeLoadingMinute != null) {
            stmt.bindDouble(6, freeLoadingMinute);
        }

        Double loadingCost = entity.getLoadingCost();
        if (loadingCost != null) {
            stmt.bindDouble(7, loadingCost);
        }

        Double loadingTime = entity.getLoadingTime();
        if (loadingTime != null) {
            stmt.bindDouble(8, loadingTime);
        }

        Double loadingTimeUnit = entity.getLoadingTimeUnit();
        if (loadingTimeUnit != null) {
            stmt.bindDouble(9, loadingTimeUnit);
        }

        Double otherFee = entity.getOtherFee();
        if (otherFee != null) {
            stmt.bindDouble(10, otherFee);
        }

        Double pricePerKM = entity.getPricePerKM();
        if (pricePerKM != null) {
            stmt.bindDouble(11, pricePerKM);
        }

        Double pricePerLTU = entity.getPricePerLTU();
        if (pricePerLTU != null) {
            stmt.bindDouble(12, pricePerLTU);
        }

        Double total = entity.getTotal();
        if (total != null) {
            // total has ordinal 12 and is the last of the 13 parameters.
            stmt.bindDouble(13, total);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway into a wider row. With offset 5, _id
        // is read from column 5 and total from column 17.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Bill readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a SQL NULL becomes null instead of the
        // number getDouble would return. The arguments follow Bill's constructor order exactly.
        Bill entity = new Bill( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // baseMiles
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // basePrice
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // distance
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // distanceCost
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // freeLoadingMinute
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // loadingCost
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // loadingTime
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // loadingTimeUnit
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // otherFee
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // pricePerKM
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // pricePerLTU
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12) // total
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Bill entity, int offset) {
        // Refills an existing instance in place. Every field is overwritten, and a NULL column
        // sets that field back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBaseMiles(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setBasePrice(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setDistance(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setDistanceCost(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setFreeLoadingMinute(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setLoadingCost(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setLoadingTime(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setLoadingTimeUnit(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setOtherFee(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setPricePerKM(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setPricePerLTU(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setTotal(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Bill entity, long rowId) {
        // The row id returned by the insert is also the _id value, because _id is SQLite's rowid.
        // It is stored in the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Bill entity) {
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
        // True because Bill has setters for every field, including id, which updateKeyAfterInsert
        // and the in-place readEntity use.
        return true;
    }

}
