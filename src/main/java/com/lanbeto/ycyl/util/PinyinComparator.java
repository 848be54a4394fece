/*
 * Orders Strings by comparing the comma-joined text of their toPinyinSet results, so Chinese names
 * sort by uppercase toneless pinyin; non-String elements cause a ClassCastException.
 */
package com.lanbeto.ycyl.util;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
public class PinyinComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		return (PinyinUtils.joinWithComma(PinyinUtils
				.toPinyinSet((String) o1))).compareTo(PinyinUtils
				.joinWithComma(PinyinUtils.toPinyinSet((String) o2)));
	}

}
