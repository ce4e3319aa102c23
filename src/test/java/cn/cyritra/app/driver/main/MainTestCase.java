package cn.cyritra.app.driver.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import cn.cyritra.app.driver.AppTestCase;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.activity.MainContentActivity;
import cn.cyritra.app.driver.model.GrabRequest;
import cn.cyritra.app.driver.service.CoreService;
import cn.cyritra.app.driver.utills.GrabRequestData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;

/** A signed-in driver, the main screen and CoreService, all torn down after each test. */
abstract class MainTestCase extends AppTestCase {
    /**
     * Every service built by service(); a test that destroys one itself removes it from the list
     * first.
     */
    final List<ServiceController<CoreService>> services = new ArrayList<>();

    /**
     * The on-duty spinner restarts itself when it ends: frames run only when a test lets time pass,
     * as click, idle and waitFor do.
     */
    @Before
    public void pauseFrames() throws Exception {
        ShadowChoreographer.setPaused(true);
    }

    /** Ends the services' timed jobs, which run on threads of their own. */
    @After
    public void destroyServices() {
        // Each is destroyed once, then the list is emptied for the next test.
        for (ServiceController<CoreService> s : services) s.destroy();
        services.clear();
    }

    /** A new driver of car type 1, signed in; approved and on duty on the server and here if asked. */
    User driver(boolean approved, boolean onDuty) throws Exception {
        String phone = newPhone();
        User user = signIn(phone);
        // Approval and the duty toggle happen on the server; the stored user is then set to match,
        // so the screen needs no fetch.
        if (approved) console("/stub/approve", "phone", phone);
        if (onDuty) call(r -> api().toggleState(user.getId(), user.getSessionToken(), r));
        user.setIsApproved(approved);
        user.setIsActive(onDuty);
        app().getDbHelper().updateUser(user);
        return user;
    }

    MainContentActivity main() {
        MainContentActivity a = start(MainContentActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out and attaches the views
        return a;
    }

    /**
     * Looks in the main fragment's view, so it works only once that view exists.
     */
    static View view(FragmentActivity a, int id) {
        return fragment(a).getView().findViewById(id);
    }

    /** The row the main screen's list shows for the order. */
    static View row(FragmentActivity a, Object id) {
        ListView list = (ListView) view(a, R.id.requestListView);
        // Takes the row index from the shared offer list, which must keep the adapter's order; an
        // order not offered gives index -1.
        return list.getAdapter().getView(GrabRequestData.getInstance().getRequests().indexOf(offered(id)), null, list);
    }

    CoreService service() {
        ServiceController<CoreService> c = Robolectric.buildService(CoreService.class).create();
        services.add(c);
        return c.get();
    }

    /** A new order from the operator console, as its order JSON; keys and values as /stub/order takes them. */
    static JSONObject order(String... keysAndValues) throws Exception {
        return console("/stub/order", keysAndValues).getJSONObject("order");
    }

    /**
     * Compares as strings, so numeric ids from the console and string ids from pushes both match;
     * null when not offered.
     */
    static GrabRequest offered(Object id) {
        for (GrabRequest r : GrabRequestData.getInstance().getRequests()) {
            if (r.getId().equals(String.valueOf(id))) return r;
        }
        return null;
    }
}
