/*
 * Exercises the city picker: the full list with a hot-city block and letter-grouped sections, the
 * search box, and the side letter bar with its floating bubble. It also checks that a chosen city
 * reaches the profile. The helpers wait for the list adapter to fill and read each row's name from
 * its JSONObject item. They find the bubble window among the views held by the shadow window
 * manager.
 */
package cn.cyritra.app.driver.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyritra.app.driver.City;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.CitySelectorActivity;
import cn.cyritra.app.driver.activity.ProfileActivity;
import cn.cyritra.app.driver.widget.LetterListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class CitySelectorActivityTest extends ProfileTestCase {

    @Test
    public void citiesAreLoadedOnceAndAPickedCityReachesTheProfile() throws Exception {
        ProfileActivity profile = profile();
        Intent open = tap(profile, R.id.tvCity);
        CitySelectorActivity a = start(CitySelectorActivity.class, open);
        ListView list = list(a);
        // The list opens with an empty-named row, then the 热门城市 header and seven hot cities, then
        // each letter header followed by its cities, for 22 rows in all.
        assertEquals(Arrays.asList("", "热门城市", "北京市", "成都市", "广州市", "杭州市", "上海市", "深圳市", "武汉市",
                "B", "北京市", "C", "成都市", "G", "广州市", "H", "杭州市", "S", "上海市", "深圳市", "W", "武汉市"), names(list));

        // Counting from 0, position 18 is 上海市 under the S header; the result carries that city as
        // a JSON string whose id is 2.
        list.performItemClick(null, 18, 0);
        JSONObject city = new JSONObject(shadowOf(a).getResultIntent().getStringExtra("city"));
        assertEquals(2, city.getInt("id"));
        shadowOf(profile).receiveResult(open, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        assertEquals("上海市", ((TextView) profile.findViewById(R.id.tvCity)).getText().toString());

        // Later screens read the stored table instead of loading it again.
        City beijing = app().getDbHelper().getCity(1);
        // The new name 北京 differs from every loaded name, so finding it in a fresh selector's list
        // can only come from the updated stored row.
        beijing.setCity("北京");
        app().getDaoSession().getCityDao().update(beijing);
        assertTrue(names(list(start(CitySelectorActivity.class, new Intent()))).contains("北京"));
    }

    @Test
    public void searchFindsCitiesByNameAndPinyinAndAFoundCityCanBePicked() throws Exception {
        ProfileActivity profile = profile();
        Intent open = tap(profile, R.id.tvCity);
        CitySelectorActivity a = start(CitySelectorActivity.class, open);
        ListView list = list(a);
        EditText search = a.findViewById(R.id.cityselector_searchtv);

        // Each query filters the list at once; the checks show matching by Chinese name, by full
        // pinyin, by pinyin initials, and without regard to case, since ZHOU matches both 广州市 and
        // 杭州市.
        search.setText("上海");
        assertEquals(Arrays.asList("上海市"), names(list));
        search.setText("shen");
        assertEquals(Arrays.asList("深圳市"), names(list));
        search.setText("hz");
        assertEquals(Arrays.asList("杭州市"), names(list));
        search.setText("ZHOU");
        assertEquals(Arrays.asList("广州市", "杭州市"), names(list));
        // While a query filters the list, the letter bar is hidden.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.letter_listview).getVisibility());

        // In the filtered list, position 1 is 杭州市, the second of the two matches for ZHOU.
        list.performItemClick(null, 1, 0);
        shadowOf(profile).receiveResult(open, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        assertEquals("杭州市", ((TextView) profile.findViewById(R.id.tvCity)).getText().toString());
        // Picking a filtered row shows no toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // Clearing the query restores all 22 rows, headers included, and shows the letter bar
        // again.
        search.setText("");
        assertEquals(22, names(list).size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.letter_listview).getVisibility());
    }

    @Test
    public void theLetterBarJumpsToALetterAndItsBubbleGoesWithTheScreen() throws Exception {
        // Starts the selector through a controller and without a caller, so that it can later be
        // paused, stopped and destroyed to check the bubble's window.
        signIn(newPhone());
        ActivityController<CitySelectorActivity> controller = controller(CitySelectorActivity.class, null);
        CitySelectorActivity a = controller.get();
        ListView list = list(a);
        LetterListView bar = a.findViewById(R.id.letter_listview);
        // Idling lets layout give the bar a height before touch coordinates are worked out from
        // it.
        idle();

        // The bar holds 定位, 热门, A-Z and # in equal slots; S is the 21st.
        float y = bar.getHeight() * (20 + 0.5f) / 29;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        // Touching S selects the S header row, and the bubble window shows the same letter.
        assertEquals("S", names(list).get(list.getSelectedItemPosition()));
        assertEquals("S", ((TextView) overlay().findViewById(R.id.tvOverlay)).getText().toString());
        // y = 1 falls in the first slot, 定位, which selects row 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 5, 1, 0));
        assertEquals(0, list.getSelectedItemPosition());

        // After back and the full lifecycle teardown, the bubble's window must be gone from the
        // window manager.
        click(a.findViewById(R.id.layoutBack));
        controller.pause().stop().destroy();
        assertEquals(null, overlay());
    }

    /**
     * Polls until the adapter exists and holds at least one row, because the list fills after the
     * activity starts.
     */
    static ListView list(CitySelectorActivity a) {
        ListView list = a.findViewById(R.id.cityselector_listview);
        waitFor(() -> list.getAdapter() != null && !list.getAdapter().isEmpty());
        return list;
    }

    /**
     * optString gives an empty string when an item has no name, so header and blank rows still
     * yield one entry each and positions stay aligned with the adapter.
     */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((JSONObject) list.getAdapter().getItem(i)).optString("name"));
        }
        return names;
    }

    /** The letter bubble's window, while one is open. */
    static View overlay() {
        // Scans each view the shadow window manager holds and returns the first whose tree
        // contains the bubble's text view; null means no bubble window is attached.
        WindowManager wm = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v.findViewById(R.id.tvOverlay) != null) {
                return v;
            }
        }
        return null;
    }
}
