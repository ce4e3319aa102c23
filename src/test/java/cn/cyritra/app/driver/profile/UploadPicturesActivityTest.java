/*
 * Covers the picture upload screen through both of its sources, a gallery pick and a camera shot.
 * The upload helper registers known bytes for the picture URI with the content resolver and
 * delivers the outside app's result. It then waits for the screen to finish, fetches the uploaded
 * file from the test server by the returned key and compares the bytes.
 */
package cn.cyritra.app.driver.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.ProfileActivity;
import cn.cyritra.app.driver.activity.UploadPicturesActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class UploadPicturesActivityTest extends ProfileTestCase {

    @Test
    public void aGalleryPhotoIsUploadedAndItsKeyReachesTheProfile() throws Exception {
        ProfileActivity profile = profile();
        Intent open = tap(profile, R.id.ibIdCardFront);
        // The profile asks for the ID card front with type "1"; type "5" below opens the screen
        // titled 头像.
        assertEquals("1", open.getStringExtra("type"));
        UploadPicturesActivity upload = start(UploadPicturesActivity.class, open);

        Intent pick = tap(upload, R.id.btnPhotoFromGallary);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The gallery returns the picture's URI as the result's data.
        upload(upload, pick, picture, new Intent().setData(picture), "身份证正面");

        shadowOf(profile).receiveResult(open, Activity.RESULT_OK, shadowOf(upload).getResultIntent());
        // Once the front key arrives, the front tip hides while the back card's tip stays visible.
        assertEquals(View.GONE, profile.findViewById(R.id.tvShowIdCardFrontTip).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tvShowIdCardBackTip).getVisibility());
    }

    @Test
    public void aCameraPhotoIsUploaded() throws Exception {
        UploadPicturesActivity upload = start(UploadPicturesActivity.class, new Intent().putExtra("type", "5"));
        assertEquals("头像", ((TextView) upload.findViewById(R.id.tvTitle)).getText().toString());

        Intent take = tap(upload, R.id.btnPhotoFromCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
        // The camera writes to the URI the screen passed as EXTRA_OUTPUT, so the result data is
        // null and the bytes are registered under that URI.
        Uri output = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        upload(upload, take, output, null, "头像");
    }

    /** Returns the picture from the gallery or camera and checks that the file store holds it under the returned key. */
    static void upload(UploadPicturesActivity upload, Intent request, Uri picture, Intent data, String content)
            throws Exception {
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        // The bytes must be registered before the result is delivered, because the screen reads
        // the URI once it receives the result.
        shadowOf(upload.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(bytes));
        shadowOf(upload).receiveResult(request, Activity.RESULT_OK, data);
        // The upload finishes later, so the test polls for the screen finishing instead of
        // asserting at once.
        waitFor(upload::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        String key = shadowOf(upload).getResultIntent().getStringExtra("photo_key");
        // The test server serves stored files at its URL plus "/" plus the key; identical bytes
        // show that the upload kept the content.
        try (InputStream in = new URL(server.url() + "/" + key).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
