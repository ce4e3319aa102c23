/*
 * Replays a stored location test on an AMap map as a sky-blue polyline, switching between the raw
 * and filtered point lists read from the database helper for the test id passed in the intent.
 * Each show method converts the stored points to LatLng, calls getCenter to record the bounding
 * box and then getZoom to pick a zoom level from its diagonal distance, moves the camera, and
 * redraws the single line. The two list entries open TestListActivity for the same test, and the
 * back control finishes.
 */
package cn.cyritra.app.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.driver.Location;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.base.BaseActivity;
import cn.cyritra.app.driver.utills.AndyUtils;
import cn.cyritra.app.driver.utills.Location2Range;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class TestDetailActivity extends BaseActivity {

    @Bind(R.id.layoutBack)
    RelativeLayout layoutBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;

    @Bind(R.id.testBegin)
    ImageView testBegin;
    @Bind(R.id.testEnd)
    ImageView testEnd;

    @OnClick(R.id.layoutBack)
    public void back(View v) {
        finish();
    }

    /**
     * The "raw" extra is 0 for the raw list and 1 for the filtered list.
     */
    @OnClick(R.id.testRawList)
    public void raw(View v) {
        Intent intent = new Intent(this, TestListActivity.class);
        intent.putExtra("raw", 0);
        intent.putExtra("testId", testId);
        startActivity(intent);
    }

    @OnClick(R.id.testFilterList)
    public void filter(View v) {
        Intent intent = new Intent(this, TestListActivity.class);
        intent.putExtra("raw", 1);
        intent.putExtra("testId", testId);
        startActivity(intent);
    }

    /**
     * The testBegin button redraws the raw track; testEnd below redraws the filtered one.
     */
    @OnClick(R.id.testBegin)
    public void begin(View v) {
        this.showRaws();
        AndyUtils.showToast("原始定位轨迹", this);
    }

    @OnClick(R.id.testEnd)
    public void end(View v) {
        this.showFilters();
        AndyUtils.showToast("过滤定位轨迹", this);
    }

    long testId;
    ArrayList<LatLng> track;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_test_detail);
        ButterKnife.bind(this);
        tvTitle.setText("定位轨迹");

        // A missing extra gives test id 0, which is passed to the database lookups as it is.
        testId = this.getIntent().getLongExtra("testId", 0);

        if (mMap == null) {
            // Try to obtain the map from the SupportMapFragment.
            mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.amapFragment)).getMap();

        }

        // The raw track is drawn first, before any button is pressed.
        this.showRaws();
    }


    public void showRaws() {
        List<Location> locations = this.getDbHelper().getRawLocations(testId);
        // An empty list leaves the map, the camera and the previous track untouched.
        if (locations.size() > 0) {
            track = new ArrayList<LatLng>();
            for (Location l : locations) {
                LatLng ll = new LatLng(l.getLat(), l.getLng());
                track.add(ll);
            }

            // getCenter must run before getZoom, because getZoom reads the bounds that getCenter sets.
            final LatLng middle_LatLng = getCenter(track);
            zoom = getZoom();

            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(middle_LatLng, zoom));

            // Only the drawing steps are guarded; a failure there is reported through
            // showException with the exception's message, after the camera has already moved.
            try {
                lineOptions = new PolylineOptions();
                lineOptions.addAll(track);
                lineOptions.width(10);
                lineOptions.color(getResources().getColor(R.color.skyblue));
                // clear removes every overlay, so switching tracks replaces the old line instead
                // of stacking lines.
                mMap.clear();
                mMap.addPolyline(lineOptions);
            } catch (Exception e) {
                this.showException(e.getMessage());
            }
        }
    }

    public void showFilters() {

        // Same steps as showRaws, fed with the filtered points of the same test.
        List<Location> locations = this.getDbHelper().getFilterLocations(testId);
        if (locations.size() > 0) {
            track = new ArrayList<LatLng>();
            for (Location l : locations) {
                LatLng ll = new LatLng(l.getLat(), l.getLng());
                track.add(ll);
            }

            final LatLng middle_LatLng = getCenter(track);
            zoom = getZoom();

            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(middle_LatLng, zoom));

            try {
                lineOptions = new PolylineOptions();
                lineOptions.addAll(track);
                lineOptions.width(10);
                lineOptions.color(getResources().getColor(R.color.skyblue));
                mMap.clear();
                mMap.addPolyline(lineOptions);
            } catch (Exception e) {
                this.showException(e.getMessage());
            }
        }
    }


    private AMap mMap;
    private PolylineOptions lineOptions;
    /**
     * Start values for the bounding box: 400 is above any latitude or longitude, and 0 is the
     * starting maximum. getCenter resets them, so each track gets its own box.
     */
    private double min_x = 400, min_y = 400, max_x = 0, max_y = 0;
    private float zoom;

    /**
     * Sets the bounding box to the given points and returns its centre. For example, latitudes
     * 30.0 to 30.2 give a centre latitude of 30.1.
     */
    public LatLng getCenter(ArrayList<LatLng> points) {
        // Resetting here keeps the bounds of a previously shown track from widening this one.
        min_x = 400; min_y = 400; max_x = 0; max_y = 0;

        for (int i = 0; i < points.size(); i++) {

            if (points.get(i).latitude < min_x) min_x = points.get(i).latitude;
            if (points.get(i).latitude > max_x) max_x = points.get(i).latitude;
            if (points.get(i).longitude < min_y) min_y = points.get(i).longitude;
            if (points.get(i).longitude > max_y) max_y = points.get(i).longitude;

        }

        // The centre is the midpoint of each axis, so longitudes 120.0 and 121.0 give 120.5.
        return new LatLng((min_x + max_x) / 2, (min_y + max_y) / 2);
    }

    /**
     * Maps the distance between the box's (min, min) and (max, max) corners to a zoom level, so
     * getCenter must have run on the same points first. For example 150 gives 17 and 3000 gives
     * 13; the 15 branch is reached only from 400 up to 1000 because smaller values stop earlier,
     * and 15000 or more, or a NaN distance that fails every comparison, gives 10.
     */
    public float getZoom() {
        float zoom=12;

        double meter = Location2Range.GetDistance(min_x, min_y, max_x, max_y);
        if (meter < 20)
            zoom = 20;
        else if (meter >= 20 && meter < 50)
            zoom = 19;
        else if (meter >= 50 && meter < 100)
            zoom = 18;
        else if (meter >= 100 && meter < 200)
            zoom = 17;
        else if (meter >= 200 && meter < 400)
            zoom = 16;
        else if (meter >= 200 && meter < 1000)
            zoom = 15;
        else if (meter >= 1000 && meter < 2000)
            zoom = 14;
        else if (meter >= 2000 && meter < 5000)
            zoom = 13;
        else if (meter >= 5000 && meter < 8000)
            zoom = 12;
        else if (meter >= 8000 && meter < 15000)
            zoom = 11;
        else
            zoom = 10;

        return zoom;

    }
}
