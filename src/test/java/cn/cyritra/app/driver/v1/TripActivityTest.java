package cn.cyritra.app.driver.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.Main2Activity;
import cn.cyritra.app.driver.activity.TripActivity;
import cn.cyritra.app.driver.db.DBHelper;
import cn.cyritra.app.driver.fragment.FeedbackFragment;
import cn.cyritra.app.driver.fragment.GrabRequestFragment;
import cn.cyritra.app.driver.fragment.PaymentAfterJobFragment;
import cn.cyritra.app.driver.locationupdate.LocationService;
import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.utills.PreferenceHelper;

import com.amap.api.maps2d.MapView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TripActivityTest extends V1TestCase {

    User user;
    String orderId;
    final DBHelper db = new DBHelper(app());
    ActivityController<TripActivity> controller;

    /** A driver with an order given to it, stored here as the grab tab stores it. */
    TripActivity trip() throws Exception {
        user = driver(true);
        JSONObject order = console("/stub/order", "walker_id", String.valueOf(user.getUserId()), "owner_name", "王先生")
                .getJSONObject("order");
        orderId = order.getString("id");
        db.addWalkOrder(new GrabRequestFragment().jsonToGetOrder(order));
        Robolectric.buildService(LocationService.class).create();
        fix(39.9, 116.4);
        controller = controller(TripActivity.class, null);
        return controller.get();
    }

    void step(View panel, int button, int status) {
        panel.findViewById(button).performClick();
        waitFor(() -> db.getOrder().getOrderStatus() == status);
    }

    @Test
    public void theTripStepsThroughArrivingLoadingAndCarryingToTheBillAndTheRating() throws Exception {
        TripActivity trip = trip();
        idle();
        Fragment panel = fragment(trip);
        assertTrue(panel instanceof PaymentAfterJobFragment);
        View view = panel.getView();

        step(view, R.id.tvWalkerArrived, 4);
        assertTrue(text(view, R.id.loadTimer).startsWith("00:0"));
        step(view, R.id.tvWalkStarted, 5);
        waitFor(() -> text(view, R.id.tvJobTime).equals("0分钟") && text(view, R.id.tvJobDistance).equals("0米"));
        fix(39.91, 116.4);
        fix(39.92, 116.4);
        assertEquals(1112, db.getDistance(), 1);
        assertEquals("39.92", new PreferenceHelper(trip).getWalkerLatitude());
        MapView map = (MapView) view.findViewById(R.id.jobMap);
        waitFor(() -> !map.getMap().getPolylines().isEmpty());
        controller.pause().resume(); // back on the screen: the panel's timer runs at once, then each minute
        idle();
        View ride = fragment(trip).getView(); // the screen shows its panel anew
        waitFor(() -> text(ride, R.id.tvJobDistance).equals("1.11公里"));

        step(ride, R.id.tvWalkCompleted, 6);
        assertEquals(String.format("￥%.2f", serverOrder(user, orderId).getJSONObject("bill").getDouble("total")), text(ride, R.id.tvSumcost));
        ride.findViewById(R.id.tvFeedBack).performClick();
        idle();
        Fragment feedback = fragment(trip);
        assertTrue(feedback instanceof FeedbackFragment);
        assertEquals("王先生", text(feedback.getView(), R.id.tvOwnerName));
        ((RatingBar) feedback.getView().findViewById(R.id.ratingBar)).setRating(4);
        feedback.getView().findViewById(R.id.btnFeedback).performClick();
        waitFor(trip::isFinishing);
        assertEquals(4, serverOrder(user, orderId).getDouble("rating"), 0);
        assertNull(db.getOrder());
        assertEquals(Main2Activity.class.getName(), shadowOf(trip).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDriverCancelsWithAReason() throws Exception {
        TripActivity trip = trip();
        trip.findViewById(R.id.btnCancelRequest).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        assertEquals("请输入取消原因", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.message)).setText("车坏了");
        dialog.findViewById(R.id.yes).performClick();
        waitFor(trip::isFinishing);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(-2, serverOrder(user, orderId).getInt("status"));
        assertNull(db.getOrder());
    }

    @Test
    public void anOwnerCancelPushedThroughXgEndsTheTrip() throws Exception {
        TripActivity trip = trip();
        app().sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").putExtra("custom_content",
                "{\"msgCode\":2004,\"msgContent\":{\"order_id\":" + orderId + ",\"remark\":\"不用了\"}}"));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("不用了", text(dialog.getWindow().getDecorView(), R.id.message));
        dialog.findViewById(R.id.yes).performClick();
        assertEquals(Main2Activity.class.getName(), shadowOf(trip).getNextStartedActivity().getComponent().getClassName());
    }
}
