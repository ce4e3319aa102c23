// Stand-in for the iFlytek speech SDK (not served here): the speaking progress listener; the app passes none.
package com.iflytek.cloud;

public interface SynthesizerListener {
}
