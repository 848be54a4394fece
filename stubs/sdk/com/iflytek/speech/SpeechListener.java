// Stand-in for the iFlytek speech SDK's SpeechListener: the outcome of a SpeechUser login.
package com.iflytek.speech;

import android.os.Bundle;

public interface SpeechListener {

    void onData(byte[] buffer);

    void onEnd(SpeechError error);

    void onEvent(int eventType, Bundle params);
}
