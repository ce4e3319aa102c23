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
import java.util.List;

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

    @Test
    public void callbackHandlerRoutesSuccessErrorAndFailure() {
        String phone = newPhone();
        Reply unknown = call(r -> api().login(phone, "123456", "1.0", r));
        assertEquals(4002, unknown.code);

        Reply code = call(r -> api().smsCode(phone, r));
        assertEquals(0, code.code);
        assertTrue(code.data.has("verify_id"));

        Reply broken = new Reply();
        broken.success(new Response("http://x", 200, "OK", Collections.emptyList(),
                new TypedByteArray("application/json", "<html>".getBytes())), null);
        assertTrue(broken.failure instanceof JSONException);
    }

    private static GrabRequest request(String id, int seconds) {
        GrabRequest r = new GrabRequest();
        r.setId(id);
        r.setSecond(seconds);
        return r;
    }

    @Test
    public void grabRequestDataAddsCountsDownAndDrops() {
        GrabRequestData data = GrabRequestData.getInstance();
        assertTrue(data.addGrabRequest(request("1", 2)));
        assertTrue(data.addGrabRequest(request("2", 30)));
        assertTrue(data.addGrabRequest(request("3", 30)));
        assertFalse(data.addGrabRequest(request("1", 30)));

        data.countDown();
        data.countDown();
        List<GrabRequest> left = data.getRequests();
        assertEquals(2, left.size());
        assertEquals(28, left.get(0).getSecond());

        data.clearGrabRequest(new ArrayList<>(Arrays.asList("3")), new ArrayList<String>());
        assertEquals(1, data.getRequests().size());
        assertEquals("3", data.getRequests().get(0).getId());
    }
}
