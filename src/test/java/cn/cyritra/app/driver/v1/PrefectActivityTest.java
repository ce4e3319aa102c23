/*
 * Drives the profile-completion form (PrefectActivity) under Robolectric against the test server
 * that V1TestCase signs drivers into. The first test picks a vehicle type, uploads the front
 * ID-card photo and fills the text fields, checking each submit through the latest toast. It then
 * logs in again to read what the server stored. The second test stores a driver of type 99 and
 * expects the form to refuse the submit on the type check.
 */
package cn.cyritra.app.driver.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.PrefectActivity;
import cn.cyritra.app.driver.db.DBAdapter;
import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.model.VehicleType;
import cn.cyritra.app.driver.utills.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PrefectActivityTest extends V1TestCase {

    @Test
    public void typesPhotoUploadAndSubmitCompleteTheProfile() throws Exception {
        // An unapproved driver; its phone is kept so the test can log in again at the end and read
        // the stored profile.
        String phone = driver(false).getPhone();
        PreferenceHelper prefs = new PreferenceHelper(app());
        // Three of the four document keys are preset, so the front ID card is the only upload this
        // test performs before the submit succeeds.
        prefs.putId_card_back_key("b");
        prefs.putLicense_key("l");
        prefs.putDriver_num_key("d");
        PrefectActivity form = start(PrefectActivity.class, null);
        GridView types = (GridView) form.findViewById(R.id.gvTypesInP);
        // The type grid fills asynchronously; the test waits for its five entries before reading
        // item 0.
        waitFor(() -> types.getCount() == 5);
        assertTrue(((VehicleType) types.getItemAtPosition(0)).isSelected);
        // Position 2 is what the server reports back as type 3 at the end of this test.
        shadowOf(types).performItemClick(2);

        // With the text fields still empty, the submit stops at the lname check and reports it as
        // a toast.
        form.findViewById(R.id.submit).performClick();
        assertEquals(form.getString(R.string.error_empty_lname), ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.RegisterIdCardFront).performClick();
        // Choosing the camera starts a capture intent for result; its EXTRA_OUTPUT names the file
        // the form will read back.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPhotoFromCamera).performClick();
        Intent take = shadowOf(form).getNextStartedActivityForResult().intent;
        Uri photo = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Robolectric runs no camera, so the test writes the photo bytes itself at the path the
        // form asked for.
        try (FileOutputStream out = new FileOutputStream(new File(photo.getPath()))) {
            out.write("front".getBytes());
        }
        // Returning RESULT_OK starts the upload; the test waits for the front-state view to become
        // visible before reading the stored key.
        shadowOf(form).receiveResult(take, Activity.RESULT_OK, null);
        waitFor(() -> form.findViewById(R.id.IdCardFrontState).getVisibility() == View.VISIBLE);
        String url = prefs.getId_card_front_key();
        // The stored key is a full URL on the test server, and fetching it must give non-empty
        // content.
        assertTrue(url, url.startsWith(server.url() + "/"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }

        ((EditText) form.findViewById(R.id.etRegisterLName)).setText("110101199001011234");
        ((EditText) form.findViewById(R.id.etRegisterCarNum)).setText("京A12345");
        ((EditText) form.findViewById(R.id.etRegisterCarType)).setText("白色厢货");
        // With all three text fields filled, the same submit now passes and the form finishes
        // itself.
        form.findViewById(R.id.submit).performClick();
        waitFor(form::isFinishing);
        assertEquals("京A12345", prefs.getCar_num());
        // A fresh login returns the server's copy of the driver, which shows whether the submit
        // carried the photo URL, the ID number and the chosen type.
        JSONObject walker = data(get("/walker/login", "phone", phone, "password", "123456")).getJSONObject("walker");
        assertEquals(url, walker.getString("id_card_front"));
        assertEquals("110101199001011234", walker.getString("identify_card_number"));
        assertEquals(3, walker.getInt("type"));
    }

    @Test
    public void aDriverOfNoListedTypeMustPickOne() throws Exception {
        // Replaces the stored driver with a copy of type 99. All four document keys and all three
        // text fields are then set, so only the type check can make the submit fail.
        User user = driver(false);
        DBAdapter stored = new DBAdapter(app());
        stored.open();
        // The local user is deleted before the modified copy is written back.
        stored.deleteUser();
        user.setType(99);
        stored.createUser(user);
        stored.close();
        PreferenceHelper prefs = new PreferenceHelper(app());
        prefs.putId_card_front_key("f");
        prefs.putId_card_back_key("b");
        prefs.putLicense_key("l");
        prefs.putDriver_num_key("d");
        PrefectActivity form = start(PrefectActivity.class, null);
        GridView types = (GridView) form.findViewById(R.id.gvTypesInP);
        waitFor(() -> types.getCount() == 5);
        ((EditText) form.findViewById(R.id.etRegisterLName)).setText("110101199001011234");
        ((EditText) form.findViewById(R.id.etRegisterCarNum)).setText("京A12345");
        ((EditText) form.findViewById(R.id.etRegisterCarType)).setText("白色厢货");
        form.findViewById(R.id.submit).performClick();
        assertEquals(form.getString(R.string.error_empty_type), ShadowToast.getTextOfLatestToast());
    }
}
