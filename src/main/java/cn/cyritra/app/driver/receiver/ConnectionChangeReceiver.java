/*
 * Listens for connectivity broadcasts and checks whether any network is usable. When none is, it
 * posts a sticky NetworkNotAvailableEvent on the default EventBus, unless one is already held.
 * Otherwise it only logs that the connection works.
 */
package cn.cyritra.app.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.cyritra.app.driver.event.NetworkNotAvailableEvent;
import cn.cyritra.app.driver.utills.AndyUtils;
import cn.cyritra.app.driver.utills.LogHelper;

import de.greenrobot.event.EventBus;

public class ConnectionChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (!AndyUtils.isNetworkAvailable(context)) {
				LogHelper.info(ConnectionChangeReceiver.class, "无可用网络连接");
				// Checking for a held sticky event first means later broadcasts during the same
				// loss of network do not replace it. postSticky keeps the event, so subscribers
				// that register afterwards still receive it.
				if (EventBus.getDefault().getStickyEvent(NetworkNotAvailableEvent.class) == null) {
					EventBus.getDefault().postSticky(new NetworkNotAvailableEvent());
				}
			} else {
				LogHelper.info(ConnectionChangeReceiver.class, "网络连接成功");
			}
		} catch (Exception e) {
			LogHelper.e(ConnectionChangeReceiver.class, e.getMessage());
		}
	}
}
