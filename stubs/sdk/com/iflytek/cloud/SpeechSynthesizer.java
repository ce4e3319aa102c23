// Stand-in for the iFlytek speech synthesizer (not served here): records the texts it is asked to speak instead of sounding them.
package com.iflytek.cloud;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpeechSynthesizer {

    private static final List<String> spoken = Collections.synchronizedList(new ArrayList<String>());

    private volatile boolean speaking;

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer();
    }

    /** Every text any synthesizer was asked to speak, oldest first. */
    public static List<String> getSpoken() {
        return spoken;
    }

    /** The voice settings only shape audio, which the stand-in does not make. */
    public void setParameter(String key, String value) {
    }

    /** Speaking lasts until stopSpeaking: there is no audio whose end could stop it. */
    public void startSpeaking(String text, SynthesizerListener listener) {
        spoken.add(text);
        speaking = true;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void stopSpeaking() {
        speaking = false;
    }
}
