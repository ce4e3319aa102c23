package cn.cyritra.app.driver.event;

/**
 * Asks CoreService to stop.
 */
public class StopCoreServiceEvent {
}
