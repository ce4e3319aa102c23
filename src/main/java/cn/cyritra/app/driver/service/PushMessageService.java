/*
 * Empty class with no members, adding no behaviour.
 */
package cn.cyritra.app.driver.service;

public class PushMessageService  {
}
