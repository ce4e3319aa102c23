package cn.cyritra.app.driver.v1;

import cn.cyritra.app.driver.AppTestCase;
import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.parse.ParseContent;
import cn.cyritra.app.driver.utills.PreferenceHelper;

import org.json.JSONObject;

/** The older screens' set-up: a driver stored the way their sign-in stores it. */
public abstract class V1TestCase extends AppTestCase {
    /**
     * Replies carry their payload under "data". A reply without it makes getJSONObject throw.
     */
    protected static JSONObject data(String reply) throws Exception {
        return new JSONObject(reply).getJSONObject("data");
    }

    /** Registers a driver with password 123456, signs it in and stores it with its password. */
    protected User driver(boolean approved) throws Exception {
        // A new phone each time keeps registrations from different tests apart.
        String phone = newPhone();
        // Registering needs the verify_id from message-verify and the code the SMS console issued
        // for that phone.
        String verifyId = data(get("/walker/message-verify", "phone", phone)).getString("verify_id");
        get("/walker/register", "phone", phone, "password", "123456", "verify_id", verifyId,
                "verify_code", console("/stub/sms", "phone", phone).getString("code"));
        if (approved) {
            console("/stub/approve", "phone", phone);
        }
        // The sign-in reply is parsed and stored in the database the way the app's own sign-in
        // does it.
        User user = new ParseContent(app()).parseUserAndStoreToDb(get("/walker/login", "phone", phone, "password", "123456"));
        new PreferenceHelper(app()).putPassword("123456");
        return user;
    }

    /** The order as the server's order-detail gives it to the driver. */
    protected static JSONObject serverOrder(User user, String orderId) {
        // Checked exceptions are wrapped, so this can be called inside lambdas and assertions.
        try {
            return data(get("/walker/order-detail", auth(user, "order_id", orderId))).getJSONObject("order");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts walker_id and token first, then the caller's pairs. For example, auth(user, "order_id",
     * "7") gives six strings.
     */
    protected static String[] auth(User user, String... more) {
        String[] kv = new String[more.length + 4];
        kv[0] = "walker_id";
        kv[1] = String.valueOf(user.getUserId());
        kv[2] = "token";
        kv[3] = user.getSessionToken();
        System.arraycopy(more, 0, kv, 4, more.length);
        return kv;
    }
}
