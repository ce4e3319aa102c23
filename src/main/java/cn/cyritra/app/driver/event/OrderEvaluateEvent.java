package cn.cyritra.app.driver.event;

/**
 * The driver rated an order.
 */
public class OrderEvaluateEvent {
}
