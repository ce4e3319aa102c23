/*
 * Checks the change-password screen's validation and its success path: a wrong old password, a
 * too-short new one and a mismatched repeat each give their own toast, and a valid change is
 * stored locally and accepted at login.
 */
package cn.cyritra.app.driver.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.RevisePwdActivity;
import cn.cyritra.app.driver.utills.PreferenceHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RevisePwdActivityTest extends V1TestCase {

    /**
     * Fills the three fields, presses submit and returns the newest toast, which is how each check
     * reports its result.
     */
    static String submit(RevisePwdActivity screen, String old, String password, String again) {
        ((EditText) screen.findViewById(R.id.etOldPassword)).setText(old);
        ((EditText) screen.findViewById(R.id.etNewPassword)).setText(password);
        ((EditText) screen.findViewById(R.id.etNewPassword1)).setText(again);
        screen.findViewById(R.id.btnSubmit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theOldPasswordLengthAndRepeatAreCheckedThenTheNewOneIsSentAndSaved() throws Exception {
        String phone = driver(false).getPhone();
        RevisePwdActivity screen = start(RevisePwdActivity.class, null);
        // Each failing case satisfies the other checks, so only one rule decides the toast; five
        // characters fail the length check while six pass.
        assertEquals(screen.getString(R.string.text_not_old_same), submit(screen, "111111", "abcdef", "abcdef"));
        assertEquals(screen.getString(R.string.text_not_length), submit(screen, "123456", "abcde", "abcde"));
        assertEquals(screen.getString(R.string.text_not_same), submit(screen, "123456", "abcdef", "abcdeg"));

        submit(screen, "123456", "abcdef", "abcdef");
        waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.toast_update_profile_success), ShadowToast.getTextOfLatestToast());
        assertEquals("abcdef", new PreferenceHelper(screen).getPassword());
        // A login with the new password must succeed, which shows the server was updated as well.
        assertTrue(new JSONObject(get("/walker/login", "phone", phone, "password", "abcdef")).getBoolean("success"));
    }
}
