package cn.cyritra.app.driver.event;

/**
 * Which order list the history screen shows: 1 unfinished, 2 finished.
 */
public class OrderManageEvent {
    public int type;

    public OrderManageEvent(int type) {
        // Nothing checks the range; values other than 1 and 2 pass through unchanged.
        this.type = type;
    }
}
