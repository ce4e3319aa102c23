/*
 * Drives the entry and register screens as a user would: typing, clicking, and waiting for the
 * toasts and started screens that server replies produce. Each test uses fresh phone numbers so
 * accounts from other tests can't interfere. The stub console reads SMS codes and plants orders.
 * Routing checks compare the class of the next activity started once the screen finishes.
 */
package cn.cyritra.app.driver.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.cyritra.app.driver.AppTestCase;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.activity.EntryActivity;
import cn.cyritra.app.driver.activity.MainContentActivity;
import cn.cyritra.app.driver.activity.PassengerCarTransportActivity;
import cn.cyritra.app.driver.activity.RegisterActivity;
import cn.cyritra.app.driver.activity.RewardActivity;
import cn.cyritra.app.driver.activity.TransportActivity;
import cn.cyritra.app.driver.fragment.LoginFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EntryTest extends AppTestCase {

    /**
     * Looks the view up by id, then clicks it through the inherited click, which also idles the
     * main looper.
     */
    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private RegisterActivity register(boolean signIn) {
        return start(RegisterActivity.class, new Intent().putExtra(RegisterActivity.ISSIGNIN, signIn));
    }

    /**
     * Class names are compared because the started Intent records only its component.
     */
    private static void assertScreen(Class<?> expected, Intent started) {
        assertEquals(expected.getName(), started.getComponent().getClassName());
    }

    /**
     * Requests a code through the screen, waits for the success toast, then reads from the console
     * the code the stub server issued for this phone.
     */
    private String smsCode(Activity a, String phone) throws Exception {
        type(a, R.id.etPhone, phone);
        click(a, R.id.btnVerifyCode);
        waitForToast("发送验证码成功");
        return console("/stub/sms", "phone", phone).getString("code");
    }

    @Test
    public void startShowsVersionAndOpensSignInOrRegister() {
        for (int id : new int[]{R.id.btnSignIn, R.id.btnRegister}) {
            // A fresh EntryActivity is built on each pass, since clicking finishes the previous
            // one.
            EntryActivity a = start(EntryActivity.class, null);
            assertEquals("版本号： 1.0", ((TextView) a.findViewById(R.id.versionName)).getText().toString());
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
            click(a, id);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertScreen(RegisterActivity.class, next);
            // Only the sign-in button sets the isSignin extra to true.
            assertEquals(id == R.id.btnSignIn, next.getBooleanExtra("isSignin", false));
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void registerChecksFieldsAndCodeThenTheDriverSignsIn() throws Exception {
        String phone = newPhone();
        RegisterActivity a = register(false);
        click(a, R.id.btnRegister);
        // This toast is checked without waiting, so the empty-phone check runs on the screen
        // itself before any request.
        assertEquals("手机号不可为空", ShadowToast.getTextOfLatestToast());

        String code = smsCode(a, phone);
        type(a, R.id.etPassword, "abc123");
        click(a, R.id.btnRegister);
        // With the phone and password filled in, the missing code is the next complaint.
        assertEquals("短信验证码不可为空", ShadowToast.getTextOfLatestToast());
        // Prefixing "x" makes the code wrong, which only the server can reject; hence the wait for
        // the toast.
        type(a, R.id.etVerifyCode, "x" + code);
        click(a, R.id.btnRegister);
        waitForToast("验证码错误");

        type(a, R.id.etVerifyCode, code);
        click(a, R.id.btnRegister);
        // Successful registration swaps in the LoginFragment rather than finishing the screen.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("loginFragment") instanceof LoginFragment);

        assertScreen(MainContentActivity.class, signInAs(phone, "abc123"));
        // Signing in saved the typed password in the preferences.
        assertEquals("abc123", app().getPreferenceHelper().getPassword());
    }

    @Test
    public void signInChecksFieldsAndTellsWrongPasswordFromUnknownPhone() throws Exception {
        String phone = newPhone();
        // Registers the phone with password 123456 first, so "wrong" is a bad password for a known
        // user.
        signIn(phone);
        RegisterActivity a = register(true);
        click(a, R.id.tvLogin);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etPhone, phone);
        click(a, R.id.tvLogin);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etPassword, "wrong");
        click(a, R.id.tvLogin);
        waitForToast("用户名或密码错误");
        // A fresh number with the same password gets the unknown-user message instead.
        type(a, R.id.etPhone, newPhone());
        click(a, R.id.tvLogin);
        waitForToast("用户不存在");
        // Failed sign-ins leave the screen open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void signInRoutesByStoredOrderAndUserType() throws Exception {
        String reward = newPhone(), passenger = newPhone(), freight = newPhone();
        signIn(reward);
        // An order with order_type 10 and an award price routes sign-in to RewardActivity.
        console("/stub/order", "walker_phone", reward, "order_type", "10", "award_price", "50");
        assertScreen(RewardActivity.class, signInAs(reward, "123456"));

        User user = signIn(passenger);
        // Sets this driver's type to 7 through the profile call. Together with an order of type 7,
        // sign-in then routes to the passenger screen.
        call(r -> api().updateProfile(user.getId(), user.getSessionToken(), "", "", "", "", "", "", "", "", "",
                7, user.getCity(), r));
        console("/stub/order", "walker_phone", passenger, "type", "7");
        assertScreen(PassengerCarTransportActivity.class, signInAs(passenger, "123456"));

        signIn(freight);
        // An order with neither marker routes to TransportActivity.
        console("/stub/order", "walker_phone", freight);
        assertScreen(TransportActivity.class, signInAs(freight, "123456"));
    }

    @Test
    public void forgottenPasswordIsResetThenSignsIn() throws Exception {
        String phone = newPhone();
        signIn(phone);
        RegisterActivity a = register(true);
        // The same button first switches to the reset form, then later submits it.
        click(a, R.id.tvForgetPwd);
        String code = smsCode(a, phone);
        type(a, R.id.etVerifyCode, code);
        type(a, R.id.etPassword, "new456");
        type(a, R.id.etPasswordAgain, "new457");
        click(a, R.id.tvForgetPwd);
        // Mismatched passwords are refused on the screen itself, without waiting for a reply.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etPasswordAgain, "new456");
        click(a, R.id.tvForgetPwd);
        waitForToast("密码重置成功，请登录");
        // After the reset, the login form is shown again.
        assertNotNull(a.findViewById(R.id.tvLogin));

        assertScreen(MainContentActivity.class, signInAs(phone, "new456"));
    }

    @Test
    public void autoSignInRoutesOrShowsTheButtonsAgain() throws Exception {
        String phone = newPhone();
        signIn(phone);
        console("/stub/order", "walker_phone", phone, "order_type", "10");
        // With a password stored, EntryActivity signs in by itself and hides the buttons while it
        // does.
        app().getPreferenceHelper().putPassword("123456");
        EntryActivity a = start(EntryActivity.class, null);
        assertEquals(View.GONE, a.findViewById(R.id.btnSignIn).getVisibility());
        waitFor(() -> a.isFinishing());
        assertScreen(RewardActivity.class, shadowOf(a).getNextStartedActivity());

        app().getPreferenceHelper().putPassword("wrong");
        EntryActivity b = start(EntryActivity.class, null);
        // A wrong stored password shows the server's error, brings the buttons back and keeps the
        // screen open.
        waitForToast("用户名或密码错误");
        assertEquals(View.VISIBLE, b.findViewById(R.id.btnSignIn).getVisibility());
        assertFalse(b.isFinishing());
    }
}
