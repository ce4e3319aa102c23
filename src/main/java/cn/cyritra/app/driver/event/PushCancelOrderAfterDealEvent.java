package cn.cyritra.app.driver.event;

import org.json.JSONObject;

/**
 * Push 2004: the driver's order was cancelled (order_id, remark).
 */
public class PushCancelOrderAfterDealEvent {
    public JSONObject data;

    public PushCancelOrderAfterDealEvent(JSONObject data) {
        // Nothing is checked when the event is made; subscribers read the fields.
        this.data = data;
    }
}
