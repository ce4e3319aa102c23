/*
 * Lets the driver finish the current order on a screen that shows no amount. The button calls
 * walkCompleted, which sends the user, order and last stored location to the API.
 * WalkCompletedHandler clears the stored order and opens the main screen, while StatusHandler
 * handles errors.
 */
package cn.cyritra.app.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.driver.Order;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.activity.MainContentActivity;
import cn.cyritra.app.driver.base.BaseFragment;
import cn.cyritra.app.driver.event.OrderStatusEvent;
import cn.cyritra.app.driver.utills.AndyUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class RewardNoMoneyFragment extends BaseFragment{

    @OnClick(R.id.layoutBtns)
    public void btnClicked(View view){

        walkCompleted();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rewardnomoney, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
    }

    private void walkCompleted(){

        User user = getDbHelper().getUser();
        Order order = getDbHelper().getOrder();
        // Nothing is sent unless both a user and an order are stored.
        if (user != null && order != null) {
            showProgressDialog("处理中...");

            // The coordinates come from preferences as text and must parse as numbers for
            // Double.valueOf.
            getApi().walkCompleted(user.getId(), user.getSessionToken(), order.getId(),
                    Double.valueOf(getPreferenceHelper().getWalkerLatitude()),
                    Double.valueOf(getPreferenceHelper().getWalkerLongitude()),
                    getPreferenceHelper().getWalkerLocationAddress(),
                    new WalkCompletedHandler());
        }
    }

    /**
     * Shared error handling with an empty success path for subclasses to override.
     */
    class StatusHandler extends SimpleCallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
        }

        @Override
        public void onError(int errorCode, JSONObject errorResponse) {
            if (getActivity() != null) {
                dismissDialog();

                // On 4010, the stored order's status is synced from the response's order object
                // when the ids match, and a sticky OrderStatusEvent is posted. A mismatch shows an
                // order-number-mismatch toast. Any other error code only closes the dialog, with
                // no message.
                if (errorCode == 4010) {
                    try {
                        JSONObject orderObject = errorResponse.getJSONObject("order");
                        int orderId = orderObject.getInt("id");
                        int orderStatus = orderObject.getInt("status");
                        Order order = getDbHelper().getOrder();
                        // A null stored order throws here and is reported through the catch.
                        if (order.getId() == orderId) {
                            order.setStatus(orderStatus);
                            getDbHelper().updateOrder(order);
                            EventBus.getDefault().postSticky(new OrderStatusEvent(orderStatus));
                        } else {
                            AndyUtils.showToast("订单号不匹配", getActivity());
                        }
                    } catch (Exception e) {
                        showException(e.getMessage());
                    }
                }
            }
        }
    }

    class WalkCompletedHandler extends StatusHandler {

        @Override
        public void onSuccess(JSONObject response) {
            if (getActivity() != null) {

                dismissDialog();
                try {
                    // Clearing the order means a later login opens the main screen instead of
                    // routing back into this order.
                    getDbHelper().clearOrder();

                    Intent intent = new Intent(getActivity(), MainContentActivity.class);
                    startActivity(intent);
                    // Finishing the host keeps the back button from returning to the finished
                    // order.
                    getActivity().finish();

                } catch (Exception e) {
                    showException(e.getMessage());
                }
            }
        }

    }

}
