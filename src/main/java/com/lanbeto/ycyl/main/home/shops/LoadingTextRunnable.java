/*
 * Animates a loading label on ShopDetailActivity. Each run writes one text chosen by pendingCount,
 * advances the count and, while handler and handlerTask are set, posts handlerTask again after 300
 * ms.
 */
package com.lanbeto.ycyl.main.home.shops;

class LoadingTextRunnable implements Runnable {

	final ShopDetailActivity activity;

	LoadingTextRunnable(ShopDetailActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		String text = "";
		// Counts 0, 1, 2 and 3 give three, zero, one and two dots, and then the cycle repeats. A
		// negative count gives a negative remainder, which leaves the text empty.
		switch (activity.pendingCount % 4) {
		case 0:
			text = "加载中...";
			break;
		case 1:
			text = "加载中";
			break;
		case 2:
			text = "加载中.";
			break;
		case 3:
			text = "加载中..";
			break;
		}
		activity.statusText.setText(text);
		activity.pendingCount++;
		if (activity.handler != null) { // safe guard
			if (activity.handlerTask != null) {
				activity.handler.postDelayed(activity.handlerTask,
						300L);
			}
		}
	}
}
