package com.lanbeto.ycyl.main.mine;

import android.view.View;

/**
 * Forwards a click on its view to the activity's goBack; no reload starts here.
 */
class RecommendedDailyRefreshListener implements View.OnClickListener {
    final RecommendedDailyActivity activity;

    RecommendedDailyRefreshListener(RecommendedDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
