/*
 * Walks a completed order through the driver's history. The stub server creates an order, and the
 * driver's API calls move it through arrival, start, completion, rating and payment. The home
 * screen's history list then opens the bill, the route map and the list of tracked points. It ends
 * by opening a bill for an unknown id to check the failure toast and that the loading dialog
 * closes.
 */
package cn.cyritra.app.driver.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyritra.app.driver.BillActivity;
import cn.cyritra.app.driver.HistoryMapActivity;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.ClientPathActivity;
import cn.cyritra.app.driver.activity.Main2Activity;
import cn.cyritra.app.driver.model.User;

import com.amap.api.maps2d.MapView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BillActivityTest extends V1TestCase {

    @Test
    public void aPastOrderOpensItsBillItsRouteOnTheMapAndItsPoints() throws Exception {
        User user = driver(true);
        // walker_id assigns the stub order to this driver.
        String id = console("/stub/order", "walker_id", String.valueOf(user.getUserId())).getJSONObject("order").getString("id");
        get("/walker/walker-arrived", auth(user, "order_id", id, "latitude", "39.90", "longitude", "116.40"));
        get("/walker/walk-started", auth(user, "order_id", id, "latitude", "39.90", "longitude", "116.40"));
        // The bill in the completion reply gives the total that the bill screen must show later.
        JSONObject bill = data(get("/walker/walk-completed", auth(user, "order_id", id, "latitude", "39.95", "longitude", "116.40")))
                .getJSONObject("bill");
        get("/walker/set-owner-rating", auth(user, "order_id", id, "rating", "5"));
        console("/stub/pay", "order_id", id);
        // points is the count of tracked locations; the map's polyline and the path list must each
        // have exactly that many.
        int points = data(get("/walker/track", auth(user, "order_id", id))).getJSONArray("locations").length();

        Main2Activity home = start(Main2Activity.class, null);
        ListView history = (ListView) home.findViewById(R.id.historyListView);
        // Only this order was completed for the new driver, so the history holds one row.
        waitFor(() -> history.getAdapter().getCount() == 1);
        shadowOf(history).performItemClick(0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(BillActivity.class.getName(), open.getComponent().getClassName());

        BillActivity billScreen = start(BillActivity.class, open);
        TextView total = (TextView) billScreen.findViewById(R.id.tvTotal1);
        // Polls until the shown total equals the server's total as a string.
        waitFor(() -> bill.optString("total").equals(total.getText().toString()));
        billScreen.findViewById(R.id.tvShowMap).performClick();

        HistoryMapActivity map = start(HistoryMapActivity.class, shadowOf(billScreen).getNextStartedActivity());
        MapView mapView = (MapView) map.findViewById(R.id.bill_Map);
        waitFor(() -> mapView.getMap().getPolylines().size() == 1);
        assertEquals(points, mapView.getMap().getPolylines().get(0).getPoints().size());
        map.findViewById(R.id.distance).performClick();

        ClientPathActivity path = start(ClientPathActivity.class, shadowOf(map).getNextStartedActivity());
        ListView list = (ListView) path.findViewById(R.id.pathListView);
        waitFor(() -> list.getAdapter().getCount() == points);

        // An order id the server does not know makes the bill query fail.
        start(BillActivity.class, new Intent().putExtra("id", 999999));
        waitForToast("查询失败，请重试！");
        assertFalse("the loading dialog closes", ShadowDialog.getLatestDialog().isShowing());
    }
}
