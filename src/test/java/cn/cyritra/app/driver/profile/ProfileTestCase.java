package cn.cyritra.app.driver.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.cyritra.app.driver.AppTestCase;
import cn.cyritra.app.driver.activity.ProfileActivity;

/** The profile screens' shared steps: a signed-in driver's profile, and taps that open screens. */
abstract class ProfileTestCase extends AppTestCase {

    ProfileActivity profile() throws Exception {
        signIn(newPhone());
        return start(ProfileActivity.class, null);
    }

    /** Taps the view (idling, so that ButterKnife's debouncer lets the next tap through) and returns the intent of the screen it started, or null. */
    static Intent tap(Activity activity, int id) {
        click(activity.findViewById(id));
        return shadowOf(activity).getNextStartedActivity();
    }
}
