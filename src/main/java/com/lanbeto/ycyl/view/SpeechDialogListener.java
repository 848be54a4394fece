/*
 * Recognizer listener for SpeechDialog. It gathers partial results until the last batch, trims the
 * final character and shows the text. It then dismisses the dialog and either passes the keyword
 * to the dialog's callback or, with no callback, opens ShopListActivity for a voice search. A
 * recognition error only shows its description in the dialog.
 */
package com.lanbeto.ycyl.view;

import android.content.Intent;
import android.text.TextUtils;

import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.lanbeto.ycyl.main.home.shops.ShopListActivity;

import java.util.ArrayList;

class SpeechDialogListener implements RecognizerListener {
    final SpeechDialog dialog;
    /**
     * Holds text across onResults calls and is cleared once the last batch has been handled, so
     * the next recognition starts empty.
     */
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
    public void onEnd(SpeechError error) {
        // A null error marks a normal end. The text is then handled in onResults.
        if (error != null) {
            dialog.speechText.setText(error.getErrorDesc());
        }
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onEvent(int i, int j, int k, String s) {
    }

    @Override
    public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
        // Joins all results in order. Batches are collected until isLast marks the last one,
        // and the whole text is then handled.
        for (int i = 0; i < results.size(); i++) {
            pending.append(results.get(i).text);
        }
        if (!isLast) {
            return;
        }
        String text = pending.toString();
        pending.setLength(0);

        if (!TextUtils.isEmpty(text)) {
            // Drops the last character. For example, "abc." becomes "abc". The isEmpty check makes
            // the length at least 1, so a one-character result yields an empty keyword.
            String keyword = text.substring(0, text.length()-1);
            dialog.speechText.setText(keyword);
            // The dialog is dismissed before the callback or activity launch. The intent extras
            // are read only by ShopListActivity; the callback gets the plain keyword.
            dialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("key", keyword);
            intent.putExtra("skip", 2);
            intent.putExtra("title", "语音搜索");
            if (dialog.callback != null) {
                dialog.callback.onResult(keyword);
            } else {
                intent.setClass(dialog.activity,
                        ShopListActivity.class);
                dialog.activity.startActivityForResult(intent, 0);
            }
        }
    }


    @Override
    public void onVolumeChanged(int i) {
    }
}
