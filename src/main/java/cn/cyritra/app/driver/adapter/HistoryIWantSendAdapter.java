/*
 * Shows a driver's order history, one row per NewHistory, with a button whose text and action
 * depend on the order and on the list mode. getView reuses rows through a tagged ViewHolder, fills
 * owner, times, addresses and cost, then sets colors and the button by order status, and last
 * overrides the button by dataType. dataType should be set through setDataType before rows are
 * drawn, because every getView reads it. The buttons open OrderContentActivity or FeedbackActivity
 * through redirectTo, passing the row's NewHistory as a serializable extra.
 */
package cn.cyritra.app.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.FeedbackActivity;
import cn.cyritra.app.driver.activity.OrderContentActivity;
import cn.cyritra.app.driver.model.NewHistory;
import cn.cyritra.app.driver.utills.TimeUtil;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class HistoryIWantSendAdapter extends ArrayAdapter<NewHistory> {

    /**
     * Kept for resource lookups and for starting activities in redirectTo.
     */
    private Context mContext;

    /**
     * Values 1 and 2 choose the button mode in getView; any other value, including the default 0,
     * leaves the button as the status branch set it.
     */
    private int dataType;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Starts with no items; rows appear once NewHistory objects are added through the ArrayAdapter
     * methods.
     */
    public HistoryIWantSendAdapter(Context context, int resource) {
        super(context, resource);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewHistory history = getItem(position);
        final ViewHolder holder;

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_history_i_want_send, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Type 10 rows get the default portrait, a fixed name label and an empty duration; other
        // rows load the portrait when its URL is non-empty and compute the duration from the start
        // and completion times.
        if (history.getOrderType() == 10) {
            holder.ivWalkerPortrait.setImageDrawable(getContext().getResources().getDrawable(R.drawable.menu_user));
            holder.tvWalkerName.setText("奖励单");
            holder.tvTime.setText("");
        } else {
            if (!TextUtils.isEmpty(history.getOwnerPortrait())) {
                ImageLoader.getInstance().displayImage(history.getOwnerPortrait(), holder.ivWalkerPortrait);
            } else {
                holder.ivWalkerPortrait.setImageDrawable(getContext().getResources().getDrawable(R.drawable.menu_user));
            }

            holder.tvWalkerName.setText(history.getOwnerName());

            // Sets the default time zone of the whole process on every such row, so this parsing
            // and any other formatting that uses the default zone works in GMT+8 from here on.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            // Duration in whole minutes, rounded down: a start of 10:00:00 and end of 10:25:59
            // gives 25. An unparsable or null time leaves it empty.
            try {
                Date date1 = simpleDateFormat.parse(history.getOrderStartedTime());
                Date date2 = simpleDateFormat.parse(history.getOrderCompletedTime());
                long difference = date2.getTime() - date1.getTime() ;
                int min = (int) (difference / 1000 / 60);
                holder.tvTime.setText(String.valueOf(min) + "分钟");
            } catch (Exception e) {
                holder.tvTime.setText("");
                e.printStackTrace();
            }
        }

        // These fields are written for every row type, so a recycled row never shows the previous
        // order's date, addresses or cost.
        holder.tvOrderTime.setText(TimeUtil.formatShortDate(history.getOrderCreateTime()));
        holder.tvAddressStart.setText(history.getOrderStartAddress());
        holder.tvAddressEnd.setText(history.getOrderEndAddress());
        holder.tvTotalCost.setText(history.getBillTotalCost());

        // A status above 0 gets orange text, the done icon and a button to the order details, made
        // invisible but still taking space for type 10; 0 or below gets black_54 text, the
        // canceled icon and no button.
        if(history.getOrderStatus()>0){
            holder.tvAddressStart.setTextColor(mContext.getResources().getColor(R.color.orange));
            holder.tvAddressEnd.setTextColor(mContext.getResources().getColor(R.color.orange));
            holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.orange));
            holder.tvTotalCost.setTextColor(mContext.getResources().getColor(R.color.orange));
            holder.ivOrderStatus.setBackgroundResource(R.drawable.history_status_done);
            if (history.getOrderType() == 10)
                holder.btnOrderFunation.setVisibility(View.INVISIBLE);
            else
                holder.btnOrderFunation.setVisibility(View.VISIBLE);
            // The listener captures this row's history, so a recycled row opens the order it now
            // shows.
            holder.btnOrderFunation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    redirectTo(OrderContentActivity.class,history);
                }
            });
        } else {
            holder.tvAddressStart.setTextColor(mContext.getResources().getColor(R.color.black_54));
            holder.tvAddressEnd.setTextColor(mContext.getResources().getColor(R.color.black_54));
            holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.black_54));
            holder.tvTotalCost.setTextColor(mContext.getResources().getColor(R.color.black_54));
            holder.ivOrderStatus.setBackgroundResource(R.drawable.history_status_canceled);
            holder.btnOrderFunation.setVisibility(View.GONE);
        }

        // Mode 1 hides the status icon and always shows the button: payment status 0 gets a gray,
        // unclickable button with the to-be-paid text, any other value gets the comment text and
        // opens FeedbackActivity.
        if(dataType == 1){
            holder.ivOrderStatus.setVisibility(View.INVISIBLE);
            holder.btnOrderFunation.setVisibility(View.VISIBLE);
            if(history.getPayment_status() == 0){
                // This runs after any setOnClickListener from the status branch, which makes a
                // view clickable again, so the order of these calls keeps the unpaid button inert.
                holder.btnOrderFunation.setClickable(false);
                holder.btnOrderFunation.setBackgroundResource(R.drawable.bg_button_light_gray);
                holder.btnOrderFunation.setText(mContext.getResources().getString(R.string.text_history_menu_order_to_be_pay));
            }else {
                holder.btnOrderFunation.setText(mContext.getResources().getString(R.string.text_history_menu_order_comment));
                holder.btnOrderFunation.setBackgroundResource(R.drawable.bg_button_auto);
                holder.btnOrderFunation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        redirectTo(FeedbackActivity.class,history);
                    }
                });
            }
        }else if(dataType == 2){
            // Mode 2 shows the status icon and the info text but keeps the visibility and listener
            // chosen by the status branch, so canceled orders still show no button.
            holder.ivOrderStatus.setVisibility(View.VISIBLE);
            holder.btnOrderFunation.setBackgroundResource(R.drawable.bg_button_auto);
            holder.btnOrderFunation.setText(mContext.getResources().getString(R.string.text_history_menu_order_info));
        }

        return convertView;
    }

    /**
     * Wraps data in a Bundle under the key "order" and starts actvityClass from mContext; each
     * target activity has to read the order from that key.
     */
    private void redirectTo(Class actvityClass, NewHistory data){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("order",data);
        intent.putExtras(bundle);
        intent.setClass(mContext,actvityClass);
        mContext.startActivity(intent);
    }

    /**
     * Fields are package visible so the binder class in this package can assign them; the
     * constructor fills all of them through ButterKnife.bind.
     */
    static class ViewHolder {


        @Bind(R.id.layoutHistoryItem)
        RelativeLayout layoutHistoryItem;
        @Bind(R.id.btnOrderFunation)
        TextView btnOrderFunation;
        @Bind(R.id.ivOrderStatus)
        ImageView ivOrderStatus;
        @Bind(R.id.ivWalkerPortrait)
        CircularImageView ivWalkerPortrait;
        @Bind(R.id.tvWalkerName)
        TextView tvWalkerName;
        @Bind(R.id.tvOrderTime)
        TextView tvOrderTime;
        @Bind(R.id.tvAddressStart)
        TextView tvAddressStart;
        @Bind(R.id.tvAddressEnd)
        TextView tvAddressEnd;
        @Bind(R.id.tvTime)
        TextView tvTime;
        @Bind(R.id.tvTotalCost)
        TextView tvTotalCost;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
