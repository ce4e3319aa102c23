/*
 * Carries an announcement push's JSON payload to EventBus subscribers.
 */
package cn.cyritra.app.driver.event;

import org.json.JSONObject;

/**
 * Push 2005: a new announcement.
 */
public class PushAnnoncementEvent {
    public JSONObject data;

    public PushAnnoncementEvent(JSONObject data) {
        this.data = data;
    }
}
