/*
 * Stores the picked birthday on the profile activity and shows it as year-month-day text.
 */
package com.lanbeto.ycyl.main.mine;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class PersonalProfileDateSetListener implements DatePickerDialog.OnDateSetListener {
	final PersonalProfileActivity activity;

	PersonalProfileDateSetListener(PersonalProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int date) {
		activity.year = year;
		// DatePicker months are zero-based, so a month of 2 is stored as 3; the text is not
		// zero-padded.
		activity.month = month + 1;
		activity.day = date;
		activity.birthdayText.setText(new StringBuilder(String.valueOf(activity.year))
				.append("-").append(activity.month).append("-").append(activity.day)
				.toString());
	}
}
