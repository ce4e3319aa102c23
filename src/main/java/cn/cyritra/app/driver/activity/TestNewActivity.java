/*
 * Records a new location test: on creation it inserts a LocationTest row, shows its id in the
 * title and stores a seed point taken from the saved preference position. It then listens for
 * LocationEvent posts on EventBus, moving a driver marker on the map for every event and, only
 * while recording is on between the begin and end buttons, inserting the point and refreshing the
 * raw and filtered counts. Registration happens at the end of onCreate and is undone in onDestroy.
 */
package cn.cyritra.app.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.driver.Location;
import cn.cyritra.app.driver.LocationTest;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.base.BaseActivity;
import cn.cyritra.app.driver.event.LocationEvent;
import cn.cyritra.app.driver.utills.AndyUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

public class TestNewActivity extends BaseActivity {

    @Bind(R.id.layoutBack)
    RelativeLayout layoutBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;

    @Bind(R.id.testRaw)
    TextView testRaw;
    @Bind(R.id.testFilter)
    TextView testFilter;

    @OnClick(R.id.layoutBack)
    public void back(View v) {
        finish();
    }

    @OnClick(R.id.testBegin)
    public void begin(View v) {
        // Only this flag changes; the test row and the marker stay as they are, so begin after end
        // resumes the same test.
        persist = true;
        AndyUtils.showToast("开始记录", this);
    }

    @OnClick(R.id.testEnd)
    public void end(View v) {
        persist = false;
        AndyUtils.showToast("停止记录", this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_test_new);
        ButterKnife.bind(this);


        if (mMap == null) {
            // Try to obtain the map from the SupportMapFragment.
            mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.amapFragment)).getMap();

        }
        try {

            // A new test row is created on every onCreate, and its id is read back after insertion
            // so the seed point and later points can refer to it.
            locationTest = new LocationTest();
            locationTest.setCreatedOn(new Date());
            this.getDbHelper().insertLocationTest(locationTest);
            long id=locationTest.getId();
            tvTitle.setText("测试" +id);

            // The seed point is marked rawType 1, whereas points from events below use 0.
            Location location = new Location();
            location.setTestId(locationTest.getId());
            // Any failure in parsing or inserting is caught below and shown as a toast, leaving
            // the activity running.
            location.setLat(Double.valueOf(this.getPreferenceHelper().getWalkerLatitude()));
            location.setLng(Double.valueOf(this.getPreferenceHelper().getWalkerLongitude()));
            location.setAddress(this.getPreferenceHelper().getWalkerLocationAddress());
            location.setType(this.getPreferenceHelper().getWalkerLType());
            location.setSpeed(this.getPreferenceHelper().getWalkerSpeed());
            location.setCreatedOn(new Date());
            location.setRawType(1);

            this.getDbHelper().insertLocation(location);
        } catch (Exception e) {
            AndyUtils.showToast(e.getMessage(), this);
        }
        // Registering after setup means events arrive only once setup has run; if creation failed
        // and locationTest is still null, the null check in the handler skips saving.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    LocationTest locationTest;
    private Marker markerDriver;
    boolean persist = false;

    /**
     * EventBus calls this on the main thread, so the map and the text views can be updated
     * directly.
     */
    public void onEventMainThread(LocationEvent event) {
        try {
            setDriverMarker(new LatLng(event.latitude, event.longitude));

            if (persist) {
                if (locationTest != null) {
                    Location location = new Location();
                    location.setTestId(locationTest.getId());
                    location.setLat(event.latitude);
                    location.setLng(event.longitude);
                    location.setAddress(event.address);
                    location.setType(event.type);
                    location.setSpeed(event.speed);
                    location.setCreatedOn(new Date());
                    location.setRawType(0);
                    this.getDbHelper().insertLocation(location);

                    // Both counts are re-read from the database after each insert rather than kept
                    // in memory.
                    List<Location> raws = this.getDbHelper().getRawLocations(locationTest.getId());
                    List<Location> filters = this.getDbHelper().getFilterLocations(locationTest.getId());

                    testRaw.setText(String.valueOf(raws.size()));
                    testFilter.setText(String.valueOf(filters.size()));
                }
            }

        } catch (Exception e) {
            AndyUtils.showToast(e.getMessage(), this);
        }

    }

    private AMap mMap;

    public void setDriverMarker(LatLng latlng) {
        // While mMap is null no marker is created and markerDriver stays null, so creation is
        // tried again on the next event.
        if (markerDriver == null) {

            if (mMap != null)
                markerDriver = mMap.addMarker(new MarkerOptions()
                        .position(latlng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_driver)));
        } else
            markerDriver.setPosition(latlng);

        // The camera recentres on each update at a fixed zoom of 16.
        if (mMap != null)
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16f));
    }
}
