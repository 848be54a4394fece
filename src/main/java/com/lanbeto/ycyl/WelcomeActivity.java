/*
 * Sets activity_main as the content view on creation and then calls initialize, whose body is
 * empty.
 */
package com.lanbeto.ycyl;

import android.os.Bundle;

public class WelcomeActivity extends BaseActivity {
	private void initialize() {

	}


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initialize();
	}
}
