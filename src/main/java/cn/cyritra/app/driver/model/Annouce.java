package cn.cyritra.app.driver.model;

/**
 * An announcement in DBAdapter's table (DBAdapter.getLastAnnouncement's type).
 */
public class Annouce {
}
