/*
 * Speech listener for the home fragment whose data, end and event callbacks all do nothing. Any
 * speech data, end result or error is therefore ignored.
 */
package com.lanbeto.ycyl.main;

import android.os.Bundle;

import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechListener;

class SilentSpeechListener implements SpeechListener {
	final HomeFragment homeFragment;

	SilentSpeechListener(HomeFragment fragment) {
		homeFragment = fragment;
	}
	@Override
	public void onData(byte[] buffer) {
	}

	@Override
	public void onEnd(SpeechError error) {
	}

	@Override
	public void onEvent(int eventType, Bundle b) {
	}
}
