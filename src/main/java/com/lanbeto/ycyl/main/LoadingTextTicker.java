/*
 * Animates the loading label by cycling selectedIndex modulo 4 through "加载中...", "加载中", "加载中." and
 * "加载中..", then re-posts scrollRunnable after 300 ms.
 */
package com.lanbeto.ycyl.main;

class LoadingTextTicker implements Runnable {

	final HomeFragment fragment;

	LoadingTextTicker(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		String loadingStr = "";
		switch (fragment.selectedIndex % 4) {
		case 0:
			loadingStr = "加载中...";
			break;
		case 1:
			loadingStr = "加载中";
			break;
		case 2:
			loadingStr = "加载中.";
			break;
		case 3:
			loadingStr = "加载中..";
			break;
		}
		fragment.loadText.setText(loadingStr);
		fragment.selectedIndex++;
		// Setting scrollHandler or scrollRunnable to null stops the cycle after the current tick.
		if (fragment.scrollHandler != null && fragment.scrollRunnable != null) {
			fragment.scrollHandler.postDelayed(fragment.scrollRunnable, 300);
		}
	}
}
