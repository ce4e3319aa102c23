/*
 * Shows a finished order's bill and draws its route on a map that touch cannot move or zoom.
 * onCreate sizes and locks the map, then setIntentData fills the bill from the NewHistory passed
 * under "order" and asks the server for the route. PathHandler receives the reply; for a non-empty
 * route, getCenter widens the shared bounds fields, getZoom turns their span into a zoom level,
 * and the camera moves there over a drawn polyline. The lifecycle overrides keep the MapView in
 * step with the activity.
 */
package cn.cyritra.app.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.base.BaseActivity;
import cn.cyritra.app.driver.model.NewHistory;
import cn.cyritra.app.driver.utills.DensityUtils;
import cn.cyritra.app.driver.utills.Location2Range;
import cn.cyritra.app.driver.utills.ScreenUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class NewBillActivity extends BaseActivity {

    @Bind(R.id.mapView)
    MapView mapView;
    /**
     * Set only in initMap; the route polyline and the camera move both go through it.
     */
    private AMap aMap;
    private PolylineOptions lineOptions;
    /**
     * These bounds start outside real coordinates (400 above any latitude or longitude, 0 below),
     * so the first point always replaces them. They are never reset, so calling getCenter twice
     * keeps the earlier bounds.
     */
    private double min_x = 400;
    private double min_y = 400;
    private double max_x = 0;
    private double max_y = 0;
    /**
     * Last zoom level chosen by getZoom for the route, from 10 for the widest span to 20 for the
     * narrowest.
     */
    private float zoom;

    @Bind(R.id.ivWalkerPortrait)
    CircularImageView ivWalkerPortrait;
    @Bind(R.id.walkerRatingBar)
    RatingBar walkerRatingBar;
    @Bind(R.id.tvTotalCost)
    TextView tvTotalCost;
    @Bind(R.id.layoutBill)
    LinearLayout layoutBill;
    @Bind(R.id.tvBasePrice)
    TextView tvBasePrice;
    @Bind(R.id.tvDistance)
    TextView tvDistance;
    @Bind(R.id.tvDistanceCost)
    TextView tvDistanceCost;
    @Bind(R.id.tvOtherFee)
    TextView tvOtherFee;
    @Bind(R.id.tvPayCost)
    TextView tvPayCost;
    @Bind(R.id.layoutBack)
    RelativeLayout layoutBack;

    /**
     * Leaves the bill by finishing this activity; nothing is stored or cleared.
     */
    @OnClick(R.id.layoutBack)
    public void back(View v) {
        finish();
    }

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @Bind(R.id.layoutMore)
    RelativeLayout layoutMore;


    /**
     * The order being shown, taken from the intent extras; its id is also sent with the route
     * request.
     */
    private NewHistory history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_bill);
        ButterKnife.bind(this);
        // The MapView needs the saved state passed to its own onCreate before initMap calls
        // getMap.
        mapView.onCreate(savedInstanceState);
        initMap();
        Bundle bundle = getIntent().getExtras();
        setIntentData(bundle);
    }

    private void initMap() {
        ViewGroup.LayoutParams lp = mapView.getLayoutParams();
        // The map takes the full screen width and the screen height less 158dp; a 1920px tall
        // screen at 3x density gives 1920 - 474 = 1446px.
        lp.height = ScreenUtils.getScreenHeight(this) - DensityUtils.dp2px(this, 158);
        lp.width = ScreenUtils.getScreenWidth(this);
        mapView.setLayoutParams(lp);
        if (mapView != null) {
            aMap = mapView.getMap();
            // Every gesture and on-map control is turned off, so the map only shows whatever the
            // camera move in PathHandler frames.
            aMap.getUiSettings().setAllGesturesEnabled(false);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.getUiSettings().setScaleControlsEnabled(false);
            aMap.getUiSettings().setScrollGesturesEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setZoomGesturesEnabled(false);
        }
    }

    private void setIntentData(Bundle bundle) {
        if (bundle != null) {
            history = (NewHistory) bundle.getSerializable("order");
            // The int cast drops any fraction, so a rating of 4.7 shows as 4 stars.
            walkerRatingBar.setRating((int) history.getOrderRating());
            // The creation time is read and shown in 24-hour form. If parsing fails, the title is
            // left unchanged and the rest of the bill still fills in.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date;
            try {
                date = sdf.parse(history.getOrderCreateTime());
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                tvTitle.setText(sdf1.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            setImage(ivWalkerPortrait, history.getOwnerPortrait());
            tvTotalCost.setText(history.getBillTotalCost());
            tvBasePrice.setText(history.getBillBaseCost());
            tvDistance.setText(history.getBillDistance());
            tvDistanceCost.setText(history.getBillDistanceCost());
            tvOtherFee.setText(history.getBillOtherCost());
            tvPayCost.setText(history.getBillPayCost());
        }
        getPathFromServer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must hear of each lifecycle change of its activity; this and the next three
        // overrides pass on resume, pause, destroy and saved state.
        if (mapView != null)
            mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null)
            mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null)
            mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null)
            mapView.onSaveInstanceState(outState);
    }

    /**
     * Sends the route request only when a user is stored locally, with that user's id, session
     * token and the order id; with no user, no dialog opens and the map stays empty. PathHandler
     * closes the dialog on both success and error.
     */
    private void getPathFromServer() {
        User user = getDbHelper().getUser();
        if (user != null) {
            showProgressDialog("路径加载中...");
            getApi().orderPath(user.getId(),
                    user.getSessionToken(), Long.valueOf(history.getOrderId()), new PathHandler());
        }
    }

    class PathHandler extends SimpleCallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            dismissDialog();
            try {
                // A parse error or any failure while drawing goes to showException and leaves the
                // map as it was; an empty list draws nothing.
                ArrayList<LatLng> points = getParseHelper().parsePathRequest(response);
                if (points.size() > 0) {
                    // getCenter must run before getZoom, because getZoom reads the bounds that
                    // getCenter sets.
                    LatLng middle_LatLng = getCenter(points);
                    zoom = getZoom();

                    lineOptions = new PolylineOptions();
                    lineOptions.addAll(points);
                    lineOptions.width(10);
                    lineOptions.color(getResources().getColor(R.color.skyblue));

                    // The line is added first, then the camera animates to the route's centre at
                    // the chosen zoom.
                    aMap.addPolyline(lineOptions);
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(middle_LatLng, zoom));
                    points.clear();
                }
            } catch (Exception e) {
                showException(e.getMessage());
            }
        }

        @Override
        public void onError(int errorCode, JSONObject response) {
            // A failed request only closes the dialog; the bill stays without a route.
            dismissDialog();
        }
    }


    /**
     * Widens the shared bounds over every point, with latitude in the x fields and longitude in
     * the y fields, and returns the middle of the box. For points (30.0, 120.0) and (30.2, 120.4),
     * the bounds become 30.0..30.2 and 120.0..120.4, so the centre is (30.1, 120.2).
     */
    public LatLng getCenter(ArrayList<LatLng> points) {
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i).latitude < min_x) {
                min_x = points.get(i).latitude;
            }
            if (points.get(i).latitude > max_x) {
                max_x = points.get(i).latitude;
            }
            if (points.get(i).longitude < min_y) {
                min_y = points.get(i).longitude;
            }
            if (points.get(i).longitude > max_y) {
                max_y = points.get(i).longitude;
            }
        }
        return new LatLng((min_x + max_x) / 2, (min_y + max_y) / 2);
    }

    /**
     * Measures the distance from the lower corner (min_x, min_y) to the upper corner (max_x,
     * max_y) with Location2Range.GetDistance, then maps it to a zoom level. Each wider band steps
     * the level down by one, so a longer route is shown from further out: 350 gives 16, 3000 gives
     * 13, and 15000 or more gives 10.
     */
    public float getZoom() {
        double meter = Location2Range.GetDistance(min_x, min_y, max_x, max_y);
        float zoom = 10;
        if (meter < 20) {
            zoom = 20;
        } else if (20 <= meter && meter < 50) {
            zoom = 19;
        } else if (50 <= meter && meter < 100) {
            zoom = 18;
        } else if (100 <= meter && meter < 200) {
            zoom = 17;
        } else if (200 <= meter && meter < 400) {
            zoom = 16;
        } else if (200 <= meter && meter < 1000) {
            zoom = 15;
        } else if (1000 <= meter && meter < 2000) {
            zoom = 14;
        } else if (2000 <= meter && meter < 5000) {
            zoom = 13;
        } else if (5000 <= meter && meter < 8000) {
            zoom = 12;
        } else if (8000 <= meter && meter < 15000) {
            zoom = 11;
        } else {
            zoom = 10;
        }
        return zoom;
    }
}
