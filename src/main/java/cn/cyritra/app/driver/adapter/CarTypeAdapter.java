/*
 * Lists car types with a name, base price, price per kilometre and icon. getView recycles rows,
 * keeping a ButterKnife-bound ViewHolder in each row's tag, and then writes the current Car's
 * values into it. Icons with a URL load through the shared ImageLoader, and the rest get a bundled
 * drawable.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyritra.app.driver.Car;
import cn.cyritra.app.driver.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 车型列表界面所用的Adapter
 */
public class CarTypeAdapter extends ArrayAdapter<Car> {

    public CarTypeAdapter(Context context, int resource, List<Car> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // The holder binds its views once per inflated row; recycled rows reuse it through the
        // tag.
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_cartype, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Car car = getItem(position);

        holder.tvType.setText(car.getName());
        // Prices are shown as "¥" plus the raw String.valueOf text with no number formatting, e.g.
        // 12.5 gives "¥12.5".
        holder.basePrice.setText("¥" + String.valueOf(car.getBasePrice()));
        holder.pricePerUnitDistance.setText("¥" + String.valueOf(car.getPricePerKM()));
        // An empty or null icon URL falls back to a local drawable, so every row gets an image and
        // none keeps a recycled row's old picture.
        if (!TextUtils.isEmpty(car.getIcon())) {
            ImageLoader.getInstance().displayImage(car.getIcon(), holder.ivIcon);
        } else{
            holder.ivIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.thumb_type_2));
        }
        return convertView;
    }

    /**
     * Holds the row's views; its constructor binds them from the row through the generated
     * ViewHolder binder.
     */
    static class ViewHolder {
        @Bind(R.id.ivIcon)
        ImageView ivIcon;
        @Bind(R.id.tvType)
        TextView tvType;
        @Bind(R.id.base_price)
        TextView basePrice;
        @Bind(R.id.price_per_unit_distance)
        TextView pricePerUnitDistance;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
