/*
 * Lets a signed-in driver change their password using a form with the old password and the new one
 * typed twice. A submit click runs onUpdateButtonClick, which checks the input against the locally
 * stored password and sends an update request only if every check passes. HttpRequester sends the
 * request with service code 14 and this activity as listener, so the reply arrives in
 * onTaskCompleted. On success it stores the new password locally and closes the screen. The back
 * layout simply finishes the activity.
 */
package cn.cyritra.app.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.base.BaseActivity;
import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.parse.AsyncTaskCompleteListener;
import cn.cyritra.app.driver.parse.HttpRequester;
import cn.cyritra.app.driver.parse.ParseContent;
import cn.cyritra.app.driver.utills.AndyUtils;
import cn.cyritra.app.driver.utills.PreferenceHelper;

import java.util.HashMap;

public class RevisePwdActivity extends BaseActivity implements AsyncTaskCompleteListener {
    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etNewPassword1;
    private TextView btnSubmit;
    private PreferenceHelper preferenceHelper;

    private ParseContent parseContent;
    private LinearLayout comeback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.revise_password);
        preferenceHelper = new PreferenceHelper(this);
        parseContent = new ParseContent(this);
        etOldPassword = (EditText) findViewById(R.id.etOldPassword);
        etNewPassword = (EditText) findViewById(R.id.etNewPassword);
        etNewPassword1 = (EditText) findViewById(R.id.etNewPassword1);
        btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        comeback = (LinearLayout) findViewById(R.id.comeback);
        comeback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUpdateButtonClick();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Checks run in a fixed order and only the first failing one shows a toast: the old password
     * must equal the stored one, the new one needs at least 6 characters, and both new entries
     * must match. For example "abc12" typed twice fails on length, while "abc123" twice passes.
     */
    public void onUpdateButtonClick() {

        if (!etOldPassword.getText().toString().equals(preferenceHelper.getPassword())) {
            AndyUtils.showToast(getResources().getString(R.string.text_not_old_same), this);
        } else if (etNewPassword.getText().length() < 6) {
            AndyUtils.showToast(getResources().getString(R.string.text_not_length), this);
        } else if (!etNewPassword.getText().toString().equals(etNewPassword1.getText().toString())) {
            AndyUtils.showToast(getResources().getString(R.string.text_not_same), this);
        } else {
            revisePassword();
        }
    }

    /**
     * dbHelper comes from the base activity; with no stored user nothing is sent and no progress
     * dialog appears, so the button seems to do nothing.
     */
    private void revisePassword() {
        User user = dbHelper.getUser();
        if (user != null) {
            AndyUtils.showCustomProgressDialog(this, "", getResources().getString(R.string.progress_change_password), false);
            HashMap<String, String> map = new HashMap<>();
            map.put("url", "https://203.0.113.10/walker/update-profile");
            map.put("walker_id", String.valueOf(user.getUserId()));
            map.put("token", user.getSessionToken());
            map.put("password", etNewPassword.getText().toString());
            // Service code 14 is the value onTaskCompleted switches on to recognise this reply.
            new HttpRequester(this, map, 14, this);
        }
    }


    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // The dialog is dismissed before the switch, so it closes for every service code,
        // including ones with no case.
        AndyUtils.removeCustomProgressDialog();
        switch (serviceCode) {

            case 14:
                if (parseContent.isSuccess(response)) {
                    AndyUtils.showToast(getResources().getString(R.string.toast_update_profile_success), this);
                    // The new password is saved only after the server reports success, so the next
                    // old-password check compares against it.
                    preferenceHelper.putPassword(etNewPassword.getText().toString());
                    finish();
                } else {
                    AndyUtils.showToast("修改失败，请重试", this);
                }
                break;

        }
    }

    protected void goToMainActivity() {
        Intent i = new Intent(this, EntryActivity.class);
        // CLEAR_TOP closes any activities stacked above an existing EntryActivity in the task and
        // brings that entry screen back to the top.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
