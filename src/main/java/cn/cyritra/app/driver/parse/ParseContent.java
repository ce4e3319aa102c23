/*
 * Turns raw reply strings into models, flags and ids, expecting the envelope's payload under
 * "data". Most methods read that payload through one helper. A read error gives null, -1 or false
 * rather than an exception, so callers must check results. The sign-in parser also writes the
 * driver to the database and then to the preferences. The request parser always overwrites the
 * saved request id.
 */
package cn.cyritra.app.driver.parse;

import android.content.Context;

import cn.cyritra.app.driver.BmkpDriverApplication;
import cn.cyritra.app.driver.db.DBHelper;
import cn.cyritra.app.driver.model.History;
import cn.cyritra.app.driver.model.RequestDetail;
import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.model.VehicleType;
import cn.cyritra.app.driver.utills.LogHelper;
import cn.cyritra.app.driver.utills.PreferenceHelper;

import com.amap.api.maps2d.model.LatLng;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's replies for the older screens: {"success", "error_code", "data"}.
 */
public class ParseContent {

    /**
     * Used to open the database helper and the preferences, and to reach the application object
     * during sign-in.
     */
    private final Context context;

    public ParseContent(Context context) {
        this.context = context;
    }

    /**
     * Throws when the reply is not JSON or has no object under "data", so every caller's catch
     * decides the fallback value.
     */
    private JSONObject data(String response) throws JSONException {
        return new JSONObject(response).getJSONObject("data");
    }

    public boolean isSuccess(String response) {
        // A null reply counts as failure without being parsed or logged.
        if (response == null) {
            return false;
        }
        try {
            return new JSONObject(response).getBoolean("success");
        } catch (JSONException e) {
            LogHelper.e(ParseContent.class, "not a reply: " + response);
            return false;
        }
    }

    /** The reply's error code, -1 if it has none. */
    public int getErrorCode(String response) {
        // Any failure, including a reply that is not JSON, falls back to -1 because every
        // Exception is caught.
        try {
            return new JSONObject(response).getInt("error_code");
        } catch (Exception e) {
            return -1;
        }
    }

    /** A successful sign-in reply that names the driver. */
    public boolean isSuccessWithId(String response) {
        try {
            // isSuccess runs first, so a failed or unreadable reply returns false before "data" is
            // looked at.
            return isSuccess(response) && data(response).getJSONObject("walker").has("id");
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * The driver of a sign-in reply, stored as the one user, with the id, token, phone, approval,
     * duty and car type kept in the preferences; null if the reply cannot be read.
     */
    public User parseUserAndStoreToDb(String response) {
        try {
            // Any missing field below throws, so a partial walker gives null and nothing is
            // stored.
            JSONObject walker = data(response).getJSONObject("walker");
            User user = new User();
            user.setUserId(walker.getInt("id"));
            user.setFname(walker.getString("name"));
            // The reply has only one name field, so the last name is always set to empty.
            user.setLname("");
            user.setEmail(walker.getString("email"));
            user.setPhone(walker.getString("phone"));
            user.setPortrait(walker.getString("portrait"));
            user.setType(walker.getInt("type"));
            user.setCar_num(walker.getString("car_num"));
            user.setSessionToken(walker.getString("token"));
            user.setIdentifyCardNum(walker.getString("identify_card_number"));
            user.setCarTypeDesc(walker.getString("car_type_description"));
            // A failed insert returns null before the application or the preferences are touched,
            // so they keep the previous driver.
            if (new DBHelper(context).createUser(user) < 0) {
                return null;
            }
            // the screens of the current version, such as the announcements tab, read the driver from its tables
            ((BmkpDriverApplication) context.getApplicationContext()).getParseHelper().loginInit(data(response));
            PreferenceHelper preferenceHelper = new PreferenceHelper(context);
            preferenceHelper.putUserId(String.valueOf(user.getUserId()));
            preferenceHelper.putSessionToken(user.getSessionToken());
            preferenceHelper.putPhone(user.getPhone());
            // Approval and duty come straight from the walker JSON; the User object does not carry
            // them.
            preferenceHelper.putIsApproved(walker.getInt("is_approved"));
            preferenceHelper.putIsActive(walker.getInt("is_active"));
            // The car type is saved as the text of the walker's numeric type, e.g. type 2 is
            // stored as "2".
            preferenceHelper.putVehicleType(String.valueOf(user.getType()));
            return user;
        } catch (JSONException e) {
            LogHelper.e(ParseContent.class, e.getMessage());
            return null;
        }
    }

    /** Fills the list with the car types of a walker-types reply. */
    public void parseTypes(String response, ArrayList<VehicleType> types) {
        try {
            // If an element fails part way, the types already added stay in the list and the rest
            // are skipped.
            JSONArray array = data(response).getJSONArray("walker_types");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                VehicleType type = new VehicleType();
                type.setId(object.getInt("id"));
                type.setName(object.getString("name"));
                types.add(type);
            }
        } catch (JSONException e) {
            LogHelper.e(ParseContent.class, e.getMessage());
        }
    }

    /** Adds the points of a track reply to the list. */
    public void parsePathRequest(String response, ArrayList<LatLng> points) {
        // Exception rather than JSONException is caught, so any failure only ends the loop; points
        // added before it remain.
        try {
            JSONArray locations = data(response).getJSONArray("locations");
            for (int i = 0; i < locations.length(); i++) {
                JSONObject location = locations.getJSONObject(i);
                points.add(new LatLng(location.getDouble("latitude"), location.getDouble("longitude")));
            }
        } catch (Exception e) {
            LogHelper.e(ParseContent.class, "path: " + e.getMessage());
        }
    }

    /** The driver's running request, also kept as the saved request id (-1 for none). */
    public int parseRequestInProgress(String response) {
        int requestId;
        try {
            // A missing or non-numeric request_id means no request is running.
            requestId = data(response).getInt("request_id");
        } catch (JSONException e) {
            requestId = -1;
        }
        // Saved even when it is -1, so a reply without a request clears any request id stored
        // earlier.
        new PreferenceHelper(context).putRequestId(requestId);
        return requestId;
    }

    /**
     * Only the job status and payment mode are filled; null if "order" or either field is missing.
     */
    public RequestDetail parseRequestStatus(String response) {
        try {
            JSONObject order = data(response).getJSONObject("order");
            RequestDetail detail = new RequestDetail();
            detail.setJobStatus(order.getInt("status"));
            detail.setPaymentType(order.getInt("payment_mode"));
            return detail;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The bill of an order-detail reply; null while the order has none. */
    public History getOrderDetail(String response) {
        try {
            // A missing "order" throws and yields null; a missing or non-object "bill" gives null
            // through optJSONObject.
            JSONObject bill = data(response).getJSONObject("order").optJSONObject("bill");
            if (bill == null) {
                return null;
            }
            History history = new History();
            // getString also accepts numbers and returns their text, so numeric bill fields still
            // load as strings.
            history.setBasePrice(bill.getString("base_price"));
            history.setDistance(bill.getString("distance"));
            history.setTime(bill.getString("loading_time"));
            history.setDistanceCost(bill.getString("distance_cost"));
            history.setTimecost(bill.getString("time_cost"));
            history.setTotal(bill.getString("total"));
            return history;
        } catch (JSONException e) {
            return null;
        }
    }
}
