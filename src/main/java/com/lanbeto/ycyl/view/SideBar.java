/*
 * Draws a vertical column of index characters and, while it is touched, maps the touch height to
 * one of them, shows it in a hint text view and scrolls a list to the first row of that section.
 * setListView and setHintView must both be called before the first touch on a character, because
 * the touch handler uses the list, its header-wrapped adapter (whose wrapped adapter must be a
 * ContactAdapter) and the hint view. The characters come from indexChars, which init leaves empty;
 * with an empty array nothing is drawn and touches do nothing.
 */
package com.lanbeto.ycyl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.adapter.ContactAdapter;

public class SideBar extends View {

	private char[] indexChars;

	private final int indexCount = 15;
	/**
	 * Only the value 2 changes drawing: it skips the extra text drawn at row 0 in onDraw.
	 */
	private int drawMode = 1;
	Bitmap searchIcon;
	/**
	 * The list must have header or footer views so that its adapter is a HeaderViewListAdapter;
	 * otherwise the cast in setListView or onTouchEvent throws.
	 */
	private HeaderViewListAdapter adapter = null;
	private ListView listView;
	private TextView hintView;



	public SideBar(Context context) {
		super(context);
		init();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		indexChars = new char[] {};
		searchIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.scroll_bar_search_icon);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
		// Captures the adapter at this moment; if the list has none yet, this is null and
		// onTouchEvent fetches it again on first use.
		adapter = (HeaderViewListAdapter) listView.getAdapter();
	}

	public void setHintView(TextView hintView) {
		this.hintView = hintView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// nothing to select without index characters
		if (indexChars.length == 0) {
			return true;
		}
		// Each character gets an equal band of the height: with a measured height of 600 and 20
		// characters a band is 30 px, so a touch at y = 95 gives 95 / 30 = 3. A drag above or
		// below the view gives an out-of-range value, which is clamped below.
		int curSelected = (int) event.getY() / (this.getMeasuredHeight() / indexChars.length);
		if (curSelected >= indexChars.length) {
			curSelected = indexChars.length - 1;
		} else if (curSelected < 0) {
			curSelected = 0;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			SideBar.this.setBackgroundResource(R.drawable.scrollbar_bg);
			hintView.setVisibility(View.VISIBLE);
			// The first three rows show an empty, smaller hint and jump the list to its top before
			// the section lookup below.
			if (curSelected == 0) {
				hintView.setText("");
				hintView.setTextSize(20);
				listView.setSelectionFromTop(0, 0);
			} else if (curSelected == 1) {
				hintView.setText("");
				hintView.setTextSize(20);
				listView.setSelectionFromTop(0, 0);
			} else if (curSelected == 2) {
				hintView.setText("");
				hintView.setTextSize(20);
				listView.setSelectionFromTop(0, 0);
			} else {
				// Other rows show their own character at a larger text size.
				hintView.setText(String.valueOf(indexChars[curSelected]));
				hintView.setTextSize(36);
			}
			if (adapter == null) {
				adapter = (HeaderViewListAdapter) listView.getAdapter();
			}
			// getPositionForSection is given the character itself, widened to int, not the row
			// index; -1 means the character has no section, and the list stays where it is.
			int selectIndex = ((ContactAdapter) adapter.getWrappedAdapter())
					.getPositionForSection(indexChars[curSelected]);
			if (selectIndex == -1) {
				return true;
			}
			listView.setSelection(selectIndex);
		} else {
			// Any other action, including up and cancel, hides the hint.
			hintView.setVisibility(View.INVISIBLE);

		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Only a real up restores the transparent background.
			SideBar.this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		}
		// Always consumes the event so the view keeps receiving the move and up events of the
		// gesture.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint textPaint = new Paint();
		textPaint.setColor(Color.parseColor(""));
		textPaint.setTextSize(18f);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Text is centred horizontally, and row i's baseline sits at the bottom of its band,
		// yInterval * (i + 1); with 600 px and 20 characters, row 0 is at 30 and row 19 at 600.
		float xPos = this.getMeasuredWidth() / 2;
		if (indexChars.length > 0) {
			float yInterval = this.getMeasuredHeight() / indexChars.length;
			for (int i = 0; i < indexChars.length; i++) {
				// Rows 0 to 2 first draw an extra empty string at the same spot (row 0 only when
				// drawMode is not 2), then their own character, as every row does.
				if (i == 0 && drawMode != 2) {
					canvas.drawText(
							"",
							xPos,
							(yInterval * (i + 1)),
							textPaint);
				} else if (i == 1){
					canvas.drawText(
							"",
							xPos,
							(yInterval * (i + 1)),
							textPaint);
				} else if (i == 2){
					canvas.drawText(
							"",
							xPos,
							(yInterval * (i + 1)),
							textPaint);
				}
				canvas.drawText(String.valueOf(indexChars[i]), xPos, (yInterval * (i + 1)),
						textPaint);
			}
		}
		invalidate();
		super.onDraw(canvas);
	}
}
