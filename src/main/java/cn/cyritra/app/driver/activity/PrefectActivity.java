/*
 * Collects a driver's profile (three text fields, a vehicle type and four document photos) and
 * submits it to the server. On creation it fetches vehicle types under service code 16 into the
 * grid, and onStart refills the fields and photo thumbnails from the stored user and from
 * preferences. Tapping a photo slot records the slot in picCode, then a dialog starts the gallery
 * (request 112) or the camera (request 113). onActivityResult compresses the chosen image and
 * upload2Qiniu sends it, and the upload callback stores the resulting image URL for that slot.
 * Submit validates everything and posts the profile under service code 14, finishing the screen on
 * success.
 */
package cn.cyritra.app.driver.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyritra.app.driver.BmkpDriverApplication;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.adapter.VehicleTypeListAdapter;
import cn.cyritra.app.driver.base.BaseActivity;
import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.model.VehicleType;
import cn.cyritra.app.driver.parse.AsyncTaskCompleteListener;
import cn.cyritra.app.driver.parse.HttpRequester;
import cn.cyritra.app.driver.parse.ParseContent;
import cn.cyritra.app.driver.utills.ActivityStack;
import cn.cyritra.app.driver.utills.AndyUtils;
import cn.cyritra.app.driver.utills.LogHelper;
import cn.cyritra.app.driver.utills.PictureUtil;
import cn.cyritra.app.driver.utills.PreferenceHelper;
import cn.cyritra.app.driver.utills.ScreenUtils;
import cn.cyritra.app.driver.utills.String2MD5;
import cn.cyritra.app.driver.widget.MyGridView;

import com.androidquery.AQuery;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the photo slots, back and submit views, and as the
 * HttpRequester callback; onTaskCompleted tells the two requests apart by their service codes.
 */
public class PrefectActivity extends BaseActivity implements View.OnClickListener,
        AsyncTaskCompleteListener {
    private LinearLayout comeback;
    private TextView submit;
    private EditText etRegisterLName, etRegisterCarNum, etRegisterCarType;
    private ImageButton RegisterIdCardFront, RegisterIdCardBack, RegisterDriverNumPic, RegisterLicensePic;
    private AQuery aQuery;
    /**
     * Image URLs of the uploaded photos, one per slot, loaded from preferences in onStart and set
     * after each successful upload; onStart hides a slot's check mark when its URL is empty, and
     * submit refuses while any of them is null.
     */
    private String id_card_front_key, id_card_back_key, driver_num_key, license_key;
    private ImageView DriverNumPicState, LicensePicState, IdCardBackState, IdCardFrontState;
    private PreferenceHelper preferenceHelper;
    private ParseContent parseContent;
    private Dialog dialog;
    private User user;
    /**
     * Grid of vehicle types backed by listType; the chosen item is shown through each item's
     * isSelected flag.
     */
    MyGridView gvTypes;
    private ArrayList<VehicleType> listType;
    private VehicleTypeListAdapter adapter;
    /**
     * Built once when the activity is created and reused for every photo upload from this screen.
     */
    UploadManager uploadManager = UploadPicturesActivity.newUploadManager();
    /**
     * Local paths of the compressed copies made in onActivityResult, kept until the upload for
     * that slot succeeds and the callback deletes the file.
     */
    private String RegisterIdCardFrontPath, RegisterIdCardBackPath, RegisterDriverNumPicPath, RegisterLicensePicPath;
    /**
     * Slot being edited: 1 ID card front, 2 ID card back, 3 driver number photo, 4 license photo,
     * and -1 before any slot is tapped. Set in onClick and read again in onActivityResult,
     * upload2Qiniu and the upload callback, so it must still hold the same slot when the upload
     * completes.
     */
    private int picCode = -1;
    /**
     * Target file the camera writes into; onActivityResult reads its path for request code 113, so
     * it has to outlive the camera activity.
     */
    private Uri uri = null;
    /**
     * Index into listType of the chosen vehicle type, -1 while nothing is chosen; submit is
     * refused at -1.
     */
    private int selectedTypePostion = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.prefect_layout);
        // Paired with the removal in onDestroy, so the ActivityStack entry lasts exactly as long
        // as this activity.
        ActivityStack.addActivity(this);
        aQuery = new AQuery(this);
        parseContent = new ParseContent(this);
        preferenceHelper = new PreferenceHelper(this);
        etRegisterLName = (EditText) findViewById(R.id.etRegisterLName);
        etRegisterCarNum = (EditText) findViewById(R.id.etRegisterCarNum);
        etRegisterCarType = (EditText) findViewById(R.id.etRegisterCarType);
        RegisterIdCardFront = (ImageButton) findViewById(R.id.RegisterIdCardFront);
        RegisterIdCardBack = (ImageButton) findViewById(R.id.RegisterIdCardBack);
        RegisterDriverNumPic = (ImageButton) findViewById(R.id.RegisterDriverNumPic);
        RegisterLicensePic = (ImageButton) findViewById(R.id.RegisterLicensePic);
        DriverNumPicState = (ImageView) findViewById(R.id.DriverNumPicState);
        LicensePicState = (ImageView) findViewById(R.id.LicensePicState);
        IdCardBackState = (ImageView) findViewById(R.id.IdCardBackState);
        IdCardFrontState = (ImageView) findViewById(R.id.IdCardFrontState);
        listType = new ArrayList<>();
        gvTypes = (MyGridView) findViewById(R.id.gvTypesInP);
        adapter = new VehicleTypeListAdapter(this, listType);
        gvTypes.setAdapter(adapter);
        gvTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag before setting the tapped one, so at most one type is marked;
                // e.g. tapping position 2 after position 0 unmarks 0.
                for(int i=0; i<listType.size(); i++) listType.get(i).isSelected = false;
                listType.get(position).isSelected = true;
                selectedTypePostion = position;
                adapter.notifyDataSetChanged();
            }
        });
        comeback = (LinearLayout) findViewById(R.id.comeback);
        submit = (TextView) findViewById(R.id.submit);
        RegisterIdCardFront.setOnClickListener(this);
        RegisterIdCardBack.setOnClickListener(this);
        RegisterDriverNumPic.setOnClickListener(this);
        RegisterLicensePic.setOnClickListener(this);
        comeback.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Reset before the types load; the service-code-16 reply may then preselect the user's
        // current type.
        selectedTypePostion = -1;
        // getVehicleTypes reads the user's id and token, so a user must be stored by this point.
        user =  dbHelper.getUser();
        getVehicleTypes();
    }
    /**
     * Shows a progress dialog and posts the user's id and session token; the reply arrives in
     * onTaskCompleted under service code 16, which hides the dialog.
     */
    private void getVehicleTypes(){
        AndyUtils.showCustomProgressDialog(this, "", getResources().getString(R.string.progress_getting_types), false);
        HashMap<String,String> map = new HashMap<>();
        map.put("url", "https://203.0.113.10:8087/walker/walker-types");
        map.put("walker_id", String.valueOf(user.getUserId()));
        map.put("token", user.getSessionToken());
        new HttpRequester(this, map, 16, this);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Stored-user values go in first; the preference values at the end of onStart overwrite
        // them whenever those are non-empty.
        if(user != null && !TextUtils.isEmpty(user.getIdentifyCardNum())) etRegisterLName.setText(user.getIdentifyCardNum());
        if(user != null && !TextUtils.isEmpty(user.getCar_num())) etRegisterCarNum.setText(user.getCar_num());
        if(user != null && !TextUtils.isEmpty(user.getCarTypeDesc())) etRegisterCarType.setText(user.getCarTypeDesc());
        // Reloaded on every onStart, including on return from the gallery or camera, so the keys
        // mirror what the upload callback last saved to preferences.
        driver_num_key = preferenceHelper.getDriver_num_key();
        license_key = preferenceHelper.getLicense_key();
        id_card_back_key = preferenceHelper.getId_card_back_key();
        id_card_front_key = preferenceHelper.getId_card_front_key();
        // For each slot an empty URL hides its check mark; otherwise the thumbnail is loaded from
        // the URL with the pBar spinner and the mark is shown.
        if (TextUtils.isEmpty(driver_num_key)) DriverNumPicState.setVisibility(View.INVISIBLE);
        else {
            aQuery.id(RegisterDriverNumPic).progress(R.id.pBar).image(driver_num_key);
            DriverNumPicState.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(license_key)) LicensePicState.setVisibility(View.INVISIBLE);
        else {
            aQuery.id(RegisterLicensePic).progress(R.id.pBar).image(license_key);
            LicensePicState.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(id_card_back_key)) IdCardBackState.setVisibility(View.INVISIBLE);
        else {
            aQuery.id(RegisterIdCardBack).progress(R.id.pBar).image(id_card_back_key);
            IdCardBackState.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(id_card_front_key)) IdCardFrontState.setVisibility(View.INVISIBLE);
        else {
            aQuery.id(RegisterIdCardFront).progress(R.id.pBar).image(id_card_front_key);
            IdCardFrontState.setVisibility(View.VISIBLE);
        }

        // These run last, so any saved preference text replaces both the stored-user value and
        // whatever was typed before leaving for a picker.
        if (!TextUtils.isEmpty(preferenceHelper.getCar_num())) etRegisterCarNum.setText(preferenceHelper.getCar_num());
        if (!TextUtils.isEmpty(preferenceHelper.getL_name())) etRegisterLName.setText(preferenceHelper.getL_name());
        if (!TextUtils.isEmpty(preferenceHelper.getCar_type_description())) etRegisterCarType.setText(preferenceHelper.getCar_type_description());
    }

    private void choosePhotoFromGallery() {
        // The result comes back to onActivityResult under request code 112, with the picked
        // image's content URI as the intent data.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, 112);
    }

    // Declare the uri of the camera picture
    private void takePhotoFromCamera() {
        Calendar cal = Calendar.getInstance();
        // Named from the current time in milliseconds on the external storage root; an existing
        // file of that name is deleted and recreated, and an IOException is only printed, so uri
        // is still set and the camera still starts.
        File file = new File(Environment.getExternalStorageDirectory(),
                (cal.getTimeInMillis() + ".jpg"));

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The file URI is kept in uri and passed as EXTRA_OUTPUT, so the full image lands in this
        // file and onActivityResult reads it from uri rather than from the returned intent.
        uri = Uri.fromFile(file);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(cameraIntent, 113);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, leaving the slot's previous image and URL
        // untouched.
        if (resultCode != RESULT_OK) return;
        try {
            String picPath = "";
            if (requestCode == 112) {
                if (data != null) {
                    // 获取返回数据
                    Uri selectedimg = data.getData();

                    // Resolves the content URI to a file path through the MediaStore DATA column,
                    // because the compression below works on a filesystem path.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // 获取游标
                    Cursor cursor = getContentResolver().query(selectedimg,
                            filePathColumn, null, null, null);
                    // 光标移动至开头 获取图片路径
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picPath = cursor.getString(columnIndex);
                    // 最后根据索引值获取图片路径 结果类似：/mnt/sdcard/DCIM/100ANDRO/DSC_0010.JPG
                    cursor.close();
                }
            } else if (requestCode == 113) {
                // For the camera, the path is that of the file created in takePhotoFromCamera.
                picPath = uri.getPath();
            }

            // Covers a gallery result with no data and a null or blank DATA column; either way
            // nothing is compressed or uploaded.
            if (TextUtils.isEmpty(picPath)) AndyUtils.showToast("无效的图片路径!", this);
            else {
                File picFile = new File(picPath);
                if (!picFile.exists()) AndyUtils.showToast("图片不存在!", this);
                else {
                    // Scales the image down, then writes it as JPEG at quality 40 to small_ plus
                    // the original name in the album directory, e.g. DSC_0010.JPG becomes
                    // small_DSC_0010.JPG; the stream is closed in finally even if compress throws.
                    Bitmap bm = PictureUtil.getSmallBitmap(picPath);
                    String smallPath = PictureUtil.getAlbumDir() + "/small_" + picFile.getName();
                    FileOutputStream fos = new FileOutputStream(new File(smallPath));
                    try {
                        bm.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                    } finally {
                        fos.close();
                    }
                    // Stores the compressed path in the field of the slot chosen in onClick; with
                    // picCode -1 nothing is stored and upload2Qiniu below also does nothing.
                    switch(picCode){
                        case 1: RegisterIdCardFrontPath = smallPath; break;
                        case 2: RegisterIdCardBackPath = smallPath; break;
                        case 3: RegisterDriverNumPicPath = smallPath; break;
                        case 4: RegisterLicensePicPath = smallPath; break;
                        default: break;
                    }
                    // the camera original is only a temporary file
                    if(requestCode == 113) PictureUtil.deleteTempFile(picPath);
                    // Starts the upload for the current slot; the slot's URL only changes once the
                    // upload callback reports success.
                    upload2Qiniu();
                }
            }
        } catch (Exception e) {
            // Reached by any exception in the lookup, compression or file writing; only a log line
            // and a toast follow, and no upload is started.
            LogHelper.warn("RegisterFragment", "图片压缩处理失败!");
            AndyUtils.showToast("图片压缩处理失败!", this);
        }
    }

    /**
     * Starts a square crop whose result is written to a new millisecond-named file on external
     * storage.
     */
    private void beginCrop(Uri source) {
        Calendar cal = Calendar.getInstance();
        Uri destination = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), (cal.getTimeInMillis()+".jpg")));
        new Crop(source).output(destination).asSquare().start(this);
    }

    /**
     * Checks run in this order and only the first failure shows a toast, so one missing item is
     * reported at a time; photo URLs are checked for null only, not for emptiness.
     */
    private void onRegisterButtonClick() {
        if (etRegisterLName.getText().length() == 0) AndyUtils.showToast(getResources().getString(R.string.error_empty_lname), this);
        else if (etRegisterCarNum.getText().length() == 0) AndyUtils.showToast(getResources().getString(R.string.error_empty_carnum), this);
        else if (etRegisterCarType.getText().length() == 0) AndyUtils.showToast(getResources().getString(R.string.error_empty_cartype), this);
        else if (id_card_front_key == null) AndyUtils.showToast(getResources().getString(R.string.error_empty_idcard_front_pic), this);
        else if (id_card_back_key == null) AndyUtils.showToast(getResources().getString(R.string.error_empty_idcard_back_pic), this);
        else if (license_key == null) AndyUtils.showToast(getResources().getString(R.string.error_empty_license_num_pic), this);
        else if (driver_num_key == null) AndyUtils.showToast(getResources().getString(R.string.error_empty_driver_num_pic), this);
        else if(selectedTypePostion == -1) AndyUtils.showToast(getResources().getString(R.string.error_empty_type), this);
        else updateProfile();
    }
    /**
     * Sends the three text fields, the four image URLs and the chosen type's id; relies on
     * selectedTypePostion being a valid index into listType, which the -1 check in
     * onRegisterButtonClick guards.
     */
    private void updateProfile(){
        AndyUtils.showCustomProgressDialog(this, "", "完善资料中", false);
        HashMap<String,String> map = new HashMap<>();
        map.put("url", "https://203.0.113.10:8087/walker/update-profile");
        map.put("walker_id", String.valueOf(user.getUserId()));
        map.put("token", user.getSessionToken());

        map.put("identify_card_number", etRegisterLName.getText().toString());
        map.put("car_num", etRegisterCarNum.getText().toString());
        map.put("car_type_description", etRegisterCarType.getText().toString());
        map.put("id_card_front", id_card_front_key);
        map.put("id_card_back", id_card_back_key);
        map.put("driver_num_pic", driver_num_key);
        map.put("license_pic", license_key);
        map.put("type", String.valueOf(listType.get(selectedTypePostion).getId()));
        new HttpRequester(this,map,14,this);
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // Hides the progress dialog for both requests before looking at the reply.
        AndyUtils.removeCustomProgressDialog();
        switch (serviceCode) {
            case 14:
                // On success the text fields are saved to preferences so onStart can restore them
                // next time; on failure nothing is shown and the screen stays open.
                if(parseContent.isSuccess(response)) {
                    preferenceHelper.putCar_num(etRegisterCarNum.getText().toString());
                    preferenceHelper.putCar_type_description(etRegisterCarType.getText().toString());
                    preferenceHelper.putL_name(etRegisterLName.getText().toString());
                    AndyUtils.removeCustomProgressDialog();
                    AndyUtils.showToast("完善成功，请耐心等待审核", this);
                    finish();
                }
                break;
            case 16:
                if(parseContent.isSuccess(response)){
                    // parseTypes fills listType in place, the same list the adapter holds, so the
                    // notifyDataSetChanged below shows the new items.
                    parseContent.parseTypes(response, listType);
                    if(user != null) {
                        int type = user.getType();
                        if(listType != null) {
                            for (int i = 0; i < listType.size(); i++) {
                                // Marks the type whose id matches the user's stored type; if
                                // several ids matched, each would be flagged and the last match
                                // would end up in selectedTypePostion.
                                if (listType.get(i).getId() == type) {
                                    listType.get(i).isSelected = true;
                                    selectedTypePostion = i;
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                AndyUtils.removeCustomProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each photo slot sets picCode before opening the dialog; the license slot maps to 4 and
        // the driver-number slot to 3, matching the switches in onActivityResult and the upload
        // callback.
        switch (v.getId()) {
            case R.id.comeback:
                finish();
                break;
            case R.id.RegisterIdCardFront:
                picCode = 1;
                showPictureDialog();
                break;
            case R.id.RegisterIdCardBack:
                picCode = 2;
                showPictureDialog();
                break;
            case R.id.RegisterLicensePic:
                picCode = 4;
                showPictureDialog();
                break;
            case R.id.RegisterDriverNumPic:
                picCode = 3;
                showPictureDialog();
                break;
            case R.id.submit:
                onRegisterButtonClick();
                break;
            default:
                break;
        }
    }

    private void showPictureDialog() {
        // The dialog is built once at 80% of the screen width, e.g. 864 px on a 1080 px wide
        // screen, and reused afterwards; each button launches its picker and then dismisses the
        // dialog.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View photoDialogView = View.inflate(this,R.layout.choose_photo_dialog_layout, null);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int) (ScreenUtils.getScreenWidth(this) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(photoDialogView,lp);
            photoDialogView.findViewById(R.id.btnPhotoFromGallary).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choosePhotoFromGallery();
                    dialog.dismiss();
                }
            });

            photoDialogView.findViewById(R.id.btnPhotoFromCamera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhotoFromCamera();
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else dialog.show();
    }

    /**
     * The upload key is the MD5 of the user id followed by the current time as yyyyMMddHHmmss,
     * e.g. user id 42 gives the MD5 of "42" plus the fourteen-digit stamp; two uploads by one user
     * within the same second get the same key.
     */
    public void upload2Qiniu() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        switch(picCode){
            case 1:
                ToUpload(RegisterIdCardFrontPath, String2MD5.ToMD5(user.getUserId() + sdf.format(date))); break;
            case 2:
                ToUpload(RegisterIdCardBackPath, String2MD5.ToMD5(user.getUserId() + sdf.format(date))); break;
            case 3:
                ToUpload(RegisterDriverNumPicPath, String2MD5.ToMD5(user.getUserId() + sdf.format(date))); break;
            case 4:
                ToUpload(RegisterLicensePicPath, String2MD5.ToMD5(user.getUserId() + sdf.format(date))); break;
            default:
                break;
        }
    }

    /**
     * Uploads the file at path data under the given key with the shared upload token, showing a
     * progress dialog until the completion handler runs.
     */
    private void ToUpload(String data, String key){
        AndyUtils.showCustomProgressDialog(this, "", "图片上传中...", false);
        uploadManager.put(data, key, UploadPicturesActivity.UPLOAD_TOKEN,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        AndyUtils.removeCustomProgressDialog();
                        // Only HTTP status 200 counts as success; for any other status a toast is
                        // shown and the slot keeps its previous URL.
                        if (info.statusCode == 200) {
                            // The slot is read from picCode when the upload completes; its URL
                            // becomes the image server base plus "/" plus the key, is saved to
                            // preferences and shown as the thumbnail, and the compressed local
                            // copy is deleted.
                            switch (picCode) {
                                case 1:
                                    id_card_front_key = BmkpDriverApplication.getServer("http://images.example") + "/" + key;
                                    preferenceHelper.putId_card_front_key(id_card_front_key);
                                    aQuery.id(RegisterIdCardFront).progress(R.id.pBar).image(id_card_front_key);
                                    IdCardFrontState.setVisibility(View.VISIBLE);
                                    PictureUtil.deleteTempFile(RegisterIdCardFrontPath);
                                    break;
                                case 2:
                                    id_card_back_key = BmkpDriverApplication.getServer("http://images.example") + "/" + key;
                                    preferenceHelper.putId_card_back_key(id_card_back_key);
                                    aQuery.id(RegisterIdCardBack).progress(R.id.pBar).image(id_card_back_key);
                                    IdCardBackState.setVisibility(View.VISIBLE);
                                    PictureUtil.deleteTempFile(RegisterIdCardBackPath);
                                    break;
                                case 3:
                                    driver_num_key = BmkpDriverApplication.getServer("http://images.example") + "/" + key;
                                    preferenceHelper.putDriver_num_key(driver_num_key);
                                    aQuery.id(RegisterDriverNumPic).progress(R.id.pBar).image(driver_num_key);
                                    DriverNumPicState.setVisibility(View.VISIBLE);
                                    PictureUtil.deleteTempFile(RegisterDriverNumPicPath);
                                    break;
                                case 4:
                                    license_key = BmkpDriverApplication.getServer("http://images.example") + "/" + key;
                                    preferenceHelper.putLicense_key(license_key);
                                    aQuery.id(RegisterLicensePic).progress(R.id.pBar).image(license_key);
                                    LicensePicState.setVisibility(View.VISIBLE);
                                    PictureUtil.deleteTempFile(RegisterLicensePicPath);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            AndyUtils.showToast("图片上传失败", PrefectActivity.this);
                        }
                    }
                }, null);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry added in onCreate.
        ActivityStack.removeActivity(this);
    }
}
