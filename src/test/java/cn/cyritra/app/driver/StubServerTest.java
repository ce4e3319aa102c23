package cn.cyritra.app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The stub server's rules that no screen's test reaches, driven through the app's own ServerApi and
 * CallbackHandler. Sign-in, SMS codes, offers and withdrawals are checked through their screens.
 */
public class StubServerTest extends AppTestCase {

    @Test
    public void callsWithAStaleTokenAreRefused() throws Exception {
        String phone = newPhone();
        User user = signIn(phone);
        assertEquals(4003, call(r -> api().toggleState(user.getId(), "wrong", r)).code);
        call(r -> api().login(phone, "123456", "1.0", r));
        assertEquals(4003, call(r -> api().toggleState(user.getId(), user.getSessionToken(), r)).code);
    }

    private User onDuty() throws Exception {
        User user = signIn(newPhone());
        console("/stub/approve", "walker_id", String.valueOf(user.getId()));
        assertEquals(0, call(r -> api().toggleState(user.getId(), user.getSessionToken(), r)).code);
        return user;
    }

    @Test
    public void anOrderIsTakenByOneDriverAndCarriedToABillAndAFee() throws Exception {
        User a = onDuty();
        User b = onDuty();
        long orderId = console("/stub/order", "owner_name", "李女士").getJSONObject("order").getLong("id");
        assertEquals(0, call(r -> api().grabOrder(a.getId(), a.getSessionToken(), orderId, r)).code);
        assertEquals(4009, call(r -> api().grabOrder(b.getId(), b.getSessionToken(), orderId, r)).code);

        long id = a.getId();
        String t = a.getSessionToken();
        assertEquals(0, call(r -> api().walkerStarted(id, t, orderId, 39.90, 116.40, "起点", r)).code);
        assertEquals(0, call(r -> api().walkerArrived(id, t, orderId, 39.90, 116.40, "起点", r)).code);
        assertEquals(4010, call(r -> api().walkCompleted(id, t, orderId, 39.90, 116.40, "起点", r)).code);
        assertEquals(0, call(r -> api().walkStarted(id, t, orderId, 39.90, 116.40, "起点", r)).code);
        call(r -> api().report(id, t, "39.95", "116.40", "路上", System.currentTimeMillis(), String.valueOf(orderId), r));
        Reply done = call(r -> api().walkCompleted(id, t, orderId, 40.00, 116.40, "终点", r));
        assertEquals(0, done.code);

        double total = done.data.getJSONObject("bill").getDouble("total");
        assertTrue(total > 0);
        JSONObject payments = call(r -> api().paymentList(a.getId(), a.getSessionToken(), r)).data;
        assertEquals(total, payments.getDouble("balance"), 0.01);
    }
}
