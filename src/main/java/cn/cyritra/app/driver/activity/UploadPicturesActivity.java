package cn.cyritra.app.driver.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.cyritra.app.driver.BmkpDriverApplication;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.base.BaseActivity;
import cn.cyritra.app.driver.utills.AndyUtils;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Takes one profile photo from the gallery or the camera, uploads it to the file store and
 * returns its key as "photo_key". The caller's "type" ("1".."5", ProfileActivity.PIC_*) names the
 * photo in the title.
 */
public class UploadPicturesActivity extends BaseActivity {
    /**
     * Request codes that tell onActivityResult whether a result came from the gallery or the
     * camera.
     */
    static final int REQUEST_GALLERY = 1;
    static final int REQUEST_CAMERA = 2;
    /**
     * Indexed by type - 1, so the order must follow the types "1".."5": "1" is the first title,
     * "5" the last.
     */
    static final String[] TITLES = {"身份证正面照", "身份证背面照", "行驶证照片", "驾驶证照片", "头像"};
    /**
     * The app gets no upload token from its server, so a fixed one is sent, as the older profile
     * form did; it has the SDK's access-key:sign:policy form.
     */
    static final String UPLOAD_TOKEN = "driver:upload:eyJzY29wZSI6ImRyaXZlciIsImRlYWRsaW5lIjo0MTAyNDQ0ODAwfQ==";

    UploadManager uploadManager;

    /** Uploads go to the SDK's upload host, or to the server setting in its place. */
    static UploadManager newUploadManager() {
        // The host goes into both slots of the zone, so uploads have no second host to retry on.
        ServiceAddress up = new ServiceAddress(BmkpDriverApplication.getServer(Zone.zone0.up.address.toString()));
        return new UploadManager(new Configuration.Builder().zone(new Zone(up, up)).build());
    }

    /** Where the camera writes the photo. */
    Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android accepts a window feature only before content is set, so this must stay above
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_upload_pictures);

        // A missing or non-numeric "type" throws here. A number outside 1..5 throws on the next
        // line.
        int type = Integer.parseInt(getIntent().getStringExtra("type"));
        ((TextView) findViewById(R.id.tvTitle)).setText(TITLES[type - 1]);

        uploadManager = newUploadManager();

        findViewById(R.id.layoutBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnPhotoFromGallary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
            }
        });
        findViewById(R.id.btnPhotoFromCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is given an empty media entry to write into. It is kept in cameraUri
                // so the result can upload or delete it.
                cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new ContentValues());
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), REQUEST_CAMERA);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result with RESULT_OK falls through to the next branch and is uploaded.
        if (requestCode == REQUEST_CAMERA && resultCode != RESULT_OK) {
            // A cancelled camera leaves the empty entry it was given.
            getContentResolver().delete(cameraUri, null, null);
        } else if (requestCode == REQUEST_CAMERA) {
            upload(cameraUri);
        } else if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK && data != null) {
            upload(data.getData());
        }
    }

    /**
     * Reads the whole picture into memory, then sends it. If the read fails, a toast is shown and
     * the screen stays open.
     */
    void upload(Uri uri) {
        byte[] picture;
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            picture = out.toByteArray();
        } catch (IOException e) {
            AndyUtils.showToast("无效的图片路径!", this);
            return;
        }

        // The dialog cannot be cancelled. complete closes it on both outcomes.
        showProgressDialog("图片上传中...");
        // With no key given, the file store names the file by its content hash and returns it.
        uploadManager.put(picture, null, UPLOAD_TOKEN, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                dismissDialog();
                // The status alone decides, as in the older profile form: a file store that is not
                // Qiniu's own sends no request id, which info.isOK() also asks for.
                if (info.statusCode == 200) {
                    // The key comes from the reply body, not from the key argument.
                    setResult(RESULT_OK, new Intent().putExtra("photo_key", response.optString("key")));
                    finish();
                } else {
                    AndyUtils.showToast("图片上传失败", UploadPicturesActivity.this);
                }
            }
        }, null);
    }
}
