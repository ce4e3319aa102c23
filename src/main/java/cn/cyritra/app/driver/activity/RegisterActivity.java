/*
 * Hosts either the login or the registration screen in a single fragment container, chosen by a
 * boolean extra when the activity starts. Pressing back while either of those two fragments is
 * visible leaves for EntryActivity with a slide animation and finishes this activity; otherwise
 * the default back behaviour applies.
 */
package cn.cyritra.app.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.base.BaseFragmentActivity;
import cn.cyritra.app.driver.fragment.LoginFragment;
import cn.cyritra.app.driver.fragment.RegisterFragment;

public class RegisterActivity extends BaseFragmentActivity  {
    public static final String ISSIGNIN = "isSignin";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_base_for_fragment);
        // The ISSIGNIN extra defaults to false, so an intent without it opens registration.
        if(getIntent().getBooleanExtra(ISSIGNIN,false)){
            addFragment(new LoginFragment(), true, "loginFragment", false);
        }else{
            addFragment(new RegisterFragment(), true, "registerFragment", false);
        }

    }

    /**
     * Fragments are looked up by the same tags that onCreate passed to addFragment.
     */
    @Override public void onBackPressed(){
        Fragment login= getSupportFragmentManager().findFragmentByTag("loginFragment");
        Fragment fragment= getSupportFragmentManager().findFragmentByTag("registerFragment");
        if(fragment!=null&&fragment.isVisible()){
            gotoEntryActivity();
        }else if(login!=null&&login.isVisible()){
            gotoEntryActivity();
        }else {
            super.onBackPressed();
        }

    }

    /**
     * finish runs after startActivity so this screen leaves the back stack, and back from
     * EntryActivity does not return here.
     */
    public void gotoEntryActivity() {
        Intent i = new Intent(RegisterActivity.this, EntryActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();

    }
}
