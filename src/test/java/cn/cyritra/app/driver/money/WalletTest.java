/*
 * Robolectric tests of the driver's wallet screens against the stub server. The wallet shows the
 * balance and the income list and leads to the withdrawal and account screens. Binding an Alipay
 * account swaps the account screen's fragment. Withdrawal input is checked on the screen in a
 * fixed order, and the server then checks the code and the real balance. Withdrawal history rows
 * open a detail screen whose status text and visible step dates depend on the record's status.
 */
package cn.cyritra.app.driver.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.activity.AccountActivity;
import cn.cyritra.app.driver.activity.WalletActivity;
import cn.cyritra.app.driver.activity.WithdrawActivity;
import cn.cyritra.app.driver.activity.WithdrawDetailActivity;
import cn.cyritra.app.driver.activity.WithdrawHistoryActivity;
import cn.cyritra.app.driver.fragment.AccountsFragment;
import cn.cyritra.app.driver.fragment.AlipayBindFragment;
import cn.cyritra.app.driver.fragment.IncomeFragment;
import cn.cyritra.app.driver.fragment.WithdrawHistoryFragment;
import cn.cyritra.app.driver.model.WithdrawHistory;

import java.text.DecimalFormat;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class WalletTest extends MoneyTestCase {

    /**
     * Always prints two decimals, e.g. 5 gives "5.00" and 2.5 gives "2.50", which is the form the
     * wallet and history views are compared against.
     */
    static String money(double v) {
        return new DecimalFormat("0.00").format(v);
    }

    /**
     * Writes the account and name straight into the locally stored user, so the withdrawal screen
     * sees a bound account without going through the binding flow; the signed-in user must already
     * be in the database.
     */
    void bindLocally() {
        User u = app().getDbHelper().getUser();
        u.setAlipayAccount("zs@example.cn");
        u.setAlipayName("张三");
        app().getDbHelper().updateUser(u);
    }

    @Test
    public void walletShowsIncomeAndBalanceAndLeadsOn() throws Exception {
        driver();
        // One completed order with an extra fee of 5; the balance is read back from the server
        // rather than computed, so the test only checks that it exceeds that fee.
        done("other_fee", "5");
        double balance = balance();
        assertTrue(balance > 5);
        WalletActivity w = start(WalletActivity.class, null);
        IncomeFragment f = fragment(w);
        // The income list fills asynchronously, so the test waits for the single entry of the one
        // completed order before reading any views.
        waitFor(() -> f.getListAdapter().getCount() == 1);
        View root = w.getWindow().getDecorView();
        assertEquals(money(balance), text(root, R.id.tvMoney));
        View row = f.getListAdapter().getView(0, null, list(f));
        assertEquals("车费到账", text(row, R.id.tvInfo));
        // With only one income entry, the row's amount equals the whole balance, prefixed with a
        // plus sign.
        assertEquals("+" + money(balance), text(row, R.id.tvMoney));

        root.findViewById(R.id.btnWithdraw).performClick();
        Intent withdraw = shadowOf(w).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // The wallet hands its balance to the withdrawal screen as the total extra; -1 would only
        // come back if the extra were missing.
        assertEquals(balance, withdraw.getDoubleExtra("total", -1), 0);
        root.findViewById(R.id.btnAccount).performClick();
        assertEquals(AccountActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindingAnAlipayAccountSwitchesToIt() throws Exception {
        driver();
        AccountActivity a = start(AccountActivity.class, null);
        // With no account bound yet, the account screen opens on the binding fragment.
        assertTrue(fragment(a) instanceof AlipayBindFragment);
        type(a, R.id.etName, "张三");
        type(a, R.id.etAccount, "zs@example.cn");
        click(a.findViewById(R.id.btnVerifyCode));
        waitForToast("验证码发送成功");
        // The code typed here is the one the stub recorded for this driver's phone.
        type(a, R.id.etVerifyCode, sms().getString("code"));
        click(a.findViewById(R.id.btnRegister));
        waitFor(() -> fragment(a) instanceof AccountsFragment);
        assertEquals("zs@example.cn", app().getDbHelper().getUser().getAlipayAccount());
        assertEquals("zs@example.cn", text(fragment(a).getView(), R.id.tvAliAccount));
        // A newly started account screen opens on the accounts fragment, which shows that the
        // binding was kept locally.
        assertTrue(fragment(start(AccountActivity.class, null)) instanceof AccountsFragment);
    }

    @Test
    public void withdrawalChecksRunInOrder() throws Exception {
        driver();
        WithdrawActivity w = start(WithdrawActivity.class, intent(WithdrawActivity.class).putExtra("total", 50.0));
        // The total extra is shown as Double.toString prints it, 50.0, not in the two-decimal
        // form.
        assertEquals("50.0", text(fragment(w).getView(), R.id.etRemain));
        click(w.findViewById(R.id.btnWithdraw));
        // The binding check fires first, even though the amount and code are still empty.
        assertEquals("请先绑定支付宝账户", ShadowToast.getTextOfLatestToast());
        bindLocally();
        // Each row holds an amount, a code and the expected toast. In order, the rows trigger an
        // empty amount, then an empty code, then an amount of zero, then an amount above the 50.0
        // total, which 50.01 just exceeds.
        String[][] steps = {{"", "", "请输入提现金额"}, {"10", "", "请输入验证码"}, {"0", "1", "提现金额必须大于0"},
                {"50.01", "1", "提现金额不可大于余额"}};
        for (String[] s : steps) {
            type(w, R.id.etPrice, s[0]);
            type(w, R.id.etVerifyCode, s[1]);
            click(w.findViewById(R.id.btnWithdraw));
            assertEquals(s[2], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void withdrawalIsSentAndTheBalanceRefreshes() throws Exception {
        driver();
        done();
        double balance = balance();
        bindLocally();
        ActivityController<WalletActivity> wallet = controller(WalletActivity.class, null);
        View walletRoot = wallet.get().getWindow().getDecorView();
        waitFor(() -> money(balance).equals(text(walletRoot, R.id.tvMoney)));
        // The wallet is paused and stopped but not destroyed, so resuming it at the end shows
        // whether it reloads the balance.
        wallet.pause().stop();

        // The total is set 100 above the real balance, so the screen's own limit lets through
        // amounts that only the server can reject.
        WithdrawActivity w = start(WithdrawActivity.class, intent(WithdrawActivity.class).putExtra("total", balance + 100));
        click(w.findViewById(R.id.btnVerifyCode));
        waitForToast("验证码发送成功");
        String code = sms().getString("code");
        type(w, R.id.etPrice, "1");
        // Appending a digit makes the code wrong, so the server rejects the request.
        type(w, R.id.etVerifyCode, code + "9");
        click(w.findViewById(R.id.btnWithdraw));
        waitForToast("提现申请失败,验证码不匹配");
        type(w, R.id.etVerifyCode, code);
        // balance + 50 is under the screen's total but over the server balance, so this rejection
        // comes from the server; its toast starts with the local check's text and goes on to give
        // the balance.
        type(w, R.id.etPrice, String.valueOf(balance + 50));
        click(w.findViewById(R.id.btnWithdraw));
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("提现金额不可大于余额(余额"));
        type(w, R.id.etPrice, "1");
        click(w.findViewById(R.id.btnWithdraw));
        waitForToast("提现申请成功,请注意查看支付宝账户");
        assertEquals(WithdrawHistoryActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        // After a successful withdrawal the screen opens the history and finishes itself.
        assertTrue(w.isFinishing());

        wallet.start().resume();
        // Resuming the wallet must show the balance reduced by the 1 withdrawn.
        waitFor(() -> money(balance - 1).equals(text(walletRoot, R.id.tvMoney)));
    }

    @Test
    public void withdrawalHistoryOpensTheDetail() throws Exception {
        driver();
        done();
        // The withdrawal goes through the API directly, with the verify_id and code the stub
        // recorded, so the history screen has exactly one record of 2.5.
        call(r -> api().smsCode(user.getPhone(), r));
        JSONObject code = sms();
        call(r -> api().withdraw(user.getId(), user.getSessionToken(), "zs@example.cn", "张三", 2.5,
                code.optString("verify_id"), code.optString("code"), r));
        WithdrawHistoryActivity h = start(WithdrawHistoryActivity.class, null);
        WithdrawHistoryFragment f = fragment(h);
        waitFor(() -> f.getListAdapter().getCount() == 1);
        View row = f.getListAdapter().getView(0, null, list(f));
        assertEquals("快速提现", text(row, R.id.tvType));
        // A withdrawal of 2.5 is listed as outgoing with two decimals: -2.50.
        assertEquals("-2.50", text(row, R.id.tvPrice));
        list(f).performItemClick(null, 1, 0);
        View detail = next(h, WithdrawDetailActivity.class).getWindow().getDecorView();
        assertEquals("提现成功", text(detail, R.id.tvStatus));
        assertEquals("-2.50", text(detail, R.id.tvPirce));
        assertEquals("(张三)", text(detail, R.id.tvAliName));
        // The detail's first step date is the same date the history row shows.
        assertEquals(text(row, R.id.tvDate), text(detail, R.id.tvStep1Date));
    }

    @Test
    public void detailShowsEachStatusWithItsSteps() {
        // Parallel arrays give, for each status, the expected status text and how many of the
        // three step dates are shown; no server is used, because the record goes in as a
        // serialized extra.
        int[] statuses = {-2, -1, 1, 2, 4};
        String[] texts = {"提现失败", "审核失败", "提现成功", "平台处理中", "到账成功"};
        int[] steps = {2, 2, 1, 2, 3};
        int[] dates = {R.id.tvStep1Date, R.id.tvStep2Date, R.id.tvStep3Date};
        for (int i = 0; i < statuses.length; i++) {
            WithdrawHistory record = new WithdrawHistory();
            record.setStatus(statuses[i]);
            record.setDate("2024-05-01 10:00");
            record.setFailDetail("账户不存在");
            Bundle extras = new Bundle();
            extras.putSerializable("withdraw", record);
            View d = start(WithdrawDetailActivity.class, intent(WithdrawDetailActivity.class).putExtras(extras))
                    .getWindow().getDecorView();
            assertEquals(texts[i], text(d, R.id.tvStatus));
            for (int s = 0; s < 3; s++) {
                // Step dates below the count are visible and the rest are gone; e.g. status 4
                // shows all three dates and status 1 shows only the first.
                assertEquals(statuses[i] + " step " + (s + 1), s < steps[i] ? View.VISIBLE : View.GONE,
                        d.findViewById(dates[s]).getVisibility());
            }
            // Every record carries a failure detail, but it is shown only for status -2.
            assertEquals(statuses[i] == -2 ? View.VISIBLE : View.GONE, d.findViewById(R.id.tvErrorDetail).getVisibility());
        }
    }
}
