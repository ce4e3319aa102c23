package cn.cyritra.app.driver.event;

import org.json.JSONObject;

/**
 * Push 2003: an order was cancelled before anyone got it (order_id).
 */
public class PushCancelOrderEvent {
    public JSONObject data;

    public PushCancelOrderEvent(JSONObject data) {
        // data is held by reference, and a null object is accepted.
        this.data = data;
    }
}
