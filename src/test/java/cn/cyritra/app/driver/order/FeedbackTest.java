/*
 * Tests that the feedback screen for the current order ends the order either way. Rating sends the
 * rating to the server, opens the main screen and clears the stored order. Leaving through the
 * back control sends no rating but still clears the order and opens the main screen.
 */
package cn.cyritra.app.driver.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.RatingBar;

import cn.cyritra.app.driver.Order;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.FeedbackActivity;
import cn.cyritra.app.driver.activity.MainContentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Rating the owner of the current order (FeedbackActivity without extras). */
public class FeedbackTest extends OrderTestCase {

    @Test
    public void ratingTheOwnerClearsTheOrder() throws Exception {
        Order order = takeOrder("owner_name", "赵女士");
        long id = order.getId();
        // Here the order is carried out on the stub before the screen opens; the second test
        // leaves it just taken.
        carryOut(user, id);
        Activity a = open(FeedbackActivity.class);
        assertEquals("赵女士", text(a.findViewById(R.id.tvOwnerName)));
        ((RatingBar) a.findViewById(R.id.ratingBar)).setRating(4);
        click(a.findViewById(R.id.btnFeedback));
        waitFor(() -> opened(a) != null);
        assertEquals(MainContentActivity.class.getName(), opened(a));
        assertEquals("订单完成，感谢您的使用", ShadowToast.getTextOfLatestToast());
        assertNull(app().getDbHelper().getOrder());
        // The rating of 4 set on the bar is the value the server ends up storing.
        assertEquals(4.0, serverOrder(id).getDouble("rating"), 0);
    }

    @Test
    public void leavingWithoutRatingAlsoClearsTheOrder() throws Exception {
        takeOrder();
        Activity a = open(FeedbackActivity.class);
        click(a.findViewById(R.id.layoutBack));
        assertEquals("您可以稍后评价订单，感谢您的使用", ShadowToast.getTextOfLatestToast());
        assertEquals(MainContentActivity.class.getName(), opened(a));
        assertNull(app().getDbHelper().getOrder());
    }
}
