/*
 * Holds five tag strings in one shared, fixed-order public array.
 */
package com.lanbeto.ycyl.config;

public class RefreshTypes {
	public static final String[] refreshTags = new String[]{"homerefresh","salerefresh","featurerefresh","minerefresh","morerefresh"};
	
}
