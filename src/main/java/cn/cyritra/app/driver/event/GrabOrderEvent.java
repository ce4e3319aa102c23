package cn.cyritra.app.driver.event;

/**
 * The driver tapped grab on the order with this id.
 */
public class GrabOrderEvent {
    public String id;

    public GrabOrderEvent(String id) {
        // The id stays a string; nothing checks that it is a number.
        this.id = id;
    }
}
