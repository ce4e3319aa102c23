/*
 * Opens the home screen for a driver whose profile is incomplete and checks what starts: the
 * profile form, a toast listing the missing items, the location service and the taking-orders
 * announcement. It then switches to the mine tab and checks the tab colours.
 */
package cn.cyritra.app.driver.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.Main2Activity;
import cn.cyritra.app.driver.activity.PrefectActivity;
import cn.cyritra.app.driver.fragment.GrabRequestFragment;
import cn.cyritra.app.driver.locationupdate.LocationService;

import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class Main2ActivityTest extends V1TestCase {

    @Test
    public void tabsSwitchLocationStartsAndAnIncompleteProfileOpensTheForm() throws Exception {
        driver(false);
        Main2Activity activity = start(Main2Activity.class, null);
        assertEquals(PrefectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The toast lists the missing items one per line, among them 身份证号 and 车牌号码.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\n身份证号\n车牌号码"));
        assertEquals(LocationService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(SpeechSynthesizer.getSpoken().contains(GrabRequestFragment.SHOW_ON_TTS));

        activity.findViewById(R.id.TabMyself).performClick();
        idle();
        // The mine tab is page 3 of the pager, and only the selected tab's label takes the main
        // colour while the others use white_85.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.tabpager)).getCurrentItem());
        assertEquals(activity.getResources().getColor(R.color.main_color),
                ((TextView) activity.findViewById(R.id.text_myself)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.white_85),
                ((TextView) activity.findViewById(R.id.text_grabsingle)).getCurrentTextColor());
    }
}
