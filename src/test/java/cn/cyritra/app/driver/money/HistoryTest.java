/*
 * Tests the order history screens for a driver set up by MoneyTestCase, whose done and payAndRate
 * helpers create orders carried out by the driver and settle them. History2Activity's fragment
 * lists orders in two tabs: unfinished orders first, closed ones after a tap on rlOrderComplete.
 * Rows are built straight from the adapter, and closedOrder fetches the server's history through
 * the API and ParseHelper to get expected values. The detail, bill and feedback screens are opened
 * from rows or with an intent carrying a NewHistory, and their AMap is read for polylines, markers
 * and camera.
 */
package cn.cyritra.app.driver.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.FeedbackActivity;
import cn.cyritra.app.driver.activity.History2Activity;
import cn.cyritra.app.driver.activity.NewBillActivity;
import cn.cyritra.app.driver.activity.OrderContentActivity;
import cn.cyritra.app.driver.fragment.HistoryIWantSendFragment;
import cn.cyritra.app.driver.model.NewHistory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HistoryTest extends MoneyTestCase {

    /** The row of the order, as the list shows it. */
    static View row(HistoryIWantSendFragment f, long id) {
        // Builds the row without a recycled view, as a fresh list would.
        return row(f, id, null);
    }

    /** The row of the order, drawn into the given recycled row view. */
    static View row(HistoryIWantSendFragment f, long id, View recycled) {
        // Searches the adapter for the order id compared as a string; if no row matches, the test
        // fails with an AssertionError naming the id.
        for (int i = 0; i < f.getListAdapter().getCount(); i++) {
            if (f.getListAdapter().getItem(i).getOrderId().equals(String.valueOf(id))) {
                return f.getListAdapter().getView(i, recycled, list(f));
            }
        }
        throw new AssertionError("no row for order " + id);
    }

    /**
     * Polls until the adapter holds exactly n rows.
     */
    static void waitRows(HistoryIWantSendFragment f, int n) {
        waitFor(() -> f.getListAdapter().getCount() == n);
    }

    /**
     * Fetches and parses the whole history on each call and returns the entry for the id, failing
     * with an AssertionError when it is absent.
     */
    NewHistory closedOrder(long id) {
        for (NewHistory h : app().getParseHelper().parseNewHistory(
                call(r -> api().history(user.getId(), user.getSessionToken(), r)).data)) {
            if (h.getOrderId().equals(String.valueOf(id))) return h;
        }
        throw new AssertionError("not in history: " + id);
    }

    MapView map(OrderContentActivity a) {
        return (MapView) a.findViewById(R.id.mapView);
    }

    @Test
    public void tabsListUnfinishedAndClosedOrdersWithTheirButtons() throws Exception {
        // Five orders are made: done but unpaid, paid but not rated, paid and rated, a rated
        // reward order, and a cancelled one. The unfinished tab should show the first two, and the
        // closed tab the other three.
        driver();
        long unpaid = done();
        long paid = done();
        console("/stub/pay", "order_id", String.valueOf(paid));
        long closed = done();
        payAndRate(closed);
        long reward = done("order_type", "10", "award_price", "20");
        payAndRate(reward);
        long cancelled = console("/stub/order", "walker_id", String.valueOf(user.getId())).getJSONObject("order").getLong("id");
        console("/stub/cancel", "order_id", String.valueOf(cancelled));

        History2Activity a = start(History2Activity.class, null);
        HistoryIWantSendFragment f = fragment(a);
        waitRows(f, 2);
        View row = row(f, unpaid);
        // The unpaid row's button shows the pending-payment text and is not clickable; the paid
        // row's button offers rating.
        assertEquals("待支付", text(row, R.id.btnOrderFunation));
        assertFalse(row.findViewById(R.id.btnOrderFunation).isClickable());
        row = row(f, paid);
        assertEquals("评价", text(row, R.id.btnOrderFunation));

        click(a.findViewById(R.id.rlOrderComplete));
        waitRows(f, 3);
        row = row(f, closed);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnOrderFunation).getVisibility());
        assertEquals("订单详情", text(row, R.id.btnOrderFunation));
        // The closed row shows a duration of "0分钟", and its total equals the server bill's total
        // string.
        assertEquals("0分钟", text(row, R.id.tvTime));
        assertEquals(closedOrder(closed).getBillTotalCost(), text(row, R.id.tvTotalCost));
        row = row(f, reward);
        // The reward row shows its label in the walker-name field and the award price as a double,
        // so "20" shows as "20.0". Its button is INVISIBLE and keeps its space, while the
        // cancelled row's button is GONE.
        assertEquals("奖励单", text(row, R.id.tvWalkerName));
        assertEquals("20.0", text(row, R.id.tvTotalCost));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.btnOrderFunation).getVisibility());
        assertEquals(View.GONE, row(f, cancelled).findViewById(R.id.btnOrderFunation).getVisibility());
        // the closed order's row, scrolled away and reused for the cancelled one, which has no times
        assertEquals("", text(row(f, cancelled, row(f, closed)), R.id.tvTime));
    }

    @Test
    public void detailShowsBillStopsAndTrackFittedOnTheMap() throws Exception {
        driver();
        long id = done("other_fee", "5");
        payAndRate(id);
        History2Activity a = start(History2Activity.class, null);
        HistoryIWantSendFragment f = fragment(a);
        // The tab is switched only after the first load's progress dialog has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(a.findViewById(R.id.rlOrderComplete));
        waitRows(f, 1);
        row(f, id).findViewById(R.id.btnOrderFunation).performClick();
        OrderContentActivity d = next(a, OrderContentActivity.class);

        AMap map = map(d).getMap();
        waitFor(() -> map.getPolylines().size() == 1);
        // The track has three points and two markers are placed. The camera centres on the
        // midpoint of the two points: (39.9087+39.9834)/2 = 39.94605 and (116.3975+116.3160)/2 =
        // 116.35675, at zoom 11.
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
        assertEquals(2, map.getMarkers().size());
        assertEquals((39.9087 + 39.9834) / 2, map.getCameraUpdate().getTarget().latitude, 1e-9);
        assertEquals((116.3975 + 116.3160) / 2, map.getCameraUpdate().getTarget().longitude, 1e-9);
        assertEquals(11f, map.getCameraUpdate().getZoom(), 0);
        // other_fee 5 shows as "5.0元". The total is the bill string parsed as a Double, so a value
        // such as "35.00" is shown as 35.0.
        assertEquals("5.0元", text(d.getWindow().getDecorView(), R.id.tvDriverTips));
        assertEquals("总支付：" + Double.valueOf(closedOrder(id).getBillTotalCost()) + "元",
                text(d.getWindow().getDecorView(), R.id.tvTotalPrice));
    }

    @Test
    public void detailOfAnOrderWithAndWithoutStops() throws Exception {
        driver();
        // Two stops make three markers on the detail, and the stops dialog lists three entries.
        // Picking position 1 adds a fourth marker at index 3 for the first stop, titled with its
        // address and with the receiver in its snippet, then closes the dialog.
        long id = done("stations", "[{\"destination_address\":\"一站\",\"destination_latitude\":\"39.95\",\"destination_longitude\":\"116.35\","
                + "\"receiver_name\":\"王五\",\"receiver_phone\":\"13900000001\"},{\"destination_address\":\"二站\","
                + "\"destination_latitude\":\"39.98\",\"destination_longitude\":\"116.31\",\"receiver_name\":\"赵六\",\"receiver_phone\":\"13900000002\"}]");
        payAndRate(id);
        NewHistory order = closedOrder(id);
        OrderContentActivity d = start(OrderContentActivity.class, intent(OrderContentActivity.class).putExtra("order", order));
        AMap map = map(d).getMap();
        assertEquals(3, map.getMarkers().size());
        click(d.findViewById(R.id.ivOrderContent));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView stops = (ListView) dialog.findViewById(R.id.lv_dialog_address);
        assertEquals(3, stops.getAdapter().getCount());
        stops.performItemClick(null, 1, 1);
        Marker picked = map.getMarkers().get(3);
        assertEquals("地址：一站", picked.getTitle());
        assertTrue(picked.getSnippet().contains("王五"));
        assertFalse(dialog.isShowing());

        // Without batch orders the detail places only two markers.
        order.setBatchOrders(null);
        d = start(OrderContentActivity.class, intent(OrderContentActivity.class).putExtra("order", order));
        assertEquals(2, map(d).getMap().getMarkers().size());

        // without a stored driver no stops are loaded, and the stops button opens nothing
        app().getDbHelper().clearAll();
        d = start(OrderContentActivity.class, intent(OrderContentActivity.class).putExtra("order", order));
        // Comparing the latest dialog before and after the click shows that no dialog was created.
        Dialog before = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.ivOrderContent));
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratingFromHistoryMovesTheOrderOut() throws Exception {
        driver();
        long paid = done();
        console("/stub/pay", "order_id", String.valueOf(paid));
        long unpaid = done();
        // The controller lets the history screen be paused and stopped while feedback is open and
        // then restarted. On resume the list reloads and must drop to the one unpaid order, while
        // the server keeps the rating of 4.
        ActivityController<History2Activity> c = controller(History2Activity.class, null);
        HistoryIWantSendFragment f = fragment(c.get());
        waitRows(f, 2);
        row(f, paid).findViewById(R.id.btnOrderFunation).performClick();
        c.pause().stop();
        FeedbackActivity fb = next(c.get(), FeedbackActivity.class);
        ((RatingBar) fb.findViewById(R.id.ratingBar)).setRating(4);
        click(fb.findViewById(R.id.btnFeedback));
        waitFor(fb::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        c.start().resume();
        waitRows(f, 1);
        row(f, unpaid);
        assertEquals(4.0, closedOrder(paid).getOrderRating(), 0);
    }

    @Test
    public void newBillDrawsTheTrack() throws Exception {
        driver();
        long id = done();
        payAndRate(id);
        NewHistory order = closedOrder(id);
        // The title shows the creation time cut to minutes, without the seconds.
        order.setOrderCreateTime("2026-12-13 12:30:00");
        NewBillActivity b = start(NewBillActivity.class, intent(NewBillActivity.class).putExtra("order", order));
        assertEquals("2026-12-13 12:30", text(b.getWindow().getDecorView(), R.id.tvTitle));
        AMap map = ((MapView) b.findViewById(R.id.mapView)).getMap();
        waitFor(() -> map.getPolylines().size() == 1);
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
    }
}
