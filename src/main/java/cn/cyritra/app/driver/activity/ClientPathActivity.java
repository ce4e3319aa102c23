/*
 * Loads the recorded track of one order and lists its points. onCreate prepares an empty adapter
 * over three JSON keys. If a user is stored locally, it then sends a request with the user's id,
 * session token and the order id through HttpRequester, with this activity as listener.
 * onTaskCompleted checks the reply with parseContent and appends each point object to the adapter.
 */
package cn.cyritra.app.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.base.BaseActivity;
import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.parse.AsyncTaskCompleteListener;
import cn.cyritra.app.driver.parse.HttpRequester;
import cn.cyritra.app.driver.utills.JSONObjectArrayAdapter;
import cn.cyritra.app.driver.utills.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The route of a finished order (extra "BILL_ID") as the list of its tracked points: time,
 * latitude and longitude.
 */
public class ClientPathActivity extends BaseActivity implements AsyncTaskCompleteListener {

    private JSONObjectArrayAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_client_path);
        findViewById(R.id.comeback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Keys and view ids pair by position: created_at fills tvTime, latitude fills tvLatitude
        // and longitude fills tvLongitude.
        adapter = new JSONObjectArrayAdapter(this, R.layout.list_item_client_path, new ArrayList<JSONObject>(),
                new String[]{"created_at", "latitude", "longitude"},
                new int[]{R.id.tvTime, R.id.tvLatitude, R.id.tvLongitude});
        ((ListView) findViewById(R.id.pathListView)).setAdapter(adapter);
        // With no stored user, no request is sent and the list stays empty.
        User user = dbHelper.getUser();
        if (user != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("url", "https://203.0.113.10:8087/walker/track");
            map.put("walker_id", String.valueOf(user.getUserId()));
            map.put("token", user.getSessionToken());
            // A missing BILL_ID extra sends order id 0.
            map.put("order_id", String.valueOf(getIntent().getIntExtra("BILL_ID", 0)));
            new HttpRequester(this, map, 21, this);
        }
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // serviceCode is not checked. A reply that fails the success check is dropped without any
        // message to the user.
        if (!parseContent.isSuccess(response)) {
            return;
        }
        try {
            // Expects data.locations to be an array. A missing key or a non-object entry throws
            // and is logged, and the points added before it stay in the list.
            JSONArray locations = new JSONObject(response).getJSONObject("data").getJSONArray("locations");
            for (int i = 0; i < locations.length(); i++) {
                adapter.add(locations.getJSONObject(i));
            }
        } catch (Exception e) {
            LogHelper.e(ClientPathActivity.class, e.getMessage());
        }
    }
}
