package com.lanbeto.ycyl.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public class NumberUtils {

	/**
	 * 去掉逗号，没有小数部分的非负数转为整数格式
	 * 
	 * @param price
	 * @return
	 */
	public static String toIntegerString(String price) {
		// Null or empty input is returned unchanged, and non-numeric text makes parseDouble throw
		// NumberFormatException. Example: "1,200.00" becomes "1200", while "12.5" and "-3" stay as
		// they are.
		if (!TextUtils.isEmpty(price)) {
			// 去逗号
			price = price.replaceAll(",", "");
			double doublePrice = Double.parseDouble(price);
			 if (doublePrice < 0) {
				//小于0,不做处理
			} else {
				// The int cast stops at Integer.MAX_VALUE, so larger whole numbers compare greater
				// than temp and are returned unchanged.
				int temp = (int) Math.floor(doublePrice);
				if (doublePrice > temp) {
					// 有小数，不处理
				} else {
					// 没有小数，去除小数点
					price = temp + "";
				}
			}
		}
		return price;
	}
	
	/** 
	 * 提供精确的加法运算。 
	 * @param s1 被加数 
	 * @param s2 加数 
	 * @return 两个参数的和 
	 */ 
    public static String addDecimal(String s1, String s2) {
        // Null or non-numeric text throws. Scale is kept: "1.10" plus "2" gives "3.10".
        BigDecimal b1 = new BigDecimal(s1);
        BigDecimal b2 = new BigDecimal(s2);
        
        return b1.add(b2).toString();
    }
    
	/** 
	 * 提供精确的减法运算。 
	 * @param f1 被减数 
	 * @param f2 减数 
	 * @return 两个参数的差 
	 */ 
    public static float subtractFloats(float f1, float f2) { 
        // Going through Float.toString uses the short decimal form, so 0.3f minus 0.1f gives 0.2.
        BigDecimal b1 = new BigDecimal(Float.toString(f1)); 
        BigDecimal b2 = new BigDecimal(Float.toString(f2)); 
        return b1.subtract(b2).floatValue(); 
    }
    /** 
     * 提供精确的减法运算。 
     * @param s1 被减数 
     * @param s2 减数 
     * @return 两个参数的差 
     */ 
    public static String subtractDecimal(String s1, String s2) {
		BigDecimal b1 = new BigDecimal(s1);
		BigDecimal b2 = new BigDecimal(s2);
		
		return b1.subtract(b2).toString();
    }
    /** 
     * 提供精确的乘法运算。 
     * @param s1 被乘数 
     * @param s2 乘数 
     * @return 两个参数的积 
     */ 
    public static String multiplyDecimal(String s1, String s2) {
		// The scale of the result is the sum of both scales: "1.5" times "2.0" gives "3.00".
		BigDecimal b1 = new BigDecimal(s1);
		BigDecimal b2 = new BigDecimal(s2);
		
		return b1.multiply(b2).toString();
    }
}
