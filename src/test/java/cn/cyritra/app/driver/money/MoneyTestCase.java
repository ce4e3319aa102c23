package cn.cyritra.app.driver.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyritra.app.driver.AppTestCase;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A signed-in driver whose orders are carried out on the stub; the screens opened are torn down after each test. */
abstract class MoneyTestCase extends AppTestCase {
    final List<ActivityController<?>> activities = new ArrayList<>();
    User user;

    @After
    public void tearDown() {
        for (ActivityController<?> a : activities) a.pause().stop().destroy();
    }

    User driver() throws Exception {
        return user = signIn(newPhone());
    }

    /** An order given to the driver and carried out (arrived, started, completed at three points); its id. */
    long done(String... keysAndValues) throws Exception {
        String[] args = new String[keysAndValues.length + 2];
        args[0] = "walker_id";
        args[1] = String.valueOf(user.getId());
        System.arraycopy(keysAndValues, 0, args, 2, keysAndValues.length);
        long id = console("/stub/order", args).getJSONObject("order").getLong("id");
        long u = user.getId();
        String t = user.getSessionToken();
        call(r -> api().walkerArrived(u, t, id, 39.90, 116.40, "A", r));
        call(r -> api().walkStarted(u, t, id, 39.91, 116.40, "B", r));
        call(r -> api().walkCompleted(u, t, id, 39.95, 116.35, "C", r));
        return id;
    }

    void payAndRate(long id) throws Exception {
        console("/stub/pay", "order_id", String.valueOf(id));
        call(r -> api().rating(user.getId(), user.getSessionToken(), id, 5f, "", r));
    }

    double balance() {
        return call(r -> api().paymentList(user.getId(), user.getSessionToken(), r)).data.optDouble("balance");
    }

    JSONObject sms() throws Exception {
        return console("/stub/sms", "phone", user.getPhone());
    }

    <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        activities.add(c);
        return c;
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        return controller(type, intent).get();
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

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F fragment(FragmentActivity a) {
        return (F) a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static ListView list(Fragment f) {
        View v = f.getView();
        return v instanceof ListView ? (ListView) v : (ListView) ((ViewGroup) v).getChildAt(0);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void type(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }

    static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
