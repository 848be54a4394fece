// Stand-in for the iFlytek speech SDK's RecognizerListener: the events of one recognition session.
package com.iflytek.speech;

import java.util.ArrayList;

public interface RecognizerListener {

    void onBeginOfSpeech();

    void onCancel();

    void onEnd(SpeechError error);

    void onEndOfSpeech();

    void onEvent(int eventType, int arg1, int arg2, String msg);

    void onResults(ArrayList<RecognizerResult> results, boolean isLast);

    void onVolumeChanged(int volume);
}
