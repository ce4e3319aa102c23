/*
 * Adds fragment swapping and three dialogs to the inherited base activity. Each dialog method
 * first closes the current dialog, then keeps the new one in the inherited dialog field, so the
 * next call or a tap can close it. logout clears the stored driver data and password, asks the
 * background service to stop through EventBus, and restarts at the entry screen in a fresh task.
 */
package cn.cyritra.app.driver.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.AnnouncementInfoActivity;
import cn.cyritra.app.driver.activity.EntryActivity;
import cn.cyritra.app.driver.event.StopCoreServiceEvent;

import de.greenrobot.event.EventBus;

/** An activity that shows its screens as fragments in R.id.content_frame. */
public class BaseFragmentActivity extends BaseActivity {

    /**
     * The fragment replaces whatever is in the content frame; the tag also names the back-stack
     * entry, so a back press restores the previous fragment.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack, String tag, boolean isAnimate) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (isAnimate) {
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right);
        }
        ft.replace(R.id.content_frame, fragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        // Commits even after the activity has saved its state, without an exception, but the
        // change may then be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    public void showOKCancelDialog(String title, String message, String ok, final View.OnClickListener listener) {
        dismissDialog();
        dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The listener gets a null view, so callers must not use the view
                        // argument.
                        listener.onClick(null);
                    }
                })
                .setNegativeButton("取消", null).create();
        dialog.show();
    }

    /** The announcement's picture; a tap on it opens the announcement. */
    public void showAnnounceDialog(final String id, String url) {
        dismissDialog();
        ImageView image = new ImageView(this);
        setImage(image, url);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the picture before the new screen opens, so it is not left showing on
                // return.
                dismissDialog();
                startActivity(new Intent(BaseFragmentActivity.this, AnnouncementInfoActivity.class)
                        .putExtra("id", id));
            }
        });
        dialog = new AlertDialog.Builder(this).setView(image).create();
        dialog.show();
    }

    /** Forgets the driver and the order, stops the background service and goes to the start. */
    public void logout() {
        getDbHelper().clearAll();
        getPreferenceHelper().putPassword("");
        EventBus.getDefault().post(new StopCoreServiceEvent());
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so back cannot return to a
        // logged-in screen.
        startActivity(new Intent(this, EntryActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
