/*
 * Main screen after login. It hosts IWantSendFragment, starts CoreService and fills the drawer
 * header from the stored user. For a user who is not yet approved, it lists missing profile items
 * or asks them to wait. It then requests the announcement list. Each drawer item closes the drawer
 * before starting its screen, and pressing Back twice within two seconds exits the process.
 * AnnouncementHandler shows at most one announcement dialog, using a stored date-plus-id token to
 * suppress repeats.
 */
package cn.cyritra.app.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.driver.BmkpDriverApplication;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.base.BaseActivity;
import cn.cyritra.app.driver.base.BaseFragmentActivity;
import cn.cyritra.app.driver.fragment.IWantSendFragment;
import cn.cyritra.app.driver.service.CoreService;
import cn.cyritra.app.driver.utills.AndyUtils;

import com.mikhaellopez.circularimageview.CircularImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainContentActivity extends BaseFragmentActivity {

    @Bind(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.ivUserPortrait)
    CircularImageView ivUserPortrait;

    @OnClick(R.id.menuToggle)
    public void menuToggle(ImageButton menuToggle){
        // The drawer is anchored to the left edge, so every open and close call uses Gravity.LEFT.
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    @OnClick(R.id.layoutMineInfo)
    public void complete(View view){
        // Closing before navigating means the drawer is already shut when the user comes back.
        drawerLayout.closeDrawer(Gravity.LEFT);
        Intent intent = new Intent(this, ProfileActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layoutHistory)
    public void history(View view){
        drawerLayout.closeDrawer(Gravity.LEFT);
        Intent intent = new Intent(this, History2Activity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layoutWallet)
    public void wallet(View view){
        drawerLayout.closeDrawer(Gravity.LEFT);
        Intent intent = new Intent(this, WalletActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layoutMessage)
    public void message(View view){
        drawerLayout.closeDrawer(Gravity.LEFT);
        Intent intent = new Intent(this, AnnouncementActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layoutTariff)
    public void tariff(View view){
        drawerLayout.closeDrawer(Gravity.LEFT);
        Intent intent = new Intent(this, TariffActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layoutAbout)
    public void about(View view){
        drawerLayout.closeDrawer(Gravity.LEFT);
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btnSafeExit)
    public void quit(View view){
        drawerLayout.closeDrawer(Gravity.LEFT);
        // Logout runs only after the user confirms, and the dialog is dismissed first.
        showOKCancelDialog("安全退出", "", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                logout();
            }
        });
    }

    @OnClick(R.id.layoutTest)
    public void test(View view){
        drawerLayout.closeDrawer(Gravity.LEFT);
        startActivity(new Intent(this, TestLocationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_map);
        ButterKnife.bind(this);

        //添加初始化碎片
        IWantSendFragment iWantSendFragment = new IWantSendFragment();
        addFragment(iWantSendFragment, false, "", false);

        //启动后台服务
        Intent intent = new Intent(this, CoreService.class);
        startService(intent);

        //查询用户信息
        User user = getDbHelper().getUser();
        // Without a stored user, the header stays blank and no announcement request is sent.
        if (user != null){
            tvUserName.setText(user.getFirstName());
            setImage(ivUserPortrait, user.getPortrait());
            // Each empty profile field adds a newline and its label to sb; for example, a missing
            // portrait and car number give two lines.
            if (!user.getIsApproved()){
                StringBuilder sb = new StringBuilder();
                if (TextUtils.isEmpty(user.getPortrait())){
                    sb.append("\n头像照片");
                }
                if (TextUtils.isEmpty(user.getIdentifyCardNum())){
                    sb.append("\n身份证号");
                }
                if (TextUtils.isEmpty(user.getCarNum())){
                    sb.append("\n车牌号码");
                }
                if (TextUtils.isEmpty(user.getCarTypeDesc())){
                    sb.append("\n车型描述");
                }
                if (TextUtils.isEmpty(user.getIdCardFrontPic())){
                    sb.append("\n身份证正面照片");
                }
                if (TextUtils.isEmpty(user.getIdCardBackPic())){
                    sb.append("\n身份证背面照片");
                }
                if (TextUtils.isEmpty(user.getDriverNumPic())){
                    sb.append("\n行驶证照片");
                }
                if (TextUtils.isEmpty(user.getLicensePic())){
                    sb.append("\n驾驶证照片");
                }
                // A non-empty list leads to a toast of the missing items and opens
                // ProfileActivity; an empty list means every item is filled in, so the toast only
                // asks the user to wait.
                if (!TextUtils.isEmpty(sb.toString())){
                    AndyUtils.showToastLong("您尚未通过审核,请完善如下资料:" + sb.toString(), this);
                    startActivity(new Intent(this, ProfileActivity.class));
                }else {
                    AndyUtils.showToastLong("您尚未通过审核,请耐心等待。", this);
                }
            }

            // The announcement request is sent for approved and unapproved users alike.
            getApi().announcementList(user.getId(), user.getSessionToken(), new AnnouncementHandler());

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields bound in onCreate.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //点击两次退出程序


    //退出时间
    long exitTime;
    /**
     * exitTime starts at 0, so the first Back press always shows the hint. Example: a press at
     * 10000 ms stores 10000; a press at 11500 ms differs by 1500, which is within 2000, so the app
     * finishes and exits; a press at 12500 ms instead shows the hint again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
             if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                 exitTime = System.currentTimeMillis();
             } else {
                finish();
                System.exit(0);
             }
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU) {
        }
        else {
            // The Back and Menu keys are consumed (result stays true); Menu does nothing, and all
            // other keys go to the default handling.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    /**
     * Formats today's date in local time as year-month-day and appends an underscore and the id,
     * so the token changes when the day or the announcement changes.
     */
    protected String generateNotifyToken(String id){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date());
        return date + "_" + id;//由当前日期 + 下划线 + id组成
    }

    class AnnouncementHandler extends BaseActivity.SimpleCallbackHandler{

        @Override
        public void onSuccess(JSONObject response) {
            JSONArray notifictions = null;
            try {
                // A missing "notifications" array throws JSONException, which is caught below, and
                // nothing is shown.
                notifictions = response.getJSONArray("notifications");
                //只显示第一条
                String id;
                String url;
                int status;
                String notifyToken;
                String token;
                // Scanning stops at the first entry with status 1 and a non-empty icon, even when
                // that entry's dialog is skipped, so later entries are never shown.
                for (int i = 0; i < notifictions.length(); i++){
                    JSONObject jsonObject = notifictions.getJSONObject(i);
                    id = jsonObject.getString("id");
                    url = jsonObject.optString("icon");
                    status = jsonObject.optInt("status");
                    notifyToken = getPreferenceHelper().getNotifyToken();
                    token = generateNotifyToken(id);
                    //只显示启用的的公告
                    if (status == 1 && !TextUtils.isEmpty(url)) {
                        // A stored token equal to today's token for this id means the dialog has
                        // already appeared today; a new day or a different id shows it again.
                        if (TextUtils.isEmpty(notifyToken) || !notifyToken.equals(token)) {
                            // The icon value is treated as a path relative to the server base.
                            url = BmkpDriverApplication.getServer("https://203.0.113.10") + "/" + url;
                            // Only one token is kept, so saving it before showing the dialog
                            // replaces the record of any earlier announcement.
                            getPreferenceHelper().putNotifyToken(token);
                            showAnnounceDialog(id, url);
                        }
                        return;
                    }
                }
            } catch (JSONException e) {
                // Parse failures are only printed, and the screen carries on without a dialog.
                e.printStackTrace();
            }

        }

        /**
         * Errors from the announcement request are ignored.
         */
        @Override
        public void onError(int errorCode, JSONObject errorResponse) {
        }
    }

}
