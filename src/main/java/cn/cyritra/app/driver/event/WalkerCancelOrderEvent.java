package cn.cyritra.app.driver.event;

/**
 * The driver cancelled the current order.
 */
public class WalkerCancelOrderEvent {
}
