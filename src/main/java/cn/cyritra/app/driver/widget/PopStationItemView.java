/*
 * A route-point row for a map side panel. It inflates its layout into itself, binds the indicator,
 * name and arrival views, then fills them from a StationMode.
 */
package cn.cyritra.app.driver.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.model.StationMode;

/**
 * @描述 地图左侧节点单项布局
 */
public class PopStationItemView extends LinearLayout {
    @Bind(R.id.stationIndicator)
    ImageView stationIndicator;
    @Bind(R.id.stationName) TextView stationName;
    @Bind(R.id.stationArrived)
    ImageView stationArrived;

    public PopStationItemView(Context context, StationMode stationMode) {
        super(context, null);
        LayoutInflater.from(context).inflate(R.layout.popview_stations_item, this, true);
        // Binding must follow the inflate call, because the bound views are looked up among the
        // children just added to this view.
        ButterKnife.bind(this);
        setContent(stationMode);
    }

    /**
     * 设置内容
     * @param stationMode 节点模型
     */
    private void setContent(StationMode stationMode){
        // A null model leaves every view as the layout defines it.
        if (stationMode!=null) {
            // Type 1 shows the start icon, 2 a waypoint icon and 3 the end icon, matching the
            // types StationUtil assigns. Any other type leaves the indicator image as inflated.
            switch (stationMode.getType()) {
                case 1:
                    stationIndicator.setImageResource(R.drawable.many_order_start_img);
                    break;
                case 2:
                    stationIndicator.setImageResource(R.drawable.many_order_way_img);
                    break;
                case 3:
                    stationIndicator.setImageResource(R.drawable.many_order_end_img);
                    break;

            }
            stationName.setText(stationMode.getName());
            // The arrival icon follows isArrived: arrived for the start point and for reached
            // stations, not arrived otherwise.
            if (stationMode.isArrived()) {
                stationArrived.setImageResource(R.drawable.station_arrived);
            } else {
                stationArrived.setImageResource(R.drawable.station_not_arrived);
            }
        }
    }
}
