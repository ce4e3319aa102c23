/*
 * Builds a titled screen from the shared title-and-fragment layout, labels it 消息 and places a new
 * AnnouncementFragment through the base class's addFragment. The back layout finishes the
 * activity.
 */
package cn.cyritra.app.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.base.BaseFragmentActivity;
import cn.cyritra.app.driver.fragment.AnnouncementFragment;

/**
 * Hosts AnnouncementFragment, the list of messages, under a title bar.
 */
public class AnnouncementActivity extends BaseFragmentActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;

    @OnClick(R.id.layoutBack)
    public void back(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_title_for_fragment);
        // Binding runs after setContentView so that the title view exists to be found.
        ButterKnife.bind(this);
        tvTitle.setText("消息");

        addFragment(new AnnouncementFragment(), false, "AnnouncementFragment", false);
    }
}
