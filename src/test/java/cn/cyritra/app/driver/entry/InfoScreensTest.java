/*
 * Robolectric tests drive the driver app's information screens against the stub server that
 * console() feeds. They cover the announcement list and its detail, the tariff list, the about
 * page with its update answers, two static pages, and the location-test recorder with its list and
 * detail screens. Helpers inherited from AppTestCase start activities and poll with waitFor until
 * asynchronous loads land. The two private helpers here build a list row straight from its adapter
 * and reach the AMap behind the amapFragment. Each assertion reads shadow state such as toasts,
 * shown dialogs or the next started activity, so it must follow the action that produces that
 * state.
 */
package cn.cyritra.app.driver.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyritra.app.driver.AppTestCase;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.AboutActivity;
import cn.cyritra.app.driver.activity.AnnouncementActivity;
import cn.cyritra.app.driver.activity.AnnouncementInfoActivity;
import cn.cyritra.app.driver.activity.InvitationActivity;
import cn.cyritra.app.driver.activity.MannulActivity;
import cn.cyritra.app.driver.activity.TariffActivity;
import cn.cyritra.app.driver.activity.TestDetailActivity;
import cn.cyritra.app.driver.activity.TestListActivity;
import cn.cyritra.app.driver.activity.TestLocationActivity;
import cn.cyritra.app.driver.activity.TestNewActivity;
import cn.cyritra.app.driver.event.LocationEvent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.SupportMapFragment;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InfoScreensTest extends AppTestCase {

    /**
     * Asks the adapter for the view with no recycled view, so a row can be built and read even if
     * the ListView never laid out that position.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Casts to the support FragmentActivity and looks the map fragment up by R.id.amapFragment; an
     * activity of another type fails with ClassCastException.
     */
    private static AMap map(Activity a) {
        return ((SupportMapFragment) ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager()
                .findFragmentById(R.id.amapFragment)).getMap();
    }

    @Test
    public void messagesListOpensTheMessageWithItsHtmlContent() throws Exception {
        signIn(newPhone());
        // The stub creates the announcement and returns JSON whose notification.id is later
        // compared with the extra the list puts into the detail intent.
        String id = console("/stub/announcement", "title", "停运通知", "abstract", "周日停运",
                "content", "<p>本周日<b>全天</b>停运</p>").getJSONObject("notification").getString("id");
        AnnouncementActivity a = start(AnnouncementActivity.class, null);
        ListView list = list(fragment(a));
        // The title search below starts at position 1, so the wait asks for more than one row
        // before reading rows.
        waitFor(() -> list.getAdapter().getCount() > 1);
        // Fifty idle passes give any repeated reload the chance to run, so the single shown dialog
        // proves the list loaded only once.
        for (int i = 0; i < 50; i++) idle();
        // left alone, the list was loaded once: one progress dialog, no refills
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        int position = 1;
        // Walks the rows from position 1 upward until the created announcement's title is found;
        // its abstract must show in the info field of the same row.
        while (!text(row(list, position), R.id.title).equals("停运通知")) {
            position++;
        }
        assertEquals("周日停运", text(row(list, position), R.id.info));
        // The click handler must start the next activity with the announcement id as the "id"
        // extra.
        list.performItemClick(row(list, position), position, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(id, next.getStringExtra("id"));

        AnnouncementInfoActivity info = start(AnnouncementInfoActivity.class, next);
        waitFor(() -> text(info.getWindow().getDecorView(), R.id.tvAnnounceTitle).equals("停运通知"));
        // The HTML content is shown as text, so the tags drop out and only the words are compared
        // after trimming.
        assertEquals("本周日全天停运", text(info.getWindow().getDecorView(), R.id.tvContext).trim());
        // The date field must begin with a four-digit year, two-digit month and day, then a space
        // and anything after it.
        assertTrue(text(info.getWindow().getDecorView(), R.id.tvDate).matches("\\d{4}-\\d\\d-\\d\\d .*"));

        // An id the stub does not know makes the detail load fail, and the failure is reported
        // only as a toast.
        start(AnnouncementInfoActivity.class, new Intent().putExtra("id", "999999"));
        waitFor(() -> "获取消息详情失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tariffListsCarTypesWithBaseAndKmPrice() throws Exception {
        signIn(newPhone());
        TariffActivity a = start(TariffActivity.class, null);
        ListView list = (ListView) a.findViewById(R.id.lvCarTypes);
        // Exactly five car types are expected; the first row shows prices with a yen sign and one
        // decimal, e.g. 20.0 as the base price and 2.5 per distance unit.
        waitFor(() -> list.getAdapter().getCount() == 5);
        View first = row(list, 0);
        assertEquals("微面", text(first, R.id.tvType));
        assertEquals("¥20.0", text(first, R.id.base_price));
        assertEquals("¥2.5", text(first, R.id.price_per_unit_distance));
    }

    @Test
    public void aboutShowsContactsAndToastsEachUpdateAnswer() {
        // No sign-in is needed here, since the phone, site and version shown are fixed values.
        AboutActivity a = start(AboutActivity.class, null);
        assertEquals("4000000000", ((TextView) a.findViewById(R.id.tvPhone)).getText().toString());
        assertEquals("www.driver.example", ((TextView) a.findViewById(R.id.tvNet)).getText().toString());
        assertEquals("1.0", ((TextView) a.findViewById(R.id.tvVersion)).getText().toString());
        click(a.findViewById(R.id.layoutCheckUpdate));
        assertEquals("已经是最新版", ShadowToast.getTextOfLatestToast());
        // onUpdateReturned is called directly: code 2 and code 3 each replace the latest toast
        // with their own text.
        a.onUpdateReturned(2, null);
        assertEquals("没有wifi连接,只在wifi下更新", ShadowToast.getTextOfLatestToast());
        a.onUpdateReturned(3, null);
        assertEquals("访问超时", ShadowToast.getTextOfLatestToast());
        // Clearing the recorded toasts first means the null below proves that code 0 shows no
        // toast at all, rather than reading an older one.
        ShadowToast.reset();
        a.onUpdateReturned(0, null);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staticPagesCloseWithTheirBackButton() {
        // Both pages share the comeback id, and clicking it must finish the activity.
        for (Class<? extends Activity> page : new Class[]{InvitationActivity.class, MannulActivity.class}) {
            Activity a = start(page, null);
            click(a.findViewById(R.id.comeback));
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void locationTestRecordsWhileOnAndShowsRawOrFilteredPoints() {
        // The stored walker position 39.90, 116.40 shows up later as the first point of the
        // detail's polyline.
        app().getPreferenceHelper().putWalkerLatitude("39.90");
        app().getPreferenceHelper().putWalkerLongitude("116.40");
        TestNewActivity rec = start(TestNewActivity.class, null);
        // This fix comes before testBegin and is not recorded; the two fixes between begin and end
        // count as raw points, and the one after end is not counted.
        EventBus.getDefault().post(new LocationEvent(39.91, 116.41, "东单", 1, 3f));
        click(rec.findViewById(R.id.testBegin));
        EventBus.getDefault().post(new LocationEvent(39.92, 116.42, "王府井", 1, 4f));
        EventBus.getDefault().post(new LocationEvent(39.93, 116.43, "灯市口", 1, 5f));
        click(rec.findViewById(R.id.testEnd));
        EventBus.getDefault().post(new LocationEvent(39.94, 116.44, "东四", 1, 6f));
        assertEquals("2", ((TextView) rec.findViewById(R.id.testRaw)).getText().toString());
        // Of the two raw points, one survives the filter.
        assertEquals("1", ((TextView) rec.findViewById(R.id.testFilter)).getText().toString());
        // The marker follows the newest fix at 39.94 even though it arrived after recording
        // stopped.
        assertEquals(39.94, map(rec).getMarkers().get(0).getPosition().latitude, 1e-9);

        TestLocationActivity tests = start(TestLocationActivity.class, null);
        click(tests.findViewById(R.id.layoutMore));
        // The layoutMore entry opens a new recording screen.
        assertEquals(TestNewActivity.class.getName(), shadowOf(tests).getNextStartedActivity().getComponent().getClassName());
        ListView list = list(fragment(tests));
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(row(list, 1), 1, 0);
        Intent detail = shadowOf(tests).getNextStartedActivity();

        TestDetailActivity d = start(TestDetailActivity.class, detail);
        // The detail's first polyline has two points; after testEnd on the detail only one
        // polyline remains, and it begins at the stored start of 39.90.
        assertEquals(2, map(d).getPolylines().get(0).getPoints().size());
        click(d.findViewById(R.id.testEnd));
        assertEquals(1, map(d).getPolylines().size());
        assertEquals(39.90, map(d).getPolylines().get(0).getPoints().get(0).latitude, 1e-9);

        // Pass 0 opens the raw point list (3 rows), pass 1 the filtered list (2 rows). Row 1
        // starts with the second recorded fix and its address in the raw list, and with the start
        // position written as 39.9,116.4 in the filtered list.
        for (int raw = 0; raw < 2; raw++) {
            click(d.findViewById(raw == 0 ? R.id.testRawList : R.id.testFilterList));
            TestListActivity l = start(TestListActivity.class, shadowOf(d).getNextStartedActivity());
            ListView points = list(fragment(l));
            assertEquals(raw == 0 ? 3 : 2, points.getAdapter().getCount());
            assertTrue(text(row(points, 1), R.id.tvName).startsWith(raw == 0 ? "39.92,116.42 王府井" : "39.9,116.4"));
        }
    }
}
