package cn.cyritra.app.driver.parse;

/**
 * 
 * 
 *	请求结果回调
 */
public interface AsyncTaskCompleteListener {
	/**
	 * 请求结果处理
	 * @param result
	 * @param serviceCode
	 */
	public void onTaskCompleted(String result, int serviceCode);
}
