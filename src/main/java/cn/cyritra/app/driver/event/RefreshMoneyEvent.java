package cn.cyritra.app.driver.event;

/**
 * A withdrawal was made; the income screen reloads.
 */
public class RefreshMoneyEvent {
}
