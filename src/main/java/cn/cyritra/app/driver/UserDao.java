/*
 * Maps the User entity to the SQLite table USER for the greenDAO AbstractDao base class, which
 * calls the overridden hooks when it inserts, loads or updates rows. Properties, createTable,
 * bindValues and readEntity all share one column order, ordinals 0 to 18. Statement parameters are
 * numbered one higher because SQLite binds from 1. Writing goes from entity through bindValues to
 * a statement, and reading goes from a cursor through readEntity to a new or existing User. An
 * insert ends with updateKeyAfterInsert copying the generated row id into the entity.
 */
package cn.cyritra.app.driver;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, Long> {

    /**
     * The same quoted name is also written out by hand in createTable and dropTable, so a rename
     * must change all three.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal. It must equal the cursor offset used in
         * readEntity and the bind index minus one in bindValues; e.g. Email is ordinal 2, offset
         * 2, parameter 3. Only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FirstName = new Property(1, String.class, "firstName", false, "FIRST_NAME");
        public final static Property Email = new Property(2, String.class, "email", false, "EMAIL");
        public final static Property Portrait = new Property(3, String.class, "portrait", false, "PORTRAIT");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
        public final static Property CarNum = new Property(5, String.class, "carNum", false, "CAR_NUM");
        public final static Property IdentifyCardNum = new Property(6, String.class, "identifyCardNum", false, "IDENTIFY_CARD_NUM");
        public final static Property CarTypeDesc = new Property(7, String.class, "carTypeDesc", false, "CAR_TYPE_DESC");
        public final static Property SessionToken = new Property(8, String.class, "sessionToken", false, "SESSION_TOKEN");
        /**
         * Uses long.class rather than Long.class, matching the primitive field and the NOT NULL
         * column.
         */
        public final static Property Type = new Property(9, long.class, "type", false, "TYPE");
        public final static Property City = new Property(10, Long.class, "city", false, "CITY");
        /**
         * Boolean columns are stored as INTEGER, written as 1 or 0 and read back as non-zero or
         * zero.
         */
        public final static Property IsApproved = new Property(11, Boolean.class, "isApproved", false, "IS_APPROVED");
        public final static Property IsActive = new Property(12, Boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property IdCardFrontPic = new Property(13, String.class, "idCardFrontPic", false, "ID_CARD_FRONT_PIC");
        public final static Property IdCardBackPic = new Property(14, String.class, "idCardBackPic", false, "ID_CARD_BACK_PIC");
        public final static Property DriverNumPic = new Property(15, String.class, "driverNumPic", false, "DRIVER_NUM_PIC");
        public final static Property LicensePic = new Property(16, String.class, "licensePic", false, "LICENSE_PIC");
        public final static Property AlipayAccount = new Property(17, String.class, "alipayAccount", false, "ALIPAY_ACCOUNT");
        public final static Property AlipayName = new Property(18, String.class, "alipayName", false, "ALIPAY_NAME");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS and does nothing
        // if the table is already there. With false, SQLite reports an error for an existing table
        // and execSQL throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it the SQLite rowid. An insert with no bound
        // id therefore receives the next row id, which updateKeyAfterInsert then copies into the
        // entity.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FIRST_NAME\" TEXT," + // 1: firstName
                "\"EMAIL\" TEXT," + // 2: email
                "\"PORTRAIT\" TEXT," + // 3: portrait
                "\"PHONE\" TEXT," + // 4: phone
                "\"CAR_NUM\" TEXT," + // 5: carNum
                "\"IDENTIFY_CARD_NUM\" TEXT," + // 6: identifyCardNum
                "\"CAR_TYPE_DESC\" TEXT," + // 7: carTypeDesc
                "\"SESSION_TOKEN\" TEXT," + // 8: sessionToken
                "\"TYPE\" INTEGER NOT NULL ," + // 9: type
                "\"CITY\" INTEGER," + // 10: city
                "\"IS_APPROVED\" INTEGER," + // 11: isApproved
                "\"IS_ACTIVE\" INTEGER," + // 12: isActive
                "\"ID_CARD_FRONT_PIC\" TEXT," + // 13: idCardFrontPic
                "\"ID_CARD_BACK_PIC\" TEXT," + // 14: idCardBackPic
                "\"DRIVER_NUM_PIC\" TEXT," + // 15: driverNumPic
                "\"LICENSE_PIC\" TEXT," + // 16: licensePic
                "\"ALIPAY_ACCOUNT\" TEXT," + // 17: alipayAccount
                "\"ALIPAY_NAME\" TEXT);"); // 18: alipayName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Resets every parameter to NULL. The null checks below skip binding, so without this a
        // reused statement would keep an earlier entity's value in any column that is null now.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, which lets SQLite assign the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each parameter number is the property ordinal plus one; firstName, ordinal 1, is bound
        // at 2.
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(2, firstName);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }

        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(4, portrait);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }

        String carNum = entity.getCarNum();
        if (carNum != null) {
            stmt.bindString(6, carNum);
        }

        String identifyCardNum = entity.getIdentifyCardNum();
        if (identifyCardNum != null) {
            stmt.bindString(7, identifyCardNum);
        }

        String carTypeDesc = entity.getCarTypeDesc();
        if (carTypeDesc != null) {
            stmt.bindString(8, carTypeDesc);
        }

        String sessionToken = entity.getSessionToken();
        if (sessionToken != null) {
            stmt.bindString(9, sessionToken);
        }
        // Bound without a null check because getType returns a primitive.
        stmt.bindLong(10, entity.getType());

        Long city = entity.getCity();
        if (city != null) {
            stmt.bindLong(11, city);
        }

        Boolean isApproved = entity.getIsApproved();
        if (isApproved != null) {
            stmt.bindLong(12, isApproved ? 1L: 0L);
        }

        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindLong(13, isActive ? 1L: 0L);
        }

        String idCardFrontPic = entity.getIdCardFrontPic();
        if (idCardFrontPic != null) {
            stmt.bindString(14, idCardFrontPic);
        }

        String idCardBackPic = entity.getIdCardBackPic();
        if (idCardBackPic != null) {
            stmt.bindString(15, idCardBackPic);
        }

        String driverNumPic = entity.getDriverNumPic();
        if (driverNumPic != null) {
            stmt.bindString(16, driverNumPic);
        }

        String licensePic = entity.getLicensePic();
        if (licensePic != null) {
            stmt.bindString(17, licensePic);
        }

        String alipayAccount = entity.getAlipayAccount();
        if (alipayAccount != null) {
            stmt.bindString(18, alipayAccount);
        }

        String alipayName = entity.getAlipayName();
        if (alipayName != null) {
            stmt.bindString(19, alipayName);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the key is read at offset +
        // 0. A NULL key comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order. Each nullable column is tested with
        // isNull first, because the Cursor API leaves the result of getLong or getString on NULL
        // implementation-defined. type is read without that test since its column is NOT NULL. The
        // two Boolean columns read as true for any non-zero value, e.g. 1 gives true and 0 gives
        // false.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // firstName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // email
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // portrait
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phone
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // carNum
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // identifyCardNum
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // carTypeDesc
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sessionToken
            cursor.getLong(offset + 9), // type
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // city
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isApproved
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isActive
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // idCardFrontPic
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // idCardBackPic
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // driverNumPic
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // licensePic
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // alipayAccount
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // alipayName
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills an existing instance from the same offsets. Every field is overwritten, so a
        // NULL column clears a value the instance held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFirstName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPortrait(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCarNum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIdentifyCardNum(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCarTypeDesc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSessionToken(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.getLong(offset + 9));
        entity.setCity(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setIsApproved(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setIsActive(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setIdCardFrontPic(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIdCardBackPic(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDriverNumPic(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLicensePic(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAlipayAccount(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAlipayName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // rowId is the id SQLite gave the new row. Storing it on the entity lets getKey return it
        // for later updates and deletes, and the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(User entity) {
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
        // Tells AbstractDao that User rows may be updated in place.
        return true;
    }

}
