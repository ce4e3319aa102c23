/*
 * Shows one order's details in a dialog sized to 80% of the screen width. Callers pass the order
 * through setOrder before the dialog is created, because onCreateDialog inflates the layout, binds
 * views with ButterKnife and immediately copies the order into them through initData. The close
 * button just dismisses. The cancel button is visible only for order status 3 or 4; it posts a
 * sticky WalkerCancelOrderEvent on the default EventBus and then dismisses, and nothing in this
 * class cancels the order itself.
 */
package cn.cyritra.app.driver.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.driver.Bill;
import cn.cyritra.app.driver.Order;
import cn.cyritra.app.driver.Owner;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.event.WalkerCancelOrderEvent;
import cn.cyritra.app.driver.utills.DeviceUtil;

import de.greenrobot.event.EventBus;

/**
 * 行程详情对话框
 */
public class RideInfoDialogFragment extends DialogFragment {
	/**
	 * Order shown by the dialog. It is read only once, inside onCreateDialog, so setting it after
	 * the dialog exists does not update the views.
	 */
	private Order mOrder;

    @Bind(R.id.tvCarDialogUserName)
    TextView tvCarDialogUserName;

    @Bind(R.id.tvCarDialogStart)
    TextView tvCarDialogStart;
    @Bind(R.id.ivCarDialogStart)
    ImageView ivCarDialogStart;
    @Bind(R.id.tvCarDialogEnd)
    TextView tvCarDialogEnd;
    @Bind(R.id.ivCarDialogEnd)
    ImageView ivCarDialogEnd;
    @Bind(R.id.tvCarDialogTotalDistance)
    TextView tvCarDialogTotalDistance;
    @Bind(R.id.tvCarDialogTips)
    TextView tvCarDialogTips;
    @Bind(R.id.tvCarDialogTotalGet)
    TextView tvCarDialogTotalGet;
    @Bind(R.id.btnCancelOrder)
    TextView btnCancelOrder;
    @Bind(R.id.ibClose)
    ImageButton ibClose;
    private Dialog dialog;
    public void setOrder(Order order){
        mOrder=order;
    }


    @OnClick(R.id.ibClose)
    public void closeDialog(){
        dismissAllowingStateLoss();
    }

    /**
     * Posted as sticky so that a subscriber registering after the post still receives the event.
     * dismissAllowingStateLoss lets the dismissal go through even if the host's state has already
     * been saved.
     */
    @OnClick(R.id.btnCancelOrder)
    public void cancleOrder(){

        EventBus.getDefault().postSticky(new WalkerCancelOrderEvent());

        dismissAllowingStateLoss();

    }


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		dialog =new Dialog(getActivity(),R.style.Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_ride_info_dialog, null);

		ButterKnife.bind(this, view);
        initData();
		// Width is 80% of the screen width truncated to int, for example 1080 px gives 864; height
		// wraps the content.
		ViewGroup.LayoutParams lp=new ViewGroup.LayoutParams((int)(DeviceUtil.getScreenWidth(getActivity())*0.8),ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(view, lp);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}


    /**
     * With no order, every view keeps its layout default. A missing owner leaves only the name
     * untouched, and a missing bill leaves distance, tips and total untouched; the cancel button's
     * visibility is still decided from the status.
     */
    private void initData(){
        if(mOrder!=null){
            Owner owner=mOrder.getOwner();
            if(owner!=null){
                tvCarDialogUserName.setText(owner.getName());
            }
            tvCarDialogStart.setText(mOrder.getStartAddress());
            tvCarDialogEnd.setText(mOrder.getDestinationAddress());

            ivCarDialogStart.setImageResource(R.drawable.icon_step1_blue);
            ivCarDialogEnd.setImageResource(R.drawable.icon_step1_blue);

            Bill bill=mOrder.getBill();

            if(bill!=null){
                tvCarDialogTips.setText(String.valueOf(bill.getOtherFee()));
                tvCarDialogTotalGet.setText(String.valueOf(bill.getTotal()));
                tvCarDialogTotalDistance.setText(String.valueOf(bill.getDistance()));
            }
            if (mOrder.getStatus() == 3
                    || mOrder.getStatus() == 4) {
                btnCancelOrder.setVisibility(View.VISIBLE);
            } else {
                btnCancelOrder.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
