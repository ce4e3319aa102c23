package cn.cyritra.app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.cyritra.app.driver.model.GrabRequest;
import cn.cyritra.app.driver.utills.GrabRequestData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONException;
import org.junit.Test;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class PlumbingTest extends AppTestCase {

    @Test
    public void loginInitStoresDriverAndOrderWithOwnerBillAndStations() throws Exception {
        String phone = newPhone();
        User user = signIn(phone);
        assertEquals(phone, user.getPhone());
        assertNull(app().getDbHelper().getOrder());

        console("/stub/order", "walker_id", String.valueOf(user.getId()), "owner_name", "王先生",
                "stations", "[{\"destination_address\":\"A\",\"destination_latitude\":\"39.95\",\"destination_longitude\":\"116.40\","
                        + "\"receiver_name\":\"甲\",\"receiver_phone\":\"1\",\"remark\":\"\"},"
                        + "{\"destination_address\":\"B\",\"destination_latitude\":\"39.96\",\"destination_longitude\":\"116.41\","
                        + "\"receiver_name\":\"乙\",\"receiver_phone\":\"2\",\"remark\":\"\"}]");
        Reply login = call(r -> api().login(phone, "123456", "1.0", r));
        app().getParseHelper().loginInit(login.data);
        app().getDaoSession().clear();

        Order order = app().getDbHelper().getOrder();
        assertEquals(3, (int) order.getStatus());
        assertEquals("王先生", order.getOwner().getName());
        assertNotNull(order.getBill());
        assertEquals(2, app().getDaoSession().getStationDao().queryBuilder()
                .where(StationDao.Properties.ExOrderId.eq(order.getId())).count());
    }

    /** Success and error codes reach every screen's handler; this is the reply no screen gets. */
    @Test
    public void callbackHandlerTurnsAnUnreadableReplyIntoAFailure() {
        Reply broken = new Reply();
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
        for (String id : new String[]{"1", "2", "3"}) {
            assertTrue(data.addGrabRequest(request(id)));
        }
        assertFalse(data.addGrabRequest(request("1")));

        data.clearGrabRequest(new ArrayList<>(Arrays.asList("3")), new ArrayList<>(Arrays.asList("1")));
        assertEquals(2, data.getRequests().size());
        assertEquals("1", data.getRequests().get(0).getId());
        assertEquals("3", data.getRequests().get(1).getId());
    }
}
