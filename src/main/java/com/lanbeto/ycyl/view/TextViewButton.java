/*
 * A text view that recolours itself while pressed and calls its OnTapListener when the finger
 * lifts, then passes each event on to TextView for normal handling.
 */
package com.lanbeto.ycyl.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextViewButton extends TextView {

	private OnTapListener listener;

	public void setListener(OnTapListener listener) {
		this.listener = listener;
	}

	public TextViewButton(Context context) {
		super(context);
		initView();
	}

	public TextViewButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor makes the view clickable.
		setClickable(true);
		initView();
	}

	private void initView() {
		setTextColor(Color.parseColor(""));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			setTextColor(Color.parseColor(""));
			break;
		case MotionEvent.ACTION_UP:
			setTextColor(Color.parseColor(""));
			// Every up event calls the listener, even when the finger has moved off the view;
			// setListener must be called before the first tap.
			listener.onTap();
			break;
		}
		return super.onTouchEvent(event);
	}

	public interface OnTapListener {
		public void onTap();
	}

}
