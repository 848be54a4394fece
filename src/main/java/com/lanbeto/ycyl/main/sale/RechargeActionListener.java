/*
 * Click listener that forwards every click to CheckRechargeActivity.handleBack, so the back
 * behaviour lives in the activity.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.View;

class RechargeActionListener implements android.view.View.OnClickListener
{
	RechargeActionListener(CheckRechargeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.handleBack();
	}

	final CheckRechargeActivity activity;
}
