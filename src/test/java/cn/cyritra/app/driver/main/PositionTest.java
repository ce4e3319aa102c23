package cn.cyritra.app.driver.main;

import static org.junit.Assert.assertEquals;

import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.event.LocationEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.junit.Test;

public class PositionTest extends MainTestCase {

    /** How many points of the order's track lie at the fix. */
    int reported(User u, long id) {
        JSONArray track = call(r -> api().orderPath(u.getId(), u.getSessionToken(), id, r)).data.optJSONArray("locations");
        int n = 0;
        for (int i = 0; i < track.length(); i++) {
            // Exact comparison holds because the fix is sent with the same literal 39.91.
            if (track.optJSONObject(i).optDouble("latitude") == 39.91) n++;
        }
        return n;
    }

    @Test
    public void fixesAreSavedPostedAndReportedWithTheOrderEvery10s() throws Exception {
        // a passenger-car order under way: its running-detail job fails until the first fix
        User u = driver(true, true);
        long id = order("type", "7", "walker_id", String.valueOf(u.getId())).getLong("id");
        // Arrived, then started, puts the order under way; the parsed in-progress answer lets the
        // service see it locally.
        call(r -> api().walkerArrived(u.getId(), u.getSessionToken(), id, 39.9, 116.4, "", r));
        call(r -> api().walkStarted(u.getId(), u.getSessionToken(), id, 39.9, 116.4, "", r));
        app().getParseHelper().orderInProgress(call(r -> api().orderInProgress(u.getId(), u.getSessionToken(), r)).data);
        service();
        // Gives the service's timed jobs time to start before the first fix arrives.
        Thread.sleep(1000);

        fix(39.91, 116.41);
        assertEquals("39.91", app().getPreferenceHelper().getWalkerLatitude());
        assertEquals(116.41, EventBus.getDefault().getStickyEvent(LocationEvent.class).longitude, 0);

        // at the next 10-second run both the report and the running detail send the fix
        waitFor(25, () -> app().getDbHelper().getPassengerBill() != null && reported(u, id) >= 2);
        assertEquals(id, (long) app().getDbHelper().getOrder().getId());
    }
}
