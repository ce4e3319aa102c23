package cn.cyritra.app.driver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyritra.app.driver.activity.RegisterActivity;
import cn.cyritra.app.driver.restful.CallbackHandler;
import cn.cyritra.app.driver.restful.ServerApi;
import cn.cyritra.app.driver.utills.ActivityStack;
import cn.cyritra.app.driver.utills.GrabRequestData;

import com.iflytek.cloud.SpeechSynthesizer;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Runs the app under Robolectric against the stub server, which the server setting points at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Static and started once, so every test class in the JVM shares one server.
     */
    protected static StubServer server;
    /**
     * Counts numbers handed out in this run, so two calls in the same microsecond still differ.
     */
    private static final AtomicInteger phones = new AtomicInteger();
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * The GPS fixes this test has made, used to space their times.
     */
    private int fixes;

    /** Runs before the first test's application is created, so that it already sees the setting. */
    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port.
            server = StubServer.start(0);
            System.setProperty(BmkpDriverApplication.SERVER_SETTING, server.url());
        }
    }

    /** The state that outlives each test's application. */
    @Before
    public void resetSingletons() throws Exception {
        // With the default instance cleared, the next getDefault() builds a fresh bus, so
        // subscribers left by the previous test's screens are dropped.
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
        // The singleton would otherwise keep offers from earlier tests.
        GrabRequestData.getInstance().removeAllGrabRequest();
        // the one ActivityStack outlives each test's application; its count of started activities starts at 0
        Field count = ActivityStack.class.getDeclaredField("startedCount");
        count.setAccessible(true);
        count.setInt(ActivityStack.getInstance(), 0);
        // Assertions on speech then see only what this test's screens said.
        SpeechSynthesizer.getSpoken().clear();
        // Drops a listener that an earlier test set.
        UmengUpdateAgent.setUpdateListener(null);
    }

    /** Destroys the screens the test started, which ends their timers and polling. */
    @After
    public void destroyScreens() {
        for (ActivityController<?> c : started) {
            // Screens the test already closed are skipped.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    protected BmkpDriverApplication app() {
        return (BmkpDriverApplication) RuntimeEnvironment.getApplication();
    }

    protected ServerApi api() {
        return app().getApi();
    }

    protected <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        // setup() carries the screen through create, start and resume, so it is visible when
        // returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c;
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return controller(type, intent).get();
    }

    /** Lets the main looper run what is due and a little time pass, so that a waiting frame is drawn. */
    protected static void idle() {
        // The main looper's clock advances 20 ms and anything due within that time runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    protected static void click(View v) {
        v.performClick();
        idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F fragment(FragmentActivity a) {
        return (F) a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The list of a PaginationListFragment, whose row 0 is the no-data row. */
    protected static ListView list(Fragment f) {
        return (ListView) f.getView();
    }

    /** Idles the main looper, where the app's server replies arrive, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        waitFor(10, condition);
    }

    protected static void waitFor(int seconds, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        // The deadline uses real time while each round moves the looper clock 20 ms. The 10 ms
        // sleep gives other threads time to post replies.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Checked once more, so an expiry fails with "timed out" instead of passing.
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** What a server call answered: code 0 with data, an error code with data, or a failure. */
    protected static class Reply extends CallbackHandler {
        public JSONObject data;
        /**
         * Stays -1 until a reply arrives; 0 means success and any other value is the server's
         * error code.
         */
        public int code = -1;
        public Throwable failure;
        /**
         * volatile so waitFor sees the flag even when another thread sets it.
         */
        volatile boolean done;

        @Override
        public void onSuccess(JSONObject data) {
            this.data = data;
            code = 0;
            done = true;
        }

        @Override
        public void onError(int errorCode, JSONObject data) {
            this.data = data;
            code = errorCode;
            done = true;
        }

        @Override
        public void onFailure(Throwable error) {
            failure = error;
            done = true;
        }
    }

    protected static Reply call(Consumer<Reply> request) {
        Reply reply = new Reply();
        request.accept(reply);
        waitFor(() -> reply.done);
        if (reply.failure != null) {
            // Only failures fail the test. Error codes are returned for the test to check.
            throw new AssertionError(reply.failure);
        }
        return reply;
    }

    /** A GET of the stub server with the given keys and values as its query; returns the raw reply. */
    protected static String get(String path, String... keysAndValues) throws Exception {
        StringBuilder q = new StringBuilder();
        // A trailing key without a value is dropped. Values are URL-encoded and keys are sent as
        // they are.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            q.append(i == 0 ? '?' : '&').append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        try (InputStream in = new URL(server.url() + path + q).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** An operator console call (/stub/...); returns its data. */
    protected static JSONObject console(String path, String... keysAndValues) throws Exception {
        JSONObject reply = new JSONObject(get(path, keysAndValues));
        assertTrue(reply.toString(), reply.getBoolean("success"));
        return reply.optJSONObject("data");
    }

    protected static String newPhone() {
        // "139" plus 8 digits. For example, 12345678901 µs plus a count of 1 gives 45678902, so
        // the number is 13945678902; 42 pads to 13900000042.
        return String.format("139%08d", (System.nanoTime() / 1000 + phones.incrementAndGet()) % 100_000_000);
    }

    /** Carries the driver's order through arrived, started and completed (three track points); the completed reply's data. */
    protected JSONObject carryOut(User u, long id) {
        String t = u.getSessionToken();
        // Each call waits for its reply, so the order moves through arrived, started and completed
        // in that order.
        call(r -> api().walkerArrived(u.getId(), t, id, 39.90, 116.40, "A", r));
        call(r -> api().walkStarted(u.getId(), t, id, 39.91, 116.40, "B", r));
        return call(r -> api().walkCompleted(u.getId(), t, id, 39.95, 116.35, "C", r)).data;
    }

    /** Signs in through the login screen (LoginFragment) and returns the screen it routes to. */
    protected Intent signInAs(String phone, String password) {
        RegisterActivity a = start(RegisterActivity.class, new Intent().putExtra(RegisterActivity.ISSIGNIN, true));
        type(a, R.id.etPhone, phone);
        type(a, R.id.etPassword, password);
        click(a.findViewById(R.id.tvLogin));
        // The screen finishes only after it has routed, so the next started activity is set by
        // then.
        waitFor(a::isFinishing);
        return shadowOf(a).getNextStartedActivity();
    }

    /** A GPS fix, 10 s after the one before. */
    protected void fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The time uses the count before the increment below: the first fix is now, the second now
        // + 10 s.
        fix.setTime(System.currentTimeMillis() + 10_000L * fixes);
        // Elapsed time is 10 s for the first fix and 20 s for the second.
        fix.setElapsedRealtimeNanos(10_000_000_000L * ++fixes);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
    }

    /** Registers the phone (password "123456") and signs in through the app, storing the driver. */
    protected User signIn(String phone) throws Exception {
        // The code is read back from the stub console, which records each code sent.
        call(r -> api().smsCode(phone, r));
        JSONObject code = console("/stub/sms", "phone", phone);
        String verifyId = code.getString("verify_id"), sms = code.getString("code");
        call(r -> api().registe(phone, "123456", "", verifyId, sms, r));
        Reply login = call(r -> api().login(phone, "123456", "1.0", r));
        // The same step the login screen runs on success. It fills the database, so getUser
        // returns this driver.
        app().getParseHelper().loginInit(login.data);
        return app().getDbHelper().getUser();
    }
}
