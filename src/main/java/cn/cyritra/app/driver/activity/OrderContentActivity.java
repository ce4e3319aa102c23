/*
 * Shows one finished order: its creation time, the owner's photo and rating, and a fee breakdown.
 * A map shows the order's stops and the route actually driven. onCreate binds the views, sizes the
 * map and reads the "order" extra into history. setIntentData fills the text, then getPath builds
 * stationModes and points, and the bounding-box fields that getCenter and getZoom share. getPath
 * also centres the map, draws markers and asks the server for the track, which TrackHandler draws
 * as a line. Tapping the content icon lists the stations in a dialog; picking one focuses the map
 * there.
 */
package cn.cyritra.app.driver.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.Station;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.adapter.OrderAddressAdapter;
import cn.cyritra.app.driver.base.BaseActivity;
import cn.cyritra.app.driver.model.NewHistory;
import cn.cyritra.app.driver.model.StationMode;
import cn.cyritra.app.driver.utills.DensityUtils;
import cn.cyritra.app.driver.utills.DeviceUtil;
import cn.cyritra.app.driver.utills.Location2Range;
import cn.cyritra.app.driver.utills.ScreenUtils;
import cn.cyritra.app.driver.utills.StationUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class OrderContentActivity extends BaseActivity {
    @Bind(R.id.layoutBack)
    RelativeLayout layoutBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @Bind(R.id.layoutMore)
    RelativeLayout layoutMore;
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.ivDriverPhoto)
    CircularImageView ivDriverPhoto;
    @Bind(R.id.ratingBarDriver)
    RatingBar ratingBarDriver;
    @Bind(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @Bind(R.id.tvDriverPrice)
    TextView tvDriverPrice;
    @Bind(R.id.tvDriverTips)
    TextView tvDriverTips;
    @Bind(R.id.tvDriverDistance)
    TextView tvDriverDistance;
    @Bind(R.id.ivOrderContent)
    ImageView ivOrderContent;
    @Bind(R.id.tvDriverOutTimeTitle)
    TextView tvDriverOutTimeTitle;
    @Bind(R.id.tvDriverOutTime)
    TextView tvDriverOutTime;
    @Bind(R.id.llDriverOutTime)
    LinearLayout llDriverOutTime;
    @Bind(R.id.tvDriverTimeTitle)
    TextView tvDriverTimeTitle;
    @Bind(R.id.tvDriverTime)
    TextView tvDriverTime;
    @Bind(R.id.llDriverTime)
    LinearLayout llDriverTime;
    @Bind(R.id.tvDriverComments)
    LinearLayout tvDriverComments;
    @Bind(R.id.driverline)
    TextView driverline;
    @Bind(R.id.tvPaydetails)
    TextView tvPaydetails;
    @Bind(R.id.tvDriverPriceTitle)
    TextView tvDriverPriceTitle;
    @Bind(R.id.tvDriverTipsTitle)
    TextView tvDriverTipsTitle;
    @Bind(R.id.tvDriverDistanceTitle)
    TextView tvDriverDistanceTitle;
    /**
     * Sentinels for the bounding box that getCenter(points) fills. 400 lies above any real latitude
     * or longitude, so the first point always replaces both minimums, and 0 is below any
     * coordinate in the eastern/northern quadrant. The fields are never reset, so the box only
     * grows if getCenter(points) runs again.
     */
    private double min_x = 400.0, min_y = 400.0, max_x = 0.0, max_y = 0.0;
    /**
     * The order being shown, read from the intent; getPath and TrackHandler's request both read
     * its batch orders and order id.
     */
    private NewHistory history;
    private AMap aMap;
    /**
     * Stops in route order; the dialog list and points are built from this same list, so their
     * indexes match.
     */
    private List<StationMode> stationModes = null;
    public Dialog dialog; //单次显示的订单详细路线
    ListView listView;
    OrderAddressAdapter adapter;
    /**
     * Zoom level that getPath computes once and orderContent reuses when it focuses one station;
     * it stays 0 if no points were found.
     */
    private float zoom;
    private PolylineOptions lineOptions;
    /**
     * Coordinates parsed from stationModes in order, one per station; index 0 is the start and the
     * last index is the end.
     */
    ArrayList<LatLng> points = new ArrayList<>();					//取得坐标点的集合
    /**
     * Driven route returned by the server; it is separate from points, which holds only the
     * planned stops.
     */
    ArrayList<LatLng> track;				//轨迹集合



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: ButterKnife.bind must come after setContentView so the ids exist.
        // mapView.onCreate must precede initMap, and initMap must set aMap before setIntentData
        // reaches getPath, which draws on it.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_content);
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
        initMap();
        Bundle data = getIntent().getExtras();
        setIntentData(data);
    }

    /**
     * Shows the station list; tapping a row marks it, centres the map on it with a labelled marker
     * and closes the dialog. stationModes is only set in getPath() once a user exists; until then
     * it is null and no dialog opens.
     */
    @OnClick(R.id.ivOrderContent)
    public void orderContent() {
        // Each open makes a new Dialog, list and adapter over the same stationModes.
        if (stationModes == null) return;
        dialog = new Dialog(this, R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
        final View view = View.inflate(this, R.layout.dialog_order_content, null);
        // The dialog is 80% of the screen width, for example 864 px on a 1080 px screen, with
        // height fitting the list.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(((int) (DeviceUtil.getScreenWidth(this) * 0.8)), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, lp);
        // Clears every arrived flag so that only the row tapped in this dialog ends up marked.
        for (int i = 0; i < stationModes.size(); i++) {
            stationModes.get(i).setIsArrived(false);
        }
        adapter = new OrderAddressAdapter(this, R.layout.list_item_dialog_ordercontent, stationModes);
        listView = (ListView) view.findViewById(R.id.lv_dialog_address);
        listView.setAdapter(adapter);
        // Back does not close the dialog, but a touch outside it does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Marking the row and notifying the adapter lets the list redraw that station as
                // selected before the dialog closes.
                stationModes.get(position).setIsArrived(true);
                adapter.notifyDataSetChanged();
                LatLng latLng = new LatLng(Double.valueOf(stationModes.get(position).getLatitude()), Double.valueOf(stationModes.get(position).getLongitude()));
                if (latLng != null) {
                    // Reuses the zoom from getPath. Each tap adds a new marker and leaves earlier
                    // ones on the map.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(latLng);
                    markerOptions.title("地址：" + stationModes.get(position).getName());
                    markerOptions.snippet("联系人：" + stationModes.get(position).getReceiverName() + "\n联系电话：" + stationModes.get(position).getReceiverPhone());
                    if (position == 0) {
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.many_order_start_img));
                    } else if (position == points.size() - 1) {
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.many_order_end_img));
                    } else {
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.many_order_way_img));
                    }
                    Marker marker = aMap.addMarker(markerOptions);
                    // Opens the title and snippet bubble at once, so the address and contact show
                    // without a second tap.
                    marker.showInfoWindow();
                    dialog.dismiss();
                }
            }
        });
    }

    @OnClick(R.id.layoutBack)
    public void back() {
        finish();
    }

    private void initMap() {
        ViewGroup.LayoutParams lp = mapView.getLayoutParams();
        // The map fills the screen width and all of its height except 158 dp kept for the detail
        // panel; at density 3 that is 474 px.
        lp.height = ScreenUtils.getScreenHeight(this) - DensityUtils.dp2px(this, 158);
        lp.width = ScreenUtils.getScreenWidth(this);
        mapView.setLayoutParams(lp);
        if (mapView != null) {
            aMap = mapView.getMap();
            // All gestures are turned off first and pinch zoom is turned back on after. This order
            // leaves zoom as the only gesture; reversing it would disable zoom too.
            aMap.getUiSettings().setAllGesturesEnabled(false);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.getUiSettings().setScaleControlsEnabled(false);
            aMap.getUiSettings().setScrollGesturesEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setZoomGesturesEnabled(true);
        }
    }

    private void setIntentData(Bundle data) {
        if (data != null) {
            history = (NewHistory) data.getSerializable("order");
            // The cast drops the fraction, so a rating of 4.7 shows as 4 stars.
            ratingBarDriver.setRating((int) history.getOrderRating());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // The creation time is re-formatted without seconds for the title. If it does not
                // match the pattern, the stack trace is printed and the title keeps its layout
                // text.
                Date date = sdf.parse(history.getOrderCreateTime());
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                tvTitle.setText(sdf1.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            setImage(ivDriverPhoto, history.getOwnerPortrait());

            // The three fees are parsed from strings; a value that is not a number throws
            // NumberFormatException here.
            double other_fee = Double.valueOf(history.getBillOtherCost());
            double total_cost = Double.valueOf(history.getBillTotalCost());
            double distance_cost = Double.valueOf(history.getBillDistanceCost());
            // Type 7 reuses the five labelled rows with new titles. The tips row shows the other
            // fee, and the distance row shows the loading cost as an overtime charge. The two
            // extra rows show distance and driving time.
            if (history.getType() == 7) {
                double loading_cost = Double.valueOf(history.getBillLoadingCost());
                tvDriverPriceTitle.setText("行驶计价");
                tvDriverTipsTitle.setText("小费");
                tvDriverDistanceTitle.setText("等待超时费");
                tvDriverOutTimeTitle.setText("行驶距离");
                tvDriverTimeTitle.setText("行驶时长");
                tvDriverPrice.setText(distance_cost + "元");
                tvDriverTips.setText(other_fee + "元");
                tvDriverDistance.setText(loading_cost + "元");
                tvDriverOutTime.setText(history.getBillDistance() + "公里");
                tvDriverTime.setText(history.getBillRunningTime() + "分钟");
                tvTotalPrice.setText("总支付：" + total_cost + "元");
            } else {
                // Other order types hide the distance and time rows. The price row shows the total
                // less the other fee; because the subtraction runs before the string join, a total
                // of 58.0 and other fee 8.0 show "50.0元".
                llDriverOutTime.setVisibility(View.GONE);
                llDriverTime.setVisibility(View.GONE);
                tvDriverPrice.setText(total_cost - other_fee + "元");
                tvDriverDistance.setText(history.getBillDistance() + "公里");
                tvDriverTips.setText(other_fee + "元");
                tvTotalPrice.setText("总支付：" + total_cost + "元");
            }
        }
        /*移动地图到指定的中心点，并且设置地图缩放级别*/
        getPath();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    private void getPath() {
        // With no logged-in user nothing is drawn or requested, and stationModes stays null, so
        // orderContent does nothing.
        User user = getDbHelper().getUser();
        if (user != null) {
            // The progress dialog is closed only in TrackHandler, on success or on error.
            showProgressDialog("路径加载中...");
            List<Station> stations = getParseHelper().parserBatchOrders(history.getBatchOrders());
            // When the batch orders parse to no stations, the stops fall back to the order's start
            // and destination.
            if (stations == null || stations.size() == 0) {
                stationModes = getStation(history);
            } else {
                stationModes = StationUtil.convertToPointFromStation(stations);
            }
            if (stationModes != null) {
                for (int i = 0; i < stationModes.size(); i++) {
                    double lat = Double.parseDouble(stationModes.get(i).getLatitude());
                    double lng = Double.parseDouble(stationModes.get(i).getLongitude());
                    points.add(new LatLng(lat, lng));
                }
            }
            // Only when there is at least one point does the map get centred and given markers;
            // the track request below is sent either way.
            if (points.size() > 0) {
                LatLng middle_LatLng = getCenter(points);
                zoom = getZoom();
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(middle_LatLng, zoom));
                for (int i = 0; i < points.size(); i++) {
                    // First point gets the start icon, last the end icon, middle ones the waypoint
                    // icon; a single point gets only the start icon.
                    if (i == 0) {
                        aMap.addMarker(new MarkerOptions().position(points.get(i)).icon(BitmapDescriptorFactory.fromResource(R.drawable.many_order_start_img)));
                    } else if (i == points.size() - 1) {
                        aMap.addMarker(new MarkerOptions().position(points.get(i)).icon(BitmapDescriptorFactory.fromResource(R.drawable.many_order_end_img)));
                    } else {
                        aMap.addMarker(new MarkerOptions().position(points.get(i)).icon(BitmapDescriptorFactory.fromResource(R.drawable.many_order_way_img)));
                    }
                }
            }
            // The order id string is parsed to long. The reply arrives asynchronously in
            // TrackHandler, after the markers are already on the map.
            getApi().orderPath(user.getId(), user.getSessionToken(), Long.valueOf(history.getOrderId()), new TrackHandler());
        }
    }

    /*
       *获取订单地址
       */
    public ArrayList<StationMode> getStation(NewHistory history) {
        // Builds two stops, start then destination, and gives both the order owner's name and
        // phone as the contact.
        ArrayList<StationMode> stationModes = new ArrayList<>();
        StationMode stationMode = new StationMode();
        stationMode.setLatitude(history.getStarting_latitude());
        stationMode.setLongitude(history.getStarting_longitude());
        stationMode.setName(history.getStarting_address());
        stationMode.setReceiverName(history.getOwnerName());
        stationMode.setReceiverPhone(history.getOwnerPhone());
        stationModes.add(stationMode);
        stationMode = new StationMode();
        stationMode.setLatitude(history.getDestination_latitude());
        stationMode.setLongitude(history.getDestination_longitude());
        stationMode.setName(history.getDestination_address());
        stationMode.setReceiverName(history.getOwnerName());
        stationMode.setReceiverPhone(history.getOwnerPhone());
        stationModes.add(stationMode);
        return stationModes;
    }

    /*
    *求自定义轨迹集的最大最小经纬度的平均值作为移动地图的中心点
    */
    public LatLng getCenter(ArrayList<LatLng> points) {
        // Latitudes go into the x fields and longitudes into the y fields, a mapping getZoom
        // relies on. For example, points (30.0, 120.0) and (30.2, 120.4) give the box 30.0–30.2 by
        // 120.0–120.4 and the centre (30.1, 120.2).
        for (int i = 0; i < points.size(); i++) {    //循环求最值
            if (points.get(i).latitude < min_x) {    //获取x的最小值
                min_x = points.get(i).latitude;
            }  //获取x的最大值
            if (points.get(i).latitude > max_x) {
                max_x = points.get(i).latitude;
            }

            if (points.get(i).longitude < min_y) {    //获取y的最小值
                min_y = points.get(i).longitude;
            }

            if (points.get(i).longitude > max_y) {    //获取y的最大值
                max_y = points.get(i).longitude;
            }
        }

        return new LatLng((min_x + max_x) / 2, (min_y + max_y) / 2);
    }

    /**
     * Picks a zoom level from the diagonal of the bounding box in metres: a longer span gives a
     * lower level. For example 3000 m gives 13. Call only after getCenter(points).
     */
    public float getZoom() {
        double meter;
        // The first distance bound that is not reached decides the level, so 150 m gives 17 and
        // anything of 15000 m or more gives 10.
        meter = Location2Range.GetDistance(min_x, min_y, max_x, max_y);    //求出距离（单位：米）
        if (meter < 20) {
            return 20;
        } else if (meter >= 20 && meter < 50) {
            return 19f;
        } else if (meter >= 50 && meter < 100) {
            return 18f;
        } else if (meter >= 100 && meter < 200) {
            return 17f;
        } else if (meter >= 200 && meter < 400) {
            return 16f;
        } else if (meter >= 200 && meter < 1000) {
            return 15f;
        } else if (meter >= 1000 && meter < 2000) {
            return 14f;
        } else if (meter >= 2000 && meter < 5000) {
            return 13f;
        } else if (meter >= 5000 && meter < 8000) {
            return 12f;
        } else if (meter >= 8000 && meter < 15000) {
            return 11f;
        } else {
            return 10f;
        }
    }

    /**
     * Callback for the track request in getPath. Either outcome closes the progress dialog that
     * getPath opened.
     */
    class TrackHandler extends BaseActivity.SimpleCallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            dismissDialog();
            try {
                // Any parse or drawing failure is caught and shown as a message; the markers
                // already drawn stay.
                track = getParseHelper().parsePathRequest(data);
                lineOptions = new PolylineOptions();
                lineOptions.addAll(track);
                // The track is drawn as a single 10-pixel line in the skyblue colour resource,
                // over the stop markers.
                lineOptions.width(10);
                lineOptions.color(getResources().getColor(R.color.skyblue));
                aMap.addPolyline(lineOptions);
            } catch (Exception e) {
                showException(e.getMessage());
            }
        }

        @Override
        public void onError(int errorCode, JSONObject data) {
            // On error only the progress dialog closes, so the map keeps its stop markers with no
            // route line.
            dismissDialog();
        }
    }
}
