/*
 * Static helpers with no shared mutable state: density-based unit conversion, regex checks for
 * phone, email and code input, and date checks on formatted strings or second timestamps. It also
 * builds URLs, masks phone numbers and attaches an input watcher that toggles a hint view.
 */
package com.lanbeto.ycyl.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.main.model.PictureData;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 常用工具: 尺寸换算、输入校验、日期判断等
 */
public class CommonUtil {

	/**
	 * Exactly 11 digits, the first 1 and the second 3 to 9: 13812345678 matches, 12812345678 does
	 * not.
	 */
	private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL_PATTERN = Pattern
			.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern VERIFY_CODE_PATTERN = Pattern.compile("^\\d{4,6}$");

	/** 密码最短长度 */
	private static final int MIN_PASSWORD_LENGTH = 6;

	public static int dp2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest integer: 3 dp at
		// density 1.5 is 4.5, giving 5 px.
		return (int) (dp * density + 0.5f);
	}

	public static int px2dp(Context context, float px) {
		float density = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 5 px at density 1.5 is 3.33 plus 0.5, giving 3 dp.
		return (int) (px / density + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * scaledDensity + 0.5f);
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/**
	 * 11位手机号
	 */
	public static boolean isPhone(String phone) {
		return phone != null && PHONE_PATTERN.matcher(phone).matches();
	}

	public static boolean isEmail(String email) {
		return email != null && EMAIL_PATTERN.matcher(email).matches();
	}

	/**
	 * 4到6位数字的短信验证码
	 */
	public static boolean isVerifyCode(String code) {
		return code != null && VERIFY_CODE_PATTERN.matcher(code).matches();
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, and that is
			// turned into false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 时间("yyyy/M/d H:mm", 24:00为次日零点)是否晚于现在; 无法解析时为false
	 */
	public static boolean isAfterNow(String time) {
		// A new formatter on each call means no SimpleDateFormat state is shared between threads.
		// A null time throws NullPointerException rather than returning false.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		try {
			return format.parse(time).after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * 当前时间, 形如"2014:05:20:18:30", 前三段为年、月、日
	 */
	public static String getNowString() {
		return new SimpleDateFormat("yyyy:MM:dd:HH:mm").format(new Date());
	}

	/**
	 * 秒数时间戳是否在今天零点之前
	 */
	public static boolean isBeforeToday(String timestamp) {
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		// Seconds are turned into milliseconds. A non-numeric string throws NumberFormatException,
		// and 0 is always before today.
		return Long.parseLong(timestamp) * 1000L < today.getTimeInMillis();
	}

	/**
	 * 秒数时间戳转为"M月d日"
	 */
	public static String formatMonthDay(String timestamp) {
		return new SimpleDateFormat("M月d日").format(new Date(Long.parseLong(timestamp) * 1000L));
	}

	/**
	 * 设备标识(ANDROID_ID)
	 */
	public static String getDeviceId2(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 去掉没有图片地址的项, 返回新的列表
	 */
	public static ArrayList<PictureData> removeEmptyPictures(ArrayList<PictureData> pictures) {
		ArrayList<PictureData> result = new ArrayList<PictureData>();
		for (PictureData picture : pictures) {
			// Items whose image URL is null or empty are dropped; the input list is left as it
			// was.
			if (!isEmpty(picture.getImg_url())) {
				result.add(picture);
			}
		}
		return result;
	}

	/**
	 * 手机号中间四位显示为*, 如138****1234
	 */
	public static String maskPhone(String phone) {
		if (phone == null || phone.length() < 11) {
			return phone;
		}
		// Keeps the first three characters and everything from index 7: 13812345678 becomes
		// 138****5678.
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/**
	 * 保留一位小数
	 */
	public static String formatDouble(double value) {
		// DecimalFormat rounds half-even by default, so 2.25 gives 2.2 and 2.75 gives 2.8.
		return new DecimalFormat("0.0").format(value);
	}

	/**
	 * 添加收藏的地址
	 *
	 * @param userId 用户id
	 * @param type   收藏类型: 1商家, 3特卖, 4特色
	 * @param id     收藏对象的id
	 */
	public static String buildUrl(String userId, int type, String id) {
		// userId and id are inserted without URL encoding; uid 5, type 1 and id 9 end the URL in
		// uid=5&type=1&id=9.
		return ApiConstants.mobileUrl + ApiConstants.favoritePath + "uid=" + userId + "&type=" + type
				+ "&id=" + id;
	}

	/**
	 * 输入的密码不足六位时显示提示
	 */
	public static void bindPasswordValidator(Context context, EditText passwordInput,
			final View invalidHint) {
		passwordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty field hides the hint too: length 0 or 6 and above hides it, and lengths
				// 1 to 5 show it.
				if (s.length() > 0 && s.length() < MIN_PASSWORD_LENGTH) {
					invalidHint.setVisibility(View.VISIBLE);
				} else {
					invalidHint.setVisibility(View.GONE);
				}
			}
		});
	}
}
