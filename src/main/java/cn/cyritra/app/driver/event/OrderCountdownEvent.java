package cn.cyritra.app.driver.event;

/**
 * One second passed for the grab countdown.
 */
public class OrderCountdownEvent {
}
