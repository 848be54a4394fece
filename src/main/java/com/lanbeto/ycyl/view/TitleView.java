/*
 * A title bar inflated from a layout into this frame. It holds a centre title, left and right text
 * buttons, a back button, and share and collect image buttons. Every part starts hidden, and each
 * setter makes its part visible and sets its text or click listener, so a screen shows only what
 * it configures. setShareButton reveals both the share and collect buttons but wires only share,
 * to a TitleShareClickListener; collectButton is public so callers can wire it. The static
 * showSharePopup opens a ShareDialog sized to the item's activity display.
 */
package com.lanbeto.ycyl.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.ShareItem;

public class TitleView extends FrameLayout {

	private RelativeLayout titleLayout;
	private TextView centerText;
	public TextView rightText;
	private Button backButton;
	private TextView leftText;

	private ImageButton shareButton;
	public ImageButton collectButton;

	public TitleView(Context context) {
		this(context, null);
	}

	public TitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this view (third argument true) makes the layout's views children of this
		// frame, so the findViewById calls below find them.
		inflater.inflate(R.layout.title_view, this, true);

		titleLayout = (RelativeLayout) findViewById(R.id.rlayout);
		centerText = (TextView) findViewById(R.id.title_text_ceter);
		rightText = (TextView) findViewById(R.id.title_text_right);
		backButton = (Button) findViewById(R.id.title_button_back);
		leftText = (TextView) findViewById(R.id.title_text_left);
		shareButton = (ImageButton) findViewById(R.id.title_bt_share);
		collectButton = (ImageButton) findViewById(R.id.title_bt_collect);
		// INVISIBLE keeps the space of the text and back views in the layout, while GONE removes
		// the space of the image buttons.
		centerText.setVisibility(View.INVISIBLE);
		rightText.setVisibility(View.INVISIBLE);
		backButton.setVisibility(View.INVISIBLE);
		leftText.setVisibility(View.INVISIBLE);
		shareButton.setVisibility(View.GONE);
		collectButton.setVisibility(View.GONE);
	}

	public void setCenterText(String text) {
		centerText.setVisibility(View.VISIBLE);
		centerText.setText(text);
	}

	public void setCenterText(int id) {
		centerText.setVisibility(View.VISIBLE);
		centerText.setText(id);
	}

	public void setRightButton(int id, OnClickListener listener) {
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(id);
		rightText.setOnClickListener(listener);
	}

	/**
	 * Only changes the text; unlike setRightButton, it does not make the view visible or set a
	 * listener.
	 */
	public void setRightText(int id) {
		rightText.setText(id);
	}

	public void setLeftButton(int id, OnClickListener listener) {
		leftText.setVisibility(View.VISIBLE);
		leftText.setText(id);
		leftText.setOnClickListener(listener);
	}

	public void setBackButton(OnClickListener listener) {
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(listener);
	}

	public void setShareButton(ShareItem item, Handler loadingHandler) {
		shareButton.setVisibility(View.VISIBLE);
		collectButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(new TitleShareClickListener(this, item,
				loadingHandler));
	}

	public static void showSharePopup(ShareItem item, Handler loadingHandler) {
		ShareDialog dialog = new ShareDialog(item.getActivity(), item, loadingHandler);
		WindowManager.LayoutParams paPopupWidth = dialog.getWindow().getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		item.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Width is 250 dp converted to pixels, for example 250 * 2.0 = 500 px on a density-2
		// screen; the height wraps the dialog content.
		paPopupWidth.width = (int) (250.0 * dm.density);
		paPopupWidth.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.show();
	}

	public void hideBackButton() {
		// GONE, unlike the INVISIBLE used at construction, also frees the back button's space.
		backButton.setVisibility(View.GONE);
	}
}
