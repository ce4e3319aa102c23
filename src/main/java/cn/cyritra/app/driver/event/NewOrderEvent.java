package cn.cyritra.app.driver.event;

/**
 * An order for this driver is now stored; the home screen opens it.
 */
public class NewOrderEvent {
}
