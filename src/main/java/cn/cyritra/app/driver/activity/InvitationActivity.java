/*
 * Shows the invitation layout; tapping the comeback view closes the activity with finish.
 */
package cn.cyritra.app.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.base.BaseActivity;

public class InvitationActivity extends BaseActivity{
    private LinearLayout comeback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_invitation);
        // The cast requires the comeback view in this layout to be a LinearLayout; otherwise a
        // ClassCastException is thrown here.
        comeback=(LinearLayout)findViewById(R.id.comeback);

        comeback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Does nothing beyond the superclass cleanup.
        super.onDestroy();
    }
}
