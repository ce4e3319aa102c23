/*
 * Gives fragments the application's shared API client, storage, parser and preferences, plus one
 * tracked dialog. Each show method first closes the current dialog and then stores the new one in
 * dialog, so dismissDialog can always close whatever is open. Errors go through showException,
 * which closes the dialog and shows a toast while the fragment is attached. SimpleCallbackHandler
 * is an inner class, so its failure path can reach the fragment's own showException.
 */
package cn.cyritra.app.driver.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.cyritra.app.driver.BmkpDriverApplication;
import cn.cyritra.app.driver.restful.CallbackHandler;
import cn.cyritra.app.driver.restful.DbHelper;
import cn.cyritra.app.driver.restful.ParseHelper;
import cn.cyritra.app.driver.restful.ServerApi;
import cn.cyritra.app.driver.utills.AndyUtils;
import cn.cyritra.app.driver.utills.PreferenceHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseFragment extends Fragment {

    protected Dialog dialog;

    /**
     * getActivity() must be non-null, so every accessor below works only while the fragment is
     * attached.
     */
    private BmkpDriverApplication getApp() {
        return (BmkpDriverApplication) getActivity().getApplication();
    }

    public ServerApi getApi() {
        return getApp().getApi();
    }

    public DbHelper getDbHelper() {
        return getApp().getDbHelper();
    }

    public ParseHelper getParseHelper() {
        return getApp().getParseHelper();
    }

    public PreferenceHelper getPreferenceHelper() {
        return getApp().getPreferenceHelper();
    }

    public void showProgressDialog(String message) {
        dismissDialog();
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(message);
        // Not cancelable, so only dismissDialog (or a later show method) closes it.
        progressDialog.setCancelable(false);
        dialog = progressDialog;
        dialog.show();
    }

    public void showInfoDialog(String title, String message) {
        dismissDialog();
        dialog = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
                .setPositiveButton("确定", null).create();
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so a closed dialog is never
        // dismissed twice.
        dialog = null;
    }

    public void showException(String message) {
        dismissDialog();
        // Replies can arrive after the fragment is detached; the dialog is still closed, but the
        // toast is skipped.
        if (getActivity() != null) {
            AndyUtils.showToast(message, getActivity());
        }
    }

    public void showException(Throwable error) {
        // The error itself is not shown: every transport failure gives the same fixed network
        // message.
        showException("网络异常，请稍后重试");
    }

    public void setImage(ImageView imageView, String url) {
        // A null or empty url leaves the image view unchanged; any other url is made a full
        // address by getFileUrl before loading.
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
