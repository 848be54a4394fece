/*
 * Shows a dialog styled with version_update_dalog whose whole content is the set_pwd_hint layout,
 * inflated once in the constructor; it sets up no listeners or fields.
 */
package com.lanbeto.ycyl.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbeto.ycyl.R;

public class PasswordHintDialog extends Dialog {

	public PasswordHintDialog(Context context) {
		super(context, R.style.version_update_dalog);
		initLayout();
	}

	private void initLayout() {
		LayoutInflater factory = LayoutInflater.from(getContext());
		View view = factory.inflate(R.layout.set_pwd_hint, null);
		setContentView(view);
	}
}
