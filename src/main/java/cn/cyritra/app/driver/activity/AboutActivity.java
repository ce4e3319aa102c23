/*
 * Shows the app's about screen with its title, service phone, web address and version number.
 * Tapping back closes it, and tapping check-update forces a UmengUpdateAgent update check and
 * registers this activity as the listener. onUpdateReturned turns three of the possible result
 * codes into toasts. The listener is cleared in onDestroy.
 */
package cn.cyritra.app.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.base.BaseActivity;
import cn.cyritra.app.driver.utills.AndyUtils;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class AboutActivity extends BaseActivity implements UmengUpdateListener {

    @BindString(R.string.title_about) String title;

    @Bind(R.id.tvTitle)TextView tvTitle;
    @Bind(R.id.tvPhone)TextView tvPhone;
    @Bind(R.id.tvNet)TextView tvNet;
    @Bind(R.id.tvVersion)TextView tvVersion;

    @BindString(R.string.service_phone) String servicePhone;
    @BindString(R.string.app_net) String appNet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about);
        // Binding has to follow setContentView so the views exist; before this, the view and
        // string fields are null.
        ButterKnife.bind(this);

        tvTitle.setText(title);
        tvPhone.setText(servicePhone);
        tvNet.setText(appNet);
        tvVersion.setText(AndyUtils.getVersion(this));
    }

    @OnClick(R.id.layoutBack)
    public void back(View view){
        finish();
    }

    @OnClick(R.id.layoutCheckUpdate)
    public void checkUpdate(View view){
        UmengUpdateAgent.forceUpdate(this);
        UmengUpdateAgent.setUpdateListener(this);
    }

    @Override
    protected void onDestroy() {
        // setUpdateListener is a static setter, so clearing it here stops the agent from holding
        // on to and calling back a finished activity.
        UmengUpdateAgent.setUpdateListener(null);
        super.onDestroy();
    }

    @Override
    public void onUpdateReturned(int updateStatus,
                                 UpdateResponse updateInfo) {
        // Any other status code falls through with no toast.
        switch (updateStatus) {
            case 1: // has no update
                AndyUtils.showToast("已经是最新版", this);
                break;
            case 2: // none wifi
                AndyUtils.showToast("没有wifi连接,只在wifi下更新",this);
                break;
            case 3: // time out
                AndyUtils.showToast("访问超时", this);
                break;
        }
    }
}
