package cn.cyritra.app.driver.event;

/**
 * The device lost its network connection.
 */
public class NetworkNotAvailableEvent {
}
