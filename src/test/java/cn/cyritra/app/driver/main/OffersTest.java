/*
 * Tests how offered orders reach GrabRequestData: through CoreService's poll, through push
 * broadcasts that carry JSON with a msgCode, and through ParseHelper directly. It also tests the
 * countdown that ages offers and drops them. offer builds a push payload whose start time lies a
 * given number of seconds in the past. push wraps that payload in the broadcast and idles so the
 * receiver runs before the assertions. Speech is checked through SpeechSynthesizer's recorded
 * list, and notifications through the NotificationManager shadow.
 */
package cn.cyritra.app.driver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.activity.MainContentActivity;
import cn.cyritra.app.driver.event.CancelOrderEvent;
import cn.cyritra.app.driver.event.OrderCountdownEvent;
import cn.cyritra.app.driver.fragment.IWantSendFragment;

import com.iflytek.cloud.SpeechSynthesizer;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class OffersTest extends MainTestCase {

    /**
     * Returns the last spoken text; an empty list throws IndexOutOfBoundsException.
     */
    static String lastSpoken() {
        List<String> spoken = SpeechSynthesizer.getSpoken();
        return spoken.get(spoken.size() - 1);
    }

    /** An offered order as a push carries it, started the given seconds ago. */
    static JSONObject offer(String id, int age) throws Exception {
        // The start time is now minus age seconds in local time. With age 1801 the offer is 30 min
        // 1 s old and is rejected; 1799 is accepted and expires at the next countdown tick.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return new JSONObject().put("order_id", id).put("type", "1").put("remark", "")
                .put("order_start_time", f.format(new Date(System.currentTimeMillis() - age * 1000L)))
                .put("starting_address", "起点" + id).put("starting_latitude", "39.9").put("starting_longitude", "116.4")
                .put("destination_address", "终点").put("destination_latitude", "39.95").put("destination_longitude", "116.45")
                .put("other_fee", "5.00").put("base_price", "20.00").put("distance_cost", "10.00").put("total_cost", "35.00");
    }

    void push(int code, JSONObject content) throws Exception {
        // The push sits under "zebra-content" with its code, time, token and content, and travels
        // as a string extra on a broadcast limited to the app's package.
        JSONObject data = new JSONObject().put("zebra-content", new JSONObject().put("msgCode", code)
                .put("time", "2026-01-01 00:00:00").put("pushToken", "t").put("msgContent", content));
        app().sendBroadcast(new Intent("com.bmkp.app.UPDATE_STATUS").setPackage(app().getPackageName())
                .putExtra("com.avos.avoscloud.Data", data.toString()));
        idle();
    }

    @Test
    public void onDutyDriverIsOfferedPolledOrdersReadOutAndNotified() throws Exception {
        driver(true, true);
        long id = order("owner_name", "张先生").getLong("id");
        service();
        // The poll offers the order before any screen is open: it is read aloud with its start
        // location, and a notification is posted.
        waitFor(() -> offered(id) != null);
        assertEquals("抢单", offered(id).getGrabText());
        assertTrue(SpeechSynthesizer.getSpoken().stream().anyMatch(s -> s.contains(offered(id).getStartLocation())));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse("in the background: notified", shadowOf(nm).getAllNotifications().isEmpty());

        // Opening the main screen afterwards lists the same offer, with the owner name from the
        // order.
        MainContentActivity a = main();
        View row = row(a, id);
        assertEquals("张先生", text(row, R.id.tvOwnerName));
        assertEquals("抢单", text(row, R.id.tvGrabRequest));
    }

    @Test
    public void pushCodesFeedTheOffers() throws Exception {
        User me = driver(true, true);
        long polled = order().getLong("id");
        service();
        waitFor(() -> offered(polled) != null); // the poll keeps only what the server offers: pushes come after it
        // Code 2001 adds an offer and reads out its start address; the one started 1801 s ago is
        // not added.
        push(2001, offer("990001", 0));
        assertNotNull(offered("990001"));
        assertTrue(lastSpoken().contains("起点990001"));
        push(2001, offer("990002", 1801));
        assertNull("too old to grab", offered("990002"));
        push(2001, offer("990003", 0));
        push(2001, offer("990004", 0));

        // Code 2002 marks the offer as grabbed by this driver when confirmed_walker is this
        // driver's id, and as taken by another driver otherwise. 2003 marks it cancelled, and 2004
        // posts a sticky CancelOrderEvent carrying the remark as its reason.
        push(2002, new JSONObject().put("order_id", "990001").put("confirmed_walker", me.getId()));
        assertEquals("已抢到", offered("990001").getGrabText());
        push(2002, new JSONObject().put("order_id", "990003").put("confirmed_walker", me.getId() + 1));
        assertEquals("已被抢", offered("990003").getGrabText());
        push(2003, new JSONObject().put("order_id", "990004"));
        assertEquals("已取消", offered("990004").getGrabText());
        push(2004, new JSONObject().put("order_id", "990001").put("remark", "不需要了"));
        assertEquals("不需要了", EventBus.getDefault().getStickyEvent(CancelOrderEvent.class).reason);
    }

    @Test
    public void offersCountDownAndExpireEvenWithoutTheirView() throws Exception {
        driver(true, true);
        MainContentActivity a = main();
        IWantSendFragment f = fragment(a);
        // Offers are fed through ParseHelper without a push, and each tick is delivered by calling
        // the handler directly.
        app().getParseHelper().pushNewOrder(offer("990011", 1799));
        app().getParseHelper().pushNewOrder(offer("990012", 0));
        int left = offered("990012").getSecond();

        // One tick removes the offer started 1799 s ago, takes one second off the other and leaves
        // the today-info layout hidden.
        f.onEventMainThread(new OrderCountdownEvent());
        assertNull("expired", offered("990011"));
        assertEquals(View.GONE, view(a, R.id.layoutTodayInfo).getVisibility());
        assertEquals(left - 1, offered("990012").getSecond());

        // After detaching, the fragment has no view, yet a tick must still count the remaining
        // offer down, so the countdown does not depend on the view.
        a.getSupportFragmentManager().beginTransaction().detach(f).commit();
        a.getSupportFragmentManager().executePendingTransactions();
        assertNull(f.getView());
        f.onEventMainThread(new OrderCountdownEvent());
        assertEquals(left - 2, offered("990012").getSecond());
    }
}
