/*
 * Base for the wallet tests: it signs in a fresh driver and keeps it in the shared user field.
 * Tests can then create stub orders for that driver and carry them out, pay for and rate them,
 * read the server balance and the last SMS code, and follow started activities. driver() must run
 * first, because done, payAndRate, balance and sms all read user.
 */
package cn.cyritra.app.driver.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.cyritra.app.driver.AppTestCase;
import cn.cyritra.app.driver.User;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** A signed-in driver whose orders are carried out on the stub. */
abstract class MoneyTestCase extends AppTestCase {
    User user;

    User driver() throws Exception {
        return user = signIn(newPhone());
    }

    /** An order given to the driver and carried out; its id. */
    long done(String... keysAndValues) throws Exception {
        // Puts the walker_id pair first so the stub assigns the order to the signed-in driver,
        // then copies the caller's pairs after it; for example ("other_fee", "5") becomes
        // [walker_id, id, other_fee, 5].
        String[] args = new String[keysAndValues.length + 2];
        args[0] = "walker_id";
        args[1] = String.valueOf(user.getId());
        System.arraycopy(keysAndValues, 0, args, 2, keysAndValues.length);
        long id = console("/stub/order", args).getJSONObject("order").getLong("id");
        carryOut(user, id);
        return id;
    }

    void payAndRate(long id) throws Exception {
        console("/stub/pay", "order_id", String.valueOf(id));
        call(r -> api().rating(user.getId(), user.getSessionToken(), id, 5f, "", r));
    }

    double balance() {
        // optDouble gives NaN if the reply has no balance key, so a missing balance fails the
        // comparisons in the tests rather than throwing.
        return call(r -> api().paymentList(user.getId(), user.getSessionToken(), r)).data.optDouble("balance");
    }

    JSONObject sms() throws Exception {
        return console("/stub/sms", "phone", user.getPhone());
    }

    /** The screen the activity started last, opened. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }
}
