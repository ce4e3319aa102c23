/*
 * Shows the city picker list from JSON objects. For each row, getView reads the object's numeric
 * "type" field, picks one of four row layouts, and lets the inherited bindView fill it using the
 * from/to mapping given to the constructor.
 */
package cn.cyritra.app.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.utills.JSONObjectArrayAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * City数据模型列表Adapter，专用于城市选择界面使用
 */
public class CityArrayAdapter extends JSONObjectArrayAdapter {

    public CityArrayAdapter(Context context, int resource, List<JSONObject> objects, String[] from, int[] to) {
        super(context, resource, objects, from, to);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JSONObject jo = getItem(position);

        // Type stays 0 when the key is missing or its value can't be read, which falls through to
        // the type4 layout.
        int type = 0;

        try {
            if (jo.has("type")) {
                // getInt throws JSONException for a value such as "abc"; the catch below logs it
                // and keeps type at 0.
                type = jo.getInt("type");
            }
            if (jo.has("name")) {
                jo.getString("name");
            }
            if (jo.has("pinyin")) {
                jo.getString("pinyin");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // convertView is not reused; a fresh row is inflated on every call from the layout the
        // type selects, e.g. type 2 uses listitem_city_type2.
        View v;
        if (type == 1) {
            v = mInflater.inflate(R.layout.listitem_city_type1, parent, false);
        } else if (type == 2) {
            v = mInflater.inflate(R.layout.listitem_city_type2, parent, false);
        } else if (type == 3) {
            v = mInflater.inflate(R.layout.listitem_city_type3, parent, false);
        } else {
            v = mInflater.inflate(R.layout.listitem_city_type4, parent, false);
        }

        // bindView from JSONObjectArrayAdapter fills the new row for this position before it is
        // returned.
        bindView(position, v);
        return v;
    }

}
