/*
 * Redraws AutoOrderingActivity's footer on message 9, showing the shared static productCount as
 * "共N份" and totalPrice through NumberUtils.toIntegerString; other message codes are ignored. The
 * activity hands this handler to OrderListAdapter.
 */
package com.lanbeto.ycyl.ordering;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.util.NumberUtils;

class OrderingHandler extends Handler {
	final AutoOrderingActivity activity;

	OrderingHandler(AutoOrderingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 9:
			View endView = activity.findViewById(R.id.ordering_end);
			TextView numText = (TextView)endView.findViewById(R.id.tvnum);
			TextView priceText = (TextView)endView.findViewById(R.id.tvprice);
			numText.setText("共"+AutoOrderingActivity.productCount+"份");
			priceText.setText(NumberUtils.toIntegerString(AutoOrderingActivity.totalPrice));
			break;
		default:
			break;
		}
	}
	
}
