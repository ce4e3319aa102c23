package cn.cyritra.app.driver.event;

/**
 * One second passed for the SMS code countdown.
 */
public class SMSCountdownEvent {
}
