/*
 * Builds a rating request from three things: the stored user, the order read when the view was
 * made, and the rating bar. It hands the request to HttpRequester with this fragment as the
 * listener. On a successful reply it deletes the stored orders and their tracked points, clears
 * the request data in the preferences, and opens the home screen in place of this one. On any
 * other reply it only shows a toast.
 */
package cn.cyritra.app.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.Main2Activity;
import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.model.WalkOrder;
import cn.cyritra.app.driver.parse.AsyncTaskCompleteListener;
import cn.cyritra.app.driver.parse.HttpRequester;
import cn.cyritra.app.driver.parse.ParseContent;
import cn.cyritra.app.driver.utills.AndyUtils;

import java.util.HashMap;

/**
 * The older trip screen's last step: the driver rates the owner of the completed order, which
 * closes the order and returns to the home screen.
 */
public class FeedbackFragment extends BaseFragment implements View.OnClickListener, AsyncTaskCompleteListener {

    private RatingBar ratingBar;
    private WalkOrder order;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        // Read once. If no order is stored, the name keeps its layout text and button taps do
        // nothing.
        order = dbHelper.getOrder();
        if (order != null) {
            ((TextView) view.findViewById(R.id.tvOwnerName)).setText(order.getOwnerName());
        }
        view.findViewById(R.id.btnFeedback).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        User user = dbHelper.getUser();
        // Without both a user and an order, nothing is sent and no feedback is shown.
        if (user != null && order != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("url", "https://203.0.113.10:8087/walker/set-owner-rating");
            map.put("walker_id", String.valueOf(user.getUserId()));
            map.put("token", user.getSessionToken());
            map.put("order_id", String.valueOf(order.getOrderId()));
            // The rating is a float, so a four-star rating is sent as "4.0".
            map.put("rating", String.valueOf(ratingBar.getRating()));
            map.put("comment", "");
            new HttpRequester(getActivity(), map, 31, this);
        }
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // The reply can arrive after the fragment is detached, when getActivity() is null; it is
        // then dropped.
        if (!isAdded()) {
            return;
        }
        if (new ParseContent(getActivity()).isSuccess(response)) {
            AndyUtils.showToast("订单完成，感谢您的使用", getActivity());
            // The order and its points are cleared before the home screen starts, so the home
            // screen no longer finds a running order.
            dbHelper.deleteAllWalkOrders();
            preferenceHelper.clearRequestData();
            startActivity(new Intent(getActivity(), Main2Activity.class));
            getActivity().finish();
        } else {
            AndyUtils.showToast("评价失败", getActivity());
        }
    }
}
