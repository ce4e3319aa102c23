package cn.cyritra.app.driver.utills;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Toasts, the network check, the one shared progress dialog and the app version.
 */
public class AndyUtils {

    /**
     * The one dialog shared by all screens. It holds the context that created it until it is
     * removed.
     */
    private static ProgressDialog mProgressDialog;

    public static void showToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network at all.
        return info != null && info.isConnected();
    }

    /**
     * Only one dialog is shown at a time: a new one replaces the one still showing.
     */
    public static void showCustomProgressDialog(Context context, String title, String details,
                                                boolean iscancelable) {
        // The old dialog is dismissed before its reference is replaced; once replaced, it could no
        // longer be dismissed.
        removeCustomProgressDialog();
        // The dialog needs a window, so the context must be an Activity; an application context
        // fails at show().
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(details);
        mProgressDialog.setCancelable(iscancelable);
        mProgressDialog.show();
    }

    public static void removeCustomProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Cleared even when the dialog is not showing, so the next call starts fresh.
            mProgressDialog = null;
        }
    }

    /**
     * The versionName of the installed package, "" if it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
