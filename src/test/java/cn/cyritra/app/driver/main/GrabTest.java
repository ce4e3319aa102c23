/*
 * Tests grabbing an offered order from the main screen's list, and which screen opens for an order
 * assigned to the driver. Each test creates orders on the stub server and starts CoreService,
 * whose poll fills GrabRequestData. It then acts on the matching row and checks that the main
 * activity finishes and starts the expected activity.
 */
package cn.cyritra.app.driver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.activity.MainContentActivity;
import cn.cyritra.app.driver.activity.PassengerCarTransportActivity;
import cn.cyritra.app.driver.activity.RewardActivity;
import cn.cyritra.app.driver.activity.TransportActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class GrabTest extends MainTestCase {

    /**
     * Returns the class name of the next started activity, or null when none was started;
     * Robolectric hands each started intent out once.
     */
    static String opened(MainContentActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void grabbedOrderOpensTheTransportScreen() throws Exception {
        driver(true, true);
        long id = order().getLong("id");
        MainContentActivity a = main();
        service();
        waitFor(() -> offered(id) != null);

        // The grab text changes to the in-progress text as soon as the row is clicked. The wait
        // allows 25 s because the poll that reports the order in progress runs every 10 s.
        row(a, id).findViewById(R.id.grabLayout).performClick();
        assertEquals("抢单中.", offered(id).getGrabText());
        waitFor(25, a::isFinishing); // the order-in-progress poll runs every 10 s
        assertEquals(id, (long) app().getDbHelper().getOrder().getId());
        assertEquals(TransportActivity.class.getName(), opened(a));
    }

    @Test
    public void failedGrabMakesTheRowGrabbableAgain() throws Exception {
        driver(true, true);
        long id = order().getLong("id");
        MainContentActivity a = main();
        service();
        waitFor(() -> offered(id) != null);
        // Cancelling the order on the server before the click makes the grab fail: the row becomes
        // grabbable again and an alert with the failure title is shown.
        console("/stub/cancel", "order_id", String.valueOf(id));

        row(a, id).findViewById(R.id.grabLayout).performClick();
        waitFor(() -> "抢单".equals(offered(id).getGrabText()));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("抢单请求发送失败，请重试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** The order given to the driver opens the screen for its type. */
    String screenFor(User me, String... order) throws Exception {
        // Clearing the stored order first keeps an earlier one from deciding the screen. The given
        // pairs are copied with walker_id appended so the order goes to this driver. The order is
        // then cancelled and the services and screens torn down, so a second call starts fresh.
        app().getDbHelper().clearOrder();
        String[] kv = Arrays.copyOf(order, order.length + 2);
        kv[order.length] = "walker_id";
        kv[order.length + 1] = String.valueOf(me.getId());
        long id = order(kv).getLong("id");
        MainContentActivity a = main();
        service();
        waitFor(a::isFinishing);
        console("/stub/cancel", "order_id", String.valueOf(id));
        destroyServices();
        destroyScreens();
        return opened(a);
    }

    @Test
    public void orderScreenFollowsOrderTypeAndCarType() throws Exception {
        User me = driver(true, true);
        // order_type 10 with an award price opens RewardActivity; once the stored user has type 7,
        // a plain order opens PassengerCarTransportActivity.
        assertEquals(RewardActivity.class.getName(), screenFor(me, "order_type", "10", "award_price", "50"));
        me.setType(7);
        app().getDbHelper().updateUser(me);
        assertEquals(PassengerCarTransportActivity.class.getName(), screenFor(me));
    }
}
