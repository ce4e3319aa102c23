/*
 * Tests the start screen. A stored driver with a password signs in again, gets a new session
 * token, has its push alias set to the user id and its approval stored, and lands on the home
 * screen. That screen's announcement tab lists the server's announcements and opens one. Without a
 * password, the sign-in button shows and opens the register screen in sign-in mode. With a wrong
 * password, the register button appears.
 */
package cn.cyritra.app.driver.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import cn.cyritra.app.driver.MainActivity;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.AnnouncementInfoActivity;
import cn.cyritra.app.driver.activity.Main2Activity;
import cn.cyritra.app.driver.activity.RegisterActivity;
import cn.cyritra.app.driver.db.DBHelper;
import cn.cyritra.app.driver.fragment.AnnouncementFragment;
import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.utills.PreferenceHelper;
import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class MainActivityTest extends V1TestCase {

    @Test
    public void storedDriverSignsInOnTheOlderEndpointAndOpensHome() throws Exception {
        User stored = driver(true);
        String oldToken = stored.getSessionToken();
        MainActivity activity = start(MainActivity.class, null);
        ShadowActivity shadow = shadowOf(activity);
        // Sign-in finishes after the activity starts, so the test polls for a started activity.
        waitFor(() -> shadow.peekNextStartedActivity() != null);

        Intent home = shadow.getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), home.getComponent().getClassName());
        User user = new DBHelper(activity).getUser();
        // A changed token shows that a new sign-in took place rather than reuse of the stored one.
        assertNotEquals(oldToken, user.getSessionToken());
        assertEquals(String.valueOf(user.getUserId()), JPushInterface.getAlias());
        // The approval flag is stored as 1 for this approved driver.
        assertEquals(1, new PreferenceHelper(activity).getIsApproved());

        // the 公告 tab lists the server's announcements, and a row opens its detail
        Main2Activity main = start(Main2Activity.class, home);
        main.findViewById(R.id.TabNotice).performClick();
        idle();
        AnnouncementFragment notices = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AnnouncementFragment) notices = (AnnouncementFragment) f;
        }
        ListView list = list(notices);
        // Row 1 is clicked, so at least two rows must be present.
        waitFor(() -> list.getAdapter().getCount() > 1);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(AnnouncementInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the clicked row's id as a string extra.
        assertEquals(((JSONObject) list.getAdapter().getItem(1)).getString("id"), detail.getStringExtra("id"));
    }

    @Test
    public void withoutPasswordOrWithAWrongOneItShowsSignInThatOpensRegister() throws Exception {
        driver(false);
        // An empty stored password makes the start screen show its sign-in button.
        new PreferenceHelper(app()).putPassword("");
        MainActivity activity = start(MainActivity.class, null);
        View signIn = activity.findViewById(R.id.btnFirstSignIn);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        signIn.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // The register screen opened from sign-in gets isSignin set to true.
        assertTrue(next.getBooleanExtra("isSignin", false));

        // Sign-ins elsewhere use 123456, so 654321 fails, after which the register button becomes
        // visible.
        new PreferenceHelper(app()).putPassword("654321");
        MainActivity wrong = start(MainActivity.class, null);
        waitFor(() -> wrong.findViewById(R.id.btnFirstRegister).getVisibility() == View.VISIBLE);
    }
}
