/*
 * Base for the app's activities. On create it builds its own database, preference and parsing
 * helpers. It also hands out the application's shared API, storage, parser and preference objects.
 * It keeps at most one progress dialog in a field: showProgressDialog and dismissDialog bracket a
 * request, and the exception paths, including SimpleCallbackHandler's failures, close that dialog
 * before showing a toast.
 */
package cn.cyritra.app.driver.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.cyritra.app.driver.BmkpDriverApplication;
import cn.cyritra.app.driver.db.DBHelper;
import cn.cyritra.app.driver.parse.ParseContent;
import cn.cyritra.app.driver.restful.CallbackHandler;
import cn.cyritra.app.driver.restful.DbHelper;
import cn.cyritra.app.driver.restful.ParseHelper;
import cn.cyritra.app.driver.restful.ServerApi;
import cn.cyritra.app.driver.utills.AndyUtils;
import cn.cyritra.app.driver.utills.PreferenceHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseActivity extends FragmentActivity {

    /**
     * The dialog now showing, or null. showProgressDialog replaces it and dismissDialog clears it.
     */
    protected Dialog dialog;

    /** The older screens' storage, preferences and reply reader. */
    protected DBHelper dbHelper;
    protected PreferenceHelper preferenceHelper;
    protected ParseContent parseContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are new instances for this activity alone, unlike the getters below, which return
        // objects the application holds.
        dbHelper = new DBHelper(this);
        preferenceHelper = new PreferenceHelper(this);
        parseContent = new ParseContent(this);
    }

    public ServerApi getApi() {
        return ((BmkpDriverApplication) getApplication()).getApi();
    }

    public DbHelper getDbHelper() {
        return ((BmkpDriverApplication) getApplication()).getDbHelper();
    }

    public ParseHelper getParseHelper() {
        return ((BmkpDriverApplication) getApplication()).getParseHelper();
    }

    public PreferenceHelper getPreferenceHelper() {
        return ((BmkpDriverApplication) getApplication()).getPreferenceHelper();
    }

    public void showProgressDialog(String message) {
        // Any earlier dialog is closed first, so the field only ever points at the newest one. The
        // dialog is not cancellable, so it stays until dismissDialog runs.
        dismissDialog();
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        dialog = progressDialog;
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is nulled even when nothing was showing, so repeated calls are harmless.
        dialog = null;
    }

    public void showException(String message) {
        dismissDialog();
        AndyUtils.showToast(message, this);
    }

    public void showException(Throwable error) {
        // Every failure shows the same network message; the Throwable is not used.
        showException("网络异常，请稍后重试");
    }

    public void setImage(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(BmkpDriverApplication.getFileUrl(url), imageView);
        }
    }

    /** A handler whose transport failures close the dialog and tell the user. */
    public abstract class SimpleCallbackHandler extends CallbackHandler {
        @Override
        public void onFailure(Throwable error) {
            showException(error);
        }
    }
}
