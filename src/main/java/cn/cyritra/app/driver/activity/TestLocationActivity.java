/*
 * Shows the location-test screen: a titled layout holding a TestLocationFragment, with back
 * closing the activity and the more control opening TestNewActivity to start a new recording.
 */
package cn.cyritra.app.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.base.BaseFragmentActivity;
import cn.cyritra.app.driver.fragment.TestLocationFragment;

public class TestLocationActivity extends BaseFragmentActivity {

    @Bind(R.id.layoutBack)
    RelativeLayout layoutBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.layoutMore)
    RelativeLayout layoutMore;

    @OnClick(R.id.layoutBack)
    void onBtnClicked(View v) {
        finish();
    }

    /**
     * TestNewActivity is started on top of this one, so returning from it comes back here.
     */
    @OnClick(R.id.layoutMore)
    void onMoreClicked(View v) {
        Intent intent = new Intent(this, TestNewActivity.class);
        this.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_test_location);
        ButterKnife.bind(this);
        tvTitle.setText("定位测试");

        // Tagged "TestFragment" so the fragment manager can look it up later.
        addFragment(new TestLocationFragment(), false,
                "TestFragment", true);


    }

  
}
