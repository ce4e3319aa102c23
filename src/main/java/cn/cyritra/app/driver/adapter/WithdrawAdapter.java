/*
 * Binds WithdrawHistory items to rows inflated from the caller's layout id, or recycled from the
 * list. Each row shows the type text, the date and the price.
 */
package cn.cyritra.app.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.model.WithdrawHistory;

import java.text.DecimalFormat;

/**
 * Withdrawal history rows: the kind of withdrawal, its date and the amount taken out.
 */
public class WithdrawAdapter extends ArrayAdapter<WithdrawHistory> {

    private int resource;

    public WithdrawAdapter(Context context, int resource) {
        super(context, resource);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        // The price is shown with a minus sign and two decimals, so 100 reads -100.00 and 8.5
        // reads -8.50. All three fields are overwritten on every call.
        WithdrawHistory withdraw = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvType)).setText(withdraw.getType());
        ((TextView) convertView.findViewById(R.id.tvDate)).setText(withdraw.getDate());
        ((TextView) convertView.findViewById(R.id.tvPrice)).setText("-" + new DecimalFormat("0.00").format(withdraw.getPrice()));
        return convertView;
    }
}
