/*
 * Runs the trip screen (TripActivity) for a driver with one order, which is created on the test
 * server through /stub/order and saved locally as the grab tab saves it. As panel buttons are
 * pressed, the tests follow the order's local status (4 arrived, 5 carrying, 6 done) and its
 * server status (-2 after a driver cancel). Location fixes feed the panels' distances. Other tests
 * check that a closed panel ignores fixes and leaves no Timer threads, that losing the network
 * raises an alert, and that an owner cancel pushed as an XG broadcast ends the trip.
 */
package cn.cyritra.app.driver.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.Main2Activity;
import cn.cyritra.app.driver.activity.TripActivity;
import cn.cyritra.app.driver.db.DBHelper;
import cn.cyritra.app.driver.fragment.FeedbackFragment;
import cn.cyritra.app.driver.fragment.GrabRequestFragment;
import cn.cyritra.app.driver.fragment.PaymentAfterJobFragment;
import cn.cyritra.app.driver.fragment.PaymentBeforeJobFragment;
import cn.cyritra.app.driver.locationupdate.LocationService;
import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.utills.PreferenceHelper;

import com.amap.api.maps2d.MapView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class TripActivityTest extends V1TestCase {

    /**
     * Set by trip() for the assertions of the test that called it.
     */
    User user;
    String orderId;
    JSONObject order;
    /**
     * Reads the same local database the app writes, so tests can poll the order's status and
     * distance.
     */
    final DBHelper db = new DBHelper(app());
    /**
     * Kept so tests can drive the lifecycle and open a fresh screen over the same stored order.
     */
    ActivityController<TripActivity> controller;

    /** A driver with an order given to it (more keys and values as /stub/order takes them), stored here as the grab tab stores it. */
    TripActivity trip(String... more) throws Exception {
        user = driver(true);
        // Puts walker_id and the owner name first, then the caller's pairs; for example,
        // ("payment_mode", "2") gives six strings in all.
        String[] args = new String[more.length + 4];
        System.arraycopy(new String[]{"walker_id", String.valueOf(user.getUserId()), "owner_name", "王先生"}, 0, args, 0, 4);
        System.arraycopy(more, 0, args, 4, more.length);
        order = console("/stub/order", args).getJSONObject("order");
        orderId = order.getString("id");
        // Converts the server JSON the way the grab tab does before storing it, so the screen
        // reads a locally stored order as it would in the app.
        db.addWalkOrder(new GrabRequestFragment().jsonToGetOrder(order));
        Robolectric.buildService(LocationService.class).create();
        fix(39.9, 116.4);
        controller = controller(TripActivity.class, null);
        return controller.get();
    }

    /**
     * Waits on the local database because a button's effect on the order status arrives
     * asynchronously.
     */
    void step(View panel, int button, int status) {
        panel.findViewById(button).performClick();
        waitFor(() -> db.getOrder().getOrderStatus() == status);
    }

    /** The running java.util.Timer threads, such as the panels' elapsed-time timers. */
    static long timers() {
        // java.util.Timer names its threads "Timer-" plus a number, so tests compare this count
        // before and after to see that their timers ended.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /** A closed panel follows the driver no more: what it shows stays as it was. */
    void panelIgnoresFixes(View panel) {
        TextView distance = (TextView) panel.findViewById(R.id.tvJobDistance);
        // The distance is blanked before a fix 0.006° further north; a panel still listening would
        // write a new distance over it.
        distance.setText("");
        fix(39.906, 116.4);
        assertEquals("", distance.getText().toString());
    }

    @Test
    public void theTripStepsThroughArrivingLoadingAndCarryingToTheBillAndTheRating() throws Exception {
        // The Timer-thread count before the trip, so the end can check that no timer is left
        // running.
        long timers = timers();
        TripActivity trip = trip();
        assertEquals(order.getJSONObject("estimate_bill").getString("price_per_loading_time_unit"),
                db.getOrder().getBillPricePerLoadingTimeUnit());
        idle();
        Fragment panel = fragment(trip);
        // The default order gets the pay-after-job panel; payment_mode 2 gets the pay-before panel
        // in another test.
        assertTrue(panel instanceof PaymentAfterJobFragment);
        View view = panel.getView();

        step(view, R.id.tvWalkerArrived, 4);
        // Arriving starts the loading timer, which shows 00:0x within its first seconds.
        assertTrue(text(view, R.id.loadTimer).startsWith("00:0"));
        step(view, R.id.tvWalkStarted, 5);
        waitFor(() -> text(view, R.id.tvJobTime).equals("0分钟") && text(view, R.id.tvJobDistance).equals("0米"));
        fix(39.91, 116.4);
        fix(39.92, 116.4);
        // Only fixes taken during carrying count. From 39.91 to 39.92 is 0.01° of latitude, about
        // 1112 m, so the earlier 39.9 start is not included.
        assertEquals(1112, db.getDistance(), 1);
        // The last fix is also stored as the driver's latitude in preferences.
        assertEquals("39.92", new PreferenceHelper(trip).getWalkerLatitude());
        MapView map = (MapView) view.findViewById(R.id.jobMap);
        // The map stub keeps its polylines, so the drawn route is checked by its presence.
        waitFor(() -> !map.getMap().getPolylines().isEmpty());
        controller.pause().resume(); // back on the screen: the panel's timer runs at once, then each minute
        idle();
        View ride = fragment(trip).getView(); // the screen shows its panel anew
        // 1112 m shows as 1.11公里, while under a kilometre the distance shows in 米, as the earlier
        // 0米 does.
        waitFor(() -> text(ride, R.id.tvJobDistance).equals("1.11公里"));

        step(ride, R.id.tvWalkCompleted, 6);
        waitFor(() -> timers() <= timers); // the ride's elapsed-time timer ends with the ride
        // The cost shown is the server bill's total with two decimals after ￥; for example, 35.5
        // would show as ￥35.50.
        assertEquals(String.format("￥%.2f", serverOrder(user, orderId).getJSONObject("bill").getDouble("total")), text(ride, R.id.tvSumcost));
        ride.findViewById(R.id.tvFeedBack).performClick();
        idle();
        // Pressing feedback replaces the panel with the rating fragment, which shows the owner
        // name given to /stub/order.
        Fragment feedback = fragment(trip);
        assertTrue(feedback instanceof FeedbackFragment);
        assertEquals("王先生", text(feedback.getView(), R.id.tvOwnerName));
        ((RatingBar) feedback.getView().findViewById(R.id.ratingBar)).setRating(4);
        feedback.getView().findViewById(R.id.btnFeedback).performClick();
        // Sending the rating finishes the trip: the server keeps rating 4, the local order is
        // removed and the main screen is started.
        waitFor(trip::isFinishing);
        assertEquals(4, serverOrder(user, orderId).getDouble("rating"), 0);
        assertNull(db.getOrder());
        assertEquals(Main2Activity.class.getName(), shadowOf(trip).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDriverCancelsWithAReason() throws Exception {
        TripActivity trip = trip();
        idle();
        View panel = fragment(trip).getView();
        fix(39.905, 116.4); // on the way to the owner
        // Distance counts only during carrying, so a fix about 556 m from the start still reads
        // 0米.
        assertEquals("0米", text(panel, R.id.tvJobDistance));
        trip.findViewById(R.id.btnCancelRequest).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty reason is refused with a toast and leaves the dialog open for a
        // second try.
        dialog.findViewById(R.id.yes).performClick();
        assertEquals("请输入取消原因", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.message)).setText("车坏了");
        dialog.findViewById(R.id.yes).performClick();
        waitFor(trip::isFinishing);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        // A driver cancel leaves the server order at status -2.
        assertEquals(-2, serverOrder(user, orderId).getInt("status"));
        assertNull(db.getOrder());
        // The screen is destroyed first, so panelIgnoresFixes checks that the closed panel no
        // longer follows fixes.
        controller.pause().stop().destroy();
        panelIgnoresFixes(panel);
    }

    @Test
    public void aPayFirstTripsPanelLeavesNoTimerOrLocationReceiverBehind() throws Exception {
        long timers = timers();
        TripActivity trip = trip("payment_mode", "2");
        idle();
        assertTrue(fragment(trip) instanceof PaymentBeforeJobFragment);
        View panel = fragment(trip).getView();
        fix(39.905, 116.4);
        // This panel prints metres as m, unlike the pay-after panel's 米.
        assertEquals("0m", text(panel, R.id.tvJobDistance));
        controller.pause().stop().destroy();
        panelIgnoresFixes(panel);

        // A new screen opens over the same stored order; the test starts the ride and destroys the
        // screen mid-ride, after which the Timer-thread count must fall back to where it began.
        controller = controller(TripActivity.class, null);
        idle();
        View again = fragment(controller.get()).getView();
        step(again, R.id.tvWalkerArrived, 4);
        step(again, R.id.tvWalkStarted, 5);
        controller.pause().stop().destroy();
        waitFor(() -> timers() <= timers);
    }

    @Test
    public void losingWifiOnAPhoneWithoutMobileDataAsksForTheNetwork() throws Exception {
        TripActivity trip = trip();
        ConnectivityManager network = trip.getSystemService(ConnectivityManager.class);
        // With no mobile network and Wi-Fi disconnected, the broadcast below makes the screen
        // recheck connectivity and show the no-internet alert.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        trip.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(trip.getString(R.string.dialog_no_internet),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void anOwnerCancelPushedThroughXgEndsTheTrip() throws Exception {
        TripActivity trip = trip();
        // The custom_content carries msgCode 2004 and this order's id, the form in which an owner
        // cancel arrives through XG; the remark becomes the dialog's message.
        app().sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").putExtra("custom_content",
                "{\"msgCode\":2004,\"msgContent\":{\"order_id\":" + orderId + ",\"remark\":\"不用了\"}}"));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("不用了", text(dialog.getWindow().getDecorView(), R.id.message));
        dialog.findViewById(R.id.yes).performClick();
        assertEquals(Main2Activity.class.getName(), shadowOf(trip).getNextStartedActivity().getComponent().getClassName());
    }
}
