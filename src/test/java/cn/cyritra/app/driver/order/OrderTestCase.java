package cn.cyritra.app.driver.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.cyritra.app.driver.AppTestCase;
import cn.cyritra.app.driver.Order;
import cn.cyritra.app.driver.User;

import java.util.Arrays;

import org.json.JSONObject;

/** A driver with an order given on the stub's console, stored as CoreService's poll stores it. */
abstract class OrderTestCase extends AppTestCase {
    /**
     * Set by takeOrder, which every test calls first.
     */
    User user;

    Order takeOrder(String... params) throws Exception {
        user = signIn(newPhone());
        // walker_id is appended after the caller's pairs, so the stub gives the order to this
        // driver.
        String[] p = Arrays.copyOf(params, params.length + 2);
        p[params.length] = "walker_id";
        p[params.length + 1] = String.valueOf(user.getId());
        console("/stub/order", p);
        Reply r = call(x -> api().orderInProgress(user.getId(), user.getSessionToken(), x));
        // Parsed as the poll parses it, so the local database holds the order the screens read.
        app().getParseHelper().orderInProgress(r.data);
        // The driver's position is stored as strings in preferences for the screens to read.
        app().getPreferenceHelper().putWalkerLatitude("39.9087");
        app().getPreferenceHelper().putWalkerLongitude("116.3975");
        app().getPreferenceHelper().putWalkerLocationAddress("天安门");
        return app().getDbHelper().getOrder();
    }

    /** The order as the server has it now. */
    JSONObject serverOrder(long id) throws Exception {
        return call(x -> api().orderDetail(user.getId(), user.getSessionToken(), id, x)).data.getJSONObject("order");
    }

    /** The owner-cancel and status changes reach the screens through the order-detail poll. */
    void pollOrderDetail(long id) throws Exception {
        app().getParseHelper().orderDetail(call(x -> api().orderDetail(user.getId(), user.getSessionToken(), id, x)).data);
        // Lets the events posted by the parse reach the open screen before the test checks it.
        idle();
    }

    /** Opens the order's screen, as the app opens it, and lets its first calls run. */
    <T extends Activity> T open(Class<T> type) {
        T a = start(type, null);
        idle();
        return a;
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String opened(Activity a) {
        // Peeks without taking the intent, so waitFor can call this repeatedly and the intent
        // stays for getNextStartedActivity.
        return shadowOf(a).peekNextStartedActivity() == null ? null
                : shadowOf(a).peekNextStartedActivity().getComponent().getClassName();
    }
}
