/*
 * Tests the app's lower layers directly instead of through screens. It covers how loginInit stores
 * a driver and the order the stub server sends, and how the server callback turns an unreadable
 * body into a failure. It also covers how the shared offer list refuses repeats and prunes, the
 * older track table and log file, and cancelling requests that never started. AppTestCase resets
 * the shared singletons before each test.
 */
package cn.cyritra.app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;

import cn.cyritra.app.driver.db.DBAdapter;
import cn.cyritra.app.driver.db.DBHelper;
import cn.cyritra.app.driver.maputills.FileUtils;
import cn.cyritra.app.driver.model.GrabRequest;
import cn.cyritra.app.driver.model.RequestLocationInfo;
import cn.cyritra.app.driver.model.WalkLocation;
import cn.cyritra.app.driver.parse.HttpRequester;
import cn.cyritra.app.driver.parse.MultiPartRequester;
import cn.cyritra.app.driver.utills.GrabRequestData;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class PlumbingTest extends AppTestCase {

    @Test
    public void loginInitStoresDriverAndOrderWithOwnerBillAndStations() throws Exception {
        String phone = newPhone();
        User user = signIn(phone);
        assertEquals(phone, user.getPhone());
        // No order exists yet for this new driver, so loginInit stores none.
        assertNull(app().getDbHelper().getOrder());

        // The console gives this driver an order with an owner name and two stations. Signing in
        // again brings the order back in the login reply.
        console("/stub/order", "walker_id", String.valueOf(user.getId()), "owner_name", "王先生",
                "stations", "[{\"destination_address\":\"A\",\"destination_latitude\":\"39.95\",\"destination_longitude\":\"116.40\","
                        + "\"receiver_name\":\"甲\",\"receiver_phone\":\"1\",\"remark\":\"\"},"
                        + "{\"destination_address\":\"B\",\"destination_latitude\":\"39.96\",\"destination_longitude\":\"116.41\","
                        + "\"receiver_name\":\"乙\",\"receiver_phone\":\"2\",\"remark\":\"\"}]");
        Reply login = call(r -> api().login(phone, "123456", "1.0", r));
        app().getParseHelper().loginInit(login.data);
        // Clearing the session cache makes the reads below come from the database rather than from
        // objects that loginInit still holds.
        app().getDaoSession().clear();

        Order order = app().getDbHelper().getOrder();
        assertEquals(3, (int) order.getStatus());
        assertEquals("王先生", order.getOwner().getName());
        assertNotNull(order.getBill());
        // Stations are counted by order id, which proves both were linked to the stored order.
        assertEquals(2, app().getDaoSession().getStationDao().queryBuilder()
                .where(StationDao.Properties.ExOrderId.eq(order.getId())).count());
    }

    /** Success and error codes reach every screen's handler; this is the reply no screen gets. */
    @Test
    public void callbackHandlerTurnsAnUnreadableReplyIntoAFailure() {
        Reply broken = new Reply();
        // A 200 reply whose body is HTML, not JSON. It must reach onFailure with a JSONException
        // instead of onSuccess or onError.
        broken.success(new Response("http://x", 200, "OK", Collections.emptyList(),
                new TypedByteArray("application/json", "<html>".getBytes())), null);
        assertTrue(broken.failure instanceof JSONException);
    }

    private static GrabRequest request(String id) {
        GrabRequest r = new GrabRequest();
        r.setId(id);
        return r;
    }

    /** Counting down and expiry are checked through the main screen (OffersTest). */
    @Test
    public void grabRequestDataRefusesRepeatsAndKeepsOnlyOfferedOrOwnRequests() {
        GrabRequestData data = GrabRequestData.getInstance();
        // resetSingletons emptied the list, so all three ids are new.
        for (String id : new String[]{"1", "2", "3"}) {
            assertTrue(data.addGrabRequest(request(id)));
        }
        // An id already held is refused, and the list keeps three entries.
        assertFalse(data.addGrabRequest(request("1")));

        // Ids 3 and 1, one in each list, survive, while 2, in neither list, is dropped. The two
        // left stay in the order they were added.
        data.clearGrabRequest(new ArrayList<>(Arrays.asList("3")), new ArrayList<>(Arrays.asList("1")));
        assertEquals(2, data.getRequests().size());
        assertEquals("1", data.getRequests().get(0).getId());
        assertEquals("3", data.getRequests().get(1).getId());
    }

    /** The older version's local storage: the track table read by position, and the append-only log file. */
    @Test
    public void olderStorageReadsTrackPointsAndAppendsLogLines() throws Exception {
        WalkLocation point = new WalkLocation();
        point.setOrderId(7);
        point.setLatitude(39.9);
        point.setLongitude(116.4);
        point.setTime("1");
        point.setDistance("0");
        // Written through DBHelper and read back through DBAdapter, so both must share the table
        // layout. getLocations returns coordinates as strings.
        new DBHelper(app()).addWalkLocation(point);
        DBAdapter adapter = new DBAdapter(app());
        adapter.open();
        RequestLocationInfo read = adapter.getLocations(7).get(0);
        adapter.close();
        assertEquals("39.9", read.lat);
        assertEquals("116.4", read.lon);

        // The second write appends rather than overwrites, and each line gets a trailing newline.
        FileUtils.writeToFile("trip.log", "a", app());
        FileUtils.writeToFile("trip.log", "b", app());
        try (InputStream in = app().openFileInput("trip.log")) {
            assertEquals("a\nb\n", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A request that found no network was never started; cancelling it, as a closing screen does, is quiet. */
    @Test
    public void requestsMadeWithoutNetworkCancelQuietly() {
        // With no active network the requesters never start their task, so cancelTask must cope
        // with nothing running.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        HashMap<String, String> map = new HashMap<>();
        map.put("url", "https://203.0.113.10:8087/walker/login");
        new HttpRequester(app(), map, 2, (response, code) -> { }).cancelTask();
        // MultiPartRequester takes an Activity, so a bare one is built and created for it.
        Activity screen = Robolectric.buildActivity(Activity.class).create().get();
        // The test passes when neither cancel throws.
        new MultiPartRequester(screen, map, 2, (response, code) -> { }).cancelTask();
    }
}
