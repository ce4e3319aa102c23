package cn.cyritra.app.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.base.BaseFragmentActivity;
import cn.cyritra.app.driver.fragment.IncomeFragment;

import java.text.DecimalFormat;

/**
 * 钱包: the balance above the income list (IncomeFragment, which reports the balance through
 * setMoney); leads to a withdrawal of at most the balance and to the Alipay account.
 */
public class WalletActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView tvMoney;
    private double money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wallet);
        ((TextView) findViewById(R.id.tvTitle)).setText("钱包");
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        findViewById(R.id.layoutBack).setOnClickListener(this);
        findViewById(R.id.btnWithdraw).setOnClickListener(this);
        findViewById(R.id.btnAccount).setOnClickListener(this);
        // The balance shows 0.00 before the income list is added and reports a real one.
        resetMoney();
        addFragment(new IncomeFragment(), false, "", false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnWithdraw) {
            // The balance as last shown becomes the withdrawal limit "total".
            startActivity(new Intent(this, WithdrawActivity.class).putExtra("total", money));
        } else if (v.getId() == R.id.btnAccount) {
            startActivity(new Intent(this, AccountActivity.class));
        } else {
            // Any other view, which here is only layoutBack, closes the wallet.
            finish();
        }
    }

    /**
     * Two decimals are always shown, e.g. 12.5 reads "12.50".
     */
    public void setMoney(double money) {
        this.money = money;
        tvMoney.setText(new DecimalFormat("0.00").format(money));
    }

    /** Until a load of the income list arrives, the balance reads 0. */
    public void resetMoney() {
        setMoney(0);
    }
}
