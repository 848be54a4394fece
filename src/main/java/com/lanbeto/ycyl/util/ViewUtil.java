/*
 * Static helpers for the app's screens: sliding activity transitions, sizing a list inside a
 * scroll view, text and image styling, a retry dialog, pay channel selection, the soft keyboard,
 * daily tip state and list paging. The methods share no state; the tip loader reads and writes
 * values kept through PrefsUtil and sets them on the app's TipsMsg.
 */
package com.lanbeto.ycyl.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.TipsMsg;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 界面相关的工具方法
 */
public class ViewUtil {

	/**
	 * 带右滑退出动画关闭界面
	 */
	public static void finishWithAnim(Activity activity) {
		activity.finish();
		// overridePendingTransition must directly follow finish or startActivity to apply to that
		// transition; here the closing screen slides out to the right while the screen below stays
		// still.
		activity.overridePendingTransition(R.anim.activity_nothing, R.anim.right_out);
	}

	/**
	 * 带右侧进入动画打开界面
	 */
	public static void startActivity(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
		activity.overridePendingTransition(R.anim.right_in, R.anim.activity_nothing);
	}

	public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
		activity.startActivityForResult(new Intent(activity, cls), requestCode);
		activity.overridePendingTransition(R.anim.right_in, R.anim.activity_nothing);
	}

	/**
	 * 嵌在ScrollView中的ListView按全部条目设置高度
	 */
	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh with no recycled view and measured with unspecified specs,
			// so it reports its natural height.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// One divider is added between each pair of rows; for example, three rows of 50 px with 2
		// px dividers give 150 + 4 = 154.
		params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * 文字加删除线(原价)
	 */
	public static void strikeThrough(TextView textView) {
		// OR keeps the paint's other flags, such as anti-aliasing, in place.
		textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}

	/**
	 * 播放加载中动画, rootView为null时在activity中查找
	 */
	public static void showLoading(Activity activity, View rootView) {
		View loadingView = rootView != null ? rootView.findViewById(R.id.loading_imageView)
				: activity.findViewById(R.id.loading_imageView);
		if (loadingView != null) {
			loadingView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.loading_animation));
		}
	}

	/**
	 * 支付或充值未完成时的提示框：标题、内容，左边“重试”，右边“关闭”
	 */
	public static Dialog showRetryDialog(Activity activity, String title, String message,
			View.OnClickListener retryListener, View.OnClickListener closeListener) {
		Dialog dialog = new Dialog(activity, R.style.loading_dialog2);
		dialog.setContentView(R.layout.dialog_alert);
		// The back key and outside taps do not close it, and the buttons do not close it either,
		// so the caller must dismiss the returned dialog from its listeners.
		dialog.setCancelable(false);
		((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
		((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
		TextView retryButton = (TextView) dialog.findViewById(R.id.left_button);
		retryButton.setText("重试");
		retryButton.setOnClickListener(retryListener);
		TextView closeButton = (TextView) dialog.findViewById(R.id.right_button);
		closeButton.setText("关闭");
		closeButton.setOnClickListener(closeListener);
		dialog.show();
		return dialog;
	}

	/**
	 * 支付渠道选项rlayout01~03对应的渠道号1~3, 其他视图为0
	 */
	public static int payChannelOf(View v) {
		switch (v.getId()) {
		case R.id.rlayout01:
			return 1;
		case R.id.rlayout02:
			return 2;
		case R.id.rlayout03:
			return 3;
		default:
			// Any view other than the three options gives 0, which markPayChannel shows as no
			// option ticked.
			return 0;
		}
	}

	/**
	 * 只显示所选支付渠道(1~3)的勾选图标imageView1~3
	 */
	public static void markPayChannel(Activity activity, int channel) {
		activity.findViewById(R.id.imageView1).setVisibility(channel == 1 ? View.VISIBLE : View.INVISIBLE);
		activity.findViewById(R.id.imageView2).setVisibility(channel == 2 ? View.VISIBLE : View.INVISIBLE);
		activity.findViewById(R.id.imageView3).setVisibility(channel == 3 ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 隐藏当前焦点的软键盘
	 */
	public static void hideKeyboard(Activity activity) {
		hideKeyboard(activity, activity.getCurrentFocus());
	}

	public static void hideKeyboard(Activity activity, View view) {
		// With no focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 读取提示状态: 每日推荐的提示每天首次打开时显示, 意见反馈的提示按保存的值
	 */
	public static void loadDailyTips(Context context) {
		TipsMsg tips = BaseApp.getInstance().getTipsMsg();
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		// The stored value is a time in seconds, and a missing value reads as 0, so the tip always
		// shows on the first run. For example, a value saved yesterday evening is below today's
		// midnight, so tips5 becomes 1 and the current time is saved; later calls on the same day
		// read tips5 from its own key.
		if (PrefsUtil.getInt(context, "") < today.getTimeInMillis() / 1000) {
			tips.setTips5(1);
			PrefsUtil.putInt2(context, "", (int) (System.currentTimeMillis() / 1000));
		} else {
			tips.setTips5(PrefsUtil.getInt(context, "tips5"));
		}
		tips.setTips6(PrefsUtil.getInt(context, "tips6"));
	}

	/**
	 * 按每页size条分页, 每页为ArrayList
	 */
	public static <T> List<List<T>> splitList(List<T> list, int size) {
		List<List<T>> pages = new ArrayList<List<T>>();
		for (int i = 0; i < list.size(); i += size) {
			// Each page is a copy, so later changes to list do not reach it; five items with a
			// size of 2 give pages of 2, 2 and 1.
			pages.add(new ArrayList<T>(list.subList(i, Math.min(i + size, list.size()))));
		}
		return pages;
	}

	/**
	 * 圆角图片
	 */
	public static Bitmap toRoundedCorners(Bitmap bitmap, float radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// SRC_IN keeps the bitmap only where the rounded rectangle was drawn, so the corners
		// outside it stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
