/*
 * Runs one passenger order on a single step button. The stored order's status picks both the
 * button label and the API call, and each successful reply moves the status on through
 * updateStatus, which saves the order and redraws. Status 3 takes two taps, set off and then
 * arrived, told apart by isWalkerStarted; status 4 becomes 5 when the trip starts; at 5 the button
 * completes the order. Sticky EventBus events, registered from onCreateView to onDestroyView,
 * bring in status changes, bill updates and cancellations from elsewhere.
 */
package cn.cyritra.app.driver.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.driver.Order;
import cn.cyritra.app.driver.PassengerBill;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.activity.MainContentActivity;
import cn.cyritra.app.driver.activity.PriceListActivity;
import cn.cyritra.app.driver.base.BaseFragment;
import cn.cyritra.app.driver.event.CancelOrderEvent;
import cn.cyritra.app.driver.event.OrderStatusEvent;
import cn.cyritra.app.driver.event.PassengerBillEvent;
import cn.cyritra.app.driver.event.WalkerCancelOrderEvent;
import cn.cyritra.app.driver.utills.AndyUtils;
import cn.cyritra.app.driver.utills.BigDecimalUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 载客订单: set off, arrive, start; while started the running bill from CoreService's poll is shown;
 * taxi-completed ends it with the fare list.
 */
public class PassengerCarTransportFragment extends BaseFragment {

    @Bind(R.id.tvOwnerName) TextView tvOwnerName;
    @Bind(R.id.tvStartAddress) TextView tvStartAddress;
    @Bind(R.id.tvDestinationAddress) TextView tvDestinationAddress;
    @Bind(R.id.layoutRunning) LinearLayout layoutRunning;
    @Bind(R.id.tvDistance) TextView tvDistance;
    @Bind(R.id.tvTime) TextView tvTime;
    @Bind(R.id.tvFare) TextView tvFare;
    @Bind(R.id.tvStep) TextView tvStep;

    private Order order;
    /** walker-started keeps the status at 3, so only this screen knows the driver has set off. */
    private boolean isWalkerStarted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_passenger_car_transport, container, false);
        ButterKnife.bind(this, view);
        order = getDbHelper().getOrder();
        if (order.getOwner() != null) {
            tvOwnerName.setText(order.getOwner().getName());
        }
        tvStartAddress.setText(order.getStartAddress());
        tvDestinationAddress.setText(order.getDestinationAddress());
        showStatus(order.getStatus());
        // registerSticky also delivers the latest sticky event of each handled type, so a change
        // posted while this screen was closed is applied when it opens.
        EventBus.getDefault().registerSticky(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering comes before unbind, so no event can reach the views after their fields
        // are nulled.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    private void showStatus(int status) {
        // The distance, time and fare row appears only while the trip runs (status 5).
        layoutRunning.setVisibility(status == 5 ? View.VISIBLE : View.GONE);
        switch (status) {
            case 3:
                // Example: a freshly accepted order at status 3 shows the set-off label; after
                // set-off succeeds it shows the arrived label, still at status 3.
                tvStep.setText(isWalkerStarted ? R.string.text_walker_arrived : R.string.text_walker_started);
                break;
            case 4:
                tvStep.setText(R.string.text_walk_started);
                break;
            case 5:
                tvStep.setText(R.string.text_walk_completed);
                showBill();
                break;
            // Any other status, such as 6 or a status taken from a 4010 reply, drops the stored
            // order and leaves for the home screen.
            default:
                getDbHelper().clearOrder();
                redirectToMainContentActivity();
                break;
        }
    }

    private void updateStatus(int status) {
        // Saved before redrawing, so a recreated view reads the same status back from the
        // database.
        order.setStatus(status);
        getDbHelper().updateOrder(order);
        showStatus(status);
    }

    /** The fare so far: metered fare, waiting fee and the owner's tip. */
    private void showBill() {
        PassengerBill bill = getDbHelper().getPassengerBill();
        if (bill != null) {
            // Example: distance cost 12.5, loading cost 3 and an order bill with other fee 2 give
            // 17.5 before keepOne; with no order bill the fee counts as 0.
            double otherFee = order.getBill() == null ? 0 : order.getBill().getOtherFee();
            tvDistance.setText(bill.getDistance() + "公里");
            tvTime.setText(bill.getRunning_time() + "分钟");
            tvFare.setText(BigDecimalUtil.keepOne(Double.valueOf(bill.getDistance_cost())
                    + Double.valueOf(bill.getLoading_cost()) + otherFee) + "元");
        }
    }

    @OnClick(R.id.tvRideInfo)
    public void showRideInfo() {
        RideInfoDialogFragment rideInfoDialogFragment = new RideInfoDialogFragment();
        rideInfoDialogFragment.setOrder(order);
        rideInfoDialogFragment.show(getFragmentManager(), "rideInfo");
    }

    @OnClick(R.id.tvStep)
    public void step() {
        String latitude = getPreferenceHelper().getWalkerLatitude();
        String longitude = getPreferenceHelper().getWalkerLongitude();
        // Until both coordinates are in the preferences, the tap only shows a toast and opens no
        // progress dialog.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            AndyUtils.showToast("正在定位，请稍候", getActivity());
            return;
        }
        User user = getDbHelper().getUser();
        double lat = Double.valueOf(latitude);
        double lng = Double.valueOf(longitude);
        String address = getPreferenceHelper().getWalkerLocationAddress();
        showProgressDialog("处理中...");
        // The stored status picks the call, and each handler carries the status to move to on
        // success; any status other than 3 or 4 completes the order.
        switch (order.getStatus()) {
            case 3:
                if (isWalkerStarted) {
                    getApi().walkerArrived(user.getId(), user.getSessionToken(), order.getId(), lat, lng, address, new StepHandler(4));
                } else {
                    getApi().walkerStarted(user.getId(), user.getSessionToken(), order.getId(), lat, lng, address, new StepHandler(3));
                }
                break;
            case 4:
                getApi().walkStarted(user.getId(), user.getSessionToken(), order.getId(), lat, lng, address, new StepHandler(5));
                break;
            default:
                getApi().passengerCarOrderComplete(user.getId(), user.getSessionToken(), order.getId(), lat, lng, address,
                        new CompleteHandler());
                break;
        }
    }

    /** Posted by RideInfoDialogFragment's cancel button, shown while the status is 3 or 4. */
    public void onEventMainThread(WalkerCancelOrderEvent event) {
        // Removing the sticky event stops a later registration from sending the cancel again.
        EventBus.getDefault().removeStickyEvent(event);
        User user = getDbHelper().getUser();
        showProgressDialog("处理中...");
        getApi().cancelOrder(user.getId(), user.getSessionToken(), order.getId(), "司机取消订单", new CancelHandler());
    }

    /** The owner cancelled (push 2004 or the order-detail poll): the order is dropped at once. */
    public void onEventMainThread(CancelOrderEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // The stored order is cleared before the dialog opens, so it is gone even if the user
        // never taps OK; the dialog cannot be cancelled, so the OK button is the way off this
        // screen.
        getDbHelper().clearOrder();
        dismissDialog();
        dialog = new AlertDialog.Builder(getActivity()).setTitle("订单已被乘客取消").setMessage(event.reason)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        redirectToMainContentActivity();
                    }
                }).create();
        dialog.show();
    }

    public void onEventMainThread(OrderStatusEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // A status equal to the current one is ignored, so repeated reports of the same status do
        // not redraw or re-save the order.
        if (event.status != order.getStatus()) {
            updateStatus(event.status);
        }
    }

    public void onEventMainThread(PassengerBillEvent event) {
        // The event carries no data; showBill reads the newest bill from the database.
        showBill();
    }

    private void redirectToMainContentActivity() {
        startActivity(new Intent(getActivity(), MainContentActivity.class));
        // Finishing this activity keeps back from returning to a finished or cancelled order.
        getActivity().finish();
    }

    /** Moves the order to the given status; 4010 carries the server's status, which the screen takes. */
    class StepHandler extends SimpleCallbackHandler {
        /**
         * The status saved and shown when the call succeeds.
         */
        int status;

        StepHandler(int status) {
            this.status = status;
        }

        @Override
        public void onSuccess(JSONObject data) {
            dismissDialog();
            if (getActivity() != null) {
                if (status == 3) {
                    // Only the set-off call passes 3; setting the flag makes the next tap at
                    // status 3 call arrived.
                    isWalkerStarted = true;
                }
                updateStatus(status);
            }
        }

        @Override
        public void onError(int errorCode, JSONObject data) {
            dismissDialog();
            if (getActivity() != null) {
                // optJSONObject returns null when the reply has no order object, which sends
                // control to the toast.
                JSONObject serverOrder = data.optJSONObject("order");
                // Example: if the server answers 4010 with this order at status 4, the screen
                // jumps to 4; any other code, or a different order id, only shows a toast.
                if (errorCode == 4010 && serverOrder != null && serverOrder.optLong("id") == order.getId()) {
                    updateStatus(serverOrder.optInt("status"));
                } else {
                    AndyUtils.showToast("操作失败", getActivity());
                }
            }
        }
    }

    /** The completed bill goes to PriceListActivity, from where the driver rates the owner or goes home. */
    class CompleteHandler extends StepHandler {
        CompleteHandler() {
            super(6);
        }

        @Override
        public void onSuccess(JSONObject data) {
            dismissDialog();
            if (getActivity() != null) {
                try {
                    JSONObject bill = getParseHelper().parsePassengerCompletedBill(data);
                    // Status 6 is saved directly rather than through updateStatus, because
                    // showStatus would clear the order and go home.
                    order.setStatus(6);
                    getDbHelper().updateOrder(order);
                    startActivity(new Intent(getActivity(), PriceListActivity.class).putExtra("bill", String.valueOf(bill)));
                    getActivity().finish();
                } catch (Exception e) {
                    // ParseHelper runs before anything else, so when it throws the order stays at
                    // 5 and the message is shown as a toast.
                    showException(e.getMessage());
                }
            }
        }
    }

    class CancelHandler extends StepHandler {
        CancelHandler() {
            super(-2);
        }

        @Override
        public void onSuccess(JSONObject data) {
            dismissDialog();
            if (getActivity() != null) {
                // The stored order is cleared before leaving, so the home screen finds no running
                // order.
                getDbHelper().clearOrder();
                AndyUtils.showToast("订单取消成功", getActivity());
                redirectToMainContentActivity();
            }
        }
    }
}
