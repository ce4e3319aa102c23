/*
 * Lists the driver's past orders and opens the bill of the tapped one. On each resume it asks
 * walker/history with the stored user's id and token. The reply comes back through
 * onTaskCompleted, which refills the adapter from the reply's order array. With no stored user,
 * nothing is requested and the list stays as it is.
 */
package cn.cyritra.app.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.cyritra.app.driver.BillActivity;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.parse.AsyncTaskCompleteListener;
import cn.cyritra.app.driver.parse.HttpRequester;
import cn.cyritra.app.driver.parse.ParseContent;
import cn.cyritra.app.driver.utills.JSONObjectArrayAdapter;
import cn.cyritra.app.driver.utills.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The older home screen's history tab: the driver's past orders from walker/history, each
 * opening its bill.
 */
public class HistoryRequestFragment extends BaseFragment implements AsyncTaskCompleteListener {

    private JSONObjectArrayAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_request, container, false);
        ListView listView = (ListView) view.findViewById(R.id.historyListView);
        // Keys and view ids pair by index: created_at goes to tvTime, starting_address to
        // tvStartAddr, destination_address to tvEndAddr.
        adapter = new JSONObjectArrayAdapter(getActivity(), R.layout.list_item_history_request,
                new ArrayList<JSONObject>(),
                new String[]{"created_at", "starting_address", "destination_address"},
                new int[]{R.id.tvTime, R.id.tvStartAddr, R.id.tvEndAddr});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BillActivity.class);
                // optInt gives 0 when an order has no numeric id, so the bill screen then gets id
                // 0.
                intent.putExtra("id", adapter.getItem(position).optInt("id"));
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        // Reloads on every resume, so coming back from a bill refreshes the list.
        super.onResume();
        User user = dbHelper.getUser();
        if (user != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("url", "https://203.0.113.10:8087/walker/history");
            map.put("walker_id", String.valueOf(user.getUserId()));
            map.put("token", user.getSessionToken());
            new HttpRequester(getActivity(), map, 40, this);
        }
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // A reply after detach, or one that ParseContent does not accept, leaves the current list
        // untouched.
        if (!isAdded() || !new ParseContent(getActivity()).isSuccess(response)) {
            return;
        }
        try {
            // The expected shape is {"data":{"orders":[...]}}; a missing key throws and is logged
            // below.
            JSONArray orders = new JSONObject(response).getJSONObject("data").getJSONArray("orders");
            // Cleared before adding, so repeated resumes do not stack duplicate rows.
            adapter.clear();
            for (int i = 0; i < orders.length(); i++) {
                adapter.add(orders.getJSONObject(i));
            }
        } catch (Exception e) {
            // If an element fails after the clear, the orders added before it stay in the list.
            LogHelper.e(HistoryRequestFragment.class, e.getMessage());
        }
    }
}
