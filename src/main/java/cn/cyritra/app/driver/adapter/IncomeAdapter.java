/*
 * Binds WithdrawCash items to income rows inflated from the layout id passed in, or reused when
 * the list hands one back. Each row gets a portrait, a description, a name, a date and an amount
 * with a plus sign and two decimals, so 12.5 reads +12.50.
 */
package cn.cyritra.app.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyritra.app.driver.BmkpDriverApplication;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.model.WithdrawCash;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

/**
 * Wallet income rows: what the money was for (车费到账/奖励到账), the owner, the date and the
 * amount.
 */
public class IncomeAdapter extends ArrayAdapter<WithdrawCash> {

    private int resource;

    public IncomeAdapter(Context context, int resource) {
        super(context, resource);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so only a null convertView is inflated and every field below is set
        // on each call; otherwise a reused row would keep the previous item's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        WithdrawCash cash = getItem(position);
        ImageView ivPortrait = (ImageView) convertView.findViewById(R.id.ivPortrait);
        // A null or empty picture key shows the default user icon. Any other key is turned into a
        // file URL by the application and loaded by the image loader.
        if (TextUtils.isEmpty(cash.getPic())) {
            ivPortrait.setImageResource(R.drawable.menu_user);
        } else {
            ImageLoader.getInstance().displayImage(BmkpDriverApplication.getFileUrl(cash.getPic()), ivPortrait);
        }
        ((TextView) convertView.findViewById(R.id.tvInfo)).setText(cash.getInfo());
        ((TextView) convertView.findViewById(R.id.tvName)).setText(cash.getName());
        ((TextView) convertView.findViewById(R.id.tvDate)).setText(cash.getDate());
        ((TextView) convertView.findViewById(R.id.tvMoney)).setText("+" + new DecimalFormat("0.00").format(cash.getMoney()));
        return convertView;
    }
}
