package com.lanbeto.ycyl.view;

import android.content.Intent;
import android.text.TextUtils;

import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.lanbeto.ycyl.main.home.shops.ShopListActivity;

import java.util.ArrayList;

/**
 * Receives recognizer events for SpeechDialog; only errors and results are acted on.
 */
class SpeechDialogListener implements RecognizerListener {
    final SpeechDialog dialog;
    private final StringBuilder pending = new StringBuilder();

    SpeechDialogListener(SpeechDialog speechdialog) {
        dialog = speechdialog;
    }

    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEnd(SpeechError speecherror) {
        // Errors are shown in the dialog's text view, and the dialog stays open.
        if (speecherror != null) {
            dialog.speechText.setText(speecherror.getErrorDesc());
        }
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onEvent(int i, int j, int k, String s) {
    }

    @Override
    public void onResults(ArrayList<RecognizerResult> arraylist, boolean flag) {
        // Joins all results in order. Batches are collected until the flag marks the last one,
        // and the whole text is then handled.
        String s = "";
        for (int i = 0; i < arraylist.size(); i++) {
            RecognizerResult recognizerresult = arraylist.get(i);
            s = (new StringBuilder(String.valueOf(s))).append(recognizerresult.text).toString();
        }
        pending.append(s);
        if (!flag) {
            return;
        }
        s = pending.toString();
        pending.setLength(0);

        if (!TextUtils.isEmpty(s)) {
            // Drops the last character of the joined text, e.g. "abcd" becomes "abcd" minus "d"; a
            // one-character result becomes empty but still triggers the search.
            String newS = s.substring(0, s.length()-1);
            dialog.speechText.setText(newS);
            dialog.dismiss();
            Intent localIntent = new Intent();
            localIntent.putExtra("key", newS);
            localIntent.putExtra("skip", 2);
            localIntent.putExtra("title", "语音搜索");
            // A supplied callback takes precedence; otherwise the extras above start
            // ShopListActivity with request code 0.
            if (dialog.callback != null) {
                dialog.callback.onResult(newS);
            } else {
                localIntent.setClass(dialog.activity,
                        ShopListActivity.class);
                dialog.activity.startActivityForResult(localIntent, 0);
            }
        }
    }


    @Override
    public void onVolumeChanged(int i) {
    }
}
