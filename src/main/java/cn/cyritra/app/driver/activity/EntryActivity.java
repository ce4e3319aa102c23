/*
 * Serves as the launch screen. It shows the app version, starts an update check, and either logs
 * in automatically with the stored phone and password or reveals the sign-in and register buttons.
 * On a successful login, LoginHandler stores the response through loginInit, then picks the next
 * screen from the stored order and user type and closes this one. Both buttons lead to
 * RegisterActivity, with a flag telling it which one was pressed.
 */
package cn.cyritra.app.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

import com.umeng.update.UmengUpdateAgent;

import org.json.JSONObject;

public class EntryActivity extends BaseActivity {

    @Bind(R.id.versionName)
    TextView versionName;

    @Bind(R.id.btnRegister)
    TextView btnRegister;

    @Bind(R.id.btnSignIn)
    TextView btnSignIn;

    @BindString(R.string.version_name)
    String versionInfo;

    @OnClick({ R.id.btnSignIn, R.id.btnRegister })
    public void submit(View view) {
        Intent i = new Intent(EntryActivity.this, RegisterActivity.class);
        // The flag is true only for the sign-in button, so the register button opens the same
        // screen in its register mode.
        i.putExtra(RegisterActivity.ISSIGNIN, view.getId() == R.id.btnSignIn);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化布局
        setContentView(R.layout.activity_entry);
        // 将所有注解过的消息绑定此类
        ButterKnife.bind(this);
        // 获取版本号
        String version = AndyUtils.getVersion(this);
        // 设置版本信息的文本框
        versionName.setText(versionInfo + " " + version);

        // 获取用户信息
        User user = getDbHelper().getUser();
        // Auto-login is attempted only when a user with a phone number is stored and a password is
        // saved; otherwise the buttons are shown at once.
        if (user == null || TextUtils.isEmpty(user.getPhone())
                || TextUtils.isEmpty(getPreferenceHelper().getPassword())) {
            showBtns();
        } else {
            getApi().login(user.getPhone(),
                    getPreferenceHelper().getPassword(), version,
                    new LoginHandler());
        }
        // 检查更新
        checkUpdate();
    }

    // 自动登录结果处理
    class LoginHandler extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject jsonObject) {
            // Routing after the stored data is refreshed: a stored order of type 10 opens
            // RewardActivity. Any other stored order opens PassengerCarTransportActivity for user
            // type 7, or TransportActivity otherwise. With no order, MainContentActivity opens. If
            // no user is stored after parsing, the buttons are shown instead.
            try {
                getParseHelper().loginInit(jsonObject);
                if (getDbHelper().getUser() != null) {
                    if (getDbHelper().getOrder() != null) {
                        if (getDbHelper().getOrder().getType().intValue() == 10) {
                            startActivity(new Intent(EntryActivity.this,
                                    RewardActivity.class));
                        } else {
                            if (getDbHelper().getUser().getType() == 7) {
                                startActivity(new Intent(EntryActivity.this,
                                        PassengerCarTransportActivity.class));
                            } else {
                                startActivity(new Intent(EntryActivity.this,
                                        TransportActivity.class));
                            }
                        }
                    } else {
                        startActivity(new Intent(EntryActivity.this,
                                MainContentActivity.class));
                    }
                    finish();
                } else {
                    showBtns();
                }
            } catch (Exception e) {
                showException(e.getMessage());
                showBtns();
            }
        }

        @Override
        public void onError(int errorCode, JSONObject errorResponse) {
            showBtns();
            // Server error code 4007 reports a wrong user name or password, 4002 a user that does
            // not exist; every other code gets a generic login failure toast.
            if (errorCode == 4007) {
                AndyUtils.showToast("用户名或密码错误", EntryActivity.this);
            } else if (errorCode == 4002) {
                AndyUtils.showToast("用户不存在", EntryActivity.this);
            } else {
                AndyUtils.showToast("登录失败", EntryActivity.this);
            }
        }

        @Override
        public void onFailure(Throwable error) {
            showException(error);
            showBtns();
        }
    }

    // 显示登录和注册按钮
    private void showBtns() {
        btnSignIn.setVisibility(View.VISIBLE);
        btnRegister.setVisibility(View.VISIBLE);
    }

    // 检查更新
    private void checkUpdate() {
        // The update check runs on any network, not only Wi-Fi, and asks for full packages instead
        // of delta updates. It starts whether or not auto-login is attempted.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setDeltaUpdate(false);
        UmengUpdateAgent.update(getApplicationContext());
    }
}
