/*
 * Checks the driver profile form. Submit validates the fields one at a time in a fixed order and
 * shows each failure as a toast. A complete form is saved to the local user and marks the profile
 * as pending review. An approved driver's profile is read-only. Photo and picker fields are filled
 * by handing result intents back to the profile, as the other screens would.
 */
package cn.cyritra.app.driver.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.activity.ProfileActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProfileActivityTest extends ProfileTestCase {

    @Test
    public void submitReportsEachMissingItemInOrderThenSavesTheProfile() throws Exception {
        ProfileActivity a = profile();
        TextView status = a.findViewById(R.id.tvStauts);
        assertEquals("待完善资料", status.getText().toString());

        // checks and fills pair by index: each submit must toast the error for item i, then fill i
        // supplies exactly that item so the next submit reaches the next check; reordering either
        // array breaks the loop.
        int[] checks = {R.string.error_empty_face, R.string.error_empty_fname, R.string.error_empty_carnum,
                R.string.error_empty_idcard, R.string.error_empty_cartypedesc, R.string.error_empty_idcard_front_pic,
                R.string.error_empty_idcard_back_pic, R.string.error_empty_driver_num_pic,
                R.string.error_empty_license_num_pic, R.string.error_empty_type, R.string.error_empty_city};
        Runnable[] fills = {
                () -> pick(a, R.id.ivProfileProfile, photo("face")),
                () -> type(a, R.id.etName, "张三"),
                () -> type(a, R.id.etCarNum, "京A12345"),
                () -> type(a, R.id.etIdCardNum, "110101199001011234"),
                () -> type(a, R.id.etCarDesc, "白色厢货"),
                () -> pick(a, R.id.ibIdCardFront, photo("front")),
                () -> pick(a, R.id.ibIdCardBack, photo("back")),
                () -> pick(a, R.id.ibDriverNumPic, photo("driver")),
                () -> pick(a, R.id.ibLicensePic, photo("license")),
                () -> pick(a, R.id.tvType, new Intent().putExtra("type", 3L).putExtra("name", "厢式")),
                () -> pick(a, R.id.tvCity, new Intent().putExtra("city", "{\"type\":3,\"id\":2,\"name\":\"上海市\"}")),
        };
        for (int i = 0; i < checks.length; i++) {
            click(a.findViewById(R.id.submit));
            assertEquals(a.getString(checks[i]), ShadowToast.getTextOfLatestToast());
            fills[i].run();
        }
        // Once all eleven items are filled, submit goes to the server, so the test polls for the
        // success toast.
        click(a.findViewById(R.id.submit));
        waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));

        User user = app().getDbHelper().getUser();
        assertEquals("张三", user.getFirstName());
        // Photo fields keep the photo_key the picker returned, not a file path.
        assertEquals("face", user.getPortrait());
        assertEquals("license", user.getLicensePic());
        assertEquals(3, user.getType());
        assertEquals(2L, (long) user.getCity());
        assertEquals("待审核", status.getText().toString());
    }

    @Test
    public void anApprovedDriversProfileIsReadOnly() throws Exception {
        String phone = newPhone();
        signIn(phone);
        // The console call approves this phone on the stub server, and a fresh login returns that
        // state, which loginInit stores locally before the profile opens.
        console("/stub/approve", "phone", phone);
        Reply login = call(r -> api().login(phone, "123456", "1.0", r));
        app().getParseHelper().loginInit(login.data);

        ProfileActivity a = start(ProfileActivity.class, null);
        assertEquals("已审核", ((TextView) a.findViewById(R.id.tvStauts)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.submit).getVisibility());
        assertFalse(a.findViewById(R.id.etName).isEnabled());
        // tap returns null when nothing starts, so the picture and city fields must not open their
        // pickers here.
        assertNull(tap(a, R.id.ibIdCardFront));
        assertNull(tap(a, R.id.tvCity));
    }

    static Intent photo(String key) {
        // Mimics an upload screen's result, which carries only the stored file's key.
        return new Intent().putExtra("photo_key", key);
    }

    /** Opens the picker behind the view and hands its result back to the profile. */
    static void pick(Activity a, int id, Intent result) {
        shadowOf(a).receiveResult(tap(a, id), Activity.RESULT_OK, result);
    }
}
