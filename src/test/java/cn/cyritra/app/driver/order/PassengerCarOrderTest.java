/*
 * Tests of the passenger-car ride screen. A ride goes through three steps, then shows the running
 * panel, whose distance and fare come from the running-detail reply. Finishing the ride opens the
 * price list with the bill, and the price list leads on to feedback. A cancel button in the
 * ride-info dialog ends the order locally and on the server. runningDetail passes each reply to
 * the parse helper and idles so the screen can update.
 */
package cn.cyritra.app.driver.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.cyritra.app.driver.Order;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.FeedbackActivity;
import cn.cyritra.app.driver.activity.MainContentActivity;
import cn.cyritra.app.driver.activity.PassengerCarTransportActivity;
import cn.cyritra.app.driver.activity.PriceListActivity;
import cn.cyritra.app.driver.utills.BigDecimalUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PassengerCarOrderTest extends OrderTestCase {

    /** CoreService's taxi/running-detail poll with the driver at this point. */
    JSONObject runningDetail(long id, double lat, double lng) throws Exception {
        JSONObject data = call(x -> api().taxiRunningDetail(user.getId(), user.getSessionToken(), id, lat, lng, x)).data;
        // The screen changes only through the parsed reply; idle runs the pending main-looper work
        // before the test reads views.
        app().getParseHelper().orderTaxiRunningDetail(data);
        idle();
        return data;
    }

    @Test
    public void rideIsMeteredAndBilled() throws Exception {
        Order order = takeOrder("type", "7", "other_fee", "3");
        Activity a = open(PassengerCarTransportActivity.class);
        View step = a.findViewById(R.id.tvStep), running = a.findViewById(R.id.layoutRunning);
        for (String expected : new String[]{"出发", "到达", "开始服务"}) {
            waitFor(() -> expected.equals(text(step)));
            // The running panel stays hidden through the first three steps and appears only with
            // the last one.
            assertEquals(View.GONE, running.getVisibility());
            click(step);
        }
        waitFor(() -> "完成服务".equals(text(step)));
        assertEquals(View.VISIBLE, running.getVisibility());

        // The first poll is at the location takeOrder stored and the second is some way off; the
        // second reply supplies the distance and total the views must show.
        runningDetail(order.getId(), 39.9087, 116.3975);
        JSONObject bill = runningDetail(order.getId(), 39.9834, 116.3160);
        assertEquals(bill.getString("distance") + "公里", text(a.findViewById(R.id.tvDistance)));
        // The fare is the total passed through BigDecimalUtil.keepOne with a yuan suffix; the
        // distance is the reply's string as it comes.
        assertEquals(BigDecimalUtil.keepOne(bill.getDouble("total")) + "元", text(a.findViewById(R.id.tvFare)));

        click(step);
        waitFor(() -> opened(a) != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(PriceListActivity.class.getName(), intent.getComponent().getClassName());
        // The bill reaches the price list as a JSON string extra, and the total shown there is
        // read back from that extra.
        double total = new JSONObject(intent.getStringExtra("bill")).getDouble("total");
        Activity prices = start(PriceListActivity.class, intent);
        assertEquals(BigDecimalUtil.keepOne(total) + "", text(prices.findViewById(R.id.tv_car_totalcost)));
        click(prices.findViewById(R.id.btn_car_comment));
        assertEquals(FeedbackActivity.class.getName(), opened(prices));
    }

    @Test
    public void cancelFromRideInfo() throws Exception {
        Order order = takeOrder("type", "7");
        Activity a = open(PassengerCarTransportActivity.class);
        click(a.findViewById(R.id.tvRideInfo));
        Dialog d = ShadowDialog.getLatestDialog();
        View cancel = d.findViewById(R.id.btnCancelOrder);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        click(cancel);
        waitFor(() -> opened(a) != null);
        assertEquals(MainContentActivity.class.getName(), opened(a));
        assertNull(app().getDbHelper().getOrder());
        assertEquals(-2, serverOrder(order.getId()).getInt("status"));
    }
}
