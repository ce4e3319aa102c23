/*
 * Speaks text aloud through the SpeechSynthesizer SDK with a cloud engine. The most recent
 * synthesizer is kept in a static field so stopPlaying can interrupt it.
 */
package cn.cyritra.app.driver.utills;

import android.content.Context;

import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;

public class TTSConsole {

    private static SpeechSynthesizer mTts;


    /**
     * Each call initializes the SDK utility and creates a new synthesizer that replaces mTts.
     * Parameters are set before speaking starts, and no listener is passed, so there are no
     * callbacks.
     */
    public static void playText(Context mContext, String text) {
        SpeechUtility.createUtility(mContext, "appid=" + "YOUR_IFLYTEK_APP_ID");
        //1.创建SpeechSynthesizer对象, 第二个参数：本地合成时传InitListener
        mTts = SpeechSynthesizer.createSynthesizer(mContext, null);
        //2.合成参数设置
        setParam();
        //3.开始合成
        mTts.startSpeaking(text, null);
    }


    public static void stopPlaying() {
        // The null check covers stopPlaying being called before any playText.
        if (mTts != null && mTts.isSpeaking()) {
            mTts.stopSpeaking();
        }
    }


    private static void setParam() {
        //根据合成引擎设置相应参数
        mTts.setParameter("voice_name", "vixy");
        //设置合成语速
        mTts.setParameter("speed", "50");
        //设置合成音量
        mTts.setParameter("volume", "100");
        //使用云端合成引擎
        mTts.setParameter("engine_type", "cloud");
    }
}
