/*
 * Shows the details of one announcement, whose id comes from the "id" intent extra. onCreate binds
 * the views, sets the screen title and asks the API for the announcement using the stored user's
 * id and session token. The request shows a progress dialog. InfoHandler closes the dialog and
 * then either fills the title, HTML body and date, or shows a failure toast.
 */
package cn.cyritra.app.driver.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.base.BaseActivity;
import cn.cyritra.app.driver.model.Announcement;
import cn.cyritra.app.driver.utills.AndyUtils;

import org.json.JSONObject;

public class AnnouncementInfoActivity extends BaseActivity {
    String id;

    @Bind(R.id.tvTitle)TextView tvTitle;
    @Bind(R.id.tvAnnounceTitle)TextView tvAnnounceTitle;
    @Bind(R.id.tvContext)TextView tvContext;
    @Bind(R.id.tvDate)TextView tvDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_announcement_info);
        ButterKnife.bind(this);

        tvTitle.setText("消息详情");

        // Is null when the extra is missing, and it is passed to the request unchanged.
        id = getIntent().getStringExtra("id");

        getAnnouncementInfo(id);
    }

    public void getAnnouncementInfo(String id){
        User user = getDbHelper().getUser();
        // Without a stored user, no request is sent and no dialog is shown, so the fields stay
        // empty.
        if(user != null){
            showProgressDialog("获取详情...");
            getApi().announcementDetail(user.getId(), user.getSessionToken(), id, new InfoHandler());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.layoutBack)
    public void back(View view){
        finish();
    }

    class InfoHandler extends SimpleCallbackHandler{
        @Override
        public void onSuccess(JSONObject data) {
            // The dialog is dismissed before parsing so it closes even when parsing throws.
            dismissDialog();
            try{
                Announcement announcement = getParseHelper().getAnnouncementInfo(data);
                tvAnnounceTitle.setText(announcement.getTitle());
                // The body is treated as HTML, so its markup is rendered as styled text instead of
                // shown as raw tags.
                tvContext.setText(Html.fromHtml(announcement.getInfo()));
                tvDate.setText(announcement.getDate());
            }catch(Exception e){
                showException(e.getMessage());
            }
        }

        @Override
        public void onError(int errorCode, JSONObject data) {
            dismissDialog();
            AndyUtils.showToast("获取消息详情失败", AnnouncementInfoActivity.this);
        }
    }
}
