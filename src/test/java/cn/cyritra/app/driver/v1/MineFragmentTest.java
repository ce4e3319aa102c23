/*
 * Tests the home screen's mine tab and two screens behind it. opened clicks an entry and returns
 * the class name of the activity that entry started, or null when none started. The first test
 * maps each entry to its screen and checks that the profile-form entry refuses an approved driver
 * but works once approval is cleared. It then signs out. The second test checks my info and the
 * taking-orders switch.
 */
package cn.cyritra.app.driver.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.cyritra.app.driver.MainActivity;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.SettingActivity;
import cn.cyritra.app.driver.activity.AboutActivity;
import cn.cyritra.app.driver.activity.Main2Activity;
import cn.cyritra.app.driver.activity.MyInfoActivity;
import cn.cyritra.app.driver.activity.PrefectActivity;
import cn.cyritra.app.driver.activity.RevisePwdActivity;
import cn.cyritra.app.driver.activity.TariffActivity;
import cn.cyritra.app.driver.fragment.MineFragment;
import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.utills.PreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MineFragmentTest extends V1TestCase {

    static String opened(Activity host, View mine, int entry) {
        mine.findViewById(entry).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        // getNextStartedActivity takes the started intent off the queue, so each call sees only
        // what its own click started.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void entriesOpenTheirScreensAndExitSignsOutToTheStart() throws Exception {
        driver(true);
        Main2Activity home = start(Main2Activity.class, null);
        home.findViewById(R.id.TabMyself).performClick();
        idle();
        View mine = null;
        // The tab's fragment is looked up among the activity's fragments after the tab click and
        // idle; the last MineFragment found supplies the view.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }

        // entries and screens pair by index.
        int[] entries = {R.id.userDiv, R.id.btnSetState, R.id.btnRevisePwd, R.id.layoutAbout, R.id.layoutCostDetail};
        Class<?>[] screens = {MyInfoActivity.class, SettingActivity.class, RevisePwdActivity.class, AboutActivity.class, TariffActivity.class};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(screens[i].getName(), opened(home, mine, entries[i]));
        }
        // For an approved driver this entry starts nothing and shows a toast instead.
        assertNull(opened(home, mine, R.id.btnPrefect));
        assertEquals("您已通过审核,无需完善资料。", ShadowToast.getTextOfLatestToast());
        // Setting approval to 0 lets the same entry open PrefectActivity.
        new PreferenceHelper(home).putIsApproved(0);
        assertEquals(PrefectActivity.class.getName(), opened(home, mine, R.id.btnPrefect));

        mine.findViewById(R.id.btnExit).performClick();
        // Exit asks for confirmation in a dialog; its exit button returns to MainActivity and
        // clears the stored password.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(new PreferenceHelper(home).getPassword());
    }

    @Test
    public void myInfoShowsTheStoredDriverAndSettingSwitchesTakingOrders() throws Exception {
        User user = driver(false);
        MyInfoActivity info = start(MyInfoActivity.class, null);
        assertEquals(user.getPhone(), ((TextView) info.findViewById(R.id.tvPhone)).getText().toString());

        CheckBox grab = (CheckBox) start(SettingActivity.class, null).findViewById(R.id.cbGrabStatus);
        // The click moves the box from checked to unchecked, which stores OFF as the grab status.
        grab.performClick();
        assertFalse(grab.isChecked());
        assertEquals("OFF", new PreferenceHelper(app()).getGrabStatus());
    }
}
