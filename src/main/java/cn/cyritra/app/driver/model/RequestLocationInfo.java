package cn.cyritra.app.driver.model;

/**
 * 存放订单位置信息的类
 */
public class RequestLocationInfo {
	/**
	 * Public fields without accessors; any class can change them directly.
	 */
	public int id;
	public String time; // 更新时间
	/**
	 * Latitude and longitude are strings and need parsing before use.
	 */
	public String lat; // 纬度
	public String lon; // 经度
	public int type;
}
