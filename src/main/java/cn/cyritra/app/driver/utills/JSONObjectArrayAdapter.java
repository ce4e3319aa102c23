/*
 * A list adapter that inflates one layout per row, or reuses a recycled row, and then copies
 * string values from that row's JSON object into text views. Keys and view ids are matched by
 * array index.
 */
package cn.cyritra.app.driver.utills;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

/** Rows of JSON objects: the value of each key in "from" goes to the text view of the same index in "to". */
public class JSONObjectArrayAdapter extends ArrayAdapter<JSONObject> {

    protected LayoutInflater mInflater;
    private int resource;
    private String[] from;
    private int[] to;

    public JSONObjectArrayAdapter(Context context, int resource, List<JSONObject> objects, String[] from, int[] to) {
        super(context, resource, objects);
        this.mInflater = LayoutInflater.from(context);
        this.resource = resource;
        this.from = from;
        this.to = to;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound as it is, so every target view gets its text set again on each
        // call.
        View v = convertView != null ? convertView : mInflater.inflate(resource, parent, false);
        bindView(position, v);
        return v;
    }

    public void bindView(int position, View view) {
        JSONObject item = getItem(position);
        // The loop stops at the shorter of the two arrays, so any extra keys or ids are ignored.
        for (int i = 0; i < from.length && i < to.length; i++) {
            // An id missing from the row layout gives null, and non-text views fail the instanceof
            // check, so both are skipped; a missing key is shown as empty text.
            View v = view.findViewById(to[i]);
            if (v instanceof TextView) {
                ((TextView) v).setText(item.optString(from[i]));
            }
        }
    }
}
