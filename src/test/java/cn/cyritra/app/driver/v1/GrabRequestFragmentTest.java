/*
 * Tests the home screen's order-grab tab against the stub server. An offered order is grabbed and
 * then opens the trip screen. A grab of an order cancelled in between fails with a toast. The
 * offline warning is not spoken once the home screen is gone. row finds an order in the tab's list
 * by id, and grab builds on it to open a fresh home screen, wait for the offer and tap its grab
 * button.
 */
package cn.cyritra.app.driver.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;
import android.widget.ListView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.Main2Activity;
import cn.cyritra.app.driver.activity.TripActivity;
import cn.cyritra.app.driver.db.DBHelper;
import cn.cyritra.app.driver.fragment.GrabRequestFragment;
import cn.cyritra.app.driver.model.GrabRequest;
import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.utills.PreferenceHelper;

import com.iflytek.cloud.SpeechSynthesizer;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class GrabRequestFragmentTest extends V1TestCase {

    /** The row of the order, -1 while the grab tab does not offer it. */
    static int row(ListView list, String id) {
        // The adapter null check lets the method be polled before the list has an adapter; it then
        // returns -1.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (((GrabRequest) list.getAdapter().getItem(i)).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /** A new home screen whose grab tab offers the order, and a tap on the order's grab button. */
    Main2Activity grab(String id, String cancelFirst) throws Exception {
        Main2Activity home = start(Main2Activity.class, null);
        ListView list = (ListView) home.findViewById(R.id.requestListView);
        waitFor(() -> row(list, id) >= 0);
        // Cancelling after the offer appears but before the tap makes the server reject the grab.
        if (cancelFirst != null) {
            console("/stub/cancel", "order_id", id);
        }
        // The row view is built from the adapter rather than found on screen, and its grab area is
        // clicked directly.
        list.getAdapter().getView(row(list, id), null, list).findViewById(R.id.grabLayout).performClick();
        return home;
    }

    @Test
    public void aTappedOfferIsGrabbedAndTheConfirmedOrderOpensTheTrip() throws Exception {
        User user = driver(true);
        get("/walker/toggle-state", auth(user));
        // Using the driver's phone as the starting address lets the announcement check below match
        // this order's text.
        String id = console("/stub/order", "owner_name", "王先生", "starting_address", user.getPhone())
                .getJSONObject("order").getString("id");
        grab(id, null);
        // The offer is read aloud as a line starting 收货付费，出发地， followed by the starting address.
        assertTrue(SpeechSynthesizer.getSpoken().stream().anyMatch(s -> s.startsWith("收货付费，出发地，" + user.getPhone())));
        // Polls until the server's order records this driver as its walker.
        waitFor(() -> serverOrder(user, id).optInt("walker_id") == user.getUserId());

        // A fresh home screen with a confirmed order finishes at once and starts TripActivity
        // instead.
        Main2Activity next = start(Main2Activity.class, null);
        waitFor(next::isFinishing);
        assertEquals(TripActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        // The order is stored locally with the server's id and owner name.
        assertEquals(Integer.parseInt(id), new DBHelper(app()).getOrder().getOrderId());
        assertEquals("王先生", new DBHelper(app()).getOrder().getOwnerName());
    }

    @Test
    public void aGrabThatFailsIsToldAndTheButtonSwitchesTakingOrders() throws Exception {
        User user = driver(true);
        get("/walker/toggle-state", auth(user));
        String id = console("/stub/order").getJSONObject("order").getString("id");
        Main2Activity home = grab(id, "cancelled");
        waitFor(() -> "抢单请求发送失败".equals(ShadowToast.getTextOfLatestToast()));

        Button status = (Button) home.findViewById(R.id.btnGrabStatus);
        // After the failed grab, tapping the status button turns taking orders off: the label
        // becomes TO_ON_GRAB, the preference reads OFF and SHOW_OFF_TTS is spoken.
        status.performClick();
        assertEquals(GrabRequestFragment.TO_ON_GRAB, status.getText().toString());
        assertEquals("OFF", new PreferenceHelper(home).getGrabStatus());
        assertTrue(SpeechSynthesizer.getSpoken().contains(GrabRequestFragment.SHOW_OFF_TTS));
    }

    @Test
    public void theOfflineWarningDoesNotOutliveTheHomeScreen() throws Exception {
        driver(true);
        ActivityController<Main2Activity> home = controller(Main2Activity.class, null);
        idle();
        // This broadcast is sent while the home screen is live; the screen is destroyed before the
        // 31-second idle that follows.
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("INTENT_ACTION_ONLINE_STATE"));
        idle();
        home.pause().stop().destroy();
        // Idling the main looper for 31 seconds runs any delayed message due by then, so a warning
        // left pending would be spoken and fail the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(SpeechSynthesizer.getSpoken().contains("您已经掉线了，请检查数据连接状态！"));
    }
}
