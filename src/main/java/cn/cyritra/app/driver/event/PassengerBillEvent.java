package cn.cyritra.app.driver.event;

/**
 * A new running bill of the passenger order is stored.
 */
public class PassengerBillEvent {
}
