/*
 * Shows one checkbox for the grab status. It reads the status from preferenceHelper when the
 * screen is built and writes it back on each toggle. The back control only closes the screen.
 */
package cn.cyritra.app.driver;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.cyritra.app.driver.base.BaseActivity;

/**
 * The older "mine" tab's settings: whether the driver takes orders (the grab status "ON"/"OFF"
 * that the grab tab also switches).
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.comeback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CheckBox cbGrab = (CheckBox) findViewById(R.id.cbGrabStatus);
        // Only the exact value "OFF" unchecks the box, so a null or never-stored status shows as
        // checked.
        cbGrab.setChecked(!"OFF".equals(preferenceHelper.getGrabStatus()));
        // The listener is attached after the initial setChecked, so loading the stored state does
        // not write it straight back.
        cbGrab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferenceHelper.putGrabStatus(isChecked ? "ON" : "OFF");
            }
        });
    }
}
