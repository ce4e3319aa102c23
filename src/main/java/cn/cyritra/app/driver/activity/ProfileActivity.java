/*
 * Shows the signed-in driver's profile from the local database, lets an unapproved driver edit it,
 * and sends it to the server. onCreate copies the stored User into the form, into per-image key
 * fields, and into the city and car ids. The click handlers work only while the user exists and is
 * unapproved; they launch selector or upload screens, and onActivityResult writes the results back
 * into those same fields. submit checks them in a fixed order and, if all pass, updateProfile
 * sends them with an UpdateHandler, whose success path copies them into the stored User and
 * refreshes the status display.
 */
package cn.cyritra.app.driver.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.base.BaseActivity;
import cn.cyritra.app.driver.restful.CallbackHandler;
import cn.cyritra.app.driver.utills.AndyUtils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

/**
 * Bound view and string fields are filled by the generated binder when ButterKnife.bind runs in
 * onCreate, so none may be read before that call.
 */
public class ProfileActivity extends BaseActivity {
    @Bind(R.id.tvTitle) TextView tvTitle;
    @Bind(R.id.ivProfileProfile) CircularImageView ivProfileProfile;
    @Bind(R.id.etName) EditText etName;
    @Bind(R.id.etCarNum) EditText etCarNum;
    @Bind(R.id.etIdCardNum) EditText etIdCardNum;
    @Bind(R.id.etDriverNum) EditText etDriverNum;
    @Bind(R.id.tvCity) TextView tvCity;
    @Bind(R.id.tvType) TextView tvType;
    @Bind(R.id.ibIdCardFront) ImageView ibIdCardFront;
    @Bind(R.id.ibIdCardBack) ImageView ibIdCardBack;
    @Bind(R.id.ibDriverNumPic) ImageView ibDriverNumPic;
    @Bind(R.id.ibLicensePic) ImageView ibLicensePic;
    @Bind(R.id.etCarDesc) EditText etCarDesc;
    @Bind(R.id.tvShowIdCardFrontTip) TextView tvShowIdCardFrontTip;
    @Bind(R.id.tvShowIdCardBackTip) TextView tvShowIdCardBackTip;
    @Bind(R.id.tvShowDriverTip) TextView tvShowDriverTip;
    @Bind(R.id.tvShowLicenseTip) TextView tvShowLicenseTip;
    @Bind(R.id.tvStauts) TextView tvStauts;
    @Bind(R.id.submit) TextView submit;

    /**
     * One error message per submit check; title is shown in tvTitle at creation.
     */
    @BindString(R.string.text_walker_perfect_title) String title;
    @BindString(R.string.error_empty_fname) String error_empty_fname;
    @BindString(R.string.error_empty_carnum) String error_empty_carnum;
    @BindString(R.string.error_empty_idcard) String error_empty_idcard;
    @BindString(R.string.error_empty_idcard_front_pic) String error_empty_idcard_front_pic;
    @BindString(R.string.error_empty_idcard_back_pic) String error_empty_idcard_back_pic;
    @BindString(R.string.error_empty_driver_num_pic) String error_empty_driver_num_pic;
    @BindString(R.string.error_empty_license_num_pic) String error_empty_license_num_pic;
    @BindString(R.string.error_empty_type) String error_empty_type;
    @BindString(R.string.error_empty_city) String error_empty_city;
    @BindString(R.string.error_empty_cartypedesc) String error_empty_cartypedesc;
    @BindString(R.string.error_empty_face) String error_empty_face;

    /**
     * Each code is both the request code passed to startActivityForResult and, as a decimal
     * string, the "type" extra sent to UploadPicturesActivity. Because 1 to 5 never equal the
     * selector codes 3001 and 3002, onActivityResult can tell every result apart by request code
     * alone.
     */
    public static final int PIC_IDCARD_FRONT = 1;
    public static final int PIC_IDCARD_BACK = 2;
    public static final int PIC_DRIVER_NUM = 3;
    public static final int PIC_LICENSE = 4;
    public static final int PIC_PORTRAIT = 5;

    /**
     * Code of the most recently launched image upload, or -1 before any; each image handler sets
     * it just before launching.
     */
    private int picCode = -1;
    /**
     * Storage keys for the five images, loaded from the stored User or returned in the "photo_key"
     * extra; a null or empty key means that image is missing, which both submit and adjustTips
     * test.
     */
    private String portrait_key;
    private String id_card_front_key;
    private String id_card_back_key;
    private String driver_num_key;
    private String license_key;
    /**
     * -1 means no car type or city has been chosen; onCreate overwrites these with the user's
     * stored values, and submit rejects any negative value.
     */
    private long carId = -1;
    private long cityId = -1;

    public static final int CITY_SELECTOR_REQUESTCODE = 3001;
    public static final int CAR_SELECTOR_REQUESTCODE = 3002;
    private Uri uri = null;
    private String smallTempPath;

    UploadManager uploadManager = new UploadManager();

    /**
     * Opens the city selector only for an existing, unapproved user; otherwise the tap does
     * nothing.
     */
    @OnClick(R.id.tvCity)
    public void selectCity(View v) {
        User user = getDbHelper().getUser();
        if(user != null && !user.getIsApproved()) {
            Intent pickIntent = new Intent(this, CitySelectorActivity.class);
            startActivityForResult(pickIntent, CITY_SELECTOR_REQUESTCODE);
        }
    }

    /**
     * Same gate as selectCity; the choice returns under CAR_SELECTOR_REQUESTCODE.
     */
    @OnClick(R.id.tvType)
    public void selectType(View v) {
        User user = getDbHelper().getUser();
        if(user != null && !user.getIsApproved()) {
            Intent pickIntent = new Intent(this, CarSelectorActivity.class);
            startActivityForResult(pickIntent, CAR_SELECTOR_REQUESTCODE);
        }
    }

    /**
     * adjustDisplay never disables the image views, so this approval check is what keeps an
     * approved user from replacing a picture. The returned key arrives in onActivityResult under
     * request code PIC_IDCARD_FRONT.
     */
    @OnClick(R.id.ibIdCardFront)
    public void ibIdCardFront(View v) {
        User user = getDbHelper().getUser();
        if(user != null && !user.getIsApproved()) {
            picCode = PIC_IDCARD_FRONT;
            Intent intent = new Intent(ProfileActivity.this,
                    UploadPicturesActivity.class);
            intent.putExtra("type", String.valueOf(picCode));
            startActivityForResult(intent, picCode);
        }
    }

    /**
     * Same flow as ibIdCardFront, under request code PIC_IDCARD_BACK.
     */
    @OnClick(R.id.ibIdCardBack)
    public void ibIdCardBack(View v) {
        User user = getDbHelper().getUser();
        if(user != null && !user.getIsApproved()) {
            picCode = PIC_IDCARD_BACK;
            Intent intent = new Intent(ProfileActivity.this,
                    UploadPicturesActivity.class);
            intent.putExtra("type", String.valueOf(picCode));
            startActivityForResult(intent, picCode);
        }
    }

    /**
     * Same flow, under request code PIC_DRIVER_NUM.
     */
    @OnClick(R.id.ibDriverNumPic)
    public void ibDriverNumPic(View v) {
        User user = getDbHelper().getUser();
        if(user != null && !user.getIsApproved()) {
            picCode = PIC_DRIVER_NUM;
            Intent intent = new Intent(ProfileActivity.this,
                    UploadPicturesActivity.class);
            intent.putExtra("type", String.valueOf(picCode));
            startActivityForResult(intent, picCode);
        }
    }

    /**
     * Same flow, under request code PIC_LICENSE.
     */
    @OnClick(R.id.ibLicensePic)
    public void ibLicensePic(View v) {
        User user = getDbHelper().getUser();
        if(user != null && !user.getIsApproved()) {
            picCode = PIC_LICENSE;
            Intent intent = new Intent(ProfileActivity.this,
                    UploadPicturesActivity.class);
            intent.putExtra("type", String.valueOf(picCode));
            startActivityForResult(intent, picCode);
        }
    }

    /**
     * Same flow for the portrait, whose key is the first thing submit checks.
     */
    @OnClick(R.id.ivProfileProfile)
    public void ivProfileProfile(View v) {
        User user = getDbHelper().getUser();
        if(user != null && !user.getIsApproved()) {
            picCode = PIC_PORTRAIT;
            Intent intent = new Intent(ProfileActivity.this,
                    UploadPicturesActivity.class);
            intent.putExtra("type", String.valueOf(picCode));
            startActivityForResult(intent, picCode);
        }
    }

    @OnClick(R.id.layoutBack)
    public void back(View view) {
        finish();
    }
    /**
     * Runs the checks top to bottom and keeps only the first failure, so one toast names one
     * problem. For example, with a portrait set but both name and car number empty, only
     * error_empty_fname is shown. The portrait key must be non-blank after trimming, while text
     * fields need only be non-empty, so a name of a single space passes. Car type and city each
     * need a non-negative id and non-empty display text.
     */
    @OnClick(R.id.submit)
    public void submit(View view) {
        String errInfo = null;

        if(TextUtils.isEmpty(portrait_key) || TextUtils.isEmpty(portrait_key.trim())) {
            errInfo = error_empty_face;
        } else if(TextUtils.isEmpty(etName.getText())) {
            errInfo = error_empty_fname;
        } else if(TextUtils.isEmpty(etCarNum.getText())) {
            errInfo = error_empty_carnum;
        } else if(TextUtils.isEmpty(etIdCardNum.getText())) {
            errInfo = error_empty_idcard;
        } else if(TextUtils.isEmpty(etCarDesc.getText())) {
            errInfo = error_empty_cartypedesc;
        } else if(TextUtils.isEmpty(id_card_front_key)) {
            errInfo = error_empty_idcard_front_pic;
        } else if(TextUtils.isEmpty(id_card_back_key)) {
            errInfo = error_empty_idcard_back_pic;
        } else if(TextUtils.isEmpty(driver_num_key)) {
            errInfo = error_empty_driver_num_pic;
        } else if(TextUtils.isEmpty(license_key)) {
            errInfo = error_empty_license_num_pic;
        } else if(carId < 0 || TextUtils.isEmpty(tvType.getText())) {
            errInfo = error_empty_type;
        } else if(cityId < 0 || TextUtils.isEmpty(tvCity.getText())) {
            errInfo = error_empty_city;
        }

        // errInfo is still null only when every check passed.
        if(TextUtils.isEmpty(errInfo)) {
            updateProfile();
        } else {
            AndyUtils.showToast(errInfo, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, and ButterKnife.bind must come
        // after it so the layout's views exist to be bound.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_walker_perfect);
        ButterKnife.bind(this);

        tvTitle.setText(title);

        // With no stored user the form stays blank, the keys stay null, the ids stay -1, and
        // neither status nor tips are updated here.
        User user = getDbHelper().getUser();
        if(user != null) {
            portrait_key = user.getPortrait();
            id_card_front_key = user.getIdCardFrontPic();
            id_card_back_key = user.getIdCardBackPic();
            driver_num_key = user.getDriverNumPic();
            license_key = user.getLicensePic();
            cityId = user.getCity();
            carId = user.getType();

            setImage(ivProfileProfile, portrait_key);
            setImage(ibIdCardFront, id_card_front_key);
            setImage(ibIdCardBack, id_card_back_key);
            setImage(ibDriverNumPic, driver_num_key);
            setImage(ibLicensePic, license_key);

            etName.setText(user.getFirstName());
            etCarNum.setText(user.getCarNum());
            etIdCardNum.setText(user.getIdentifyCardNum());
            etCarDesc.setText(user.getCarTypeDesc());
            // City and car type are stored as ids; their names are looked up locally for display.
            tvCity.setText(getDbHelper().getCityName(cityId));
            tvType.setText(getDbHelper().getCarName(carId));

            adjustDisplay(user);
            adjustTips();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Picks the status text and background from three cases: the user is approved; or every text
     * field, both non-negative ids and all five image keys stored on the user are present; or
     * anything else. It reads the User rather than the form, so unsaved edits do not change the
     * status. Approval also disables the text fields and the city and type views, and hides
     * submit.
     */
    void adjustDisplay(User user) {
        if(user.getIsApproved()) {
            tvStauts.setText("已审核");
            tvStauts.setBackgroundResource(R.drawable.bg_profile_stauts_approved);
        } else if(!TextUtils.isEmpty(user.getFirstName()) && !TextUtils.isEmpty(user.getIdentifyCardNum())
                && !TextUtils.isEmpty(user.getCarNum()) && !TextUtils.isEmpty(user.getCarTypeDesc())
                && user.getCity() >= 0 && user.getType() >= 0
                && !TextUtils.isEmpty(user.getPortrait())
                && !TextUtils.isEmpty(user.getIdCardFrontPic())
                && !TextUtils.isEmpty(user.getIdCardBackPic())
                && !TextUtils.isEmpty(user.getDriverNumPic())
                && !TextUtils.isEmpty(user.getLicensePic())) {
            tvStauts.setText("待审核");
            tvStauts.setBackgroundResource(R.drawable.bg_profile_stauts_approving);
        } else {
            tvStauts.setText("待完善资料");
            tvStauts.setBackgroundResource(R.drawable.bg_profile_stauts_complete);
        }

        etName.setEnabled(!user.getIsApproved());
        etCarNum.setEnabled(!user.getIsApproved());
        etIdCardNum.setEnabled(!user.getIsApproved());
        etCarDesc.setEnabled(!user.getIsApproved());
        tvCity.setEnabled(!user.getIsApproved());
        tvType.setEnabled(!user.getIsApproved());
        submit.setVisibility(user.getIsApproved() ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows each upload hint only while its image key is empty; the portrait has no hint. It reads
     * the activity's key fields, so it reflects picks not yet submitted.
     */
    void adjustTips() {
        tvShowIdCardFrontTip.setVisibility(TextUtils.isEmpty(id_card_front_key) ? View.VISIBLE : View.GONE);
        tvShowIdCardBackTip.setVisibility(TextUtils.isEmpty(id_card_back_key) ? View.VISIBLE : View.GONE);
        tvShowDriverTip.setVisibility(TextUtils.isEmpty(driver_num_key) ? View.VISIBLE : View.GONE);
        tvShowLicenseTip.setVisibility(TextUtils.isEmpty(license_key) ? View.VISIBLE : View.GONE);
    }

    /**
     * Only RESULT_OK results change state, so a cancelled pick leaves the earlier key or id in
     * place. Null data is skipped for every code, and adjustTips still runs after any OK result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (resultCode == RESULT_OK) {
                if(requestCode == CITY_SELECTOR_REQUESTCODE) {
                    if (data != null) {
                        // The city arrives as a JSON string holding id and name; any exception
                        // while reading it ends in the retry toast below.
                        String citystr = data.getStringExtra("city");
                        JSONObject cityObj = new JSONObject(citystr);
                        cityId = cityObj.getInt("id");
                        String name = cityObj.getString("name");
                        tvCity.setText(name);
                    }
                } else if(requestCode == CAR_SELECTOR_REQUESTCODE) {
                    if (data != null) {
                        // A missing extra yields 0, which passes submit's non-negative check.
                        carId = data.getLongExtra("type", 0);
                        String name = data.getStringExtra("name");
                        tvType.setText(name);
                    }
                } else if(requestCode == PIC_IDCARD_FRONT) {
                    if (data != null) {
                        // The key is null if the extra is absent, and submit then reports that
                        // picture as missing.
                        id_card_front_key = data.getStringExtra("photo_key");
                        setImage(ibIdCardFront, id_card_front_key);
                    }
                } else if(requestCode == PIC_IDCARD_BACK) {
                    if (data != null) {
                        id_card_back_key = data.getStringExtra("photo_key");
                        setImage(ibIdCardBack, id_card_back_key);
                    }
                } else if(requestCode == PIC_DRIVER_NUM) {
                    if (data != null) {
                        driver_num_key = data.getStringExtra("photo_key");
                        setImage(ibDriverNumPic, driver_num_key);
                    }
                } else if(requestCode == PIC_LICENSE) {
                    if (data != null) {
                        license_key = data.getStringExtra("photo_key");
                        setImage(ibLicensePic, license_key);
                    }
                } else if(requestCode == PIC_PORTRAIT) {
                    if (data != null) {
                        portrait_key = data.getStringExtra("photo_key");
                        setImage(ivProfileProfile, portrait_key);
                    }
                }
                adjustTips();
            }
        } catch (Exception e) {
            // Any failure while reading a result only shows a retry message, and adjustTips is
            // skipped in that case.
            AndyUtils.showToast("请重试！", this);
        }
    }

    /**
     * Does nothing, not even the progress dialog, when no user is stored. Otherwise it sends the
     * user's id and session token along with the current keys, the untrimmed form text and both
     * ids; the dialog stays up until UpdateHandler dismisses it.
     */
    private void updateProfile() {
        User user = getDbHelper().getUser();
        if(user != null) {
            showProgressDialog("更新资料...");
            getApi().updateProfile(user.getId(), user.getSessionToken(), portrait_key,
                    etName.getText().toString(), etIdCardNum.getText().toString(), etCarNum.getText().toString(),
                    etCarDesc.getText().toString(), id_card_front_key, id_card_back_key,
                    driver_num_key, license_key, carId, cityId, new UpdateHandler());
        }
    }

    /**
     * Callbacks for the update request; every path dismisses the progress dialog first.
     */
    class UpdateHandler extends CallbackHandler {
        /**
         * Copies the values the activity holds when the response arrives into the stored User,
         * saves it, and then reruns adjustDisplay so the status reflects the saved data. Any
         * exception in this write-back, such as from a missing stored user, is caught and printed,
         * and no success toast is shown.
         */
        @Override
        public void onSuccess(JSONObject data) {
            dismissDialog();

            try {
                User user = getDbHelper().getUser();
                user.setPortrait(portrait_key);
                user.setFirstName(etName.getText().toString());
                user.setCarNum(etCarNum.getText().toString());
                user.setIdentifyCardNum(etIdCardNum.getText().toString());
                user.setCarTypeDesc(etCarDesc.getText().toString());
                user.setCity(cityId);
                user.setType(carId);

                user.setIdCardFrontPic(id_card_front_key);
                user.setIdCardBackPic(id_card_back_key);
                user.setDriverNumPic(driver_num_key);
                user.setLicensePic(license_key);

                getDbHelper().updateUser(user);

                adjustDisplay(user);

                AndyUtils.showToast("更新成功", ProfileActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A server-reported error leaves the local User unchanged.
         */
        @Override
        public void onError(int errorCode, JSONObject errorData) {
            dismissDialog();
            AndyUtils.showToast("更新失败", ProfileActivity.this);
        }

        /**
         * A failure with no server response is handed to showException.
         */
        @Override
        public void onFailure(Throwable ex) {
            dismissDialog();
            showException(ex);
        }
    }
}
