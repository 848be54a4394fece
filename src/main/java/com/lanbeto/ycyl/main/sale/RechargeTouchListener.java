/*
 * Touch listener that calls clearChannelSelection on every touch. It returns false, so the view
 * still handles the touch itself, such as focusing for typing.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.MotionEvent;
import android.view.View;

class RechargeTouchListener implements android.view.View.OnTouchListener
{
    RechargeTouchListener(CheckRechargeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        activity.clearChannelSelection();
        return false;
    }

    final CheckRechargeActivity activity;
}
