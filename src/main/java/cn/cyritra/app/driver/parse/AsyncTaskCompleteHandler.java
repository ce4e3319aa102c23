/*
 * Listener that checks each response with ParseContent and hands successful ones, with their
 * service code, to onProcessContent; failures, including error code 406, are not acted on.
 */
package cn.cyritra.app.driver.parse;

import android.app.Activity;

import cn.cyritra.app.driver.utills.PreferenceHelper;

public class AsyncTaskCompleteHandler  implements AsyncTaskCompleteListener{
	Activity activity;
	 ParseContent parseContent;
	 PreferenceHelper pHelper;
	public AsyncTaskCompleteHandler(Activity activity) {
	  this.activity = activity;
	  parseContent = new ParseContent(activity);
	  pHelper = new PreferenceHelper(activity);
	   
	}

	@Override
	public void onTaskCompleted(String response, int serviceCode) {
		if(parseContent.isSuccess(response)){
			onProcessContent(response, serviceCode);
		}
		else
		{
			if (parseContent.getErrorCode(response) == 406) {
			}

		}
	}
	/**
	 * Does nothing here; an override receives only responses that passed isSuccess.
	 */
	public void onProcessContent(String response, int serviceCode) {
		
	}
}
