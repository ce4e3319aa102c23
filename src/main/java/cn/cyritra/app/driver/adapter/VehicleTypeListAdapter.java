/*
 * Binds VehicleType items to grid cells. Both the superclass and the inflation use
 * grid_item_vehicle_type, so the layout is fixed rather than passed in. Each cell shows the type's
 * name and a selection mark.
 */
package cn.cyritra.app.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.model.VehicleType;

import java.util.ArrayList;

/**
 * The car types of the older profile form's grid: each one's name, the selected one marked.
 */
public class VehicleTypeListAdapter extends ArrayAdapter<VehicleType> {

    public VehicleTypeListAdapter(Context context, ArrayList<VehicleType> types) {
        super(context, R.layout.grid_item_vehicle_type, types);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.grid_item_vehicle_type, parent, false);
        }
        VehicleType type = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvType)).setText(type.getName());
        // The isSelected field is read directly. INVISIBLE, unlike GONE, keeps the unselected
        // mark's space in the layout.
        convertView.findViewById(R.id.ivSelectService).setVisibility(type.isSelected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
