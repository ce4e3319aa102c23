/*
 * Shows a list of grab requests, one row per GrabRequest, and lets the driver start grabbing one.
 * getView reuses a row and its ViewHolder when it can, writes the owner, addresses, fees,
 * remaining time and station count into it, and colors the grab label by the order's current grab
 * text. Tapping the grab area of a row that still reads TEXT_GRAB switches that order to
 * TEXT_GRABBING, redraws the list and posts a sticky GrabOrderEvent with the order id. The grab
 * text stored on each GrabRequest is the state that both the rows read and the click writes.
 */
package cn.cyritra.app.driver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.event.GrabOrderEvent;
import cn.cyritra.app.driver.model.GrabRequest;
import cn.cyritra.app.driver.utills.TimeUtil;

import com.mikhaellopez.circularimageview.CircularImageView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

public class GrabRequestAdapter extends ArrayAdapter<GrabRequest> {
    /**
     * Labels stored as an order's grab text; the click handler compares against TEXT_GRAB and
     * getView picks the label color by TEXT_CANCELLED and TEXT_NOTGRABBED, so these strings act as
     * states and must match exactly.
     */
    public static final String TEXT_GRAB = "抢单";
    public static final String TEXT_GRABBING = "抢单中.";
    public static final String TEXT_GRABBED = "已抢到";
    public static final String TEXT_GRABBED_OTHER = "已被抢";
    public static final String TEXT_NOTGRABBED = "未抢到";
    public static final String TEXT_CANCELLED = "已取消";
    public static final String PAY_BEFORE = "发货付费";
    public static final String PAY_AFTER = "收货付费";

    DecimalFormat decimalFormat=new DecimalFormat("0.00");

    public GrabRequestAdapter(Context context, int resource, List<GrabRequest> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GrabRequest order = getItem(position);
        final ViewHolder holder;
        // A recycled row already carries its holder in the tag, so views are looked up only once
        // per inflated row; the else branch stores the new holder for later reuse.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_iwantsend, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.tvOwnerName.setText(order.getOwnerName());
        holder.tvPhone.setText(order.getOwnerPhone());
        holder.tvStartAddr.setText(order.getStartLocation());
        holder.tvEndAddr.setText(order.getEndLocation());
        holder.tvRemark.setText(order.getRemark());
        // Prices are printed as returned after the currency sign, with no rounding or formatting
        // here.
        holder.tvSendFee.setText("¥"+order.getTransportPrice());
        holder.tvOtherFee.setText("¥" + order.getOtherFee());

        // The remaining seconds are read as of this redraw, so the shown time only changes when
        // getView runs again for this row.
        int remainSecond=order.getSecond();
        holder.tvSecLeft.setText(TimeUtil.formatSecondToCompactTimeStr(remainSecond));

        // A new listener is set on every call so a recycled row acts on the order now at this
        // position, not the one it showed before.
        holder.grabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a row still in the TEXT_GRAB state reacts, so repeated taps while grabbing
                // or after a result post no further event.
                if (!order.getGrabText().equals(TEXT_GRAB))
                    return;

                // The text changes before notifyDataSetChanged so the redraw already shows
                // TEXT_GRABBING; postSticky keeps the latest event for subscribers that register
                // later, and the event carries only the order id.
                order.setGrabText(TEXT_GRABBING);
                GrabRequestAdapter.this.notifyDataSetChanged();
                GrabOrderEvent event = new GrabOrderEvent(order.getId());
                EventBus.getDefault().postSticky(event);
            }
        });


        // getGrabText must not be null, since equals is called on it both here and in the click
        // handler.
        String grabText = order.getGrabText();
        holder.tvGrabRequest.setText(grabText);
        // Both branches set a color because a recycled row would otherwise keep the color of its
        // previous order.
        if(grabText.equals(TEXT_CANCELLED)|| grabText.equals(TEXT_NOTGRABBED))
            holder.tvGrabRequest.setTextColor(Color.parseColor("#ff8701"));
        else
            holder.tvGrabRequest.setTextColor(Color.parseColor("#ffffff"));


        // Only the final row shows layoutLast: with 5 items, position 4 gets VISIBLE and positions
        // 0 to 3 get GONE.
        if (getCount() - 1 == position)
            holder.layoutLast.setVisibility(View.VISIBLE);
        else
            holder.layoutLast.setVisibility(View.GONE);

        // A count of 3 shows the section with an underlined 3; a count of 1 or 0 hides the section
        // and leaves tvStation's old text unseen.
        if(order.getStationCount() > 1){
            holder.llMultiStationRoot.setVisibility(View.VISIBLE);
            holder.tvStation.setText(Html.fromHtml("<u>"+order.getStationCount()+"</u>"));
        }else{
            holder.llMultiStationRoot.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Fields are package visible so the binder class in this package can assign them; the
     * constructor fills all of them through ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.ivUser)
        CircularImageView ivUser;
        @Bind(R.id.tvOwnerName)
        TextView tvOwnerName;
        @Bind(R.id.tvPhone)
        TextView tvPhone;
        @Bind(R.id.tvStartAddr)
        TextView tvStartAddr;
        @Bind(R.id.tvEndAddr)
        TextView tvEndAddr;
        @Bind(R.id.tvRemark)
        TextView tvRemark;
        @Bind(R.id.tvSendFee)
        TextView tvSendFee;
        @Bind(R.id.tvOtherFee)
        TextView tvOtherFee;
        @Bind(R.id.tvGrabRequest)
        TextView tvGrabRequest;
        @Bind(R.id.tvSecLeft)
        TextView tvSecLeft;
        @Bind(R.id.grabLayout)
        LinearLayout grabLayout;
        @Bind(R.id.layoutLast)
        LinearLayout layoutLast;
        //增加多路径显示
        @Bind(R.id.tvStation)
        TextView tvStation;
        @Bind(R.id.llMultiStationRoot)
        LinearLayout llMultiStationRoot;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
