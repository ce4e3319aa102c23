package cn.cyritra.app.driver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.cyritra.app.driver.restful.CallbackHandler;
import cn.cyritra.app.driver.restful.ServerApi;
import cn.cyritra.app.driver.utills.ActivityStack;
import cn.cyritra.app.driver.utills.GrabRequestData;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Runs the app under Robolectric against the stub server, which the server setting points at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static StubServer server;
    private static final AtomicInteger phones = new AtomicInteger();

    /** Runs before the first test's application is created, so that it already sees the setting. */
    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty(BmkpDriverApplication.SERVER_SETTING, server.url());
        }
    }

    @Before
    public void resetSingletons() throws Exception {
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
        GrabRequestData.getInstance().removeAllGrabRequest();
        // the one ActivityStack outlives each test's application: activities other tests left started count here
        Field started = ActivityStack.class.getDeclaredField("startedCount");
        started.setAccessible(true);
        started.setInt(ActivityStack.getInstance(), 0);
    }

    protected BmkpDriverApplication app() {
        return (BmkpDriverApplication) RuntimeEnvironment.getApplication();
    }

    protected ServerApi api() {
        return app().getApi();
    }

    /** Idles the main looper, where the app's server replies arrive, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** What a server call answered: code 0 with data, an error code with data, or a failure. */
    protected static class Reply extends CallbackHandler {
        public JSONObject data;
        public int code = -1;
        public Throwable failure;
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
            throw new AssertionError(reply.failure);
        }
        return reply;
    }

    /** An operator console call (/stub/...) with the given keys and values; returns its data. */
    protected static JSONObject console(String path, String... keysAndValues) throws Exception {
        StringBuilder q = new StringBuilder();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            q.append(q.length() == 0 ? "?" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path + q).openConnection();
        try (InputStream in = c.getInputStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(reply.toString(), reply.getBoolean("success"));
            return reply.optJSONObject("data");
        }
    }

    protected static String newPhone() {
        return String.format("139%08d", (System.nanoTime() / 1000 + phones.incrementAndGet()) % 100_000_000);
    }

    /** Registers the phone (password "123456") and signs in through the app, storing the driver. */
    protected User signIn(String phone) throws Exception {
        call(r -> api().smsCode(phone, r));
        JSONObject code = console("/stub/sms", "phone", phone);
        String verifyId = code.getString("verify_id"), sms = code.getString("code");
        call(r -> api().registe(phone, "123456", "", verifyId, sms, r));
        Reply login = call(r -> api().login(phone, "123456", "1.0", r));
        app().getParseHelper().loginInit(login.data);
        return app().getDbHelper().getUser();
    }
}
