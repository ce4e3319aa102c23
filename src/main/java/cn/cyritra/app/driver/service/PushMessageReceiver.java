/*
 * Turns LeanCloud push broadcasts into EventBus events. It parses the JSON in the intent's Data
 * extra, unwraps the "zebra-content" envelope, and logs it with the local receive time. It then
 * posts one event, chosen by msgCode and by whether msgContent has an order_id. Events are posted
 * non-sticky, so only subscribers registered at that moment, such as a running CoreService,
 * receive them.
 */
package cn.cyritra.app.driver.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.cyritra.app.driver.event.PushAnnoncementEvent;
import cn.cyritra.app.driver.event.PushCancelOrderAfterDealEvent;
import cn.cyritra.app.driver.event.PushCancelOrderEvent;
import cn.cyritra.app.driver.event.PushNewOrderEvent;
import cn.cyritra.app.driver.event.PushOrderResponceEvent;
import cn.cyritra.app.driver.utills.LogHelper;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class PushMessageReceiver extends BroadcastReceiver {
    /**
     * Only broadcasts with this action are parsed; any other action gets the log line and nothing
     * else.
     */
    public static final String INTENT_ACTION_LEANCLOUD = "com.bmkp.app.UPDATE_STATUS";
    private static String TAG = "PushMessageReceiver";
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {

        LogHelper.warn(TAG,"onReceive");
        if (INTENT_ACTION_LEANCLOUD.equals(intent.getAction())) {
            mContext =  context;
            if (intent != null && intent.getExtras() != null) {
                try {
                    intent.getExtras().getString("com.avos.avoscloud.Channel");

                    String dataMessage = intent.getExtras().getString("com.avos.avoscloud.Data");
                    // A null or malformed Data string makes JSONObject throw. The catch at 702
                    // logs it and nothing is posted.
                    JSONObject pushObject = new JSONObject(dataMessage);

                    // getJSONObject, getInt and getString throw when a key is missing or has the
                    // wrong type. All of msgCode, time, pushToken and msgContent must be present,
                    // or the whole message is dropped.
                    JSONObject zebraContentObject = pushObject.getJSONObject("zebra-content");
                    int msgCode = zebraContentObject.getInt("msgCode");
                    String pushTime = zebraContentObject.getString("time");
                    zebraContentObject.getString("pushToken");
                    JSONObject msgContent = zebraContentObject.getJSONObject("msgContent");

                    // Formats the receive time in the default locale and time zone; it is used
                    // only in the log line.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    String ls_msgCode = "\n[MsgCode: " + msgCode + "]";
                    String ls_pushTime = "\n[PushTime: " + pushTime + "]";
                    String ls_acceptTime = "\n[AcceptTime: " + df.format(new Date()) + "]";
                    String ls_msgContent = "\n[MsgContent: " + msgContent.toString() + "]";
                    LogHelper.info(PushMessageReceiver.class, "\n[自定义消息]" + ls_msgCode + ls_pushTime + ls_acceptTime + ls_msgContent);


                    // 按消息码分发对应的事件
                    if (msgContent.has("order_id")) {
                        msgContent.getString("order_id");


                        // Codes 2001–2004 are dispatched only when msgContent has order_id. For
                        // example, 2002 with order_id posts PushOrderResponceEvent, while 2005
                        // with order_id posts nothing.
                        if (msgCode == 2001) {
                            EventBus.getDefault().post(new PushNewOrderEvent(msgContent));
                        } else if (msgCode == 2002) {
                            EventBus.getDefault().post(new PushOrderResponceEvent(msgContent));
                        } else if (msgCode == 2003) {
                            EventBus.getDefault().post(new PushCancelOrderEvent(msgContent));
                        }else if(msgCode == 2004)
                        {
                            EventBus.getDefault().post(new PushCancelOrderAfterDealEvent(msgContent));
                        }
                    } else {
                        // Without order_id, only code 2005 posts an event; every other code is
                        // dropped silently.
                        if (msgCode == 2005) {
                            EventBus.getDefault().post(new PushAnnoncementEvent(msgContent));
                        }
                    }
                } catch (Exception e) {
                    LogHelper.warn(PushMessageReceiver.class, "Push Error:" + e.getMessage());
                }
            }
        }
    }
}
