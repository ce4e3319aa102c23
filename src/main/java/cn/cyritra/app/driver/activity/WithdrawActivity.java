/*
 * Shows the withdrawal request screen. It reads the "total" amount from the launching intent,
 * hands it to a new WithdrawFragment, and adds that fragment to the shared single-fragment layout.
 */
package cn.cyritra.app.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.base.BaseFragmentActivity;
import cn.cyritra.app.driver.fragment.WithdrawFragment;

/**
 * 申请提现界面
 */
public class WithdrawActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws; a
        // missing "total" extra becomes 0, and a null intent adds no fragment at all.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_base_for_fragment);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (null != intent) {

            double total = intent.getDoubleExtra("total", 0);
            WithdrawFragment fragment = new WithdrawFragment();
            fragment.setTotal(total);
            addFragment(fragment,false,"",false);
        }
    }
}
