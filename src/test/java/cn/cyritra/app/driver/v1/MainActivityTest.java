package cn.cyritra.app.driver.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.cyritra.app.driver.MainActivity;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.Main2Activity;
import cn.cyritra.app.driver.activity.RegisterActivity;
import cn.cyritra.app.driver.db.DBHelper;
import cn.cyritra.app.driver.model.User;
import cn.cyritra.app.driver.utills.PreferenceHelper;
import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class MainActivityTest extends V1TestCase {

    @Test
    public void storedDriverSignsInOnTheOlderEndpointAndOpensHome() throws Exception {
        User stored = driver(true);
        String oldToken = stored.getSessionToken();
        MainActivity activity = start(MainActivity.class, null);
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivity() != null);

        assertEquals(Main2Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        User user = new DBHelper(activity).getUser();
        assertNotEquals(oldToken, user.getSessionToken());
        assertEquals(String.valueOf(user.getUserId()), JPushInterface.getAlias());
        assertEquals(1, new PreferenceHelper(activity).getIsApproved());
    }

    @Test
    public void withoutPasswordOrWithAWrongOneItShowsSignInThatOpensRegister() throws Exception {
        driver(false);
        new PreferenceHelper(app()).putPassword("");
        MainActivity activity = start(MainActivity.class, null);
        View signIn = activity.findViewById(R.id.btnFirstSignIn);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        signIn.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isSignin", false));

        new PreferenceHelper(app()).putPassword("654321");
        MainActivity wrong = start(MainActivity.class, null);
        waitFor(() -> wrong.findViewById(R.id.btnFirstRegister).getVisibility() == View.VISIBLE);
    }
}
