/*
 * Tests the main screen shell: the drawer and its menu entries, the newest-announcement popup
 * shown once a day, and the safe exit that signs out and stops CoreService. MainTestCase supplies
 * the driver, the screen and the service. Results are read from Robolectric shadows of started
 * activities, services, dialogs and toasts, and in one case from CoreService's scheduler field
 * through reflection.
 */
package cn.cyritra.app.driver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.activity.AboutActivity;
import cn.cyritra.app.driver.activity.AnnouncementActivity;
import cn.cyritra.app.driver.activity.EntryActivity;
import cn.cyritra.app.driver.activity.History2Activity;
import cn.cyritra.app.driver.activity.MainContentActivity;
import cn.cyritra.app.driver.activity.ProfileActivity;
import cn.cyritra.app.driver.activity.TariffActivity;
import cn.cyritra.app.driver.activity.TestLocationActivity;
import cn.cyritra.app.driver.activity.WalletActivity;
import cn.cyritra.app.driver.service.CoreService;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends MainTestCase {

    @Test
    public void drawerShowsDriverAndOpensEachScreen() throws Exception {
        User user = driver(false, false);
        MainContentActivity a = main();
        assertEquals(user.getFirstName(), ((TextView) a.findViewById(R.id.tvUserName)).getText().toString());
        // Opening the main screen starts CoreService. For an unapproved driver with an empty
        // profile it also toasts the missing items, one per line, and opens the profile.
        assertEquals(CoreService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        // unapproved with an empty profile: told what is missing and sent to the profile
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\n头像照片"));
        assertEquals(ProfileActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // entries and screens are parallel arrays: the menu entry at index i must open screens[i],
        // and the drawer is toggled before each click.
        int[] entries = {R.id.layoutMineInfo, R.id.layoutHistory, R.id.layoutWallet, R.id.layoutMessage,
                R.id.layoutTariff, R.id.layoutAbout, R.id.layoutTest};
        Class<?>[] screens = {ProfileActivity.class, History2Activity.class, WalletActivity.class,
                AnnouncementActivity.class, TariffActivity.class, AboutActivity.class, TestLocationActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(a.findViewById(R.id.menuToggle));
            click(a.findViewById(entries[i]));
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void newestAnnouncementPopsUpOncePerDay() throws Exception {
        driver(true, false);
        // A status "1" announcement with an icon pops up a dialog and saves the notify token as
        // today's date in yyyy-MM-dd form, an underscore and the announcement id.
        String id = console("/stub/announcement", "title", "通知", "icon", "notice.png", "status", "1")
                .getJSONObject("notification").getString("id");
        main();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "_" + id,
                app().getPreferenceHelper().getNotifyToken());

        // A second main screen on the same day finishes loading its header, yet the latest dialog
        // is still the first one, so no second popup appeared.
        MainContentActivity again = main();
        waitFor(() -> ((TextView) view(again, R.id.tvOrderNum)).length() > 0);
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void safeExitLogsOutAndReallyStopsCoreService() throws Exception {
        driver(true, false);
        // A stored password is set so the exit can be seen to clear it to an empty string.
        app().getPreferenceHelper().putPassword("123456");
        CoreService service = service();
        MainContentActivity a = main();
        while (shadowOf(app()).getNextStartedService() != null) ;

        click(a.findViewById(R.id.btnSafeExit));
        // Confirming the exit dialog removes the stored user, empties the password, opens
        // EntryActivity and has the service stop itself.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(app().getDbHelper().getUser());
        assertEquals("", app().getPreferenceHelper().getPassword());
        Intent entry = shadowOf(a).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), entry.getComponent().getClassName());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Destroying a self-stopped service must not request a new start, and its scheduler
        // executor, read through reflection, must be shut down.
        services.remove(0).destroy();
        assertNull("stopped on purpose: no restart", shadowOf(app()).getNextStartedService());
        Field pool = CoreService.class.getDeclaredField("scheduler");
        pool.setAccessible(true);
        assertTrue("its job threads end", ((ExecutorService) pool.get(service)).isShutdown());

        // a service ended by the system starts itself again
        service();
        // A service destroyed without stopping itself requests a new start of CoreService.
        services.remove(0).destroy();
        assertEquals(CoreService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }
}
