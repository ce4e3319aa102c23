/*
 * Tests the main screen's duty switch and its header. MainTestCase creates a driver with the
 * chosen approved and on-duty flags and opens MainContentActivity. The on-duty flag is read back
 * from the locally stored user, so the tests poll the database until the server round trip updates
 * it.
 */
package cn.cyritra.app.driver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.activity.MainContentActivity;
import cn.cyritra.app.driver.utills.TimeUtil;

import java.text.DecimalFormat;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DutyTest extends MainTestCase {

    /**
     * Finds the view inside the main fragment rather than the activity window.
     */
    static String text(MainContentActivity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    boolean active() {
        return app().getDbHelper().getUser().getIsActive();
    }

    @Test
    public void unapprovedDriverIsRefused() throws Exception {
        // An unapproved driver's tap on the button block is answered with a toast, and neither the
        // stored flag nor the status label changes.
        driver(false, false);
        MainContentActivity a = main();
        click(view(a, R.id.layoutBtns));
        assertEquals("您尚未通过审核,请耐心等待。", ShadowToast.getTextOfLatestToast());
        assertFalse(active());
        assertEquals("出车", text(a, R.id.tvStatus));
    }

    @Test
    public void goingOnAndOffDutyTogglesTheState() throws Exception {
        driver(true, false);
        MainContentActivity a = main();
        click(view(a, R.id.layoutBtns));
        // Polls the stored user until it turns active; only then must the label show the listening
        // state.
        waitFor(this::active);
        assertEquals("听单中", text(a, R.id.tvStatus));

        click(view(a, R.id.layoutUnWork));
        waitFor(() -> !active());
        assertEquals("出车", text(a, R.id.tvStatus));
    }

    @Test
    public void headerShowsTodaysOrderCountAndIncome() throws Exception {
        User u = driver(true, true);
        // One assigned order is carried out and paid, while a second is left running, so the
        // header counts 1 order. The money equals the first bill's total with two decimals, e.g. a
        // total of 35 shows as "¥35.00".
        long id = order("walker_id", String.valueOf(u.getId())).getLong("id");
        JSONObject done = carryOut(u, id);
        console("/stub/pay", "order_id", String.valueOf(id));
        order("walker_id", String.valueOf(u.getId())); // running, not done: not counted

        MainContentActivity a = main();
        waitFor(() -> text(a, R.id.tvOrderNum).length() > 0);
        assertEquals("抢单1单", text(a, R.id.tvOrderNum));
        assertEquals("¥" + new DecimalFormat("0.00").format(done.getJSONObject("bill").getDouble("total")),
                text(a, R.id.tvMoney));
        assertEquals("微面车", text(a, R.id.tvCarType));
        // The date label must match TimeUtil.getDateInfo at the time of the assertion.
        assertEquals(TimeUtil.getDateInfo(), text(a, R.id.tvDate));
    }
}
