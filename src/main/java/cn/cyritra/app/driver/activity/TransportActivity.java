/*
 * Drives a freight order stored in the local database through its server-side steps. onCreate
 * loads the order and its stops, draws them on an AMap map and in a row list, sets the step button
 * from the stored status, starts CoreService and registers for sticky EventBus events. Each tap on
 * the step button sends the request for the current status. The handler classes answer by saving
 * the new status locally and calling showStatus, which redraws the buttons or moves to the
 * feedback or main screen. Pushed status, cancel and location events arrive through the
 * onEventMainThread methods.
 */
package cn.cyritra.app.driver.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.driver.Order;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.Station;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.base.BaseActivity;
import cn.cyritra.app.driver.event.CancelOrderEvent;
import cn.cyritra.app.driver.event.LocationEvent;
import cn.cyritra.app.driver.event.OrderStatusEvent;
import cn.cyritra.app.driver.model.StationMode;
import cn.cyritra.app.driver.service.CoreService;
import cn.cyritra.app.driver.utills.AndyUtils;
import cn.cyritra.app.driver.utills.StationUtil;
import cn.cyritra.app.driver.widget.PopStationItemView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 货运订单: shows the stored order and moves it on step by step with the server
 * (3 set off / arrived, 4 service started, 5 each stop done then completed, 6 rate the owner).
 */
public class TransportActivity extends BaseActivity {

    @Bind(R.id.tvTitle) TextView tvTitle;
    @Bind(R.id.mapView) MapView mapView;
    @Bind(R.id.layoutStations) LinearLayout layoutStations;
    @Bind(R.id.tvOwnerName) TextView tvOwnerName;
    @Bind(R.id.tvRemark) TextView tvRemark;
    @Bind(R.id.tvFee) TextView tvFee;
    @Bind(R.id.tvStep) TextView tvStep;
    @Bind(R.id.tvCancel) TextView tvCancel;

    private AMap aMap;
    private Marker driverMarker;
    private Order order;
    private List<Station> stations;
    /** walker-started keeps the status at 3, so only this screen knows the driver has set off. */
    private boolean isWalkerStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_transport);
        ButterKnife.bind(this);
        tvTitle.setText("货运途中");
        // The AMap view must receive onCreate with the saved state before getMap. The resume,
        // pause and destroy calls below keep it in step with the activity.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        order = getDbHelper().getOrder();
        // Without a stored order there is nothing to show, and the method returns before EventBus
        // registration.
        if (order == null) {
            redirectTo(MainContentActivity.class);
            return;
        }
        stations = getDbHelper().getStations();
        showOrder();
        showStatus(order.getStatus());
        startService(new Intent(this, CoreService.class));
        // Sticky registration delivers the last posted event of each subscribed type at once, so a
        // status or cancel posted while the screen was closed still applies. It runs after
        // showStatus so that such an event can override the stored status.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mapView.onDestroy();
    }

    private void showOrder() {
        if (order.getOwner() != null) {
            tvOwnerName.setText(order.getOwner().getName());
        }
        tvRemark.setText(TextUtils.isEmpty(order.getRemark()) ? "对方无留言" : order.getRemark());
        if (order.getBill() != null) {
            tvFee.setText("¥" + new DecimalFormat("0.00").format(order.getBill().getTotal()));
        }
        List<StationMode> points = getPoints();
        for (StationMode point : points) {
            // Picks the marker icon by point type: 1 gets the start image, 3 the end image and any
            // other value the waypoint image.
            int icon = point.getType() == 1 ? R.drawable.many_order_start_img
                    : point.getType() == 3 ? R.drawable.many_order_end_img : R.drawable.many_order_way_img;
            aMap.addMarker(new MarkerOptions().position(toLatLng(point))
                    .icon(BitmapDescriptorFactory.fromResource(icon)).title(point.getName()));
        }
        // The camera starts on the first point at zoom 13; the first LocationEvent moves it to the
        // driver at zoom 15.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(points.get(0)), 13));
        showStations();
    }

    /** The stops of a multi-stop order, or else its start and destination. */
    private List<StationMode> getPoints() {
        List<StationMode> points = StationUtil.convertToPointFromStation(stations);
        // When the converter gives null, the order's own start (type 1) and destination (type 3)
        // stand in, with the start marked as reached.
        if (points == null) {
            points = new ArrayList<>();
            points.add(point(1, order.getStartAddress(), order.getStartLat(), order.getStartLng()));
            points.add(point(3, order.getDestinationAddress(), order.getDestinationLat(), order.getDestinationLng()));
            points.get(0).setIsArrived(true);
        }
        return points;
    }

    private StationMode point(int type, String name, double lat, double lng) {
        StationMode point = new StationMode();
        point.setType(type);
        point.setName(name);
        // Coordinates are kept as strings in StationMode and toLatLng parses them back, e.g. 31.2
        // becomes "31.2" and then 31.2 again.
        point.setLatitude(String.valueOf(lat));
        point.setLongitude(String.valueOf(lng));
        return point;
    }

    private LatLng toLatLng(StationMode point) {
        return new LatLng(Double.valueOf(point.getLatitude()), Double.valueOf(point.getLongitude()));
    }

    private void showStations() {
        // Clears the old rows first, so a call after a stop is completed rebuilds the list instead
        // of appending to it.
        layoutStations.removeAllViews();
        for (StationMode point : getPoints()) {
            layoutStations.addView(new PopStationItemView(this, point));
        }
    }

    /** The first stop not yet done, or null when all are (or the order has none). */
    private Station nextStation() {
        for (Station station : stations) {
            // A status of 1 marks a completed stop. Stops are checked in list order, so with stops
            // 1 and 2 both open, stop 1 is returned.
            if (station.getStatus() != 1) {
                return station;
            }
        }
        return null;
    }

    /** The step button follows the status; the driver may cancel only before the service starts. */
    private void showStatus(int status) {
        tvCancel.setVisibility(status == 3 || status == 4 ? View.VISIBLE : View.GONE);
        switch (status) {
            case 3:
                // The label at status 3 depends on isWalkerStarted, which is not stored, so after
                // the activity is recreated it shows the set-off label again.
                tvStep.setText(isWalkerStarted ? R.string.text_walker_arrived : R.string.text_walker_started);
                break;
            case 4:
                tvStep.setText(R.string.text_walk_started);
                break;
            case 5:
                Station station = nextStation();
                tvStep.setText(station == null ? getString(R.string.text_walk_completed)
                        : "完成第" + station.getSequence() + "站");
                break;
            case 6:
                redirectTo(FeedbackActivity.class);
                break;
            // Any status outside 3 to 6 clears the stored order and returns to the main screen.
            default:
                getDbHelper().clearOrder();
                redirectTo(MainContentActivity.class);
                break;
        }
    }

    private void updateStatus(int status) {
        // The status is written to the database before redrawing, so reopening the screen resumes
        // at the same step.
        order.setStatus(status);
        getDbHelper().updateOrder(order);
        showStatus(status);
    }

    @OnClick(R.id.tvStep)
    public void step() {
        String latitude = getPreferenceHelper().getWalkerLatitude();
        String longitude = getPreferenceHelper().getWalkerLongitude();
        // Without a stored location no request is made, and the driver is told to wait.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            AndyUtils.showToast("正在定位，请稍候", this);
            return;
        }
        User user = getDbHelper().getUser();
        double lat = Double.valueOf(latitude);
        double lng = Double.valueOf(longitude);
        String address = getPreferenceHelper().getWalkerLocationAddress();
        showProgressDialog("处理中...");
        switch (order.getStatus()) {
            case 3:
                // Trace for status 3: the first tap sends walker-started, whose handler sets
                // isWalkerStarted and keeps status 3, so the label switches to arrived. The second
                // tap sends walker-arrived and moves the order to 4.
                if (isWalkerStarted) {
                    getApi().walkerArrived(user.getId(), user.getSessionToken(), order.getId(), lat, lng, address, new StepHandler(4));
                } else {
                    getApi().walkerStarted(user.getId(), user.getSessionToken(), order.getId(), lat, lng, address, new StepHandler(3));
                }
                break;
            case 4:
                getApi().walkStarted(user.getId(), user.getSessionToken(), order.getId(), lat, lng, address, new StepHandler(5));
                break;
            // Status 5 lands here. Each tap completes the next open stop by its sequence number,
            // and once none is left walkCompleted moves the order to 6. With no stops at all, the
            // first tap completes the order.
            default:
                Station station = nextStation();
                if (station != null) {
                    // The argument order differs from the other calls: the order id and sequence
                    // come before the session token.
                    getApi().batchOrderComplete(user.getId(), order.getId(), station.getSequence(), user.getSessionToken(),
                            new StationHandler(station));
                } else {
                    getApi().walkCompleted(user.getId(), user.getSessionToken(), order.getId(), lat, lng, address, new StepHandler(6));
                }
                break;
        }
    }

    @OnClick(R.id.tvCancel)
    public void cancel() {
        final EditText etReason = new EditText(this);
        etReason.setHint("请输入取消原因");
        dismissDialog();
        dialog = new AlertDialog.Builder(this).setTitle("取消订单").setView(etReason)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        String reason = etReason.getText().toString();
                        // AlertDialog closes on any button tap, so an empty reason only shows the
                        // toast and the driver must open the dialog again.
                        if (TextUtils.isEmpty(reason)) {
                            AndyUtils.showToast("请输入取消原因", TransportActivity.this);
                            return;
                        }
                        User user = getDbHelper().getUser();
                        showProgressDialog("处理中...");
                        getApi().cancelOrder(user.getId(), user.getSessionToken(), order.getId(), reason, new CancelHandler());
                    }
                })
                .setNegativeButton("取消", null).create();
        dialog.show();
    }

    /** The owner cancelled (push 2004 or the order-detail poll): the order is dropped at once. */
    public void onEventMainThread(CancelOrderEvent event) {
        // Removed from the sticky store so that a later registerSticky does not replay the
        // cancellation.
        EventBus.getDefault().removeStickyEvent(event);
        // The order is cleared before the dialog shows, so it is gone even if the activity dies
        // before the driver taps OK.
        getDbHelper().clearOrder();
        dismissDialog();
        dialog = new AlertDialog.Builder(this).setTitle("订单已被货主取消").setMessage(event.reason)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        redirectTo(MainContentActivity.class);
                    }
                }).create();
        dialog.show();
    }

    public void onEventMainThread(OrderStatusEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // An event carrying the status already held changes nothing, so isWalkerStarted and the
        // current label stay as they are.
        if (event.status != order.getStatus()) {
            updateStatus(event.status);
        }
    }

    public void onEventMainThread(LocationEvent event) {
        // This event is not removed from the sticky store, so the last known position appears as
        // soon as the screen registers.
        LatLng latLng = new LatLng(event.latitude, event.longitude);
        if (driverMarker == null) {
            driverMarker = aMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_driver)).title(getString(R.string.my_location)));
        } else {
            driverMarker.setPosition(latLng);
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
    }

    private void redirectTo(Class<?> cls) {
        // finish removes this screen from the back stack, so pressing back does not return to a
        // stale order.
        startActivity(new Intent(this, cls));
        finish();
    }

    /** Moves the order to the given status; 4010 carries the server's status, which the screen takes. */
    class StepHandler extends SimpleCallbackHandler {
        int status;

        StepHandler(int status) {
            this.status = status;
        }

        @Override
        public void onSuccess(JSONObject data) {
            dismissDialog();
            if (status == 3) {
                isWalkerStarted = true;
            }
            updateStatus(status);
        }

        @Override
        public void onError(int errorCode, JSONObject data) {
            dismissDialog();
            JSONObject serverOrder = data.optJSONObject("order");
            // The id comparison makes sure only the server's status for this same order is
            // adopted; e.g. a 4010 reply carrying status 5 for it moves the screen to the
            // next-stop label.
            if (errorCode == 4010 && serverOrder != null && serverOrder.optLong("id") == order.getId()) {
                updateStatus(serverOrder.optInt("status"));
            } else {
                AndyUtils.showToast("操作失败", TransportActivity.this);
            }
        }
    }

    class StationHandler extends StepHandler {
        Station station;

        StationHandler(Station station) {
            super(5);
            this.station = station;
        }

        @Override
        public void onSuccess(JSONObject data) {
            // The stop is marked done, saved and redrawn before the parent is called, so the
            // parent's showStatus finds the next open stop rather than this one.
            station.setStatus(1);
            getDbHelper().updateStation(station);
            showStations();
            super.onSuccess(data);
        }
    }

    class CancelHandler extends StepHandler {
        CancelHandler() {
            // The -2 is never used on success because onSuccess is replaced. A failed cancel goes
            // through the inherited onError.
            super(-2);
        }

        @Override
        public void onSuccess(JSONObject data) {
            dismissDialog();
            getDbHelper().clearOrder();
            AndyUtils.showToast("订单取消成功", TransportActivity.this);
            redirectTo(MainContentActivity.class);
        }
    }
}
