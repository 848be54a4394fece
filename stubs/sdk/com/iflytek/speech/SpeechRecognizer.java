// Stand-in for the iFlytek speech SDK's SpeechRecognizer: what it "hears" is the text a test's own call queued
// with SpeechRecognizer.queueHeardText; stopListening returns the next queued text as the result, or with none
// ends with a "no speech" SpeechError. Events reach the RecognizerListener on the main thread.
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedList;

public class SpeechRecognizer {

    /** iFlytek's code for a session in which nothing was said. */
    private static final int ERROR_NO_SPEECH = 10118;

    private static final LinkedList<String> heard = new LinkedList<String>();
    private static SpeechRecognizer recognizer;

    /** Test hook: queues text for the next session to hear. */
    public static void queueHeardText(String text) {
        synchronized (heard) {
            heard.add(text);
        }
    }

    public static synchronized SpeechRecognizer createRecognizer(Context context, String params) {
        recognizer = new SpeechRecognizer(context, params);
        return recognizer;
    }

    public static synchronized SpeechRecognizer getRecognizer() {
        return recognizer;
    }

    private final Context context;
    private final String params;
    private RecognizerListener listener;
    private boolean listening;

    private SpeechRecognizer(Context context, String params) {
        this.context = context;
        this.params = params;
    }

    public void startListening(final RecognizerListener listener, String grammarType, String params,
            String grammarId) {
        if (listening) {
            return;
        }
        this.listener = listener;
        listening = true;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
            }
        });
    }

    public void stopListening() {
        if (!listening) {
            return;
        }
        listening = false;
        final RecognizerListener l = listener;
        final String text;
        synchronized (heard) {
            text = heard.poll();
        }
        post(new Runnable() {
            @Override
            public void run() {
                l.onEndOfSpeech();
                if (text == null) {
                    l.onEnd(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
                    return;
                }
                ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
                results.add(new RecognizerResult(text));
                l.onResults(results, true);
                l.onEnd(null);
            }
        });
    }

    public void cancel() {
        if (!listening) {
            return;
        }
        listening = false;
        final RecognizerListener l = listener;
        post(new Runnable() {
            @Override
            public void run() {
                l.onCancel();
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
