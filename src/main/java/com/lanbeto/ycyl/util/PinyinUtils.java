/*
 * Converts Chinese text to uppercase, toneless pinyin with pinyin4j, keeping every reading of
 * characters that have several. toPinyinSet maps each character to its candidate readings.
 * combineCartesian merges those candidate lists into every possible spelling, and joinWithComma
 * flattens the resulting set into one string for comparison.
 */
package com.lanbeto.ycyl.util;

import java.util.HashSet;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
	public static String joinWithComma(Set<String> set) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (String s : set) {
			// Comparing the running index with the last position keeps a comma off the final
			// element; an empty set gives an empty string.
			if (i == set.size() - 1) {
				sb.append(s);
			} else {
				sb.append(s + ",");
			}
			i++;
		}
		return sb.toString();
	}

	/**
	 * 汉字转换位汉语拼音，英文字符不变
	 * 
	 * @param chinese
	 *            汉字
	 * @return 拼音
	 */
	public static Set<String> toPinyinSet(String chinese) {
		Set<String> pinyinSet = null;
		// 特例
		if (chinese.equals("合肥")) {
			pinyinSet = new HashSet<String>();
			pinyinSet.add("HEFEI");
			return pinyinSet;
		}
		// Blank input returns null, not an empty set.
		if (chinese == null || chinese.trim().equalsIgnoreCase("")) {
			return pinyinSet;
		}

		char[] nameChar = chinese.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		String[][] pinyinArray = new String[chinese.length()][];
		for (int i = 0; i < nameChar.length; i++) {
			char charAt = nameChar[i];
			if (String.valueOf(charAt).matches("[\\u4E00-\\u9FA5]+")) {
				try {
					pinyinArray[i] = PinyinHelper.toHanyuPinyinStringArray(
							nameChar[i], defaultFormat);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else if ((charAt >= 'A' && charAt <= 'Z')
					|| (charAt >= 'a' && charAt <= 'z')) {
				// 如果为英文字符则保持不变
				pinyinArray[i] = new String[] { String.valueOf(nameChar[i]) };
			} else {
				// Characters that are neither CJK ideographs in the matched range nor ASCII
				// letters become an empty reading, so digits, spaces and punctuation vanish from
				// the result.
				pinyinArray[i] = new String[] { "" };
			}
		}

		String[] combination = firstCombination(pinyinArray);
		pinyinSet = new HashSet<String>();
		for (int i = 0; i < combination.length; i++) {
			pinyinSet.add(combination[i]);
		}
		return pinyinSet;
	}

	public static String[] firstCombination(String[][] candidates) {
		return combineCartesian(candidates)[0];
	}

	/**
	 * Each call joins the first two candidate rows into one row of every pairing, then recurses on
	 * one fewer row until one row remains. For rows [X, Y], [Z] and [W], the first call yields
	 * [XZ, YZ], [W] and the next yields [XZW, YZW].
	 */
	private static String[][] combineCartesian(String[][] candidates) {
		int numRows = candidates.length;
		if (numRows < 2) {
			return candidates;
		}

		int numCols1 = candidates[0].length;
		int numCols2 = candidates[1].length;
		String[] combined = new String[numCols1 * numCols2];
		int counter = 0;
		for (int i = 0; i < numCols1; i++) {
			for (int j = 0; j < numCols2; j++) {
				combined[counter] = candidates[0][i] + candidates[1][j];
				counter++;
			}
		}
		String[][] newCandidates = new String[numRows - 1][];
		for (int i = 2; i < numRows; i++) {
			newCandidates[i - 1] = candidates[i];
		}
		newCandidates[0] = combined;
		return combineCartesian(newCandidates);
	}
}
