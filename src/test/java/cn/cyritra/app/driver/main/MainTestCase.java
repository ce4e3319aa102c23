package cn.cyritra.app.driver.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import cn.cyritra.app.driver.AppTestCase;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.activity.MainContentActivity;
import cn.cyritra.app.driver.fragment.IWantSendFragment;
import cn.cyritra.app.driver.model.GrabRequest;
import cn.cyritra.app.driver.service.CoreService;
import cn.cyritra.app.driver.utills.GrabRequestData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;

/** A signed-in driver, the main screen and CoreService, all torn down after each test. */
abstract class MainTestCase extends AppTestCase {
    final List<ActivityController<?>> activities = new ArrayList<>();
    final List<ServiceController<CoreService>> services = new ArrayList<>();

    /** The on-duty spinner restarts itself when it ends: frames run only when a test lets time pass. */
    @Before
    public void pauseFrames() throws Exception {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> a : activities) a.pause().stop().destroy();
        for (ServiceController<CoreService> s : services) s.destroy();
    }

    /** A new driver of car type 1, signed in; approved and on duty on the server and here if asked. */
    User driver(boolean approved, boolean onDuty) throws Exception {
        String phone = newPhone();
        User user = signIn(phone);
        if (approved) console("/stub/approve", "phone", phone);
        if (onDuty) call(r -> api().toggleState(user.getId(), user.getSessionToken(), r));
        user.setIsApproved(approved);
        user.setIsActive(onDuty);
        app().getDbHelper().updateUser(user);
        return user;
    }

    MainContentActivity main() {
        ActivityController<MainContentActivity> c = Robolectric.buildActivity(MainContentActivity.class).setup();
        activities.add(c);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out and attaches the views
        return c.get();
    }

    static IWantSendFragment fragment(FragmentActivity a) {
        return (IWantSendFragment) a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static View view(FragmentActivity a, int id) {
        return fragment(a).getView().findViewById(id);
    }

    /** The row the main screen's list shows for the order. */
    static View row(FragmentActivity a, Object id) {
        ListView list = (ListView) view(a, R.id.requestListView);
        return list.getAdapter().getView(GrabRequestData.getInstance().getRequests().indexOf(offered(id)), null, list);
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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

    static GrabRequest offered(Object id) {
        for (GrabRequest r : GrabRequestData.getInstance().getRequests()) {
            if (r.getId().equals(String.valueOf(id))) return r;
        }
        return null;
    }

    /**
     * Frames are paused (see pauseFrames): while a layout waits for its frame, the main looper runs
     * no other message, so waiting lets time pass instead of only idling.
     */
    protected static void waitFor(BooleanSupplier condition) {
        waitFor(10, condition);
    }

    /** Waits long enough for the service's 10-second jobs. */
    static void waitLong(BooleanSupplier condition) {
        waitFor(25, condition);
    }

    static void waitFor(int seconds, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static Reply call(Consumer<Reply> request) {
        Reply reply = new Reply() { };
        request.accept(reply);
        waitFor(() -> reply.code != -1 || reply.failure != null);
        return reply;
    }
}
