/*
 * Binds LocationTest records to rows inflated from the caller's layout id, or recycled from the
 * list. Each row is labelled with the test's id and the short form of its creation time from
 * TimeUtil.
 */
package cn.cyritra.app.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.cyritra.app.driver.LocationTest;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.utills.TimeUtil;

/**
 * Rows of the location tests: "测试<id>" and when the test was created.
 */
public class LocationTestAdapter extends ArrayAdapter<LocationTest> {

    private final int resource;

    public LocationTestAdapter(Context context, int resource) {
        super(context, resource);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        // The label is the fixed prefix followed by the id, so a test with id 7 reads 测试7. Both
        // fields are set on every call because rows are reused.
        LocationTest test = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText("测试" + test.getId());
        ((TextView) convertView.findViewById(R.id.tvDate)).setText(TimeUtil.formatShortDate(test.getCreatedOn()));
        return convertView;
    }
}
