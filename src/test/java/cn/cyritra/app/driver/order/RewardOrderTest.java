package cn.cyritra.app.driver.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import cn.cyritra.app.driver.Order;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.activity.MainContentActivity;
import cn.cyritra.app.driver.activity.RewardActivity;
import cn.cyritra.app.driver.event.OrderStatusEvent;

import de.greenrobot.event.EventBus;

import org.junit.Test;

public class RewardOrderTest extends OrderTestCase {

    @Test
    public void rewardIsCollected() throws Exception {
        Order order = takeOrder("order_type", "10", "award_price", "8");
        Activity a = open(RewardActivity.class);
        assertEquals("8.00", text(a.findViewById(R.id.tvMoney)));
        click(a.findViewById(R.id.layoutBtns));
        waitFor(() -> opened(a) != null);
        assertEquals(MainContentActivity.class.getName(), opened(a));
        assertNull(app().getDbHelper().getOrder());
        assertEquals(6, serverOrder(order.getId()).getInt("status"));
    }

    @Test
    public void statusConflictTakesTheServerStatus() throws Exception {
        Order order = takeOrder("order_type", "10");
        Activity a = open(RewardActivity.class);
        assertNull(a.findViewById(R.id.tvMoney));
        console("/stub/cancel", "order_id", String.valueOf(order.getId()));
        click(a.findViewById(R.id.layoutBtns));
        waitFor(() -> app().getDbHelper().getOrder().getStatus() == -3);
        assertEquals(-3, EventBus.getDefault().getStickyEvent(OrderStatusEvent.class).status);
        assertNull(opened(a));
    }
}
