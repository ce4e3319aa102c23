/*
 * Tests of the reward screen. Tapping the button bar collects the reward, which completes the
 * order on the server, clears it locally and returns to the main screen. If the server has already
 * moved the order on, the stored status and a sticky status event take the server's value instead.
 * A reward met right after sign-in is collected once CoreService is running and a location fix has
 * arrived.
 */
package cn.cyritra.app.driver.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.cyritra.app.driver.Order;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.MainContentActivity;
import cn.cyritra.app.driver.activity.RewardActivity;
import cn.cyritra.app.driver.event.OrderStatusEvent;
import cn.cyritra.app.driver.service.CoreService;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class RewardOrderTest extends OrderTestCase {

    @Test
    public void rewardIsCollected() throws Exception {
        Order order = takeOrder("order_type", "10", "award_price", "8");
        Activity a = open(RewardActivity.class);
        assertEquals("8.00", text(a.findViewById(R.id.tvMoney)));
        click(a.findViewById(R.id.layoutBtns));
        waitFor(() -> opened(a) != null);
        assertEquals(MainContentActivity.class.getName(), opened(a));
        assertNull(app().getDbHelper().getOrder());
        assertEquals(6, serverOrder(order.getId()).getInt("status"));
    }

    @Test
    public void statusConflictTakesTheServerStatus() throws Exception {
        Order order = takeOrder("order_type", "10");
        Activity a = open(RewardActivity.class);
        // Without an award price, the money view is not found in the screen at all.
        assertNull(a.findViewById(R.id.tvMoney));
        console("/stub/cancel", "order_id", String.valueOf(order.getId()));
        click(a.findViewById(R.id.layoutBtns));
        // After the stub cancels the order, collecting fails; the stored order takes -3 from the
        // server and the screen opens nothing.
        waitFor(() -> app().getDbHelper().getOrder().getStatus() == -3);
        assertEquals(-3, EventBus.getDefault().getStickyEvent(OrderStatusEvent.class).status);
        assertNull(opened(a));
    }

    @Test
    public void rewardMetAtSignInIsCollectedOnceTheAppHasAFix() throws Exception {
        String phone = newPhone();
        signIn(phone);
        long id = console("/stub/order", "walker_phone", phone, "order_type", "10", "award_price", "8")
                .getJSONObject("order").getLong("id");
        // Started with the sign-in intent, the screen launches CoreService itself; the test builds
        // the service from that same intent.
        Activity a = start(RewardActivity.class, signInAs(phone, "123456"));
        Intent started = shadowOf(a).getNextStartedService();
        assertEquals(CoreService.class.getName(), started.getComponent().getClassName());
        ServiceController<CoreService> service = Robolectric.buildService(CoreService.class, started).create();
        try {
            fix(39.91, 116.41);
            click(a.findViewById(R.id.layoutBtns));
            waitFor(() -> opened(a) != null);
            user = app().getDbHelper().getUser(); // signed in anew, with a new token
            assertEquals(6, serverOrder(id).getInt("status"));
        } finally {
            // Destroying the service in finally means it does not outlive a failed assertion.
            service.destroy();
        }
    }
}
