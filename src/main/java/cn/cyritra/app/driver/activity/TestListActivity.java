/*
 * Picks one of two list fragments from the launching intent's extras, gives it the test id and
 * titles the screen to match. The back layout finishes the activity.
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
import cn.cyritra.app.driver.fragment.TestFilterFragment;
import cn.cyritra.app.driver.fragment.TestRawFragment;

/**
 * Lists the points of one location test: "raw" 0 shows the raw points, 1 the filtered ones.
 */
public class TestListActivity extends BaseFragmentActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;

    @OnClick(R.id.layoutBack)
    public void back(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Uses the same title-plus-fragment layout as AnnouncementActivity.
        setContentView(R.layout.activity_title_for_fragment);
        ButterKnife.bind(this);

        // A missing testId extra gives 0.
        long testId = getIntent().getLongExtra("testId", 0);
        // A missing raw extra counts as 0. Every non-zero value, not only 1, selects the filtered
        // list.
        if (getIntent().getIntExtra("raw", 0) == 0) {
            tvTitle.setText("原始定位");
            TestRawFragment fragment = new TestRawFragment();
            fragment.setTestId(testId);
            addFragment(fragment, false, "TestRawFragment", false);
        } else {
            tvTitle.setText("过滤定位");
            TestFilterFragment fragment = new TestFilterFragment();
            fragment.setTestId(testId);
            addFragment(fragment, false, "TestFilterFragment", false);
        }
    }
}
