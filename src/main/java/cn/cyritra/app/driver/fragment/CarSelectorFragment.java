/*
 * Fills a single, non-paged list of car types. loadPageData serves them from the database once it
 * holds them. Otherwise it asks the server with the stored user's id and token, and CarHandler
 * stores the reply through ParseHelper before reading the cars back. A tap hands the chosen car
 * back to the calling activity.
 */
package cn.cyritra.app.driver.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import cn.cyritra.app.driver.Car;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.adapter.CarTypeAdapter;
import cn.cyritra.app.driver.utills.AndyUtils;
import cn.cyritra.app.driver.utills.PaginationListFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the car types for CarSelectorActivity; tapping one returns its id as "type" (a long) and
 * its "name". The types come from the Car table, which is first loaded from walker-types when
 * empty.
 */
public class CarSelectorFragment extends PaginationListFragment<Car> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNoDataText("没有车型数据");
        // All types come in one load, so no further pages are requested.
        setPaginationable(false);
    }

    @Override
    public ArrayAdapter<Car> CreateAdapter() {
        return new CarTypeAdapter(getActivity(), R.layout.list_item_cartype, new ArrayList<Car>());
    }

    @Override
    public void loadPageData(int pageIndex) {
        if (getDbHelper().isCarInit()) {
            // Only one page exists, so the page index is always 1.
            doFillListAdapter(1, getDbHelper().getCars());
            return;
        }
        User user = getDbHelper().getUser();
        // With no stored user nothing is requested, and the list stays empty.
        if (user != null) {
            showProgressDialog("获取车型数据...");
            getApi().walkerTypes(user.getId(), user.getSessionToken(), new CarHandler());
        }
    }

    @Override
    public void onListItemClicked(int position) {
        // List positions run one ahead of adapter indexes: position 1 is adapter item 0.
        Car car = getListAdapter().getItem(position - 1);
        Intent intent = new Intent();
        // Sent as a primitive long, so the caller must read "type" as a long.
        intent.putExtra("type", car.getId().longValue());
        intent.putExtra("name", car.getName());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    class CarHandler extends SimpleCallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            dismissDialog();
            try {
                // carInit fills the Car table, so the next load takes the database branch and
                // makes no request.
                getParseHelper().carInit(data);
                doFillListAdapter(1, getDbHelper().getCars());
            } catch (JSONException e) {
                // On malformed JSON the list is left as it was.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, JSONObject data) {
            dismissDialog();
            AndyUtils.showToast("车型数据获取失败", getActivity());
        }
    }
}
