/*
 * Shows a reward amount and lets the driver finish the current order. The amount is set through
 * setMoney and written into tvMoney when the layout inflates. Tapping the button calls
 * walkCompleted, which sends the user, order and last stored location to the API. On success,
 * WalkCompletedHandler clears the stored order and returns to the main screen; errors go through
 * the inherited StatusHandler.onError.
 */
package cn.cyritra.app.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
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

public class RewardMoneyFragment extends BaseFragment{

    /**
     * Read only in onCreateView, so a value set after the view exists does not appear on screen.
     */
    String money;
    @Bind(R.id.tvMoney)
    TextView tvMoney;

    @OnClick(R.id.layoutBtns)
    public void btnClicked(View view){

        walkCompleted();

    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rewardmoney, container, false);
        ButterKnife.bind(this, view);

        tvMoney.setText(money);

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
        // Without both a stored user and a stored order, nothing is sent and no dialog appears.
        if (user != null && order != null) {
            showProgressDialog("处理中...");

            // The stored latitude and longitude are parsed with Double.valueOf, so they must hold
            // numeric text.
            getApi().walkCompleted(user.getId(), user.getSessionToken(), order.getId(),
                    Double.valueOf(getPreferenceHelper().getWalkerLatitude()),
                    Double.valueOf(getPreferenceHelper().getWalkerLongitude()),
                    getPreferenceHelper().getWalkerLocationAddress(),
                    new WalkCompletedHandler());
        }
    }

    /**
     * onSuccess is empty here; subclasses supply the success path and share this error handling.
     */
    class StatusHandler extends SimpleCallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
        }

        @Override
        public void onError(int errorCode, JSONObject errorResponse) {
            if (getActivity() != null) {
                dismissDialog();

                // For error 4010 the response carries an order object. If its id matches the
                // stored order, the stored status is updated and a sticky OrderStatusEvent is
                // posted, so listeners that register later still receive it. A null stored order
                // or malformed JSON falls into the catch.
                if (errorCode == 4010) {
                    try {
                        JSONObject orderObject = errorResponse.getJSONObject("order");
                        int orderId = orderObject.getInt("id");
                        int orderStatus = orderObject.getInt("status");
                        Order order = getDbHelper().getOrder();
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
                } else {
                    AndyUtils.showToast("操作失败", getActivity());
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
                    getActivity().finish();

                } catch (Exception e) {
                    showException(e.getMessage());
                }
            }
        }

    }

}
