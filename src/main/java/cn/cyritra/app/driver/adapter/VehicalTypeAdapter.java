/*
 * Renders each vehicle type and its prices as one list row, choosing an icon and which price
 * sections to show from the type's id. Rows are recycled: a new row is inflated and given a
 * ViewHolder bound by ButterKnife, and later calls reuse that holder from the view's tag. The
 * items and context come from the SimpleAdatper base class. Each item's isSelected flag decides
 * whether the selection mark is shown.
 */
package cn.cyritra.app.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.model.VehicalTypeCost;

import com.androidquery.AQuery;

public class VehicalTypeAdapter extends SimpleAdatper<VehicalTypeCost> {

    public VehicalTypeAdapter(Context context) {
        super(context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means no recycled row is available; otherwise the holder saved in the
        // tag avoids repeating the view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_cartype, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // An AQuery is built around the row on every call, but only the default branch uses it, to
        // load a remote icon.
        final AQuery aQuery = new AQuery(convertView);
        final VehicalTypeCost vehicalType = getItem(position);
        // Prefixing an empty string converts the name to text, so a null name is shown as the word
        // null.
        holder.tvType.setText("" + vehicalType.getName());
        holder.ivIcon.setTag(position);
        holder.basePrice.setText(vehicalType.getBasePrice());
        // The time, extra-time and extra-info texts are fixed strings, the same for every type;
        // only the name, base price and distance price come from the item.
        holder.priceperunitdistance.setText(vehicalType.getPricePerUnitDistance()+"元/公里");
        holder.priceperunittime.setText("45分钟");
        holder.other_time_cost.setText("15元/10分钟");
        holder.tvMore.setText("送餐，送花，送水果，送小件，送包裹等等");

        // Ids 1 to 4 differ only in their drawable. Every branch sets all three layout
        // visibilities so that a recycled row does not keep the previous item's sections. For id 5
        // the cost and time layouts are hidden, the extra-info layout is shown and the base price
        // label is changed.
        switch (vehicalType.getId()) {
            case 1:
                holder.ivIcon.setImageResource(R.drawable.car_type1);
                holder.layoutAddCost.setVisibility(View.VISIBLE);
                holder.time_price_layout.setVisibility(View.VISIBLE);
                holder.layout_more.setVisibility(View.GONE);
                break;
            case 2:
                holder.ivIcon.setImageResource(R.drawable.car_type2);
                holder.layoutAddCost.setVisibility(View.VISIBLE);
                holder.time_price_layout.setVisibility(View.VISIBLE);
                holder.layout_more.setVisibility(View.GONE);
                break;
            case 3:
                holder.ivIcon.setImageResource(R.drawable.car_type3);
                holder.layoutAddCost.setVisibility(View.VISIBLE);
                holder.time_price_layout.setVisibility(View.VISIBLE);
                holder.layout_more.setVisibility(View.GONE);
                break;
            case 4:
                holder.ivIcon.setImageResource(R.drawable.car_type4);
                holder.layoutAddCost.setVisibility(View.VISIBLE);
                holder.time_price_layout.setVisibility(View.VISIBLE);
                holder.layout_more.setVisibility(View.GONE);
                break;
            case 5:
                holder.ivIcon.setImageResource(R.drawable.car_type5);
                holder.layoutAddCost.setVisibility(View.GONE);
                holder.time_price_layout.setVisibility(View.GONE);
                holder.layout_more.setVisibility(View.VISIBLE);
                holder.base_price_label.setText("元（2公里）");
                break;
            default:
                // unknown types load their icon from the server
                aQuery.id(holder.ivIcon).image(vehicalType.getIcon(), true, true);
                holder.layoutAddCost.setVisibility(View.VISIBLE);
                holder.time_price_layout.setVisibility(View.VISIBLE);
                holder.layout_more.setVisibility(View.GONE);
        }

        if (vehicalType.isSelected) {
            holder.ivSelectService.setVisibility(View.VISIBLE);
            holder.ivSelectService.setImageResource(R.drawable.selected_service);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space in the row layout when the item is
            // not selected.
            holder.ivSelectService.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * The fields stay package-visible because the generated binder assigns them directly; the
     * constructor fills all of them through ButterKnife.
     */
    class ViewHolder {
        @Bind(R.id.tvType)
        TextView tvType;
        @Bind(R.id.ivIcon)
        ImageView ivIcon;
        @Bind(R.id.ivSelectService)
        ImageView ivSelectService;
        @Bind(R.id.base_price)
        TextView basePrice;
        @Bind(R.id.price_per_unit_distance)
        TextView priceperunitdistance;
        @Bind(R.id.price_per_unit_time)
        TextView priceperunittime;
        @Bind(R.id.other_time_cost)
        TextView other_time_cost;
        @Bind(R.id.tvMore)
        TextView tvMore;
        @Bind(R.id.layoutAddCost)
        LinearLayout layoutAddCost;

        @Bind(R.id.time_price_layout)
        LinearLayout time_price_layout;
        @Bind(R.id.layout_more)
        LinearLayout layout_more;
        @Bind(R.id.base_price_label)
        TextView base_price_label;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
