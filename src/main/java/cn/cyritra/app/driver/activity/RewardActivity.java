/*
 * Shows the reward result screen: a titled layout with its back control hidden, plus one fragment
 * picked from the current order's reward. It starts CoreService, reads the order from the database
 * helper, and adds the money fragment with the amount formatted to two decimals when the reward is
 * positive, or the no-money fragment otherwise.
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

import cn.cyritra.app.driver.Order;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.base.BaseFragmentActivity;
import cn.cyritra.app.driver.fragment.RewardMoneyFragment;
import cn.cyritra.app.driver.fragment.RewardNoMoneyFragment;
import cn.cyritra.app.driver.service.CoreService;

import java.text.DecimalFormat;

public class RewardActivity extends BaseFragmentActivity {
    @Bind(R.id.layoutBack)
    RelativeLayout layoutBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_base_for_fragment_withtitle);
        ButterKnife.bind(this);
        // INVISIBLE keeps the back area's space in the title bar while hiding it.
        layoutBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("奖励单");
        // the reward is completed at the driver's position, which CoreService stores
        startService(new Intent(this, CoreService.class));
        Order order = getDbHelper().getOrder();
        // With no stored order neither fragment is added, so only the title bar shows.
        if (order != null) {
            double rewardDouble = order.getReward();
            // The pattern "0.00" always prints two decimals: a reward of 12.5 becomes "12.50" and
            // 3 becomes "3.00".
            DecimalFormat df = new DecimalFormat("0.00");
            if (rewardDouble > 0) {
                RewardMoneyFragment rewardMoneyFragment = new RewardMoneyFragment();
                String money = df.format(rewardDouble);
                rewardMoneyFragment.setMoney(money);
                addFragment(rewardMoneyFragment, false, "", false);
            }
            else {
                RewardNoMoneyFragment rewardNoMoneyFragment = new RewardNoMoneyFragment();
                addFragment(rewardNoMoneyFragment, false, "", false);
            }
        }
    }
}
