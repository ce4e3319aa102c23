package cn.cyritra.app.driver.event;

/**
 * The stored order's status changed.
 */
public class OrderStatusEvent {
    public int status;

    public OrderStatusEvent(int status) {
        // The transport screen removes it from sticky events and acts only when the status
        // changed.
        this.status = status;
    }
}
