package cn.cyritra.app.driver.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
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
import cn.cyritra.app.driver.locationupdate.LocationService;
import cn.cyritra.app.driver.model.User;

import com.amap.api.maps2d.MapView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TripActivityTest extends Main2ActivityTest {

    User user;
    int orderId;
    final DBHelper db = new DBHelper(app());

    /** A driver with an order given to it on the server and stored here as the grab tab stores it. */
    TripActivity trip() throws Exception {
        user = driver(true);
        JSONObject order = console("/stub/order", "walker_id", String.valueOf(user.getUserId()), "owner_name", "王先生")
                .getJSONObject("order");
        orderId = order.getInt("id");
        db.addWalkOrder(new GrabRequestFragment().jsonToGetOrder(order));
        Robolectric.buildService(LocationService.class).create();
        fix(39.9, 116.4);
        return start(TripActivity.class, null);
    }

    JSONObject serverOrder() throws Exception {
        return data(post("/walker/order-detail", auth(user, "order_id", String.valueOf(orderId)))).getJSONObject("order");
    }

    void step(View panel, int button, int status) {
        panel.findViewById(button).performClick();
        waitFor(() -> db.getOrder().getOrderStatus() == status);
    }

    @Test
    public void theTripStepsThroughArrivingLoadingAndCarryingToTheBillAndTheRating() throws Exception {
        TripActivity trip = trip();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment panel = trip.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(panel instanceof PaymentAfterJobFragment);
        View view = panel.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.jobFragmentWalkerArrived).getVisibility());

        step(view, R.id.tvWalkerArrived, 4);
        assertEquals("00:00", ((TextView) view.findViewById(R.id.loadTimer)).getText().toString());
        step(view, R.id.tvWalkStarted, 5);
        assertEquals(View.INVISIBLE, trip.findViewById(R.id.btnCancelRequest).getVisibility());
        fix(39.91, 116.4);
        fix(39.92, 116.4);
        assertEquals(2224, db.getDistance(), 2);
        MapView map = (MapView) view.findViewById(R.id.jobMap);
        waitFor(() -> !map.getMap().getPolylines().isEmpty());

        step(view, R.id.tvWalkCompleted, 6);
        assertEquals(View.VISIBLE, view.findViewById(R.id.jobFragmentCost).getVisibility());
        String total = serverOrder().getJSONObject("bill").getString("total");
        assertEquals(Double.parseDouble(total), Double.parseDouble(((TextView) view.findViewById(R.id.tvSumcost)).getText().toString().substring(1)), 0.001);

        view.findViewById(R.id.tvFeedBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment feedback = trip.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(feedback instanceof FeedbackFragment);
        assertEquals("王先生", ((TextView) feedback.getView().findViewById(R.id.tvOwnerName)).getText().toString());
        ((RatingBar) feedback.getView().findViewById(R.id.ratingBar)).setRating(4);
        feedback.getView().findViewById(R.id.btnFeedback).performClick();
        waitFor(trip::isFinishing);
        assertEquals(4, serverOrder().getDouble("rating"), 0);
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
        assertEquals(-2, serverOrder().getInt("status"));
        assertNull(db.getOrder());
    }

    @Test
    public void anOwnerCancelPushedThroughXgEndsTheTrip() throws Exception {
        TripActivity trip = trip();
        console("/stub/cancel", "order_id", String.valueOf(orderId), "remark", "不用了");
        app().sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").putExtra("custom_content",
                "{\"msgCode\":2004,\"msgContent\":{\"order_id\":" + orderId + ",\"remark\":\"不用了\"}}"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("不用了", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.yes).performClick();
        Intent home = shadowOf(trip).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
