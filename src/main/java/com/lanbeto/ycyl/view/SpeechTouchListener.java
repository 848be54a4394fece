/*
 * Touch handler for the speech button that drives recognition by press and release. Pressing
 * starts listening with the dialog's listener and shows the tip layout. Releasing stops listening
 * and switches the flipper to the result page.
 */
package com.lanbeto.ycyl.view;

import android.view.MotionEvent;
import android.view.View;

import com.lanbeto.ycyl.R;

class SpeechTouchListener implements android.view.View.OnTouchListener {

    final SpeechDialog dialog;

    SpeechTouchListener(SpeechDialog speechdialog) {
        dialog = speechdialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // The guard means a press while isListening is still true, after an earlier release
            // without cancel, starts no new recognition.
            if (!dialog.isListening) {
                dialog.isListening = true;
                dialog.speechImage.setImageResource(R.drawable.speech_select);
                dialog.speechButton.setText("放开停止");
                dialog.tipLayout.setVisibility(View.VISIBLE);
                dialog.speechText.setVisibility(View.GONE);
                dialog.recognizer.startListening(dialog.recognizerListener, "sms", null, null);
            }
            break;
        case MotionEvent.ACTION_UP:
            // isListening is left true here. Only the dialog's cancel click clears it.
            if (dialog.isListening) {
                dialog.speechImage.setImageResource(R.drawable.speech_normal);
                dialog.tipLayout.setVisibility(View.GONE);
                dialog.speechText.setVisibility(View.VISIBLE);
                dialog.flipper.setDisplayedChild(1);
                dialog.recognizer.stopListening();
            }
            break;
        default:
            break;
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }
}
