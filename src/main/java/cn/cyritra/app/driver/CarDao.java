/*
 * Maps Car to the CAR table through greenDAO's AbstractDao. createTable and dropTable are invoked
 * by DaoMaster. bindValues writes fields to an insert statement at index ordinal + 1, and
 * readEntity reads them back at offset + ordinal. The Properties ordinals, the column list and
 * both index schemes must stay in the same order.
 */
package cn.cyritra.app.driver;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CAR".
 */
public class CarDao extends AbstractDao<Car, Long> {

    public static final String TABLENAME = "CAR";

    /**
     * Properties of entity Car.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 follow the column order in createTable. Id alone is the primary key,
         * stored as _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property IsDefault = new Property(3, Integer.class, "isDefault", false, "IS_DEFAULT");
        public final static Property BasePrice = new Property(4, Double.class, "basePrice", false, "BASE_PRICE");
        public final static Property BaseMiles = new Property(5, Double.class, "baseMiles", false, "BASE_MILES");
        public final static Property PricePerKM = new Property(6, Double.class, "pricePerKM", false, "PRICE_PER_KM");
    }


    public CarDao(DaoConfig config) {
        super(config);
    }

    public CarDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // DaoMaster.OpenHelper.onCreate passes false, so creating the table over an existing CAR
        // table fails there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid and is auto-assigned when NULL is inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"CAR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ICON\" TEXT," + // 2: icon
                "\"IS_DEFAULT\" INTEGER," + // 3: isDefault
                "\"BASE_PRICE\" REAL," + // 4: basePrice
                "\"BASE_MILES\" REAL," + // 5: baseMiles
                "\"PRICE_PER_KM\" REAL);"); // 6: pricePerKM
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Car entity) {
        // Clearing is needed because the statement is reused. A null field skips its bind and
        // would otherwise keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            // String fields bind as text. A null name leaves index 2 as NULL.
            stmt.bindString(2, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }

        Integer isDefault = entity.getIsDefault();
        if (isDefault != null) {
            // The Integer is unboxed and widened to long, because SQLiteStatement has no int
            // binder.
            stmt.bindLong(4, isDefault);
        }

        Double basePrice = entity.getBasePrice();
        if (basePrice != null) {
            stmt.bindDouble(5, basePrice);
        }

        Double baseMiles = entity.getBaseMiles();
        if (baseMiles != null) {
            stmt.bindDouble(6, baseMiles);
        }

        Double pricePerKM = entity.getPricePerKM();
        if (pricePerKM != null) {
            stmt.bindDouble(7, pricePerKM);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Car readEntity(Cursor cursor, int offset) {
        // isDefault is read with getInt to match its Integer field. The isNull checks keep NULL
        // columns as null.
        Car entity = new Car( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // isDefault
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // basePrice
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // baseMiles
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6) // pricePerKM
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Car entity, int offset) {
        // Overwrites every field of the given instance, including clearing fields whose columns
        // are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsDefault(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBasePrice(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setBaseMiles(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setPricePerKM(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Car entity, long rowId) {
        // Sets the entity's id to the inserted row id, which is also its _id.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Car entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True because Car exposes setters for all fields, which the in-place readEntity and
        // updateKeyAfterInsert use.
        return true;
    }

}
