/*
 * Records the chosen gender index on the profile activity and shows the matching name from
 * genderNames.
 */
package com.lanbeto.ycyl.main.mine;

import android.content.DialogInterface;

class PersonalProfileGenderDialogListener implements
		DialogInterface.OnClickListener {
	final PersonalProfileActivity activity;

	PersonalProfileGenderDialogListener(PersonalProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which must be a valid index into genderNames; this index is later sent as the sex value
		// when saving.
		activity.genderIndex = which;
		activity.genderText.setText(activity.genderNames.get(which));
	}
}
