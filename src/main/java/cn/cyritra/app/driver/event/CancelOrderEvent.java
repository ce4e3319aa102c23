package cn.cyritra.app.driver.event;

/**
 * The driver's current order was cancelled; reason is the owner's remark.
 */
public class CancelOrderEvent {
    public String reason;

    public CancelOrderEvent(String reason) {
        // The transport screen shows this text as the cancel dialog's message.
        this.reason = reason;
    }
}
