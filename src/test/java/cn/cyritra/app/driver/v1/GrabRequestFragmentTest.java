package cn.cyritra.app.driver.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.ListView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.Main2Activity;
import cn.cyritra.app.driver.activity.TripActivity;
import cn.cyritra.app.driver.db.DBHelper;
import cn.cyritra.app.driver.fragment.GrabRequestFragment;
import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.utills.PreferenceHelper;

import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GrabRequestFragmentTest extends V1TestCase {

    /** The grab tab of a new home screen, once it shows an offer. */
    Main2Activity offers() {
        Main2Activity home = start(Main2Activity.class, null);
        ListView list = (ListView) home.findViewById(R.id.requestListView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return home;
    }

    static void grab(Main2Activity home) {
        ListView list = (ListView) home.findViewById(R.id.requestListView);
        list.getAdapter().getView(0, null, list).findViewById(R.id.grabLayout).performClick();
    }

    @Test
    public void aTappedOfferIsGrabbedAndTheConfirmedOrderOpensTheTrip() throws Exception {
        User user = driver(true);
        post("/walker/toggle-state", auth(user));
        String id = console("/stub/order", "owner_name", "王先生").getJSONObject("order").getString("id");
        Main2Activity home = offers();
        assertTrue(SpeechSynthesizer.getSpoken().get(SpeechSynthesizer.getSpoken().size() - 1).startsWith("收货付费，出发地，"));

        grab(home);
        waitFor(() -> {
            try {
                return data(post("/walker/order-detail", auth(user, "order_id", id))).getJSONObject("order").getInt("walker_id") == user.getUserId();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        Main2Activity next = start(Main2Activity.class, null);
        waitFor(next::isFinishing);
        assertEquals(TripActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Integer.parseInt(id), new DBHelper(app()).getOrder().getOrderId());
        assertEquals("王先生", new DBHelper(app()).getOrder().getOwnerName());
    }

    @Test
    public void aGrabThatFailsIsToldAndTheButtonSwitchesTakingOrders() throws Exception {
        User user = driver(true);
        post("/walker/toggle-state", auth(user));
        String id = console("/stub/order").getJSONObject("order").getString("id");
        Main2Activity home = offers();
        console("/stub/cancel", "order_id", id);
        grab(home);
        waitFor(() -> "抢单请求发送失败".equals(ShadowToast.getTextOfLatestToast()));

        Button status = (Button) home.findViewById(R.id.btnGrabStatus);
        status.performClick();
        assertEquals(GrabRequestFragment.TO_ON_GRAB, status.getText().toString());
        assertEquals("OFF", new PreferenceHelper(home).getGrabStatus());
        assertTrue(SpeechSynthesizer.getSpoken().contains(GrabRequestFragment.SHOW_OFF_TTS));
    }
}
