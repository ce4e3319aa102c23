/*
 * Drives the profile screen's vehicle-type picker from end to end. A tap on the type field gives
 * the intent that starts CarSelectorActivity. The test waits for the fragment's list to fill, then
 * picks the last row. The selector's result intent is fed back to the profile, which must then
 * show the picked type.
 */
package cn.cyritra.app.driver.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.CarSelectorActivity;
import cn.cyritra.app.driver.activity.ProfileActivity;

import org.junit.Test;

public class CarSelectorActivityTest extends ProfileTestCase {

    @Test
    public void carTypesAreLoadedAndThePickedTypeReachesTheProfile() throws Exception {
        ProfileActivity profile = profile();
        Intent open = tap(profile, R.id.tvType);
        CarSelectorActivity a = start(CarSelectorActivity.class, open);
        ListView list = list(a.getSupportFragmentManager().findFragmentByTag("CarSelectorFragment"));
        // Row 0 is the list's "no data" row; the types follow, cheapest first.
        waitFor(() -> list.getCount() == 6);
        // Loading the list also marks the car table as set up in the local database.
        assertTrue(app().getDbHelper().isCarInit());
        // Position 5 is the last of the six rows, so with cheapest-first order it holds the
        // dearest type; the adapter builds a fresh row view for the checks.
        View row = list.getAdapter().getView(5, null, list);
        assertEquals("厢式", text(row, R.id.tvType));
        assertEquals("¥60.0", text(row, R.id.base_price));

        // Clicking that row finishes the selector, with the type id as a long extra, hence the
        // comparison against 3L.
        list.performItemClick(row, 5, 0);
        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(3L, result.getExtras().get("type"));
        assertEquals("厢式", result.getStringExtra("name"));
        // receiveResult hands the intent back as if the selector had returned, and that is how the
        // profile's type field gets updated.
        shadowOf(profile).receiveResult(open, Activity.RESULT_OK, result);
        assertEquals("厢式", ((TextView) profile.findViewById(R.id.tvType)).getText().toString());
    }
}
