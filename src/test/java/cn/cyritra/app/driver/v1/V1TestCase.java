package cn.cyritra.app.driver.v1;

import android.app.Activity;
import android.content.Intent;

import cn.cyritra.app.driver.AppTestCase;
import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.parse.ParseContent;
import cn.cyritra.app.driver.utills.PreferenceHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The older screens' set-up: a driver stored the way their sign-in stores it. */
public abstract class V1TestCase extends AppTestCase {
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Destroys the screens started, which stops the grab tab's polling. */
    @After
    public void destroyScreens() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** A form POST to the stub server; returns the raw reply. */
    protected static String post(String path, String... keysAndValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            body.append(body.length() == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    protected static JSONObject data(String reply) throws Exception {
        return new JSONObject(reply).getJSONObject("data");
    }

    /** Registers a driver with password 123456, signs it in and stores it with its password. */
    protected User driver(boolean approved) throws Exception {
        String phone = newPhone();
        String verifyId = data(post("/walker/message-verify", "phone", phone)).getString("verify_id");
        post("/walker/register", "phone", phone, "password", "123456", "verify_id", verifyId,
                "verify_code", console("/stub/sms", "phone", phone).getString("code"));
        if (approved) {
            console("/stub/approve", "phone", phone);
        }
        User user = new ParseContent(app()).parseUserAndStoreToDb(post("/walker/login", "phone", phone, "password", "123456"));
        new PreferenceHelper(app()).putPassword("123456");
        return user;
    }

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
