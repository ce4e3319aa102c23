/*
 * Keeps the driver app's local data in one SQLite database: GPS track points per order, the single
 * signed-in user, push message records with a repeat counter and a confirmed flag, announcements,
 * walk orders with their bill fields, and a city list. A caller builds a DBAdapter, calls open()
 * to get the writable connection, uses the table methods, and ends with close(); every query
 * method works through the one shared db field. The nested DatabaseHelper creates the six tables
 * on first open and drops and rebuilds all of them whenever the stored version is lower than
 * DATABASE_VERSION. Read methods map cursor rows onto model objects, either by column name or by
 * fixed column position. Many methods report failure as -1 or null rather than throwing.
 */
package cn.cyritra.app.driver.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.cyritra.app.driver.model.Annouce;
import cn.cyritra.app.driver.model.City;
import cn.cyritra.app.driver.model.PushMsg;
import cn.cyritra.app.driver.model.RequestLocationInfo;
import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.model.WalkLocation;
import cn.cyritra.app.driver.model.WalkOrder;
import cn.cyritra.app.driver.utills.PreferenceHelper;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance owns its own helper and connection, but preferenceHelper is static, so every new
 * DBAdapter replaces the one that all instances share.
 */
public class DBAdapter {

	/**
	 * The same "row_id" string is the autoincrement primary key of walk_locations, User, the push
	 * message table, the announcement table and the city table.
	 */
	private static final String KEY_ROW_ID = "row_id";

	/**
	 * Used as a plain integer column both in walk_locations, where it groups track points by
	 * order, and in walk_order, where it has no unique constraint. It is also the same string as
	 * KEY_PUSH_MSG_ORDER_ID.
	 */
	private static final String KEY_ORDER_ID = "order_id";
	private static final String KEY_LATITUDE = "latitude";
	private static final String KEY_LONGITUDE = "longitude";
	private static final String KEY_TIME = "time";
	/**
	 * Declared as text in walk_locations and as real in walk_order, yet getLocationDistance reads
	 * it back from walk_locations with getDouble.
	 */
	private static final String KEY_DISTANCE = "distance";

	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_FIRST_NAME = "first_name";
	private static final String KEY_LAST_NAME = "last_name";
	private static final String KEY_EMAIL = "email";
	private static final String KEY_PHONE = "phone";
	private static final String KEY_PORTRAIT = "portrait";
	/**
	 * The column is named "type" and holds an integer: getUser reads it with getInt into setType.
	 */
	private static final String KEY_CAR = "type";
	private static final String KEY_CAR_NUM = "car_num";
	private static final String KEY_SESSION_TOKEN = "session_token";
	private static final String KEY_IDENTIFY_CARD_NUM = "identify_card_num";
	private static final String KEY_CAR_TYPE_DESC = "car_type_desc";

	
	/**
	 * The column order in the create statement fixes the cursor positions that getPushMsg and
	 * getPushMsgByToken read: 0 row id, 1 token, 2 order id, 3 msg code, 4 times, 5 confirmed.
	 * Reordering these columns shifts those positions.
	 */
	private static final String KEY_PUSH_MSG_ROW_ID = "row_id";
	private static final String KEY_PUSH_MSG_PUSH_TOKEN = "push_token";
	private static final String KEY_PUSH_MSG_ORDER_ID = "order_id";
	private static final String KEY_PUSH_MSG_MSG_CODE = "msg_code";
	private static final String KEY_PUSH_MSG_TIMES = "times";
	private static final String KEY_PUSH_MSG_CONFIRMED = "confirmed";
	private static final String KEY_PUSH_MSG_ANNOUNCE = "announce";

	/**
	 * getCitys, getFiltedCitys and getCityById read these by position: 1 is city_id, 4 is city and
	 * 5 is pinyin, following the create order.
	 */
	private static final String KEY_CITY_ROW_ID = "row_id";
	private static final String KEY_CITY_ID = "city_id";
	private static final String KEY_CITY_COUNTRY = "country";
	private static final String KEY_CITY_PROVINCE = "province";
	private static final String KEY_CITY = "city";
	private static final String KEY_CITY_PINYIN = "pinyin";
	private static final String KEY_CITY_PINYIN_ABBR = "pinyin_abbr";
	
	private static final String KEY_ANNOUNCEMENT_ROW_ID = "row_id";
	private static final String KEY_ANNOUNCEMENT_TITLE = "title";
	private static final String KEY_ANNOUNCEMENT_ABSTRACT = "abstract";
	private static final String KEY_ANNOUNCEMENT_CONTENT = "content";
	private static final String KEY_ANNOUNCEMENT_ICON = "icon";
	private static final String KEY_ANNOUNCEMENT_CREATED_ON = "created_on";
	/**
	 * Stored as 0 when an announcement is added and set to 1 by readAnnouncement.
	 */
	private static final String KEY_ANNOUNCEMENT_READED = "is_read";

	
	/**
	 * Autoincrement key of walk_order. Lookups and deletes go by KEY_ORDER_ID, not by this key, so
	 * two rows with the same order id can both exist.
	 */
	private static final String KEY_WALK_ORDER_ID = "walk_order_id";
	private static final String KEY_OWNER_ID = "owner_id";
	private static final String KEY_ORDER_STATUS = "order_status";
	private static final String KEY_PAYMENT_MODE = "payment_mode";
	private static final String KEY_ORDER_START_ADDRESS = "order_start_address";
	private static final String KEY_ORDER_END_ADDRESS = "order_end_address";
	private static final String KEY_ORDER_REMARK = "order_remark";
	private static final String KEY_WALKER_ID = "walker_id";
	private static final String KEY_WALKER_TYPE = "walker_type";
	private static final String KEY_OWNER_NAME = "owner_name";
	private static final String KEY_OWNER_PORTRAIT = "owner_portrait";
	private static final String KEY_OWNER_RATING = "owner_rating";
	private static final String KEY_OWNER_PHONE = "owner_phone";
	private static final String KEY_STARTING_LAT = "starting_lat";
	private static final String KEY_STARTING_LNG = "starting_lng";
	private static final String KEY_STARTING_ADDRESS = "starting_address";
	private static final String KEY_DESTINATION_LAT = "destination_lat";
	private static final String KEY_DESTINATION_LNG = "destination_lng";
	private static final String KEY_DESTINATION_ADDRESS = "destination_address";
	private static final String KEY_LOADING_TIME = "loading_time";
	private static final String KEY_ORDER_BROADCAST_AT = "order_broadcast_at";
	private static final String KEY_WALKER_ACCEPTED_AT = "walker_accepted_at";
	private static final String KEY_WALK_ARRIVED_AT = "walker_arrived_at";
	private static final String KEY_WALK_STARTED_AT = "walk_started_at";
	private static final String KEY_WALK_COMPLETED_AT = "walk_completed_at";
	
	
	/**
	 * All bill values are stored and read back as text, whatever their numeric meaning.
	 */
	private static final String KEY_BILL_BASE_MILES = "base_miles";
	private static final String KEY_BILL_BASE_PRICE = "base_price";
	private static final String KEY_BILL_DISTANCE_COST = "bill_distance_cost";
	private static final String KEY_BILL_DISTANCE = "bill_distance";
	private static final String KEY_BILL_FREE_LOADING_MINUTE = "free_loading_minute";
	private static final String KEY_BILL_LOADING_COST = "bill_loading_cost";
	private static final String KEY_BILL_LOADING_TIME = "bill_loading_time";
	private static final String KEY_BILL_LOADING_TIME_UNIT = "loading_time_unit";
	private static final String KEY_BILL_OTHER_FEE = "bill_other_fee";
	private static final String KEY_BILL_PRICE_PER_KILOMTER = "price_per_kilometer";
	private static final String KEY_BILL_PRICE_PER_LOADING_TIME_UNIT = "price_per_loading_time_unit";
	private static final String KEY_BILL_REMARK = "bill_remark";
	private static final String KEY_BILL_TOTAL = "bill_total";
	
	private static final String TAG = "[ DBAdapter ]";

	/**
	 * File name handed to SQLiteOpenHelper; all six tables live in this one database.
	 */
	private static final String DATABASE_NAME = "UberClientForX";
	
	/**
	 * Raising this number makes the next open() run onUpgrade, which deletes every stored row. A
	 * schema change needs a higher value, because onCreate only runs for a database that does not
	 * exist yet.
	 */
	private static final int DATABASE_VERSION = 8;

	/**
	 * Table names are built into SQL by concatenation, so they must stay valid bare identifiers.
	 */
	private static final String WALK_LOCATIONS = "walk_locations";
	private static final String USER_TABLE = "User";
	private static final String TABLE_PUSH_MSG = "table_push_msg";
	private static final String TABLE_ANNOUNCEMENT ="table_announcement";
	private static final String WALK_ORDER="walk_order";
	private static final String TABLE_CITY="table_city";



	/**
	 * Stays null until open() runs; any query method called before that throws a
	 * NullPointerException.
	 */
	private SQLiteDatabase db;

	/**
	 * Owns the connection; close() shuts the helper down as well as db.
	 */
	private DatabaseHelper databaseHelper;

	private static PreferenceHelper preferenceHelper;

	/**
	 * Opens nothing; open() must follow before any table method is used.
	 */
	public DBAdapter(Context ctx) {
		databaseHelper = new DatabaseHelper(ctx);
		preferenceHelper = new PreferenceHelper(ctx);

	}

	/**
	 * Creates the tables on first use and rebuilds them on a version change; the tables carry no
	 * foreign keys, so creation and drop order do not matter.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Runs only when the database file is new, and executes the create statements one after
		 * another in the order below.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

			StringBuilder tableDetail = new StringBuilder();
			// Columns come out in positions 0 to 5 as row_id, order_id, latitude, longitude, time,
			// distance; getLocations depends on 2, 3 and 4.
			tableDetail.append("create table " + WALK_LOCATIONS + "(");
			tableDetail.append(KEY_ROW_ID
					+ " integer primary key autoincrement,");
			tableDetail.append(KEY_ORDER_ID + " integer not null,");
			tableDetail.append(KEY_LATITUDE + " numeric,");
			tableDetail.append(KEY_LONGITUDE + " numeric,");
			tableDetail.append(KEY_TIME + " numeric,");
			tableDetail.append(KEY_DISTANCE + " text)");


			db.execSQL(tableDetail.toString());

			// First name, email, phone and portrait are NOT NULL, so createUser's insert returns
			// -1 when any of them is null.
			StringBuilder create_table_users = new StringBuilder();
			create_table_users.append("create table " + USER_TABLE);
			create_table_users.append("( ");
			// table details
			create_table_users
					.append(KEY_ROW_ID + " integer primary key autoincrement,");
			create_table_users.append(KEY_USER_ID + " integer not null,");
			create_table_users.append(KEY_FIRST_NAME
					+ " text not null,");
			create_table_users.append(KEY_LAST_NAME + " text,");
			create_table_users.append(KEY_EMAIL
					+ " text not null,");
			create_table_users.append(KEY_PHONE
					+ " text not null,");
			create_table_users.append(KEY_PORTRAIT
					+ " text not null,");
			create_table_users.append(KEY_CAR + " text,");
			create_table_users.append(KEY_CAR_NUM + " text,");
			create_table_users.append(KEY_SESSION_TOKEN + " text,");
			create_table_users.append(KEY_IDENTIFY_CARD_NUM + " text,");
			create_table_users.append(KEY_CAR_TYPE_DESC + " text");

			create_table_users.append("); ");
			db.execSQL(create_table_users.toString()); // execute above query
			
			
			// Every column except the key is NOT NULL, so addAnnoucement needs non-null title,
			// abstract, content, icon and creation time.
			StringBuilder createTable3 = new StringBuilder();

			createTable3.append("create table " + TABLE_ANNOUNCEMENT);
			createTable3.append("( ");
			createTable3.append(KEY_ANNOUNCEMENT_ROW_ID + " integer primary key autoincrement,");
			createTable3.append(KEY_ANNOUNCEMENT_TITLE + " text not null,");
			createTable3.append(KEY_ANNOUNCEMENT_ABSTRACT + " text not null,");
			createTable3.append(KEY_ANNOUNCEMENT_CONTENT + " text not null,");
			createTable3.append(KEY_ANNOUNCEMENT_ICON + " text not null,");
			createTable3.append(KEY_ANNOUNCEMENT_CREATED_ON + " text not null,");
			createTable3.append(KEY_ANNOUNCEMENT_READED + " integer not null");
			createTable3.append("); ");

			db.execSQL(createTable3.toString());
			
			// announce is NOT NULL, so addPushMsg with a null announce fails its insert and
			// returns -1.
			StringBuilder createTable1 = new StringBuilder();

			createTable1.append("create table " + TABLE_PUSH_MSG);
			createTable1.append("( ");
			createTable1.append(KEY_PUSH_MSG_ROW_ID + " integer primary key autoincrement,");
			createTable1.append(KEY_PUSH_MSG_PUSH_TOKEN + " text not null,");
			createTable1.append(KEY_PUSH_MSG_ORDER_ID + " integer not null,");
			createTable1.append(KEY_PUSH_MSG_MSG_CODE + " integer not null,");
			createTable1.append(KEY_PUSH_MSG_TIMES + " integer not null,");
			createTable1.append(KEY_PUSH_MSG_CONFIRMED + " integer not null,");
			createTable1.append(KEY_PUSH_MSG_ANNOUNCE + " text not null");
			
			createTable1.append("); ");

			db.execSQL(createTable1.toString());
			
			
			// order_id is NOT NULL but not unique, so adding an order twice leaves two rows;
			// getWalkOrder then returns whichever the query yields first.
			StringBuilder createTable2 = new StringBuilder();

			
			createTable2.append("create table " + WALK_ORDER );
			createTable2.append("( ");
			createTable2.append(KEY_WALK_ORDER_ID + " integer primary key autoincrement,");
			createTable2.append(KEY_OWNER_ID + " integer not null,");
			createTable2.append(KEY_ORDER_ID + " integer not null,");
			createTable2.append(KEY_ORDER_STATUS + " integer,");
			createTable2.append(KEY_PAYMENT_MODE + " integer,");
			createTable2.append(KEY_ORDER_START_ADDRESS + " text,");
			createTable2.append(KEY_ORDER_END_ADDRESS + " text,");
			createTable2.append(KEY_ORDER_REMARK + " text,");
			createTable2.append(KEY_WALKER_ID + " integer,");
			createTable2.append(KEY_WALKER_TYPE + " integer,");
			createTable2.append(KEY_OWNER_NAME + " text,");
			createTable2.append(KEY_OWNER_PORTRAIT + " text,");
			createTable2.append(KEY_OWNER_RATING + " real,");
			createTable2.append(KEY_OWNER_PHONE + " text,");
			createTable2.append(KEY_STARTING_LAT + " text,");
			createTable2.append(KEY_STARTING_LNG + " text,");

			createTable2.append(KEY_STARTING_ADDRESS + " text,");
			createTable2.append(KEY_DESTINATION_LAT + " text,");
			createTable2.append(KEY_DESTINATION_LNG + " text,");
			createTable2.append(KEY_DESTINATION_ADDRESS + " text,");
			// loading_time and distance are the only real columns here besides owner_rating; the
			// timestamps and bill fields are text.
			createTable2.append(KEY_LOADING_TIME + " real,");
			createTable2.append(KEY_DISTANCE + " real,");

			createTable2.append(KEY_ORDER_BROADCAST_AT + " text,");
			createTable2.append(KEY_WALKER_ACCEPTED_AT + " text,");
			createTable2.append(KEY_WALK_ARRIVED_AT + " text,");
			createTable2.append(KEY_WALK_STARTED_AT + " text,");
			
			// The bill columns follow the timestamps and come before walk_completed_at, which ends
			// the list without a trailing comma.
			createTable2.append(KEY_BILL_BASE_MILES + " text,");
			createTable2.append(KEY_BILL_BASE_PRICE + " text,");
			createTable2.append(KEY_BILL_DISTANCE + " text,");
			createTable2.append(KEY_BILL_DISTANCE_COST + " text,");
			createTable2.append(KEY_BILL_FREE_LOADING_MINUTE + " text,");
			createTable2.append(KEY_BILL_LOADING_COST + " text,");
			createTable2.append(KEY_BILL_LOADING_TIME + " text,");
			createTable2.append(KEY_BILL_LOADING_TIME_UNIT + " text,");
			createTable2.append(KEY_BILL_OTHER_FEE + " text,");
			createTable2.append(KEY_BILL_PRICE_PER_KILOMTER + " text,");
			createTable2.append(KEY_BILL_PRICE_PER_LOADING_TIME_UNIT + " text,");
			createTable2.append(KEY_BILL_REMARK + " text,");
			createTable2.append(KEY_BILL_TOTAL + " text,");

			
			createTable2.append(KEY_WALK_COMPLETED_AT + " text");

			
			createTable2.append("); ");

			db.execSQL(createTable2.toString());
			
			
			// Columns fall in positions 0 to 6 as row_id, city_id, country, province, city,
			// pinyin, pinyin_abbr.
			StringBuilder createTable4 = new StringBuilder();

			createTable4.append("create table " + TABLE_CITY);
			createTable4.append("( ");

			createTable4.append(KEY_CITY_ROW_ID + " integer primary key autoincrement,");			
			createTable4.append(KEY_CITY_ID + " integer not null,");
			createTable4.append(KEY_CITY_COUNTRY + " text not null,");
			createTable4.append(KEY_CITY_PROVINCE + " text not null,");
			createTable4.append(KEY_CITY + " text not null,");
			createTable4.append(KEY_CITY_PINYIN + " text not null,");
			createTable4.append(KEY_CITY_PINYIN_ABBR + " text not null");
			
			createTable4.append("); ");

			db.execSQL(createTable4.toString()); 
		}

		/**
		 * Drops all tables and recreates them
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// SQLiteOpenHelper calls this only when the stored version is lower than
			// DATABASE_VERSION, for example when a database at version 7 is opened with version 8.
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");

			// IF EXISTS lets the drops succeed even when an older version never had one of these
			// tables.
			db.execSQL("DROP TABLE IF EXISTS " + WALK_LOCATIONS);
			db.execSQL("DROP TABLE IF EXISTS " + USER_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_ANNOUNCEMENT);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_PUSH_MSG);
			db.execSQL("DROP TABLE IF EXISTS " + WALK_ORDER);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_CITY);

			// Recreating through onCreate keeps the upgraded schema identical to a fresh install.
			onCreate(db);
		}
	}

	/**
	 * Create database for the first time
	 */
	public DBAdapter open() throws SQLiteException {
		// The first call on a device runs onCreate or onUpgrade before returning, and can throw
		// SQLiteException if the database cannot be opened for writing. Returning this lets
		// callers chain open() onto the constructor.
		db = databaseHelper.getWritableDatabase();
		return this;
	}

	/**
	 * @return : return true if created
	 */
	public boolean isCreated() {
		// Null-safe: before open() this returns false instead of throwing.
		if (db != null)
			return db.isOpen();
		else
			return false;
	}

	/**
	 * @return : return true if it is open
	 */
	public boolean isOpen() {
		// Assumes open() has already run; unlike isCreated it dereferences db without a null
		// check.
		return db.isOpen();
	}

	/**
	 * After this, every table method fails until open() is called again.
	 */
	public void close() {
		databaseHelper.close();
		db.close();
	}

	/**
	 * Reads the track points of every order, newest first by time.
	 */
	public List<WalkLocation> getLocationPoints() {
		List<WalkLocation> locationslist = new ArrayList<WalkLocation>();

		String selectQuery = "SELECT * from " + WALK_LOCATIONS+" order by "+KEY_TIME+" desc";

		Cursor c_detail = db.rawQuery(selectQuery, null);

		// looping through all rows and appending the informating
		while (c_detail.moveToNext()) {
			WalkLocation loc_point = new WalkLocation();
			// Columns are looked up by name for each row, so this method does not depend on column
			// order.
			loc_point.setLatitude(c_detail.getDouble(c_detail.getColumnIndex(KEY_LATITUDE)));
			loc_point.setLongitude(c_detail.getDouble(c_detail.getColumnIndex(KEY_LONGITUDE)));
			loc_point.setOrderId(c_detail.getInt(c_detail.getColumnIndex(KEY_ORDER_ID)));
			// time is declared numeric but read as a string, as is distance.
			loc_point.setTime(c_detail.getString(c_detail.getColumnIndex(KEY_TIME)));
			loc_point.setDistance(c_detail.getString(c_detail.getColumnIndex(KEY_DISTANCE)));
			locationslist.add(loc_point);

		}

		c_detail.close();
		return locationslist;
	}

	/**
	 * 
	 * Add the location points into database
	 * 
	 * @param locations : location points to store
	 * @return : number of points, or -1 if the list is empty or on error
	 */

	public long addWalkLocations(List<WalkLocation> locations) {

		try {
			// An empty list returns -1 without touching the table.
			if (locations.size() > 0 && locations != null) {
				for (int i = 0; i < locations.size(); i++) {
					WalkLocation loc_point = locations.get(i);
					ContentValues values = new ContentValues();
					values.put(KEY_ORDER_ID, loc_point.getOrderId());
					values.put(KEY_LATITUDE, loc_point.getLatitude());
					values.put(KEY_LONGITUDE, loc_point.getLongitude());
					values.put(KEY_DISTANCE, loc_point.getDistance());
					values.put(KEY_TIME, loc_point.getTime());
					// Each point is a separate insert with no transaction around the loop.
					// db.insert reports a failed row as -1 instead of throwing, so the loop goes
					// on to the next point.
					db.insert(WALK_LOCATIONS, null, values);

				}

			} else {
				return -1;
			}

		} catch (Exception e) {
			return -1;
		}

		// The result is the number of points passed in; for 3 points it returns 3.
		return locations.size();

	}
	
	/**
	 * Returns the key of the push record matching both the order id and the message code, or -1
	 * when there is no match or the lookup fails.
	 */
	public int getPushMsgRowId(int request_id, int msg_code) {
		try {
			PushMsg msg = getPushMsg(request_id, msg_code);
			if (msg != null) {
				return msg.getRowId();
			} else {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}

	}

	/**
	 * Returns the first push record with this order id and message code, or null when there is
	 * none or the query throws.
	 */
	public PushMsg getPushMsg(int request_id, int msg_code) {
		try {
			// Both values are ints, so concatenating them into the SQL needs no quoting or
			// binding.
			String part1 = KEY_PUSH_MSG_ORDER_ID + " = " + request_id + " and ";
			String part2 = KEY_PUSH_MSG_MSG_CODE + " = " + msg_code;
			String search = "select * from " + TABLE_PUSH_MSG + " where "
			        + part1 + part2
					;

			Cursor c = db.rawQuery(search, null);
			// When several rows match, only the first one the query returns is used.
			if ((c != null) && (c.getCount() > 0)) {
				c.moveToFirst();
				PushMsg msg = new PushMsg();
				// Reads by position 0 to 5; the announce text in position 6 is not copied into the
				// PushMsg.
				msg.setRowId(c.getInt(0));
				msg.setMsgId(c.getString(1));
				msg.setRequestId(c.getInt(2));
				msg.setMsgCode(c.getInt(3));
				msg.setTimes(c.getInt(4));
				msg.setConfirmed(c.getInt(5));
				c.close();
				return msg;
			} else {
				if (c != null) c.close();
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Looks up a push record by its token, which is passed as a bound argument; returns null when
	 * nothing matches or on error.
	 */
	public PushMsg getPushMsgByToken(String token) {
			try {
			String part1 = KEY_PUSH_MSG_PUSH_TOKEN + " = ? ";
			String search = "select * from " + TABLE_PUSH_MSG + " where "
			        + part1;

			Cursor c = db.rawQuery(search, new String[] { token });
			if ((c != null) && (c.getCount() > 0)) {
				c.moveToFirst();
				PushMsg msg = new PushMsg();
				msg.setRowId(c.getInt(0));
				msg.setMsgId(c.getString(1));
				msg.setRequestId(c.getInt(2));
				msg.setMsgCode(c.getInt(3));
				msg.setTimes(c.getInt(4));
				msg.setConfirmed(c.getInt(5));
				c.close();
				return msg;
			} else {
				if (c != null) c.close();
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Inserts a new push record and returns its row id, or -1 if the insert fails or throws.
	 */
	public long addPushMsg(String token, int request_id, int msg_code,
			String announce) {
		try {
			ContentValues values = new ContentValues();
			values.put(KEY_PUSH_MSG_PUSH_TOKEN, token);
			values.put(KEY_PUSH_MSG_ORDER_ID, request_id);
			values.put(KEY_PUSH_MSG_MSG_CODE, msg_code);
			// A new record starts with a count of 1 and as unconfirmed; increasePushMsgTimes and
			// confirmPushMsg change these later.
			values.put(KEY_PUSH_MSG_TIMES, 1);
			values.put(KEY_PUSH_MSG_CONFIRMED, 0);
			values.put(KEY_PUSH_MSG_ANNOUNCE, announce);

			return db.insert(TABLE_PUSH_MSG, null, values);
		} catch (Exception e) {
			return -1;
		}
	}
	
	/**
	 * Reads the current count, then writes it back plus one. For a row whose times is 2 this
	 * stores 3 and returns 1, the number of rows updated; an unknown row_id gives -1 from
	 * getPushMsgTimes and so -1 here.
	 */
	public long increasePushMsgTimes(int row_id) {
		try {
			int times = getPushMsgTimes(row_id);
			if (times >= 0) {
				return updatePushMsgTimes(row_id, times + 1);
			} else {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Returns the number of rows changed: 0 when no row has this row_id, -1 if the update throws.
	 */
	public long updatePushMsgTimes(int row_id, int times) {
		try {
			ContentValues values = new ContentValues();
			values.put(KEY_PUSH_MSG_TIMES, times);
			return db.update(TABLE_PUSH_MSG, values, KEY_PUSH_MSG_ROW_ID
					+ "=?", new String[] { String.valueOf(row_id) });
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Sets confirmed to 1 for one record chosen by row id and returns the number of rows changed.
	 */
	public long confirmPushMsg(int row_id) {
		try {
			ContentValues values = new ContentValues();
			values.put(KEY_PUSH_MSG_CONFIRMED, 1);
			return db.update(TABLE_PUSH_MSG, values, KEY_PUSH_MSG_ROW_ID
					+ "=?", new String[] { String.valueOf(row_id) });
		} catch (Exception e) {
			return -1;
		}
	}
	
	/**
	 * Confirms by token instead of row id; every row sharing the token is updated and counted in
	 * the result.
	 */
	public long confirmPushMsg(String token) {
		try {
			ContentValues values = new ContentValues();
			values.put(KEY_PUSH_MSG_CONFIRMED, 1);
			return db.update(TABLE_PUSH_MSG, values, KEY_PUSH_MSG_PUSH_TOKEN
					+ "=?", new String[] { token });
		} catch (Exception e) {
			return -1;
		}
	}
	
	
	/**
	 * Returns the stored count for this row id, or -1 when the row does not exist or the query
	 * fails.
	 */
	public int getPushMsgTimes(int row_id) {
		try {
			String part1 = KEY_PUSH_MSG_ROW_ID + " = " + row_id + " ";
			String search = "select * from " + TABLE_PUSH_MSG + " where "
					+ part1;
			Cursor c = db.rawQuery(search, null);
			if ((c != null) && (c.getCount() > 0)) {
				c.moveToFirst();
				// Position 4 is the times column in the push table's create order.
				int times = c.getInt(4);
				c.close();
				return times;
			} else {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}
	}
	
	/**
	 * Adds an unread announcement and returns its new row id, or -1 on failure.
	 */
	public long addAnnoucement(String title,String abs,String content,String icon,String created_on) {
		try {
			ContentValues values = new ContentValues();
			values.put(KEY_ANNOUNCEMENT_TITLE, title);
			values.put(KEY_ANNOUNCEMENT_ABSTRACT, abs);
			values.put(KEY_ANNOUNCEMENT_CONTENT, content);
			values.put(KEY_ANNOUNCEMENT_ICON, icon);
			values.put(KEY_ANNOUNCEMENT_CREATED_ON, created_on);
			values.put(KEY_ANNOUNCEMENT_READED, 0);

			return db.insert(TABLE_ANNOUNCEMENT, null, values);
		} catch (Exception e) {
			return -1;
		}
	}
	
	/**
	 * Marks one announcement read and returns the number of rows changed, 0 if the id is unknown.
	 */
	public long readAnnouncement(int row_id) {
		try {
			ContentValues values = new ContentValues();
			values.put(KEY_ANNOUNCEMENT_READED, 1);
			return db.update(TABLE_ANNOUNCEMENT, values,
					KEY_ANNOUNCEMENT_ROW_ID + "=?",
					new String[] { String.valueOf(row_id) });
		} catch (Exception e) {
			return -1;
		}
	}
	
	public Annouce getLastAnnouncement() {
	    return null;
	}
	
	
	/**
	 * Collects one order's track points, oldest first by time, with latitude, longitude and time
	 * as strings. Returns an empty list when the order has no points, and null if the query
	 * throws.
	 */
	public ArrayList<RequestLocationInfo> getLocations(int requestId) {
		ArrayList<RequestLocationInfo> locations = new ArrayList<RequestLocationInfo>();

		StringBuilder sb = new StringBuilder();
		sb.append("select * from " + WALK_LOCATIONS);
		sb.append(" where "
		        + KEY_ORDER_ID + " = " + requestId
		        );
		sb.append(" order by " + KEY_TIME);

		try {
			Cursor cursor = db.rawQuery(sb.toString(), null);
			if (cursor.moveToFirst()) {
				do {
					RequestLocationInfo info = new RequestLocationInfo();
					info.id = requestId;
					// Positions 2, 3 and 4 are latitude, longitude and time in the walk_locations
					// create order.
					info.lat = cursor.getString(2);
					info.lon = cursor.getString(3);
					info.time = cursor.getString(4);

					locations.add(info);
				} while (cursor.moveToNext());
			}

			cursor.close();
		} catch (Exception e) {
			return null;
		}

		return locations;
	}
	
	/**
	 * Same selection and time order as getLocations, but builds map LatLng points by column name;
	 * for example rows (30.1, 120.2) and (30.2, 120.3) become two LatLng entries in that order.
	 */
	public ArrayList<LatLng> getAMapLocations(int orderId) {
		ArrayList<LatLng> locations = new ArrayList<LatLng>();

		StringBuilder sb = new StringBuilder();
		sb.append("select * from " + WALK_LOCATIONS);
		sb.append(" where "
		        + KEY_ORDER_ID + " = " + orderId
		        );
		sb.append(" order by " + KEY_TIME);

		try {
			Cursor cursor = db.rawQuery(sb.toString(), null);
			if (cursor.moveToFirst()) {
				do {
					LatLng point = new LatLng(cursor.getDouble(cursor.getColumnIndex(KEY_LATITUDE)),cursor.getDouble(cursor.getColumnIndex(KEY_LONGITUDE)));
					locations.add(point);
				} while (cursor.moveToNext());
			}

			cursor.close();
		} catch (Exception e) {
			return null;
		}

		return locations;
	}
	
	
	/**
	 * Reads the distance value of the last row the unfiltered, unordered query returns, across all
	 * orders.
	 */
	public Double getLocationDistance() {

		StringBuilder sb = new StringBuilder();
		sb.append("select * from " + WALK_LOCATIONS);
		try {
			Cursor cursor = db.rawQuery(sb.toString(), null);
			try {
				// An empty table skips the return and falls through to 0.0; the finally block
				// closes the cursor on both paths, and an exception gives null.
				if (cursor.moveToLast()) {
						return  cursor.getDouble(cursor.getColumnIndex(KEY_DISTANCE));				
				}
			} finally {
				cursor.close();
			}

		} catch (Exception e) {
			return null;
		}

		return 0.0d;
	}
	
	/**
	 * Removes every track point for all orders and returns how many rows were deleted.
	 */
	public int deleteAllLocations() {
		return  db.delete(WALK_LOCATIONS, null, null);
	}
	
	
	/**
	 * Same delete as deleteAllLocations and the same row count is returned.
	 */
	public int cleanLocations() {
		return  db.delete(WALK_LOCATIONS, null, null);
	}
	
	/**
	 * True when walk_locations holds at least one row, for any order.
	 */
	public boolean isLocationsExists() {
		String selectQuery = "SELECT * from " + WALK_LOCATIONS;
		boolean isExist = false;

		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			isExist = true;
		}
		cursor.close();
		return isExist;
	}
  
	/**
	 * Keeps at most one user in the table: the old row is deleted before the new one is inserted.
	 * Returns the new row id, or -1 if a NOT NULL column is null.
	 */
	public long createUser(User newuser) {
		deleteUser();
		ContentValues values = new ContentValues();
		values.put(KEY_USER_ID, newuser.getUserId());
		values.put(KEY_FIRST_NAME, newuser.getFname());
		values.put(KEY_LAST_NAME, newuser.getLname());
		values.put(KEY_EMAIL, newuser.getEmail());
		values.put(KEY_PHONE, newuser.getPhone());
		values.put(KEY_PORTRAIT, newuser.getPortrait());
		values.put(KEY_CAR, newuser.getType());
		values.put(KEY_CAR_NUM, newuser.getCar_num());
		values.put(KEY_SESSION_TOKEN, newuser.getSessionToken());
		values.put(KEY_IDENTIFY_CARD_NUM, newuser.getIdentifyCardNum());
		values.put(KEY_CAR_TYPE_DESC, newuser.getCarTypeDesc());

		return db.insert(USER_TABLE, null, values);
	}

	/**
	 * Returns null when no user is stored.
	 */
	public User getUser() {
		// Reads the first row only, which under createUser's delete-then-insert is the single
		// stored user.
		String selectQuery = "SELECT * from " + USER_TABLE;
		User user = null;
		Cursor c_detail = db.rawQuery(selectQuery, null);
		if (c_detail != null && c_detail.getCount() > 0) {
			c_detail.moveToFirst();
			user = new User();
			user.setUserId(c_detail.getInt(c_detail.getColumnIndex(KEY_USER_ID)));
			user.setFname(c_detail.getString(c_detail.getColumnIndex(KEY_FIRST_NAME)));
			user.setLname(c_detail.getString(c_detail.getColumnIndex(KEY_LAST_NAME)));
			user.setPhone(c_detail.getString(c_detail.getColumnIndex(KEY_PHONE)));
			user.setEmail(c_detail.getString(c_detail.getColumnIndex(KEY_EMAIL)));
			user.setPortrait(c_detail.getString(c_detail.getColumnIndex(KEY_PORTRAIT)));
			// The "type" column is read as an int, matching how createUser stores getType().
			user.setType(c_detail.getInt(c_detail.getColumnIndex(KEY_CAR)));
			user.setCar_num(c_detail.getString(c_detail.getColumnIndex(KEY_CAR_NUM)));
			user.setSessionToken(c_detail.getString(c_detail.getColumnIndex(KEY_SESSION_TOKEN)));
			user.setIdentifyCardNum(c_detail.getString(c_detail.getColumnIndex(KEY_IDENTIFY_CARD_NUM)));
			user.setCarTypeDesc(c_detail.getString(c_detail.getColumnIndex(KEY_CAR_TYPE_DESC)));
		}
		if (c_detail != null) c_detail.close();
		return user;
	}

	public int deleteUser() {
		return db.delete(USER_TABLE, null, null);
	}
	
	/**
	 * Inserts one order with all its trip, time and bill fields and returns the new row id, or -1
	 * on failure; it does not check whether the order id already exists.
	 */
	public long addOrder(WalkOrder order) {


			ContentValues values = new ContentValues();
			values.put(KEY_OWNER_ID, order.getOwnerId());
			values.put(KEY_ORDER_ID, order.getOrderId());
			values.put(KEY_ORDER_STATUS, order.getOrderStatus());
			values.put(KEY_PAYMENT_MODE, order.getPaymentMode());
			values.put(KEY_ORDER_START_ADDRESS, order.getOrderStartAddress());
			values.put(KEY_ORDER_END_ADDRESS, order.getOrderEndAddress());
			values.put(KEY_ORDER_REMARK, order.getOrderRemark());
			values.put(KEY_WALKER_ID, order.getWalkerId());
			values.put(KEY_WALKER_TYPE, order.getWalkerType());
			values.put(KEY_OWNER_NAME, order.getOwnerName());
			values.put(KEY_OWNER_PORTRAIT, order.getOwnerPortrait());
			values.put(KEY_OWNER_RATING, order.getOwnerRating());
			values.put(KEY_OWNER_PHONE, order.getOwnerPhone());
			values.put(KEY_STARTING_LAT, order.getStartingLat());
			values.put(KEY_STARTING_LNG, order.getStartingLng());
			values.put(KEY_STARTING_ADDRESS, order.getStartingAddress());
			values.put(KEY_DESTINATION_LAT, order.getDestinationLat());
			values.put(KEY_DESTINATION_LNG, order.getDestinationLng());
			values.put(KEY_DESTINATION_ADDRESS, order.getDestinationAddress());
			values.put(KEY_ORDER_BROADCAST_AT, order.getBroadcastTime());
			values.put(KEY_WALKER_ACCEPTED_AT, order.getAcceptedTime());
			values.put(KEY_WALK_ARRIVED_AT, order.getArrivedTime());
			values.put(KEY_WALK_STARTED_AT, order.getStartedTime());
			values.put(KEY_WALK_COMPLETED_AT, order.getCompletedTime());
			values.put(KEY_LOADING_TIME, order.getLoadingTime());
			values.put(KEY_DISTANCE, order.getDistance());
			
			values.put(KEY_BILL_BASE_MILES, order.getBillBaseMiles());
			values.put(KEY_BILL_BASE_PRICE, order.getBillBasePrice());
			values.put(KEY_BILL_DISTANCE, order.getBillDistance());
			values.put(KEY_BILL_DISTANCE_COST, order.getBillDistanceCost());
			values.put(KEY_BILL_FREE_LOADING_MINUTE, order.getBillFreeLoadingMinute());
			values.put(KEY_BILL_LOADING_COST, order.getBillLoadingCost());
			values.put(KEY_BILL_LOADING_TIME, order.getBillLoadingTime());
			values.put(KEY_BILL_LOADING_TIME_UNIT, order.getBillLoadingTimeUnit());
			values.put(KEY_BILL_OTHER_FEE, order.getBillOtherFee());
			values.put(KEY_BILL_PRICE_PER_KILOMTER, order.getBillPricePerKilometer());
			values.put(KEY_BILL_PRICE_PER_LOADING_TIME_UNIT, order.getBillPricePerLoadingTimeUnit());
			values.put(KEY_BILL_REMARK, order.getBillRemark());
			values.put(KEY_BILL_TOTAL, order.getBillTotal());
			
			
			
			return db.insert(WALK_ORDER, null, values);


	}
	
	/**
	 * Inserts the orders one by one with no transaction. It stops at the first failed insert and
	 * returns -1, keeping the rows inserted before it: with 3 orders where the second fails, the
	 * first stays stored.
	 */
	public long addOrders(List<WalkOrder> orderList) {

		for(int ii=0; ii<orderList.size(); ii++)
		{
			WalkOrder order = orderList.get(ii);

			ContentValues values = new ContentValues();
			values.put(KEY_OWNER_ID, order.getOwnerId());
			values.put(KEY_ORDER_ID, order.getOrderId());
			values.put(KEY_ORDER_STATUS, order.getOrderStatus());
			values.put(KEY_PAYMENT_MODE, order.getPaymentMode());
			values.put(KEY_ORDER_START_ADDRESS, order.getOrderStartAddress());
			values.put(KEY_ORDER_END_ADDRESS, order.getOrderEndAddress());
			values.put(KEY_ORDER_REMARK, order.getOrderRemark());
			values.put(KEY_WALKER_ID, order.getWalkerId());
			values.put(KEY_WALKER_TYPE, order.getWalkerType());
			values.put(KEY_OWNER_NAME, order.getOwnerName());
			values.put(KEY_OWNER_PORTRAIT, order.getOwnerPortrait());
			values.put(KEY_OWNER_RATING, order.getOwnerRating());
			values.put(KEY_OWNER_PHONE, order.getOwnerPhone());
			values.put(KEY_STARTING_LAT, order.getStartingLat());
			values.put(KEY_STARTING_LNG, order.getStartingLng());
			values.put(KEY_STARTING_ADDRESS, order.getStartingAddress());
			values.put(KEY_DESTINATION_LAT, order.getDestinationLat());
			values.put(KEY_DESTINATION_LNG, order.getDestinationLng());
			values.put(KEY_DESTINATION_ADDRESS, order.getDestinationAddress());
			values.put(KEY_ORDER_BROADCAST_AT, order.getBroadcastTime());
			values.put(KEY_WALKER_ACCEPTED_AT, order.getAcceptedTime());
			values.put(KEY_WALK_ARRIVED_AT, order.getArrivedTime());
			values.put(KEY_WALK_STARTED_AT, order.getStartedTime());
			values.put(KEY_WALK_COMPLETED_AT, order.getCompletedTime());
			values.put(KEY_LOADING_TIME, order.getLoadingTime());
			values.put(KEY_DISTANCE, order.getDistance());
			values.put(KEY_BILL_BASE_MILES, order.getBillBaseMiles());
			values.put(KEY_BILL_BASE_PRICE, order.getBillBasePrice());
			values.put(KEY_BILL_DISTANCE, order.getBillDistance());
			values.put(KEY_BILL_DISTANCE_COST, order.getBillDistanceCost());
			values.put(KEY_BILL_FREE_LOADING_MINUTE, order.getBillFreeLoadingMinute());
			values.put(KEY_BILL_LOADING_COST, order.getBillLoadingCost());
			values.put(KEY_BILL_LOADING_TIME, order.getBillLoadingTime());
			values.put(KEY_BILL_LOADING_TIME_UNIT, order.getBillLoadingTimeUnit());
			values.put(KEY_BILL_OTHER_FEE, order.getBillOtherFee());
			values.put(KEY_BILL_PRICE_PER_KILOMTER, order.getBillPricePerKilometer());
			values.put(KEY_BILL_PRICE_PER_LOADING_TIME_UNIT, order.getBillPricePerLoadingTimeUnit());
			values.put(KEY_BILL_REMARK, order.getBillRemark());
			values.put(KEY_BILL_TOTAL, order.getBillTotal());

			// db.insert returns -1 on failure instead of throwing, so the return value is what
			// stops the loop.
			if (db.insert(WALK_ORDER, null, values) < 0)
			{
				return -1;
			} 
		}

		// Reached only when every insert succeeded; for 3 orders it returns 3.
		return orderList.size();

	}

	
	/**
	 * Method for Walker Order Table
	 */
	
	public WalkOrder getWalkOrder(int orderId) {
		// Reads the first walk_order row with this order id into a WalkOrder; the order id is an
		// int, so it is concatenated directly into the query.
		String selectQuery = "SELECT * from " + WALK_ORDER  + " where " + KEY_ORDER_ID + " = " + orderId;
		// Filled only when a row is found; otherwise the method returns null.
		WalkOrder order = new WalkOrder();
		Cursor c_detail = db.rawQuery(selectQuery, null);
		if (c_detail.moveToFirst()) {
				order.setOwnerId(c_detail.getInt(c_detail.getColumnIndex(KEY_OWNER_ID)));
				order.setOrderId(c_detail.getInt(c_detail.getColumnIndex(KEY_ORDER_ID)));
				order.setWalkerId(c_detail.getInt(c_detail.getColumnIndex(KEY_WALKER_ID)));
				order.setOrderStatus(c_detail.getInt(c_detail.getColumnIndex(KEY_ORDER_STATUS)));
				order.setPaymentMode(c_detail.getInt(c_detail.getColumnIndex(KEY_PAYMENT_MODE)));
				order.setOrderStartAddress(c_detail.getString(c_detail.getColumnIndex(KEY_ORDER_START_ADDRESS)));
				order.setOrderEndAddress(c_detail.getString(c_detail.getColumnIndex(KEY_ORDER_END_ADDRESS)));
				order.setOrderRemark(c_detail.getString(c_detail.getColumnIndex(KEY_ORDER_REMARK)));
				order.setWalkerType(c_detail.getInt(c_detail.getColumnIndex(KEY_WALKER_TYPE)));
				order.setOwnerName(c_detail.getString(c_detail.getColumnIndex(KEY_WALKER_TYPE)));
				order.setOwnerName(c_detail.getString(c_detail.getColumnIndex(KEY_OWNER_NAME)));
				order.setOwnerPortrait(c_detail.getString(c_detail.getColumnIndex(KEY_OWNER_PORTRAIT)));
				order.setOwnerRating(c_detail.getDouble(c_detail.getColumnIndex(KEY_OWNER_RATING)));
				order.setOwnerPhone(c_detail.getString(c_detail.getColumnIndex(KEY_OWNER_PHONE)));
				order.setStartingLat(c_detail.getString(c_detail.getColumnIndex(KEY_STARTING_LAT)));
				order.setStartingLng(c_detail.getString(c_detail.getColumnIndex(KEY_STARTING_LNG)));
				order.setStartingAddress(c_detail.getString(c_detail.getColumnIndex(KEY_STARTING_ADDRESS)));
				order.setDestinationLat(c_detail.getString(c_detail.getColumnIndex(KEY_DESTINATION_LAT)));
				order.setDestinationLng(c_detail.getString(c_detail.getColumnIndex(KEY_DESTINATION_LNG)));
				order.setDestinationAddress(c_detail.getString(c_detail.getColumnIndex(KEY_DESTINATION_ADDRESS)));
				order.setBroadcastTime(c_detail.getString(c_detail.getColumnIndex(KEY_ORDER_BROADCAST_AT)));
				order.setAcceptedTime(c_detail.getString(c_detail.getColumnIndex(KEY_WALKER_ACCEPTED_AT)));
				order.setArrivedTime(c_detail.getString(c_detail.getColumnIndex(KEY_WALK_ARRIVED_AT)));
				order.setStartedTime(c_detail.getString(c_detail.getColumnIndex(KEY_WALK_STARTED_AT)));
				order.setCompletedTime(c_detail.getString(c_detail.getColumnIndex(KEY_WALK_COMPLETED_AT)));

				order.setBillBaseMiles(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_BASE_MILES)));
				order.setBillBasePrice(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_BASE_PRICE)));
				order.setBillDistance(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_DISTANCE)));
				order.setBillDistanceCost(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_DISTANCE_COST)));
				order.setBillFreeLoadingMinute(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_FREE_LOADING_MINUTE)));
				order.setBillLoadingCost(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_LOADING_COST)));
				order.setBillLoadingTime(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_LOADING_TIME)));
				order.setBillLoadingTimeUnit(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_LOADING_TIME_UNIT)));
				order.setBillOtherFee(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_OTHER_FEE)));
				order.setBillPricePerKilometer(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_PRICE_PER_KILOMTER)));
				order.setBillPricePerLoadingTimeUnit(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_PRICE_PER_LOADING_TIME_UNIT)));
				order.setBillRemark(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_REMARK)));
				order.setBillTotal(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_TOTAL)));
		}
		else
		{
			// Returns null when no row matches the order id.
			c_detail.close();
			return null;
		}
		c_detail.close();
		// return walk order
		return order;
	}

	
	/**
	 * Get all Walker Orders
	 * @return List<WalkOrder> : Order List
	 * 
	 */
	public List<WalkOrder> getWalkOrders() {

		// Reads every stored order with the same column mapping as getWalkOrder, in the table's
		// natural row order; an empty table gives an empty list.
		List<WalkOrder> orderslist = new ArrayList<WalkOrder>();
		String selectQuery = "SELECT * from " + WALK_ORDER;
		Cursor c_detail = db.rawQuery(selectQuery, null);
		while (c_detail.moveToNext()) {
			WalkOrder order = new WalkOrder();

				order.setOwnerId(c_detail.getInt(c_detail.getColumnIndex(KEY_OWNER_ID)));
				order.setOrderId(c_detail.getInt(c_detail.getColumnIndex(KEY_ORDER_ID)));
				order.setWalkerId(c_detail.getInt(c_detail.getColumnIndex(KEY_WALKER_ID)));
				order.setOrderStatus(c_detail.getInt(c_detail.getColumnIndex(KEY_ORDER_STATUS)));
				order.setPaymentMode(c_detail.getInt(c_detail.getColumnIndex(KEY_PAYMENT_MODE)));
				order.setOrderStartAddress(c_detail.getString(c_detail.getColumnIndex(KEY_ORDER_START_ADDRESS)));
				order.setOrderEndAddress(c_detail.getString(c_detail.getColumnIndex(KEY_ORDER_END_ADDRESS)));
				order.setOrderRemark(c_detail.getString(c_detail.getColumnIndex(KEY_ORDER_REMARK)));
				order.setWalkerType(c_detail.getInt(c_detail.getColumnIndex(KEY_WALKER_TYPE)));
				order.setOwnerName(c_detail.getString(c_detail.getColumnIndex(KEY_WALKER_TYPE)));
				order.setOwnerName(c_detail.getString(c_detail.getColumnIndex(KEY_OWNER_NAME)));
				order.setOwnerPortrait(c_detail.getString(c_detail.getColumnIndex(KEY_OWNER_PORTRAIT)));
				order.setOwnerRating(c_detail.getDouble(c_detail.getColumnIndex(KEY_OWNER_RATING)));
				order.setOwnerPhone(c_detail.getString(c_detail.getColumnIndex(KEY_OWNER_PHONE)));
				order.setStartingLat(c_detail.getString(c_detail.getColumnIndex(KEY_STARTING_LAT)));
				order.setStartingLng(c_detail.getString(c_detail.getColumnIndex(KEY_STARTING_LNG)));
				order.setStartingAddress(c_detail.getString(c_detail.getColumnIndex(KEY_STARTING_ADDRESS)));
				order.setDestinationLat(c_detail.getString(c_detail.getColumnIndex(KEY_DESTINATION_LAT)));
				order.setDestinationLng(c_detail.getString(c_detail.getColumnIndex(KEY_DESTINATION_LNG)));
				order.setDestinationAddress(c_detail.getString(c_detail.getColumnIndex(KEY_DESTINATION_ADDRESS)));
				order.setBroadcastTime(c_detail.getString(c_detail.getColumnIndex(KEY_ORDER_BROADCAST_AT)));
				order.setAcceptedTime(c_detail.getString(c_detail.getColumnIndex(KEY_WALKER_ACCEPTED_AT)));
				order.setArrivedTime(c_detail.getString(c_detail.getColumnIndex(KEY_WALK_ARRIVED_AT)));
				order.setStartedTime(c_detail.getString(c_detail.getColumnIndex(KEY_WALK_STARTED_AT)));
				order.setCompletedTime(c_detail.getString(c_detail.getColumnIndex(KEY_WALK_COMPLETED_AT)));

				order.setBillBaseMiles(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_BASE_MILES)));
				order.setBillBasePrice(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_BASE_PRICE)));
				order.setBillDistance(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_DISTANCE)));
				order.setBillDistanceCost(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_DISTANCE_COST)));
				order.setBillFreeLoadingMinute(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_FREE_LOADING_MINUTE)));
				order.setBillLoadingCost(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_LOADING_COST)));
				order.setBillLoadingTime(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_LOADING_TIME)));
				order.setBillLoadingTimeUnit(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_LOADING_TIME_UNIT)));
				order.setBillOtherFee(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_OTHER_FEE)));
				order.setBillPricePerKilometer(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_PRICE_PER_KILOMTER)));
				order.setBillPricePerLoadingTimeUnit(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_PRICE_PER_LOADING_TIME_UNIT)));
				order.setBillRemark(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_REMARK)));
				order.setBillTotal(c_detail.getString(c_detail.getColumnIndex(KEY_BILL_TOTAL)));
				
				orderslist.add(order);
		}
		c_detail.close();
		return orderslist;
	}
	
	
	
	/**
	 * Returns the last row the query yields for this order, with no ORDER BY, or null when the
	 * order has no points.
	 */
	public WalkLocation getLastLocation(int orderId) {
		String selectQuery = "SELECT * from " + WALK_LOCATIONS +" where "+KEY_ORDER_ID+" = "+orderId;
		WalkLocation location = null;
		Cursor c_detail = db.rawQuery(selectQuery, null);
		if (c_detail != null && c_detail.getCount() > 0) {
			location = new WalkLocation();
			c_detail.moveToLast();
			location.setOrderId(c_detail.getInt(c_detail.getColumnIndex(KEY_ORDER_ID)));
			location.setDistance(c_detail.getString(c_detail.getColumnIndex(KEY_DISTANCE)));
			location.setTime(c_detail.getString(c_detail.getColumnIndex(KEY_TIME)));
			location.setLatitude(c_detail.getDouble(c_detail.getColumnIndex(KEY_LATITUDE)));
			location.setLongitude(c_detail.getDouble(c_detail.getColumnIndex(KEY_LONGITUDE)));
		}
		else
		{
			if (c_detail != null) c_detail.close();
			return null;
		}
		c_detail.close();
		
		return location;
	}
	
	/**
	 * Takes the order id of the first row the query returns and deletes every walk_order row with
	 * that id, returning the deleted count.
	 */
	public int  deleteFirstOrder()
	{
		
		int success = -1 ;
		String selectQuery = "SELECT * from " + WALK_ORDER + " desc ";
		WalkOrder order = new WalkOrder();
		Cursor c_detail = db.rawQuery(selectQuery, null);
		
		if (c_detail.moveToFirst()) {
			// When the table is empty this line is skipped, and the delete below uses the order id
			// of a fresh WalkOrder as its key.
			order.setOrderId(c_detail.getInt(c_detail.getColumnIndex(KEY_ORDER_ID)));
		}
		c_detail.close();

		    
		if(order != null)
		{
			success = db.delete(WALK_ORDER, KEY_ORDER_ID
					+ "=?", new String[] { String.valueOf(order.getOrderId()) });
		}
		
		return success;
		
	}
	
	
	/**
	 * Deletes each listed order by its order id and returns one count per input, in the same
	 * order: for orders [7, 9] where only 7 is stored, the result is [1, 0].
	 */
	public  int[] deleteOrders(List<WalkOrder> orderlist)
	{
		
		//=0 找不到， >0, 成功
		int[] success = new int[orderlist.size()];

		WalkOrder order = new WalkOrder();

		for(int ii=0; ii<orderlist.size(); ii++)
		{
		    order = orderlist.get(ii);
		    
		    success[ii] = db.delete(WALK_ORDER, KEY_ORDER_ID
					+ "=?", new String[] { String.valueOf(order.getOrderId()) });
		}   

		return success;
		
	}
	
	
	/**
	 * Clears the whole walk_order table and returns the number of rows removed.
	 */
	public  int  deleteAllOrders()
	{
		return  db.delete(WALK_ORDER, null, null);
	}
	
	
	/**
	 * Always sets the status code. For codes 4, 5 and 6 it also stores the time in the matching
	 * timestamp column: code 5 with a given time sets order_status to 5 and walk_started_at to
	 * that time. Returns the number of rows changed, or -1 on error.
	 */
	public long updateOrderStatus(int orderId ,int statusCode, String time) {
		try {
			ContentValues values = new ContentValues();
			values.put(KEY_ORDER_STATUS, statusCode);
			// 4: arrived, 5: started, 6: completed
			switch(statusCode)
			{
			case 4:
				values.put(KEY_WALK_ARRIVED_AT,time);
				break;
			case 5:
				values.put(KEY_WALK_STARTED_AT,time);
				break;
			case 6:
				values.put(KEY_WALK_COMPLETED_AT,time);
				break;
				default:
					break;
			}

			return db.update(WALK_ORDER, values, KEY_ORDER_ID
					+ "=?", new String[] { String.valueOf(orderId) });
		} catch (Exception e) {
			return -1;
		}
	}
	

	/***
	* City table methods 
	* 
	*/

	public ArrayList<City> getCitys() {
		// Reads every stored city into City objects with id, name and pinyin; returns an empty
		// list for an empty table, and null if the query throws.
		ArrayList<City> citysList = new ArrayList<City>();


		StringBuilder sb = new StringBuilder();
		sb.append("select * from " + TABLE_CITY);

		try {
			Cursor cursor = db.rawQuery(sb.toString(), null);
			if (cursor.moveToFirst()) {
				do {
					City city = new City();
					// Positions 1, 4 and 5 are city_id, city and pinyin in the city table's create
					// order.
					city.setId(cursor.getInt(1));
					city.setName(cursor.getString(4));
					city.setPinyi(cursor.getString(5));
					citysList.add(city);
				} while (cursor.moveToNext());
			}

			cursor.close();
		} catch (Exception e) {
			return null;
		}

		return citysList;
	}
	
	
	/**
	 * True when the city table holds at least one row, for example after addCitys has run.
	 */
	public boolean isCitysExists() {
		String selectQuery = "SELECT * from " + TABLE_CITY;
		boolean isExist = false;

		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			isExist = true;
		}
		cursor.close();
		return isExist;
	}
	
	/**
	 * Returns cities whose name, pinyin or pinyin abbreviation contains the trimmed text; an empty
	 * list when none match, and null on a query error.
	 */
	public ArrayList<City> getFiltedCitys(String city) {
		ArrayList<City> citysList = new ArrayList<City>();

		// The input is trimmed and wrapped for a substring match: " bj " becomes "%bj%". city must
		// not be null, since trim() runs outside the try.
		String pattern = "%" + city.trim() + "%";
		StringBuilder sb = new StringBuilder();
		sb.append("select * from " + TABLE_CITY);
		sb.append(" where ");
		sb.append(KEY_CITY + " like ? or ");
		sb.append(KEY_CITY_PINYIN + " like ? or ");
		sb.append(KEY_CITY_PINYIN_ABBR + " like ?");

		try {
			
			
			// The same pattern is bound three times, once per placeholder, so no input text is
			// concatenated into the SQL.
			Cursor cursor = db.rawQuery(sb.toString(), new String[] { pattern, pattern, pattern });
			if (cursor.moveToFirst()) {
				do {
					City myCity = new City();
					myCity.setId(cursor.getInt(1));
					myCity.setName(cursor.getString(4));
					myCity.setPinyi(cursor.getString(5));
					citysList.add(myCity);
				} while (cursor.moveToNext());
			}

			cursor.close();
		} catch (Exception e) {
			return null;
		}


		return citysList;
	}
	
	/**
	 * Finds the first city whose city_id equals the given id, which is bound as a string argument;
	 * returns null when there is none or on error.
	 */
	public City getCityById(String id) {
		City city = null;
		StringBuilder sb = new StringBuilder();
		sb.append("select * from " + TABLE_CITY);
		sb.append(" where ");
		sb.append(KEY_CITY_ID + " = ?");

		try {
			Cursor c = db.rawQuery(sb.toString(), new String[] { id });
			if ((c != null) && (c.getCount() > 0)) {
				c.moveToFirst();				
				city = new City();
				city.setId(c.getInt(1));
				city.setName(c.getString(4));
				city.setPinyi(c.getString(5));
				c.close();

				return city;
			} else {
				if (c != null) c.close();
				return null;
			}
		} catch (Exception e) {
			return null;
		}

	}
	
	/**
	 * Inserts one city row per JSON object and returns the number of objects. A missing key or a
	 * failed insert returns -1, and the rows inserted before that point stay in the table.
	 */
	public long addCitys(JSONArray list) {
		try {
			for (int i = 0; i < list.length(); i++) {
				JSONObject obj = list.getJSONObject(i);
                ContentValues values = new ContentValues();
                // The JSON keys read are "id", "province", "city", "city_pinyin" and
                // "city_pinyin_abbr"; getInt and getString throw JSONException if any key is
                // missing.
                values.put(KEY_CITY_ID, obj.getInt("id"));
                // The country column is NOT NULL and always gets the same fixed value here.
                values.put(KEY_CITY_COUNTRY, "中国");
                values.put(KEY_CITY_PROVINCE, obj.getString("province"));


                values.put(KEY_CITY, obj.getString("city"));
                values.put(KEY_CITY_PINYIN, obj.getString("city_pinyin"));
                values.put(KEY_CITY_PINYIN_ABBR, obj.getString("city_pinyin_abbr"));
				if (db.insert(TABLE_CITY, null, values) < 0)
				{
					return -1;
				} 
			}

			return list.length();
		} catch (JSONException e) {
			return -1;
		}
		
	}
	
	/**
	 * Clears the city table and returns the number of rows removed, so isCitysExists is false
	 * afterwards.
	 */
	public int  deleteAllCitys()
	{
		return  db.delete(TABLE_CITY, null, null);
	}
	

	

	
}
