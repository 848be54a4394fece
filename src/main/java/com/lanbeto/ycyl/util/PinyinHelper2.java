/*
 * Singleton that returns PinyinUtils' reading set for a text, lowercased.
 */
package com.lanbeto.ycyl.util;

import java.util.HashSet;
import java.util.Set;

/**
 * 汉字转小写无声调拼音的每种读法 (读法同 PinyinUtils: 多音字每个读音都在, 英文字母不变, 其他字符去掉)
 */
public class PinyinHelper2 {

	private static PinyinHelper2 instance;

	private PinyinHelper2() {
	}

	public static synchronized PinyinHelper2 getInstance() {
		if (instance == null) {
			instance = new PinyinHelper2();
		}
		return instance;
	}

	public Set<String> toPinyins(String text) {
		// Each call builds a new set, and lowercasing can merge readings that differ only in case.
		Set<String> pinyins = new HashSet<String>();
		for (String pinyin : PinyinUtils.toPinyinSet(text)) {
			pinyins.add(pinyin.toLowerCase());
		}
		return pinyins;
	}
}
