package cn.cyritra.app.driver.event;

import org.json.JSONObject;

/**
 * Push 2002: an order was given to a driver (order_id, confirmed_walker).
 */
public class PushOrderResponceEvent {
    public JSONObject data;

    public PushOrderResponceEvent(JSONObject data) {
        // No key is read here; order_id and confirmed_walker are read by subscribers.
        this.data = data;
    }
}
