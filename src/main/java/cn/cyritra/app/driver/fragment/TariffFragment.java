/*
 * Shows the car types from the server. onCreateView binds the views, attaches an empty adapter
 * and, when a stored user exists, requests the types with that user's id and session token.
 * CarHandler then refills the adapter with the parsed list. Without a stored user no request is
 * made and the list stays empty.
 */
package cn.cyritra.app.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.driver.Car;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.adapter.CarTypeAdapter;
import cn.cyritra.app.driver.base.BaseFragment;
import cn.cyritra.app.driver.utills.AndyUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 资费: the car types from the server with their base price and price per km.
 */
public class TariffFragment extends BaseFragment {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.lvCarTypes)
    ListView lvCarTypes;

    CarTypeAdapter adapter;

    @OnClick(R.id.layoutBack)
    public void back(View v) {
        // Finishes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tariff, container, false);
        ButterKnife.bind(this, view);
        tvTitle.setText("资费");

        // The adapter starts empty so the list is attached before the reply comes; CarHandler
        // fills this same adapter in place.
        adapter = new CarTypeAdapter(getActivity(), R.layout.list_item_cartype, new ArrayList<Car>());
        lvCarTypes.setAdapter(adapter);

        // With no stored user the dialog is never shown and no request is made.
        User user = getDbHelper().getUser();
        if (user != null) {
            showProgressDialog(getString(R.string.progress_getting_types));
            getApi().walkerTypes(user.getId(), user.getSessionToken(), new CarHandler());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    class CarHandler extends SimpleCallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            // Replies that arrive after the fragment has left its activity are dropped.
            if (getActivity() != null) {
                dismissDialog();
                try {
                    // Clearing before adding keeps repeated loads from duplicating rows; if
                    // carParse throws, the list has already been cleared and stays empty.
                    adapter.clear();
                    adapter.addAll(getParseHelper().carParse(data));
                } catch (Exception e) {
                    showException(e.getMessage());
                }
            }
        }

        @Override
        public void onError(int code, JSONObject data) {
            if (getActivity() != null) {
                dismissDialog();
                AndyUtils.showToast("获取资费失败", getActivity());
            }
        }
    }
}
