package cn.cyritra.app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The stub server's rules, driven through the app's own ServerApi and CallbackHandler. */
public class StubServerTest extends AppTestCase {

    @Test
    public void registerThenLoginReturnsDriverAndToken() throws Exception {
        User user = signIn(newPhone());
        assertTrue(user.getId() > 0);
        assertTrue(user.getSessionToken().length() > 0);
    }

    @Test
    public void wrongPasswordAndUnknownPhoneAreRefused() throws Exception {
        String phone = newPhone();
        signIn(phone);
        assertEquals(4007, call(r -> api().login(phone, "654321", "1.0", r)).code);
        assertEquals(4002, call(r -> api().login(newPhone(), "123456", "1.0", r)).code);
    }

    @Test
    public void callsWithAStaleTokenAreRefused() throws Exception {
        String phone = newPhone();
        User user = signIn(phone);
        assertEquals(4003, call(r -> api().toggleState(user.getId(), "wrong", r)).code);
        call(r -> api().login(phone, "123456", "1.0", r));
        assertEquals(4003, call(r -> api().toggleState(user.getId(), user.getSessionToken(), r)).code);
    }

    @Test
    public void registerChecksTheSmsCode() throws Exception {
        String phone = newPhone();
        Reply sms = call(r -> api().smsCode(phone, r));
        String verifyId = sms.data.getString("verify_id");
        String code = console("/stub/sms", "phone", phone).getString("code");
        assertEquals(4008, call(r -> api().registe(phone, "123456", "", verifyId, code + "1", r)).code);
        assertEquals(0, call(r -> api().registe(phone, "123456", "", verifyId, code, r)).code);
    }

    private User onDuty() throws Exception {
        User user = signIn(newPhone());
        console("/stub/approve", "walker_id", String.valueOf(user.getId()));
        assertEquals(0, call(r -> api().toggleState(user.getId(), user.getSessionToken(), r)).code);
        return user;
    }

    /** Takes an order through its statuses; returns the completed reply's data. */
    private JSONObject carryOut(User a, long orderId) {
        long id = a.getId();
        String t = a.getSessionToken();
        assertEquals(0, call(r -> api().walkerStarted(id, t, orderId, 39.90, 116.40, "起点", r)).code);
        assertEquals(0, call(r -> api().walkerArrived(id, t, orderId, 39.90, 116.40, "起点", r)).code);
        assertEquals(4010, call(r -> api().walkCompleted(id, t, orderId, 39.90, 116.40, "起点", r)).code);
        assertEquals(0, call(r -> api().walkStarted(id, t, orderId, 39.90, 116.40, "起点", r)).code);
        call(r -> api().report(id, t, "39.95", "116.40", "路上", System.currentTimeMillis(), String.valueOf(orderId), r));
        Reply done = call(r -> api().walkCompleted(id, t, orderId, 40.00, 116.40, "终点", r));
        assertEquals(0, done.code);
        return done.data;
    }

    @Test
    public void anOrderIsTakenByOneDriverAndCarriedToABillAndAFee() throws Exception {
        User a = onDuty();
        User b = onDuty();
        long orderId = console("/stub/order", "owner_name", "李女士").getJSONObject("order").getLong("id");

        JSONArray offered = call(r -> api().orderAvailable(a.getId(), a.getSessionToken(), 1, r)).data.getJSONArray("orders");
        boolean found = false;
        for (int i = 0; i < offered.length(); i++) {
            found |= offered.getJSONObject(i).getLong("order_id") == orderId;
        }
        assertTrue(found);
        assertEquals(0, call(r -> api().grabOrder(a.getId(), a.getSessionToken(), orderId, r)).code);
        assertEquals(4009, call(r -> api().grabOrder(b.getId(), b.getSessionToken(), orderId, r)).code);

        double total = carryOut(a, orderId).getJSONObject("bill").getDouble("total");
        assertTrue(total > 0);
        JSONObject payments = call(r -> api().paymentList(a.getId(), a.getSessionToken(), r)).data;
        assertEquals(total, payments.getDouble("balance"), 0.01);
    }

    @Test
    public void withdrawalStaysWithinTheBalance() throws Exception {
        User a = onDuty();
        long orderId = console("/stub/order", "walker_id", String.valueOf(a.getId())).getJSONObject("order").getLong("id");
        double balance = carryOut(a, orderId).getJSONObject("bill").getDouble("total");
        String phone = a.getPhone();
        String verifyId = call(r -> api().smsCode(phone, r)).data.getString("verify_id");
        String code = console("/stub/sms", "phone", phone).getString("code");

        Reply beyond = call(r -> api().withdraw(a.getId(), a.getSessionToken(), "a@pay", "张三", balance + 1, verifyId, code, r));
        assertEquals(4010, beyond.code);
        Reply within = call(r -> api().withdraw(a.getId(), a.getSessionToken(), "a@pay", "张三", 1, verifyId, code, r));
        assertEquals(0, within.code);
        assertEquals(balance - 1, within.data.getDouble("balance"), 0.01);
    }
}
