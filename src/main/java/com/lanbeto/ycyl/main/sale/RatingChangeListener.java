/*
 * On every rating change, shows the rating text view and writes the bar's current value into it,
 * followed by the 分 suffix.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Changes the caption of selected rating.
 */
class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    private final TextView ratingText;
	final CommentsSubmitActivity activity;

	RatingChangeListener(CommentsSubmitActivity activity,
			TextView ratingText) {
    	this.activity=activity;
        this.ratingText = ratingText;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
                                boolean fromUser) {
        this.ratingText.setVisibility(View.VISIBLE);
        // A float prints with its decimal, so 4 stars shows as "4.0分" and 3.5 as "3.5分".
        this.ratingText.setText(rating + "分");
    }
}
