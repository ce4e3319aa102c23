/*
 * Fills list rows with an announcement's title, info and date. getView reuses a recycled row when
 * the list offers one, and it keeps the three text views in an AnnouncementTag stored as the row's
 * tag, so each view lookup runs once per inflated row.
 */
package cn.cyritra.app.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.model.Announcement;
import cn.cyritra.app.driver.utills.AnnouncementTag;

import java.util.List;

public class AnnoucementAdapter extends ArrayAdapter<Announcement> {
    public AnnoucementAdapter(Context context, int resource, List<Announcement> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnnouncementTag tag;
        Announcement announce = getItem(position);

        // A new row is inflated only when there is nothing to recycle; a recycled row must have
        // come from this adapter, or the cast of its tag fails.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_announcement, parent, false);
            tag = new AnnouncementTag();
            tag.tvTitle = (TextView) convertView.findViewById(R.id.title);
            tag.tvInfo = (TextView) convertView.findViewById(R.id.info);
            tag.tvDate = (TextView) convertView.findViewById(R.id.date);
            convertView.setTag(tag);
        } else {
            tag = (AnnouncementTag) convertView.getTag();
        }

        // String.valueOf turns each getter's value into text; a null value shows as the word
        // "null" instead of failing.
        tag.tvTitle.setText(String.valueOf(announce.getTitle()));
        tag.tvInfo.setText(String.valueOf(announce.getInfo()));
        tag.tvDate.setText(String.valueOf(announce.getDate()));
        return convertView;
    }
}
