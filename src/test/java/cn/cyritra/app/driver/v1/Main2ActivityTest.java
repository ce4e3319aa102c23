package cn.cyritra.app.driver.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.Main2Activity;
import cn.cyritra.app.driver.activity.PrefectActivity;
import cn.cyritra.app.driver.db.DBHelper;
import cn.cyritra.app.driver.fragment.GrabRequestFragment;
import cn.cyritra.app.driver.locationupdate.LocationService;
import cn.cyritra.app.driver.model.WalkOrder;
import cn.cyritra.app.driver.utills.PreferenceHelper;

import com.iflytek.cloud.SpeechSynthesizer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class Main2ActivityTest extends V1TestCase {

    @Test
    public void tabsSwitchLocationStartsAndAnIncompleteProfileOpensTheForm() throws Exception {
        driver(false);
        Main2Activity activity = start(Main2Activity.class, null);
        assertEquals(PrefectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\n身份证号\n车牌号码"));
        assertEquals(LocationService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(SpeechSynthesizer.getSpoken().contains(GrabRequestFragment.SHOW_ON_TTS));

        activity.findViewById(R.id.TabMyself).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.tabpager)).getCurrentItem());
        assertEquals(activity.getResources().getColor(R.color.main_color),
                ((TextView) activity.findViewById(R.id.text_myself)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.white_85),
                ((TextView) activity.findViewById(R.id.text_grabsingle)).getCurrentTextColor());
    }

    @Test
    public void locationServiceSavesEachFixBroadcastsItAsTextAndTracksAnOrderUnderWay() throws Exception {
        List<Intent> updates = new ArrayList<>();
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates.add(intent);
            }
        }, new IntentFilter("INTENT_ACTION_UPDATE_DATA"));
        WalkOrder order = new WalkOrder();
        order.setOrderId(7);
        order.setOrderStatus(5);
        DBHelper db = new DBHelper(app());
        db.addWalkOrder(order);
        Robolectric.buildService(LocationService.class).create();

        fix(39.9, 116.4);
        fix(39.91, 116.4);
        assertEquals("39.91", new PreferenceHelper(app()).getWalkerLatitude());
        assertEquals(2, updates.size());
        assertEquals("116.4", updates.get(1).getStringExtra("INTENT_ACTION_UPDATE_DATA_EXTRA_LONGITUDE"));
        assertEquals(1112, db.getDistance(), 1);
        assertEquals(2, db.getLocations(7).size());

        db.updateOrderStatus(7, 6, "");
        fix(39.92, 116.4);
        assertEquals(2, db.getLocations(7).size());
    }

    private int fixes;

    /** A GPS fix, 10 s after the one before. */
    void fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis() + 10_000L * fixes);
        fix.setElapsedRealtimeNanos(10_000_000_000L * ++fixes);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
