/*
 * Robolectric tests of the freight transport screen against the stub server. An order with two
 * stops moves through its step button until the feedback screen opens. Status changes made on the
 * server, an owner's cancel and a driver's cancel each update the step label, the stored order or
 * the next screen. Changes made on the server are fed to the app with pollOrderDetail, the same
 * path the order-detail poll takes.
 */
package cn.cyritra.app.driver.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.cyritra.app.driver.Order;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.Station;
import cn.cyritra.app.driver.activity.FeedbackActivity;
import cn.cyritra.app.driver.activity.MainContentActivity;
import cn.cyritra.app.driver.activity.TransportActivity;
import cn.cyritra.app.driver.event.LocationEvent;

import com.amap.api.maps.MapView;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FreightOrderTest extends OrderTestCase {
    /**
     * Two stops as the stub's stations JSON; together with the start point they give the stations
     * layout three rows.
     */
    static final String STOPS = "[{\"destination_address\":\"西单\",\"destination_latitude\":\"39.9130\",\"destination_longitude\":\"116.3740\","
            + "\"receiver_name\":\"李\",\"receiver_phone\":\"13900000001\",\"remark\":\"\"},"
            + "{\"destination_address\":\"中关村\",\"destination_latitude\":\"39.9834\",\"destination_longitude\":\"116.3160\","
            + "\"receiver_name\":\"王\",\"receiver_phone\":\"13900000002\",\"remark\":\"\"}]";

    @Test
    public void orderIsCarriedStopByStopThenTheOwnerIsRated() throws Exception {
        Order order = takeOrder("owner_name", "张先生", "remark", "轻放", "stations", STOPS);
        // The sticky location is posted before the screen opens; the driver marker it gives is one
        // of the four markers counted below.
        EventBus.getDefault().postSticky(new LocationEvent(39.91, 116.40, "", 1, 0));
        TransportActivity a = open(TransportActivity.class);
        assertEquals("张先生", text(a.findViewById(R.id.tvOwnerName)));
        assertEquals("轻放", text(a.findViewById(R.id.tvRemark)));
        assertEquals(3, ((LinearLayout) a.findViewById(R.id.layoutStations)).getChildCount());
        assertEquals(4, ((MapView) a.findViewById(R.id.mapView)).getMap().getMarkers().size()); // start, 2 stops, driver

        View step = a.findViewById(R.id.tvStep), cancel = a.findViewById(R.id.tvCancel);
        String[] steps = {"出发", "到达", "开始服务", "完成第1站", "完成第2站", "完成服务"};
        // Each click moves the label on, and there is one finish label per stop, so a third stop
        // would add a step; cancel is visible only for the first three steps.
        for (int i = 0; i < steps.length; i++) {
            String expected = steps[i];
            waitFor(() -> expected.equals(text(step)));
            assertEquals(expected, i < 3 ? View.VISIBLE : View.GONE, cancel.getVisibility());
            click(step);
        }
        waitFor(() -> opened(a) != null);
        assertEquals(FeedbackActivity.class.getName(), opened(a));
        // After the last step the server holds status 6, and every stored station has status 1.
        assertEquals(6, serverOrder(order.getId()).getInt("status"));
        for (Station s : app().getDbHelper().getStations()) {
            assertEquals(1, (int) s.getStatus());
        }
    }

    @Test
    public void serverStatusWins() throws Exception {
        Order order = takeOrder();
        TransportActivity a = open(TransportActivity.class);
        View step = a.findViewById(R.id.tvStep);
        // Arrival is reported to the server while the screen still offers its first step; after
        // one click the screen shows the step after arrival and stores status 4, so it takes the
        // server's state over its own.
        call(x -> api().walkerArrived(user.getId(), user.getSessionToken(), order.getId(), 39.9, 116.4, "", x));
        click(step);
        waitFor(() -> "开始服务".equals(text(step)));
        assertEquals(4, (int) app().getDbHelper().getOrder().getStatus());

        // Service is started on the server alone; once the poll brings this to the screen, it
        // jumps to the last step and hides cancel.
        call(x -> api().walkStarted(user.getId(), user.getSessionToken(), order.getId(), 39.9, 116.4, "", x));
        pollOrderDetail(order.getId());
        assertEquals("完成服务", text(step));
        assertEquals(View.GONE, a.findViewById(R.id.tvCancel).getVisibility());
    }

    @Test
    public void ownerCancelIsToldAndClearsTheOrder() throws Exception {
        Order order = takeOrder();
        TransportActivity a = open(TransportActivity.class);
        console("/stub/cancel", "order_id", String.valueOf(order.getId()), "remark", "不用了");
        pollOrderDetail(order.getId());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The owner's remark becomes the dialog message, and the stored order is already gone
        // before the dialog is dismissed.
        assertEquals("不用了", shadowOf(d).getMessage().toString());
        assertNull(app().getDbHelper().getOrder());
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(MainContentActivity.class.getName(), opened(a));
    }

    @Test
    public void driverCancelNeedsAReason() throws Exception {
        Order order = takeOrder();
        TransportActivity a = open(TransportActivity.class);
        click(a.findViewById(R.id.tvCancel));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with an empty reason only shows a toast, so the dialog has to be opened again
        // for the second attempt.
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("请输入取消原因", ShadowToast.getTextOfLatestToast());

        click(a.findViewById(R.id.tvCancel));
        d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText("车坏了");
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> opened(a) != null);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        assertNull(app().getDbHelper().getOrder());
        // A driver's cancel leaves status -2 on the server, with the typed reason stored as the
        // remark.
        assertEquals(-2, serverOrder(order.getId()).getInt("status"));
        assertEquals("车坏了", serverOrder(order.getId()).getString("remark"));
    }
}
