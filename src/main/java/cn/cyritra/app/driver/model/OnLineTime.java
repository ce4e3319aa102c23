/*
 * Holds the driver's statistics in static fields, so every caller shares one copy without creating
 * an instance. The order counts and the average rating start as the string "0", while lastTime and
 * sumTime stay null until set. Nothing is synchronized, so the last setter to run wins.
 */
package cn.cyritra.app.driver.model;

public class OnLineTime {
	private static String lastTime;
	private static String sumTime;
	private static String sumOrder = "0";
	private static String avgRating = "0";
	private static String badOrder = "0";
	private static String goodOrder = "0";

	public static String getLastTime() {
		return lastTime;
	}

	public static void setLastTime(String time) {
		lastTime = time;
	}

	public static String getSumTime() {
		return sumTime;
	}

	public static void setSumTime(String time) {
		sumTime = time;
	}

	public static String getSumOrder() {
		return sumOrder;
	}

	public static void setSumOrder(String order) {
		sumOrder = order;
	}

	public static String getAvgRating() {
		return avgRating;
	}

	public static void setAvgRating(String rating) {
		avgRating = rating;
	}

	public static String getBadOrder() {
		return badOrder;
	}

	public static void setBadOrder(String bad) {
		badOrder = bad;
	}
	
	public static String getGoodOrder() {
		return goodOrder;
	}

	public static void setGoodOrder(String good) {
		goodOrder = good;
	}

}
