/*
 * Runs the driver's screen for one active job. It shows the client's details and a map, moves the
 * job through four statuses by posting each step to the server, and from status 4 onward shows
 * elapsed minutes and draws the path travelled. Clicks go through onClick to one of four request
 * methods, and each method sends a HttpRequester call with its own service code. onTaskCompleted
 * matches that code, advances jobStatus on success and refreshes the label and the visible layout.
 * Location fixes arrive as local broadcasts from LocationService and move the driver marker, while
 * the job start time kept in preferenceHelper is shared by the timer and the completion handler.
 */
package cn.cyritra.app.driver.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyritra.app.driver.NaviActivity;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.base.BaseMapFragment;
import cn.cyritra.app.driver.db.DBHelper;
import cn.cyritra.app.driver.locationupdate.BMKPLocationHelper;
import cn.cyritra.app.driver.locationupdate.LocationService;
import cn.cyritra.app.driver.model.RequestDetail;
import cn.cyritra.app.driver.parse.AsyncTaskCompleteListener;
import cn.cyritra.app.driver.parse.HttpRequester;
import cn.cyritra.app.driver.parse.ParseContent;
import cn.cyritra.app.driver.utills.AndyUtils;
import cn.cyritra.app.driver.utills.AppLog;
import cn.cyritra.app.driver.widget.MyFontTextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.androidquery.AQuery;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as its own HTTP completion listener and location callback, and the views wired in
 * onCreateView send their clicks to its onClick.
 */
public class JobFragment extends BaseMapFragment implements AsyncTaskCompleteListener, BMKPLocationHelper.OnLocationReceived, LocationSource.OnLocationChangedListener {
 
    /**
     * Timer period of 60,000 ms, so the minutes label refreshes once a minute after a first run
     * with no delay.
     */
    public static final long ELAPSED_TIME_SCHEDULE = 60 * 1000;
    private MapView mapView;
    private AMap mMap;
    private MyFontTextView tvJobTime;
    private MyFontTextView tvJobDistance;
    private MyFontTextView tvJobStatus;
    private MyFontTextView tvClientName;
    private ImageView ivClientProfilePicture;
    private LinearLayout layoutWalkerStarted;
    private LinearLayout layoutWalkerArrived;
    private LinearLayout layoutWalkStarted;
    private LinearLayout layoutWalkCompleted;
    /**
     * Current job step from 1 to 4. Any other value shows no status layout and sets no label text.
     */
    private int jobStatus = 0;
    private RatingBar tvClientRating;
    private Marker markerClientLocation;
    private MyFontTextView tvWalkerStarted;
    private MyFontTextView tvWalkerArrived;
    private MyFontTextView tvWalkStarted;
    private MyFontTextView tvWalkCompleted;
    private AQuery aQuery;
    private RequestDetail requestDetail;
    private String distance = "0";
    private Timer elapsedTimer;
    /**
     * Whole minutes since the job started, as text. The timer sets it and walkCompleted sends it
     * as "time", so it stays null until the timer's first run on the UI thread.
     */
    private String time;
    /**
     * Path vertices. Filled from the server's path response and cleared once drawn, then extended
     * by drawTrip with live fixes while the job is at status 4.
     */
    private ArrayList<LatLng> points;
    private PolylineOptions lineOptions;
    DecimalFormat decimalFormat;
    private LatLng location;
    /**
     * Drawable resource for the driver marker, picked in onActivityCreated from the stored vehicle
     * type. It stays 0 when no listed type matches.
     */
    private int vehicle_type_id = 0;
    private Marker markerDriverLocation;
    private BMKPLocationHelper locationHelper;
    private final String TAG = "JobFragment";
    /**
     * Registered in onAttach and unregistered in onDestroy.
     */
    private LocationUpdateReceiver locationReceiver;
    private DBHelper dbHelper;
    private ParseContent parseContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View jobFragmentView = inflater.inflate(
                R.layout.fragment_job, container,
                false);
        mapView = (MapView) jobFragmentView.findViewById(R.id.jobMap);
        // The MapView needs each lifecycle call forwarded to it: onCreate here, and onResume,
        // onPause, onDestroy and onSaveInstanceState in the matching callbacks below.
        mapView.onCreate(savedInstanceState);
        tvJobTime = (MyFontTextView) jobFragmentView
                .findViewById(R.id.tvJobTime);
        tvJobDistance = (MyFontTextView) jobFragmentView
                .findViewById(R.id.tvJobDistance);
        tvJobStatus = (MyFontTextView) jobFragmentView
                .findViewById(R.id.tvJobStatus);
        tvClientName = (MyFontTextView) jobFragmentView
                .findViewById(R.id.tvClientName);
        tvClientRating = (RatingBar) jobFragmentView
                .findViewById(R.id.tvClientRating);
        ivClientProfilePicture = (ImageView) jobFragmentView
                .findViewById(R.id.ivClientImage);
        layoutWalkerStarted = (LinearLayout) jobFragmentView.findViewById(R.id.jobFragmentWalkerStarted);

        layoutWalkerArrived = (LinearLayout) jobFragmentView.findViewById(R.id.jobFragmentWalkerArrived);

        layoutWalkStarted = (LinearLayout) jobFragmentView.findViewById(R.id.jobFragmentWalkStarted);

        layoutWalkCompleted = (LinearLayout) jobFragmentView.findViewById(R.id.jobFragmentWalkCompleted);


        tvWalkerStarted = (MyFontTextView) jobFragmentView
                .findViewById(R.id.tvWalkerStarted);
        tvWalkerArrived = (MyFontTextView) jobFragmentView
                .findViewById(R.id.tvWalkerArrived);
        tvWalkStarted = (MyFontTextView) jobFragmentView
                .findViewById(R.id.tvWalkStarted);
        tvWalkCompleted = (MyFontTextView) jobFragmentView
                .findViewById(R.id.tvWalkCompleted);


        // Every view wired here routes to this fragment's onClick, which picks the action by view
        // id.
        tvWalkerStarted.setOnClickListener(this);
        tvWalkerArrived.setOnClickListener(this);
        tvWalkStarted.setOnClickListener(this);
        tvWalkCompleted.setOnClickListener(this);
        tvJobStatus.setOnClickListener(this);
        tvJobDistance.setOnClickListener(this);
        jobFragmentView.findViewById(R.id.tvJobCallClient).setOnClickListener(
                this);


        return jobFragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        parseContent = new ParseContent(mapActivity);
        decimalFormat = new DecimalFormat("0.00");
        points = new ArrayList<LatLng>();
        aQuery = new AQuery(mapActivity);
        dbHelper = new DBHelper(mapActivity);

        // Status defaults to 1 when the argument is missing. The "requestDetails" argument must be
        // present, because setClientDetails and setUpMap read it without a null check.
        jobStatus = getArguments().getInt("jobstatus", 1);
        requestDetail = (RequestDetail) getArguments().getSerializable(
                "requestDetails");
        showJobStatusLayout(jobStatus);
        // When the fragment opens on a job already at status 4, a positive server start time
        // replaces the stored one so elapsed minutes count from it. The timer then starts and the
        // path driven so far is requested from the server.
        if (jobStatus == 4) {
            long startTime = requestDetail.getStartTime();
            if (startTime > 0) {
                preferenceHelper.putRequestTime(startTime);
            }

            startElapsedTimer();
            getPathFromServer();
        }

        // Each of the types "1", "2" and "3" selects the same pin drawable, and a null or other
        // type leaves vehicle_type_id at 0.
        String type = preferenceHelper.getVehicleType();
        if (type != null && type.equals("1")) {
            vehicle_type_id = R.drawable.pin_driver;
        } else if (type != null && type.equals("2")) {
            vehicle_type_id = R.drawable.pin_driver;
        } else if (type != null && type.equals("3")) {
            vehicle_type_id = R.drawable.pin_driver;
        }
        // setUpMap runs last because it may place the driver marker through updateDriverMarker,
        // which uses vehicle_type_id set above.
        setClientDetails(requestDetail);
        setjobStatus(jobStatus);
        setUpMap();
    }

    @Override
    public void onAttach(Activity activity) {
        // The receiver is registered before the view exists, so a fix can arrive while mMap is
        // still null. The receiver checks mMap before drawing. The location service is also
        // started on every attach.
        IntentFilter filter = new IntentFilter();
        filter.addAction("INTENT_ACTION_UPDATE_DATA");
        locationReceiver = new LocationUpdateReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(locationReceiver, filter);
        Intent intent = new Intent(activity, LocationService.class);
        activity.startService(intent);
        super.onAttach(activity);
    }

    /**
     * Requests the path recorded for this order with service code 21. onTaskCompleted parses the
     * reply into points, draws it through initPreviousDrawPath and dismisses the progress dialog
     * shown here.
     */
    private void getPathFromServer() {

        AndyUtils.showCustomProgressDialog(mapActivity, "", getResources()
                .getString(R.string.progress_loading), false);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", "https://203.0.113.10:8087/walker/track");
        params.put("walker_id", preferenceHelper.getUserId());
        params.put("token", preferenceHelper.getSessionToken());
        params.put("order_id", String.valueOf(preferenceHelper.getRequestId()));
        new HttpRequester(mapActivity, params, 21, this);
    }

    /**
     * A rating of 0 is not applied and leaves the RatingBar at its layout value. AQuery loads the
     * profile image while showing the pBar progress view.
     */
    private void setClientDetails(RequestDetail details) {
        tvClientName.setText(details.getClientName());
        if (details.getClientRating() != 0) {
            tvClientRating.setRating(details.getClientRating());
        }
        aQuery.id(ivClientProfilePicture).progress(R.id.pBar)
                .image(details.getClientProfile());

    }

    /**
     * The label names the request that a tap on tvJobStatus will send at that step. For example,
     * at 1 it reads "walker started" and the tap calls walkerStarted.
     */
    private void setjobStatus(int jobStatus) {
        switch (jobStatus) {
            case 1:
                tvJobStatus.setText(mapActivity.getResources().getString(
                        R.string.text_walker_started));
                break;
            case 2:
                tvJobStatus.setText(mapActivity.getResources().getString(
                        R.string.text_walker_arrived));
                break;
            case 3:
                tvJobStatus.setText(mapActivity.getResources().getString(
                        R.string.text_walk_started));
                break;
            case 4:
                tvJobStatus.setText(mapActivity.getResources().getString(
                        R.string.text_walk_completed));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()) {
            // Navigation opens only at status 1, and only when both stored driver coordinates are
            // non-empty. Client and driver positions are passed as strings.
            case R.id.tvJobDistance:
                String lon = preferenceHelper.getWalkerLongitude();
                String lat = preferenceHelper.getWalkerLatitude();
                if (lon != null && !lon.isEmpty() && lat != null && !lat.isEmpty()) {
                    if (jobStatus == 1) {
                        intent = new Intent(getActivity(), NaviActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        bundle = new Bundle();
                        bundle.putInt("activityindex", 2);
                        bundle.putBoolean("isemulator", false);
                        bundle.putString("owner_longitude", requestDetail.getClientLongitude());
                        bundle.putString("owner_latitude", requestDetail.getClientLatitude());
                        bundle.putString("walker_longitude", lon);
                        bundle.putString("walker_latitude", lat);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
            // ACTION_CALL places the call directly instead of opening the dialer. An empty or null
            // number shows a toast instead.
            case R.id.tvJobCallClient:

                if (!TextUtils.isEmpty(requestDetail.getClientPhoneNumber())) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:"
                            + requestDetail.getClientPhoneNumber()));
                    startActivity(callIntent);
                } else {
                    Toast.makeText(
                            mapActivity,
                            mapActivity.getResources().getString(
                                    R.string.toast_number_not_found),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // One view walks the whole sequence because the request it sends depends on jobStatus.
            // The four layout buttons below call their methods directly, whatever the current
            // status.
            case R.id.tvJobStatus:
                switch (jobStatus) {
                    case 1:
                        walkerStarted();
                        break;
                    case 2:
                        walkerArrived();
                        break;
                    case 3:
                        walkStarted();
                        break;
                    case 4:
                        walkCompleted();
                        break;
                }
                break;
            case R.id.tvWalkerStarted:
                walkerStarted();
                break;
            case R.id.tvWalkerArrived:
                walkerArrived();
                break;
            case R.id.tvWalkStarted:
                walkStarted();
                break;
            case R.id.tvWalkCompleted:
                walkCompleted();
                break;
        }
    }

    /**
     * All four layouts are hidden first, so at most one is visible. An unknown status leaves every
     * layout hidden.
     */
    private void showJobStatusLayout(int status) {
        hideAllJobStatusLayout();
        switch (status) {
            case 1:
                layoutWalkerStarted.setVisibility(LinearLayout.VISIBLE);
                break;

            case 2:
                layoutWalkerArrived.setVisibility(LinearLayout.VISIBLE);
                break;

            case 3:
                layoutWalkStarted.setVisibility(LinearLayout.VISIBLE);
                break;

            case 4:
                layoutWalkCompleted.setVisibility(LinearLayout.VISIBLE);
                break;
        }
    }

    private void hideAllJobStatusLayout() {
        layoutWalkerStarted.setVisibility(LinearLayout.GONE);
        layoutWalkerArrived.setVisibility(LinearLayout.GONE);
        layoutWalkStarted.setVisibility(LinearLayout.GONE);
        layoutWalkCompleted.setVisibility(LinearLayout.GONE);
    }

    /**
     * Sends the completion with service code 10, adding the stored distance and the last minutes
     * value from the timer to the usual id, token and position fields. Without network it only
     * shows a toast and jobStatus is unchanged.
     */
    private void walkCompleted() {

        if (AndyUtils.isNetworkAvailable(mapActivity)) {
            AndyUtils.showCustomProgressDialog(mapActivity, "", getResources()
                    .getString(R.string.progress_send_request), false);

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("url",
                    "https://203.0.113.10:8087/walker/walk-completed");
            params.put("id", preferenceHelper.getUserId());
            params.put("order_id",
                    String.valueOf(preferenceHelper.getRequestId()));
            params.put("token", preferenceHelper.getSessionToken());
            params.put("latitude",
                    preferenceHelper.getWalkerLatitude());
            params.put("longitude",
                    preferenceHelper.getWalkerLongitude());
            params.put("location_address",
                    preferenceHelper.getWalkerLocationAddress());
            params.put("distance", ""
                    + preferenceHelper.getDistance());
            params.put("time", time);
            new HttpRequester(mapActivity, params, 10, this);
        } else {
            AndyUtils.showToast(
                    getResources().getString(R.string.toast_no_internet),
                    mapActivity);
        }
    }

    /**
     * Sends the start of the trip with service code 9. On success onTaskCompleted moves to status
     * 4 and starts the timer.
     */
    private void walkStarted() {
        if (AndyUtils.isNetworkAvailable(mapActivity)) {
            AndyUtils.showCustomProgressDialog(mapActivity, "", getResources()
                    .getString(R.string.progress_send_request), false);

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("url",
                    "https://203.0.113.10:8087/walker/walk-started");
            params.put("id", preferenceHelper.getUserId());
            params.put("order_id",
                    String.valueOf(preferenceHelper.getRequestId()));
            params.put("token", preferenceHelper.getSessionToken());
            params.put("latitude",
                    preferenceHelper.getWalkerLatitude());
            params.put("longitude",
                    preferenceHelper.getWalkerLongitude());
            params.put("location_address",
                    preferenceHelper.getWalkerLocationAddress());
            new HttpRequester(mapActivity, params, 9, this);
        } else {
            AndyUtils.showToast(
                    getResources().getString(R.string.toast_no_internet),
                    mapActivity);
        }
    }

    /**
     * Sends the arrival with service code 8. On success onTaskCompleted moves to status 3.
     */
    private void walkerArrived() {
        if (AndyUtils.isNetworkAvailable(mapActivity)) {
            AndyUtils.showCustomProgressDialog(mapActivity, "", getResources()
                    .getString(R.string.progress_send_request), false);

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("url",
                    "https://203.0.113.10:8087/walker/walker-arrived");
            params.put("id", preferenceHelper.getUserId());
            params.put("order_id",
                    String.valueOf(preferenceHelper.getRequestId()));
            params.put("token", preferenceHelper.getSessionToken());
            params.put("latitude",
                    preferenceHelper.getWalkerLatitude());
            params.put("longitude",
                    preferenceHelper.getWalkerLongitude());
            params.put("location_address",
                    preferenceHelper.getWalkerLocationAddress());
            new HttpRequester(mapActivity, params, 8, this);

        } else {
            AndyUtils.showToast(
                    getResources().getString(R.string.toast_no_internet),
                    mapActivity);
        }
    }

    /**
     * Sends the departure with service code 7. On success onTaskCompleted moves to status 2. Like
     * the other three requests, it shows a progress dialog that onTaskCompleted removes.
     */
    private void walkerStarted() {
        if (AndyUtils.isNetworkAvailable(mapActivity)) {
            AndyUtils.showCustomProgressDialog(mapActivity, "", getResources()
                    .getString(R.string.progress_send_request), false);

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("url",
                    "https://203.0.113.10:8087/walker/walker-started");
            params.put("id", preferenceHelper.getUserId());
            params.put("order_id", String.valueOf(preferenceHelper.getRequestId()));
            params.put("token", preferenceHelper.getSessionToken());
            params.put("latitude", preferenceHelper.getWalkerLatitude());
            params.put("longitude", preferenceHelper.getWalkerLongitude());
            params.put("location_address", preferenceHelper.getWalkerLocationAddress());
            new HttpRequester(mapActivity, params, 7, this);
        } else {
            AndyUtils.showToast(getResources().getString(R.string.toast_no_internet), mapActivity);
        }
    }


    /**
     * Runs its setup only while mMap is null, so listeners and markers are added once per view.
     */
    private void setUpMap() {


        if (mMap == null) {
            mMap = mapView.getMap();
            mMap.getUiSettings().setZoomControlsEnabled(false);
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(false);


            // The inflated info window layout's root is itself a TextView, so it is cast directly
            // and given the marker title. getInfoContents returns null because getInfoWindow
            // already supplies the whole window.
            mMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    View v = mapActivity.getLayoutInflater().inflate(R.layout.info_window_layout, null);


                    TextView tvLocation = (TextView) v;
                    tvLocation.setText(marker.getTitle());
                    return v;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });
            // Returning true consumes the tap, and the info window is shown here by hand instead.
            mMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    marker.showInfoWindow();
                    return true;
                }
            });
            if (markerClientLocation == null) {
                String clientLon = requestDetail.getClientLongitude();
                String clientLat = requestDetail.getClientLatitude();
                // Client coordinates are parsed with latitude first. A null or non-numeric value
                // throws here.
                LatLng ll = new LatLng(Double.valueOf(clientLat), Double.valueOf(clientLon));
                markerClientLocation = mMap.addMarker(new MarkerOptions().position(ll)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.pin_client)));
                // At status 4 the client pin marks where the trip began, so it gets the
                // start-location title instead.
                if (jobStatus == 4) {
                    markerClientLocation.setTitle(mapActivity.getResources().getString(R.string.job_start_location));
                } else {
                    markerClientLocation.setTitle(mapActivity.getResources().getString(R.string.client_location));
                }
            }

            String lon = preferenceHelper.getWalkerLongitude();
            String lat = preferenceHelper.getWalkerLatitude();

            // With a stored driver position, the camera centres on it at zoom 16 and the marker is
            // placed. Otherwise the marker waits for the first broadcast fix.
            if (lon != null && !lon.isEmpty() && lat != null && !lat.isEmpty()) {
                LatLng ll = new LatLng(Double.valueOf(lat), Double.valueOf(lon));

                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(ll, 16));
                updateDriverMarker(ll);
            }
        }

    }

    private void addMarker() {
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Looks up a map fragment registered under jobMap and removes it. An exception from the
     * transaction, such as a commit after state was saved, is only printed.
     */
    @Override
    public void onDestroyView() {
        SupportMapFragment mapFragment = (SupportMapFragment) getFragmentManager().findFragmentById(R.id.jobMap);
        if (mapFragment != null) {
            try {
                getFragmentManager().beginTransaction().remove(mapFragment).commit();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroyView();
    }

    /**
     * Stopping the timer here keeps it from posting UI updates after the fragment is destroyed.
     * Unregistering ends the broadcast fixes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        AndyUtils.removeCustomProgressDialog();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(locationReceiver);
        stopElapsedTimer();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Draws the server path as one 15-pixel sky-blue polyline, then clears points, so later
     * drawTrip lines begin at the first live fix instead of repeating the server path.
     */
    private void initPreviousDrawPath() {
        lineOptions = new PolylineOptions();

        lineOptions.addAll(points);
        lineOptions.width(15);
        lineOptions.color(getResources().getColor(R.color.skyblue));
        mMap.addPolyline(lineOptions);
        points.clear();
    }

    /**
     * The progress dialog is removed for every code. A failed parse leaves jobStatus, the label
     * and the layout unchanged.
     */
    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        AndyUtils.removeCustomProgressDialog();
        switch (serviceCode) {

            case 7:
                AppLog.Log(TAG, "walker started response " + response);
                if (parseContent.isSuccess(response)) {
                    // Step 1 becomes 2: the label and the visible layout follow the new status.
                    jobStatus = 2;
                    setjobStatus(jobStatus);
                    showJobStatusLayout(jobStatus);
                }
                break;
            case 8:
                AppLog.Log(TAG, "walker arrived response " + response);
                if (parseContent.isSuccess(response)) {
                    // Step 2 becomes 3.
                    jobStatus = 3;
                    setjobStatus(jobStatus);
                    showJobStatusLayout(jobStatus);

                }
                break;
            case 9:
                AppLog.Log(TAG, "walk started response " + response);
                if (parseContent.isSuccess(response)) {
                    // On trip start the flag is stored and the start time is reset to now,
                    // overwriting any earlier value. The client pin is retitled as the start
                    // location and the minutes timer begins.
                    preferenceHelper.putIsTripStart(true);
                    jobStatus = 4;
                    setjobStatus(jobStatus);
                    showJobStatusLayout(jobStatus);
                    preferenceHelper.putRequestTime(Calendar.getInstance().getTimeInMillis());
                    if (markerClientLocation != null) {
                        markerClientLocation.setTitle(mapActivity.getResources().getString(R.string.job_start_location));
                    }
                    startElapsedTimer();

                }
                break;
            case 10:
                AppLog.Log(TAG, "walk completed response " + response);

                if (parseContent.isSuccess(response)) {
                    FeedbackFragment feedbackFragment = new FeedbackFragment();

                    // Use GMT+8 as the default timezone
                    TimeZone tz = TimeZone.getTimeZone("GMT+8");
                    // Changing the default time zone affects every later default-zone use in the
                    // whole process, not only this fragment.
                    TimeZone.setDefault(tz);
                    Calendar calendar = Calendar.getInstance();
                    long nowTime = calendar.getTimeInMillis();

                    Bundle bundle = new Bundle();
                    // Start time, end time, distance with a leading space, and unit go into
                    // requestDetail, which FeedbackFragment receives as its "requestDetails"
                    // argument.
                    requestDetail.setStartTime(preferenceHelper.getRequestTime());
                    requestDetail.setEndTime(nowTime);
                    requestDetail.setDistance(" " + preferenceHelper.getDistance());
                    requestDetail.setUnit(preferenceHelper.getUnit());
                    bundle.putSerializable("requestDetails", requestDetail);
                    feedbackFragment.setArguments(bundle);
                    mapActivity.addFragment(feedbackFragment, false, "feedbackFragment", true);
                }


                break;
            // Code 21 comes from getPathFromServer, and code 12 shares the same handling: the
            // parsed points are drawn, then cleared.
            case 12:
            case 21:
                AppLog.Log(TAG, "Path request :" + response);
                if (parseContent.isSuccess(response)) {
                    parseContent.parsePathRequest(response, points);
                    initPreviousDrawPath();
                }
                break;
        }
    }


    /**
     * The first tick runs at once and later ticks follow every ELAPSED_TIME_SCHEDULE milliseconds
     * on the Timer's own thread.
     */
    private void startElapsedTimer() {
        elapsedTimer = new Timer();
        elapsedTimer.scheduleAtFixedRate(new TimerRequestStatus(), 0,
                ELAPSED_TIME_SCHEDULE);
    }

    /**
     * The null check lets onDestroy call this when no timer was started. Nulling the field
     * afterwards allows a later start.
     */
    private void stopElapsedTimer() {
        if (elapsedTimer != null) {
            elapsedTimer.cancel();
            elapsedTimer = null;
        }
    }

    /**
     * @class TimerRequestStatus
     * @desc sets elapsed time
     */
    private class TimerRequestStatus extends TimerTask {
        @Override
        public void run() {
            AppLog.Log(TAG, "In elapsed time timer");

            // The tick runs on the Timer thread, so the view update is posted to the UI thread.
            mapActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Ticks while the fragment is hidden change nothing. A stored start time of -1
                    // counts as unset and is replaced with the current time.
                    if (isVisible()) {
                        if (preferenceHelper.getRequestTime() == -1) {
                            preferenceHelper.putRequestTime(System
                                    .currentTimeMillis());
                        }
                        // Use GMT+8 as the default timezone
                        TimeZone tz = TimeZone.getTimeZone("GMT+8");
                        TimeZone.setDefault(tz);
                        Calendar calendar = Calendar.getInstance();
                        long nowTime = calendar.getTimeInMillis();

                        // Integer division gives whole minutes. For example, a start of 1,000,000
                        // ms and a now of 1,150,000 ms gives 150,000 / 60,000 = 2, shown as "2"
                        // plus the minutes text.
                        time = String
                                .valueOf(((nowTime - preferenceHelper.getRequestTime()) / (1000 * 60)));
                        tvJobTime.setText(time
                                + " "
                                + mapActivity.getResources().getString(
                                R.string.text_mins));

                    }
                }

            });

        }

    }

    @Override
    public void onLocationReceived(LatLng latlong) {

    }

    /**
     * Each call appends the fix and adds a new polyline through every point so far. Earlier
     * polylines stay on the map beneath it.
     */
    private void drawTrip(LatLng latlong) {
        if (mMap != null) {
            points.add(latlong);
            lineOptions = new PolylineOptions();
            lineOptions.addAll(points);
            lineOptions.width(15);
            lineOptions.color(getResources().getColor(R.color.skyblue));
            mMap.addPolyline(lineOptions);
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * The first call creates the marker with the vehicle pin and centres the camera at zoom 16,
     * and later calls only move it.
     */
    protected void updateDriverMarker(LatLng latLng) {

        if (markerDriverLocation == null) {
            markerDriverLocation = mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(vehicle_type_id))
                    .title(getResources().getString(R.string.my_location)));
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        } else {
            markerDriverLocation.setPosition(latLng);

        }
    }

    private class LocationUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the update action is handled. Missing coordinate extras default to 0.
            if ("INTENT_ACTION_UPDATE_DATA".equals(intent.getAction())) {
                // Each fix dismisses any progress dialog on screen, including one opened by a
                // pending request.
                AndyUtils.removeCustomProgressDialog();
                double lat = intent.getDoubleExtra("INTENT_ACTION_UPDATE_DATA_EXTRA_LATITUDE", 0);
                double lng = intent.getDoubleExtra("INTENT_ACTION_UPDATE_DATA_EXTRA_LONGITUDE", 0);
                location = new LatLng(lat, lng);
                if (location != null && mMap != null) {

                    // The first fix creates the driver marker and centres the camera. Later fixes
                    // move the marker, and at status 4 they extend the path and show the stored
                    // distance with two decimals, so 1.5 becomes "1.50" followed by the unit.
                    if (markerDriverLocation == null) {
                        markerDriverLocation = mMap
                                .addMarker(new MarkerOptions()
                                        .position(location)
                                        .icon(BitmapDescriptorFactory
                                                .fromResource(vehicle_type_id))
                                        .title(getResources().getString(
                                                R.string.my_location)));

                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                                location, 16));
                    } else {
                        markerDriverLocation.setPosition(location);
                        if (jobStatus == 4) {
                            drawTrip(location);
                            tvJobDistance.setText(decimalFormat.format(preferenceHelper.getDistance()) + " " + preferenceHelper.getUnit());
                        }
                    }
                    AppLog.Log("MarkerUpdate", "onLocationChanged Lat : " + lat
                            + " , Long : " + lng);
                }
            }
        }
    }
}
