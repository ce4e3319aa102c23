/*
 * Reads the stored user through the base class's dbHelper and copies its name, phone, ID number,
 * plate and car description into text views; the comeback view finishes the activity. The User
 * here is the model type, not the greenDAO entity of the same name, and its getters are named
 * differently.
 */
package cn.cyritra.app.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.base.BaseActivity;
import cn.cyritra.app.driver.model.User;

/**
 * The older "mine" tab's driver details: name, phone, ID number, plate and car description.
 */
public class MyInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_info);
        findViewById(R.id.comeback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When no user is stored, the views keep whatever text the layout gives them.
        User user = dbHelper.getUser();
        if (user != null) {
            ((TextView) findViewById(R.id.tvName)).setText(user.getFname());
            ((TextView) findViewById(R.id.tvPhone)).setText(user.getPhone());
            ((TextView) findViewById(R.id.tvIdCard)).setText(user.getIdentifyCardNum());
            ((TextView) findViewById(R.id.tvCarNum)).setText(user.getCar_num());
            ((TextView) findViewById(R.id.tvCarType)).setText(user.getCarTypeDesc());
        }
    }
}
