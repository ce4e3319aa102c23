// Stand-in for the iFlytek speech SDK (not served here): the synthesizer's set-up listener; the app passes none.
package com.iflytek.cloud;

public interface InitListener {
}
