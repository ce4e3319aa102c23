/*
 * Shows the details of one withdrawal record passed in the intent extras. onCreate binds the
 * views, then fills the amount and the account fields. adjustDisplay maps the record's status code
 * to a status label, a colour and a three-step progress bar. The three showStep methods each
 * repaint every icon, connector and date line, so only one of them needs to run, and it fully sets
 * the bar's state.
 */
package cn.cyritra.app.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.base.BaseFragmentActivity;
import cn.cyritra.app.driver.model.WithdrawHistory;

import java.text.DecimalFormat;

/**
 * 提现账单详情界面
 */
public class WithdrawDetailActivity extends BaseFragmentActivity {

    /**
     * The view fields are filled by the generated binder during ButterKnife.bind in onCreate;
     * before that they are null.
     */
    @Bind(R.id.tvStatus)
    TextView tvStatus;
    @Bind(R.id.tvPirce)
    TextView tvPirce;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvStep1)
    TextView tvStep1;
    @Bind(R.id.tvStep1Date)
    TextView tvStep1Date;
    @Bind(R.id.tvStep2)
    TextView tvStep2;
    @Bind(R.id.tvStep2Date)
    TextView tvStep2Date;
    @Bind(R.id.tvStep3)
    TextView tvStep3;
    @Bind(R.id.tvStep3Date)
    TextView tvStep3Date;
    @Bind(R.id.ivStep1)
    ImageView ivStep1;
    @Bind(R.id.vStep1To2)
    View vStep1To2;
    @Bind(R.id.ivStep2)
    ImageView ivStep2;
    @Bind(R.id.vStep2To3)
    View vStep2To3;
    @Bind(R.id.ivStep3)
    ImageView ivStep3;
    @Bind(R.id.tvAliName)
    TextView tvAliName;
    @Bind(R.id.tvAliAccount)
    TextView tvAliAccount;
    @Bind(R.id.tvErrorDetail)
    TextView tvErrorDetail;

    @OnClick(R.id.layoutBack)
    public void back(View view) {
        // Finishing returns to whatever screen launched this detail view.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView must come before ButterKnife.bind, because the binder finds each required
        // view in this layout.
        setContentView(R.layout.activity_withdraw_detail);
        ButterKnife.bind(this);
        tvTitle.setText("账单详情");

        // "0.00" always prints two decimals, e.g. 12.5 becomes "12.50", shown below as "-12.50".
        DecimalFormat df = new DecimalFormat("0.00");
        Intent intent = getIntent();
        if (null != intent) {
            // The caller must put a WithdrawHistory under the "withdraw" key; the code below uses
            // it without a null check.
            Bundle bd = intent.getExtras();
            WithdrawHistory withdrawHistory = (WithdrawHistory) bd.getSerializable("withdraw");

            // The status bar is set first, then the account and amount texts, which do not depend
            // on the status.
            adjustDisplay(withdrawHistory);

            // The account name is wrapped in parentheses, e.g. a name "Li" displays as "(Li)".
            tvAliName.setText("(" + withdrawHistory.getAccountName() + ")");
            tvAliAccount.setText(withdrawHistory.getAccount());
            tvPirce.setText("-" + df.format(withdrawHistory.getPrice()));
        }
    }


    /**
     * 根据状态调整界面显示
     */
    private void adjustDisplay(WithdrawHistory withdrawHistory) {
        // Status codes: -2 withdrawal failed, -1 review failed, 1 success, 2 or 3 platform
        // processing, 4 funds received. Any other value leaves the text empty and the bar and
        // colour as the layout defines them.
        int status = withdrawHistory.getStatus();
        String text = "";
        // The error line is hidden first so that only status -2 makes it visible.
        tvErrorDetail.setVisibility(View.GONE);
        if (status == -2) {
            text = "提现失败";
            // Both failure states stop the progress bar at step 2; only -2 also shows the failure
            // detail.
            showStep2(withdrawHistory.getDate());
            tvStatus.setTextColor(getResources().getColor(R.color.red));
            tvErrorDetail.setVisibility(View.VISIBLE);
            tvErrorDetail.setText(withdrawHistory.getFailDetail());
        } else if (status == -1) {
            text = "审核失败";
            showStep2(withdrawHistory.getDate());
            tvStatus.setTextColor(getResources().getColor(R.color.red));
        } else if (status == 1) {
            text = "提现成功";
            showStep1(withdrawHistory.getDate());
            tvStatus.setTextColor(getResources().getColor(R.color.black));
        } else if (status == 2 || status == 3) {
            text = "平台处理中";
            showStep2(withdrawHistory.getDate());
            tvStatus.setTextColor(getResources().getColor(R.color.black));
        } else if (status == 4) {
            text = "到账成功";
            showStep3(withdrawHistory.getDate());
            tvStatus.setTextColor(getResources().getColor(R.color.status_pay_ok));
        }
        tvStatus.setText(text);
    }

    /**
     * Only the first icon is blue and both connectors are gray, so just the first date line is
     * shown.
     */
    private void showStep1(String date) {
        ivStep1.setBackgroundResource(R.drawable.icon_step1_blue);
        vStep1To2.setBackgroundColor(getResources().getColor(R.color.step_gray));
        ivStep2.setBackgroundResource(R.drawable.icon_step2_gray);
        vStep2To3.setBackgroundColor(getResources().getColor(R.color.step_gray));
        ivStep3.setBackgroundResource(R.drawable.icon_step3_gray);
        tvStep1Date.setVisibility(View.VISIBLE);
        tvStep2Date.setVisibility(View.GONE);
        tvStep3Date.setVisibility(View.GONE);

        tvStep1Date.setText(date);
    }

    /**
     * Steps one and two are blue and both show the same record date, since the record carries a
     * single date.
     */
    private void showStep2(String date) {
        ivStep1.setBackgroundResource(R.drawable.icon_step1_blue);
        vStep1To2.setBackgroundColor(getResources().getColor(R.color.step_blue));
        ivStep2.setBackgroundResource(R.drawable.icon_step2_blue);
        vStep2To3.setBackgroundColor(getResources().getColor(R.color.step_gray));
        ivStep3.setBackgroundResource(R.drawable.icon_step3_gray);
        tvStep1Date.setVisibility(View.VISIBLE);
        tvStep2Date.setVisibility(View.VISIBLE);
        tvStep3Date.setVisibility(View.GONE);

        tvStep1Date.setText(date);
        tvStep2Date.setText(date);
    }

    /**
     * Every step and connector turns blue, and all three date lines show the one record date.
     */
    private void showStep3(String date) {
        ivStep1.setBackgroundResource(R.drawable.icon_step1_blue);
        vStep1To2.setBackgroundColor(getResources().getColor(R.color.step_blue));
        ivStep2.setBackgroundResource(R.drawable.icon_step2_blue);
        vStep2To3.setBackgroundColor(getResources().getColor(R.color.step_blue));
        ivStep3.setBackgroundResource(R.drawable.icon_step3_blue);
        tvStep1Date.setVisibility(View.VISIBLE);
        tvStep2Date.setVisibility(View.VISIBLE);
        tvStep3Date.setVisibility(View.VISIBLE);

        tvStep1Date.setText(date);
        tvStep2Date.setText(date);
        tvStep3Date.setText(date);
    }
}
