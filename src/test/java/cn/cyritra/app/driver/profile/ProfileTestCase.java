package cn.cyritra.app.driver.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.cyritra.app.driver.AppTestCase;
import cn.cyritra.app.driver.activity.ProfileActivity;

import org.robolectric.Robolectric;

/** The profile screens' shared steps: a signed-in driver's profile, taps and the screens they open. */
abstract class ProfileTestCase extends AppTestCase {

    ProfileActivity profile() throws Exception {
        signIn(newPhone());
        return Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    /** Taps the view, idling so that ButterKnife's debouncer lets the next tap through. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and returns the intent of the screen it started, or null. */
    static Intent tap(Activity activity, int id) {
        click(activity.findViewById(id));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the screen of the intent, as the caller started it. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
