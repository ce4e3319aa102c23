/*
 * Shows the withdrawal history screen: a title bar whose back area closes the activity, and a
 * WithdrawHistoryFragment that supplies the list, added once the layout is set.
 */
package cn.cyritra.app.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.base.BaseFragmentActivity;
import cn.cyritra.app.driver.fragment.WithdrawHistoryFragment;

/**
 * 提现记录: hosts the withdrawal list.
 */
public class WithdrawHistoryActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if this is
        // called afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_withdraw_history);
        ((TextView) findViewById(R.id.tvTitle)).setText("提现记录");
        findViewById(R.id.layoutBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addFragment(new WithdrawHistoryFragment(), false, "", false);
    }
}
