package cn.cyritra.app.driver.event;

import org.json.JSONObject;

/**
 * Push 2001: a new order is offered; data is the push's msgContent.
 */
public class PushNewOrderEvent {
    public JSONObject data;

    public PushNewOrderEvent(JSONObject data) {
        // The push payload is kept whole; subscribers pick the keys they need.
        this.data = data;
    }
}
