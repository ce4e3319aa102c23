/*
 * Keeps the driver app's settings as key-value pairs in one SharedPreferences file and reads them
 * back through typed getters and setters. Each write goes through apply(), which updates the
 * in-memory copy at once and saves to disk in the background, so the next read already sees the
 * new value. Three removal methods work on groups of keys. clearRequestData drops the trip in
 * progress. Logout also drops the sign-in, and clear drops everything.
 */
package cn.cyritra.app.driver.utills;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one private SharedPreferences file. Unset strings read as null,
 * the request id as -1.
 */
public class PreferenceHelper {

    /**
     * Every instance opened with this name in the same app reads and writes the same stored
     * values, so settings written through one helper are seen by another.
     */
    private static final String PREF_NAME = "driver_preferences";

    private static final String WALKER_LATITUDE = "walker_latitude";
    private static final String WALKER_LONGITUDE = "walker_longitude";
    private static final String WALKER_LOCATION_ADDRESS = "walker_location_address";
    private static final String WALKER_SPEED = "walker_speed";
    private static final String WALKER_LTYPE = "walker_ltype";
    private static final String PASSWORD = "password";
    private static final String NOTIFY_TOKEN = "notify_token";
    private static final String GRAB_STATUS = "grab_status";
    private static final String USER_ID = "user_id";
    private static final String SESSION_TOKEN = "session_token";
    private static final String DEVICE_TOKEN = "device_token";
    private static final String LOGIN_BY = "login_by";
    private static final String EMAIL = "email";
    private static final String PHONE = "phone";
    private static final String VEHICLE_TYPE = "vehicle_type";
    private static final String IS_APPROVED = "is_approved";
    private static final String IS_ACTIVE = "is_active";
    private static final String REQUEST_ID = "request_id";
    private static final String REQUEST_TIME = "request_time";
    private static final String DISTANCE = "distance";
    private static final String IS_TRIP_START = "is_trip_start";
    private static final String LOCATION_UPDATE_STATUS = "location_update_status";
    private static final String ID_CARD_FRONT_KEY = "id_card_front_key";
    private static final String ID_CARD_BACK_KEY = "id_card_back_key";
    private static final String LICENSE_KEY = "license_key";
    private static final String DRIVER_NUM_KEY = "driver_num_key";
    private static final String CAR_NUM = "car_num";
    private static final String CAR_TYPE_DESCRIPTION = "car_type_description";
    private static final String L_NAME = "l_name";

    /**
     * Opened once in the constructor; every accessor below reads or edits this one object.
     */
    private final SharedPreferences app_prefs;

    public PreferenceHelper(Context context) {
        // MODE_PRIVATE makes the file readable only by this app.
        app_prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private void putString(String key, String value) {
        // Each call opens its own editor and applies it at once. Passing a null value removes the
        // key instead of storing a null.
        app_prefs.edit().putString(key, value).apply();
    }

    private String getString(String key) {
        // The null default lets callers tell a key that was never set from one set to an empty
        // string.
        return app_prefs.getString(key, null);
    }

    public void putWalkerLatitude(String latitude) {
        putString(WALKER_LATITUDE, latitude);
    }

    public String getWalkerLatitude() {
        return getString(WALKER_LATITUDE);
    }

    public void putWalkerLongitude(String longitude) {
        putString(WALKER_LONGITUDE, longitude);
    }

    public String getWalkerLongitude() {
        return getString(WALKER_LONGITUDE);
    }

    public void putWalkerLocationAddress(String address) {
        putString(WALKER_LOCATION_ADDRESS, address);
    }

    public String getWalkerLocationAddress() {
        return getString(WALKER_LOCATION_ADDRESS);
    }

    public void putWalkerSpeed(float speed) {
        app_prefs.edit().putFloat(WALKER_SPEED, speed).apply();
    }

    public float getWalkerSpeed() {
        // Reads 0 when no speed was stored, which callers cannot tell apart from a stored 0.
        return app_prefs.getFloat(WALKER_SPEED, 0);
    }

    public void putWalkerLType(int type) {
        app_prefs.edit().putInt(WALKER_LTYPE, type).apply();
    }

    public int getWalkerLType() {
        return app_prefs.getInt(WALKER_LTYPE, 0);
    }

    public void putPassword(String password) {
        putString(PASSWORD, password);
    }

    public String getPassword() {
        return getString(PASSWORD);
    }

    public void putNotifyToken(String token) {
        putString(NOTIFY_TOKEN, token);
    }

    public String getNotifyToken() {
        return getString(NOTIFY_TOKEN);
    }

    /**
     * "ON" or "OFF"; callers treat anything but "OFF" as taking orders.
     */
    public void putGrabStatus(String status) {
        putString(GRAB_STATUS, status);
    }

    public String getGrabStatus() {
        return getString(GRAB_STATUS);
    }

    public void putUserId(String userId) {
        putString(USER_ID, userId);
    }

    public String getUserId() {
        return getString(USER_ID);
    }

    public void putSessionToken(String token) {
        putString(SESSION_TOKEN, token);
    }

    public String getSessionToken() {
        return getString(SESSION_TOKEN);
    }

    public String getDeviceToken() {
        return getString(DEVICE_TOKEN);
    }

    public String getLoginBy() {
        return getString(LOGIN_BY);
    }

    public String getEmail() {
        return getString(EMAIL);
    }

    public void putPhone(String phone) {
        putString(PHONE, phone);
    }

    public String getPhone() {
        return getString(PHONE);
    }

    public void putVehicleType(String type) {
        putString(VEHICLE_TYPE, type);
    }

    public String getVehicleType() {
        return getString(VEHICLE_TYPE);
    }

    /**
     * 1 = approved, 0 = not (also when unset).
     */
    public void putIsApproved(int approved) {
        app_prefs.edit().putInt(IS_APPROVED, approved).apply();
    }

    public int getIsApproved() {
        return app_prefs.getInt(IS_APPROVED, 0);
    }

    /**
     * 1 = on duty, 0 = off duty (also when unset).
     */
    public void putIsActive(int active) {
        app_prefs.edit().putInt(IS_ACTIVE, active).apply();
    }

    public int getIsActive() {
        return app_prefs.getInt(IS_ACTIVE, 0);
    }

    public int getRequestId() {
        // After clearRequestData or Logout removes the key, this reads -1 again.
        return app_prefs.getInt(REQUEST_ID, -1);
    }

    public void putRequestId(int requestId) {
        app_prefs.edit().putInt(REQUEST_ID, requestId).apply();
    }

    public void putRequestTime(long time) {
        // Kept as a long; clearRequestData removes it together with the other request keys.
        app_prefs.edit().putLong(REQUEST_TIME, time).apply();
    }

    public void putDistance(float distance) {
        app_prefs.edit().putFloat(DISTANCE, distance).apply();
    }

    public float getDistance() {
        // Reads 0 both before any distance is stored and after clearRequestData.
        return app_prefs.getFloat(DISTANCE, 0);
    }

    public void putIsTripStart(boolean started) {
        app_prefs.edit().putBoolean(IS_TRIP_START, started).apply();
    }

    public void putLocationUpdateStatus(String status) {
        putString(LOCATION_UPDATE_STATUS, status);
    }

    public void putId_card_front_key(String key) {
        putString(ID_CARD_FRONT_KEY, key);
    }

    public String getId_card_front_key() {
        return getString(ID_CARD_FRONT_KEY);
    }

    public void putId_card_back_key(String key) {
        putString(ID_CARD_BACK_KEY, key);
    }

    public String getId_card_back_key() {
        return getString(ID_CARD_BACK_KEY);
    }

    public void putLicense_key(String key) {
        putString(LICENSE_KEY, key);
    }

    public String getLicense_key() {
        return getString(LICENSE_KEY);
    }

    public void putDriver_num_key(String key) {
        putString(DRIVER_NUM_KEY, key);
    }

    public String getDriver_num_key() {
        return getString(DRIVER_NUM_KEY);
    }

    public void putCar_num(String carNum) {
        putString(CAR_NUM, carNum);
    }

    public String getCar_num() {
        return getString(CAR_NUM);
    }

    public void putCar_type_description(String description) {
        putString(CAR_TYPE_DESCRIPTION, description);
    }

    public String getCar_type_description() {
        return getString(CAR_TYPE_DESCRIPTION);
    }

    public void putL_name(String name) {
        putString(L_NAME, name);
    }

    public String getL_name() {
        return getString(L_NAME);
    }

    /**
     * Forgets the running request: its id, start time, trip flag and distance.
     */
    public void clearRequestData() {
        // All four removals share one editor, so they are applied together. Removing a key that is
        // absent does nothing.
        app_prefs.edit().remove(REQUEST_ID).remove(REQUEST_TIME).remove(IS_TRIP_START)
                .remove(DISTANCE).apply();
    }

    /**
     * Forgets the signed-in driver and the running request.
     */
    public void Logout() {
        // The request keys go first in their own apply; the next edit removes the sign-in keys.
        // Phone, vehicle, grab status, the document keys and the walker values survive logout.
        clearRequestData();
        app_prefs.edit().remove(USER_ID).remove(SESSION_TOKEN).remove(LOGIN_BY)
                .remove(PASSWORD).apply();
    }

    /**
     * Removes every setting.
     */
    public void clear() {
        // Unlike Logout, this also wipes the phone, tokens, grab status and every walker value.
        app_prefs.edit().clear().apply();
    }
}
